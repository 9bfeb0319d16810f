package com.devspark.robototextview.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.devspark.robototextview.R;

/**
 * Utility class for choosing the correct typeface from attribute inputs
 */
public final class RobotoTypefaceUtils {

    /**
     * Applies to the widget the typeface resolved from its XML attributes; with no attribute set
     * it falls back to Roboto Regular, the same default used when resolving attributes.
     */
    public static void initView(final TextView widget, final Context context, final AttributeSet
            attributeSet) {
        final Typeface typeface;

        if (attributeSet != null) {
            final TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RobotoTextView);
            typeface = typefaceFromAttrs(context, styledAttributes);
            // The TypedArray is recycled once the typeface is resolved and must not be read after
            // this point.
            styledAttributes.recycle();
        } else {
            typeface = RobotoTypefaceManager.obtainTypeface(context,
                    RobotoTypefaceManager.Typeface.ROBOTO_REGULAR);
        }

        setUp(widget, typeface);
    }

    /**
     * Resolves the typeface to use from the given attributes.
     *
     * @param context    A Context
     * @param attributes TypedArray from which to obtain the attributes
     * @return the resolved typeface
     */
    public static Typeface typefaceFromAttrs(final Context context, final TypedArray attributes) {
        final Typeface typeface;

        // An explicit typeface attribute wins; fontFamily, textWeight and textStyle are read only
        // when it is absent, each defaulting to 0.
        if (attributes.hasValue(R.styleable.RobotoTextView_typeface)) {
            final int typefaceIndex = attributes.getInt(R.styleable.RobotoTextView_typeface,
                    RobotoTypefaceManager.Typeface.ROBOTO_REGULAR);
            typeface = RobotoTypefaceManager.obtainTypeface(context, typefaceIndex);
        } else {
            final int font = attributes.getInt(R.styleable.RobotoTextView_fontFamily, 0);
            final int weight = attributes.getInt(R.styleable.RobotoTextView_textWeight, 0);
            final int style = attributes.getInt(R.styleable.RobotoTextView_textStyle, 0);
            typeface = RobotoTypefaceManager.obtainTypeface(context, font, weight, style);
        }

        return typeface;
    }

    /**
     * Enables subpixel rendering and anti-aliasing on the view and sets the typeface.
     *
     * @param widget   TextView where to apply the typeface
     * @param typeface the typeface to apply
     */
    public static void setUp(final TextView widget, final Typeface typeface) {
        // OR keeps every flag already set on the paint and adds the two.
        widget.setPaintFlags(widget.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        widget.setTypeface(typeface);
    }
}
