// Replacement for the simple-fb library's Group entity (not served by any registry), written from
// its caller: SearchGroup in src maps "privacy" onto Group.GroupPrivacy.
package com.sromku.simple.fb.entities;

/** A Facebook group; only its privacy kinds are used. */
public class Group {

    public enum GroupPrivacy {
        OPEN, CLOSED, SECRET
    }
}
