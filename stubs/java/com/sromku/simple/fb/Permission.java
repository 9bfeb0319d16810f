// Replacement for the simple-fb library's Permission (not served by any registry), written from
// the app's callers: MainActivity and DialogUtils ask only for the public profile.
package com.sromku.simple.fb;

/** Facebook permissions the app can ask for at sign-in. */
public enum Permission {
    PUBLIC_PROFILE
}
