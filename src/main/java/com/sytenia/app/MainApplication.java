/*
 * Sets up process-wide services when the app starts. It registers an image loader with the
 * navigation drawer library, so drawer images load through Glide, are cropped to circles and use a
 * placeholder chosen by tag. It then starts OneSignal push handling, whose open handler launches a
 * link carried in the notification payload. The config field holds one Config shared through the
 * application object; it starts empty, with its lists preset to empty lists. Both setups run in
 * onCreate after the superclass call, drawer loader first.
 */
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
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

public class MainApplication extends Application {

    /**
     * Default-constructed, so its list getters return empty lists rather than null until a parsed
     * Config replaces this one.
     */
    public Config config = new Config();


    @Override
    public void onCreate() {
        super.onCreate();
        // Registers the loader the drawer library calls for each image it shows; set, cancel and
        // placeholder below are its callbacks.
        DrawerImageLoader.init(new AbstractDrawerImageLoader() {
            @Override
            public void set(ImageView imageView, Uri uri, Drawable placeholder) {

                // The circle crop draws on Glide's shared bitmap pool so cropped bitmaps can be
                // reused, and the drawer's placeholder shows until the load finishes.
                Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).bitmapTransform(new CropCircleTransformation(Glide.get(getBaseContext()).getBitmapPool())).into(imageView);
            }

            @Override
            public void cancel(ImageView imageView) {
                // Stops any pending load into this view, so a reused view does not later receive
                // an image meant for an earlier item.
                Glide.clear(imageView);
            }

            @Override
            public Drawable placeholder(Context ctx, String tag) {
                // Tags arrive as strings and are compared with the enum names; the profile tag
                // gets the library's default placeholder.
                if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
                    return DrawerUIUtils.getPlaceHolder(ctx);
                } else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
                    // The account header tag gets an 80dp drawable filled with the app's primary
                    // color.
                    return new IconicsDrawable(ctx).iconText("").backgroundColorRes(R.color.primary).sizeDp(80);
                } else if ("customUrlItem".equals(tag)) {
                    // The custom tag "customUrlItem" gets an 80dp drawable with a transparent
                    // background color.
                    return new IconicsDrawable(ctx).iconText("").backgroundColorRes(cn.pedant.SweetAlert.R.color.float_transparent).sizeDp(80);
                }


                // Any other tag, including null, falls back to the library's default placeholder.
                return super.placeholder(ctx, tag);
            }

        });


        // Notifications that arrive while the app is in front still show as system notifications,
        // and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)

                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        JSONObject data = result.notification.payload.additionalData;
                        String openURL = null;

                        if (data != null) {
                            // optString with a null fallback yields null when "openLink" is
                            // absent, so only payloads carrying that key open anything; a payload
                            // without additional data is ignored.
                            openURL = data.optString("openLink", null);
                            if (openURL != null) {
                                Utils.openLink(MainApplication.this, openURL);
                            }
                        }
                    }
                }).init();


    }


}
