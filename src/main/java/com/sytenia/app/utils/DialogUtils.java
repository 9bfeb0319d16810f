/*
 * Shows SweetAlert dialogs and toasts for an Activity, tracking the current dialog in the static
 * currentDialog. Each dialog method dismisses the tracked dialog before opening a new one and
 * stores the new one, so successive messages replace each other rather than stack. The error,
 * success and Facebook login variants build their dialog inside runOnUiThread, while showLoading
 * builds it on the calling thread. The Facebook login dialog runs the SimpleFacebook login and
 * reports failures back through showError.
 */
package com.sytenia.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

public class DialogUtils {
    /**
     * Last dialog created here. It is replaced but never set back to null, so it may refer to a
     * dialog that is already closed.
     */
    static SweetAlertDialog currentDialog;

    /**
     * A null activity is ignored. Finishing is checked again inside the runnable because the
     * activity can start finishing between posting and running, and showing a dialog on it then
     * can throw.
     */
    public static void showError(final Activity activity, final CharSequence message) {
        if(activity != null) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setContentText(message.toString())
                                .setTitleText("");
                        currentDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Same flow as showError, but the text is resolved from a string resource inside the runnable.
     */
    public static void showErrorRes(final Activity activity, final int resId) {
        if(activity != null) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setContentText(activity.getString(resId))
                                .setTitleText("");
                        currentDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Success counterpart of showErrorRes, with the title set to an empty string.
     */
    public static void showSuccessRes(final Activity activity, final int resId) {
        if(activity != null) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("")
                                .setContentText(activity.getString(resId));
                        currentDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Success counterpart of showError; message is converted with toString, so it must be
     * non-null.
     */
    public static void showSuccess(final Activity activity, final CharSequence message) {
        if(activity != null) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("")
                                .setContentText(message.toString());
                        currentDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Shows a long-duration toast. Unlike the dialog methods, it neither checks finishing nor
     * touches currentDialog.
     */
    public static void showToast(Activity activity, CharSequence message) {
        if(activity != null) {
            Toast.makeText(activity, message,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike the other dialog methods, activity must be non-null, because isFinishing is called on
     * it directly. Confirm starts the Facebook login, and listener.onSuccess runs only after a
     * successful login. Cancel, failure or exception just close the dialog, the last two after
     * showing the error text.
     */
    public static void showFacebookLogin(final Activity activity, final String message,
                                         final OnLoginSuccessListener listener) {
        if(!activity.isFinishing()) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!activity.isFinishing()) {
                        currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("")
                                .showCancelButton(true)
                                .setContentText(message)
                                .setConfirmText("Login Facebook")
                                .setCancelText("Cancel")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog dialog) {
                                        SimpleFacebook.getInstance().login(new OnLoginListener() {
                                            @Override
                                            public void onLogin(String accessToken, List<Permission> acceptedPermissions,
                                                                List<Permission> declinedPermissions) {
                                                dialog.cancel();
                                                listener.onSuccess();
                                            }

                                            @Override
                                            public void onCancel() {
                                                dialog.cancel();
                                            }

                                            @Override
                                            public void onFail(String reason) {
                                                // showError dismisses currentDialog, which is this
                                                // dialog, and queues the error dialog; the cancel
                                                // that follows closes this one either way.
                                                DialogUtils.showError(activity, reason);
                                                dialog.cancel();
                                            }

                                            @Override
                                            public void onException(Throwable throwable) {
                                                DialogUtils.showError(activity, throwable.getMessage());
                                                dialog.cancel();
                                            }
                                        });
                                    }
                                });
                        currentDialog.show();
                    }
                }
            });

        }

    }

    /**
     * Runs synchronously without runOnUiThread, so it should be called on the UI thread. It
     * returns null if the activity is finishing. Otherwise the caller dismisses the returned
     * dialog, or the next dialog call replaces it.
     */
    public static SweetAlertDialog showLoading(Activity activity) {
        SweetAlertDialog sweetAlertDialog = null;
        if(!activity.isFinishing()) {
            if(currentDialog != null) {
                currentDialog.dismiss();
            }
            currentDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
            sweetAlertDialog = currentDialog;
            sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            sweetAlertDialog.setTitleText("Loading...");
            sweetAlertDialog.show();
        }

        return sweetAlertDialog;
    }

    /**
     * Callback for showFacebookLogin, invoked after a login completes.
     */
    public interface OnLoginSuccessListener {
        void onSuccess();
    }
}
