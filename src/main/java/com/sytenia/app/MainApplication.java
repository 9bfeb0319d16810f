package com.sytenia.app;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sytenia.app.services.domain.Config;
import com.sytenia.app.utils.Utils;
import com.girl.bigolive.videos.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Starts as an empty Config, never null, with its lists already empty.
     */
    public Config config = new Config();


    @Override
    public void onCreate() {
        super.onCreate();
        // Drawer images load through this loader, and placeholders are chosen by the tag the
        // drawer passes in.
        DrawerImageLoader.a(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {

                // The circle crop gets the application's base context, not the view's context.
                Glide.b(imageView.getContext()).a(uri).a(placeholder).a(new CropCircleTransformation(getBaseContext())).a(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                Glide.a(imageView);
            }

            // Tags are compared by enum name text; "customUrlItem" must match exactly, and any
            // other or null tag falls back to the parent's placeholder.
            @Override
            public Drawable placeholder(Context ctx, String tag) {
                if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return DrawerUIUtils.b(ctx);
                } else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    return new IconicsDrawable(ctx).a("").o(R.color.primary).h(80);
                } else if ("customUrlItem".equals(tag)) {
                    return new IconicsDrawable(ctx).a("").o(cn.pedant.SweetAlert.R.color.float_transparent).h(80);
                }


                return super.placeholder(ctx, tag);
            }

        });


        OneSignal.a(this)

                .a(OneSignal.OSInFocusDisplayOption.Notification)
                .a(true)
                .a(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        // Opening the notification does nothing here unless the payload carries an
                        // "openLink" entry.
                        String notificationID = result.a.d.i;
                        OSNotificationAction.ActionType actionType = result.b.a;
                        JSONObject data = result.a.d.d;
                        String openURL = null;

                        if (data != null) {
                            openURL = data.optString("openLink", null);
                            if (openURL != null) {
                                String key = null;
                                try {
                                    // If getString finds no matching entry it throws, and the
                                    // catch only logs it, so nothing is opened and the app carries
                                    // on.
                                    key = data.getString(openURL);
                                    Utils.a(MainApplication.this, key);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).a();


    }


}
