/*
 * Static helpers that XOR a string's bytes with a repeating key and gunzip a byte array into UTF-8
 * text.
 */
package com.sytenia.app.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.apache.commons.io.IOUtils;

/*
utils for encoding data
 */
public class Encoder {
    public static byte[] key = "0000000000000000".getBytes();
    static int keyIndex = 0;

    /**
     * keyIndex is shared static state that advances per byte and wraps at the key length. A result
     * therefore depends on how many bytes earlier calls consumed: a second call continues the key
     * stream instead of restarting it.
     */
    static byte xorByte(byte chr) {
        byte xorByte = (byte) (key[keyIndex++] & 0xFF ^ chr & 0xFF);
        if(keyIndex >= key.length) {
            keyIndex = keyIndex % key.length;
        }
        return xorByte;
    }

    public static String xorString(String input) throws IOException {
        byte[] bytes = input.getBytes();
        for(int i = 0; i < bytes.length; i ++) {
            bytes[i] = xorByte(bytes[i]);
        }

        return new String(bytes);
    }

    public static String gunzipToString(byte[] input) throws IOException {
        GZIPInputStream  inputStream =new GZIPInputStream(new ByteArrayInputStream(input));

        try {
            byte[] result = IOUtils.toByteArray(inputStream);
            return new String(result, "UTF-8");
        } finally {
            inputStream.close();
        }
    }

}
