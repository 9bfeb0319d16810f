// Replacement for the simple-fb library's OnLoginListener (not served by any registry), written
// from the app's callers: the anonymous listeners in MainActivity and DialogUtils.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

import java.util.List;

/** Outcome of a sign-in. */
public interface OnLoginListener {

    void onLogin(String accessToken, List<Permission> acceptedPermissions,
                 List<Permission> declinedPermissions);

    void onCancel();

    void onFail(String reason);

    void onException(Throwable throwable);
}
