/*
 * Fills VideoActivity's fields from the launching intent, binds its video view once the layout is
 * set, and then starts playback. onCreate swaps in this activity's own view notifier, so that
 * init_ registers the activity as a listener on it, and restores the previous notifier after
 * super.onCreate. Only then does it set the layout, and that call fires onViewChanged, which looks
 * up the video view and calls play. IntentBuilder_ builds the intent that carries the three extras
 * read back here.
 */
package com.sytenia.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.girl.bigolive.videos.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the extras into VideoActivity's fields, binds the video view and starts playing.
 */
public final class VideoActivity_
    extends VideoActivity
    implements HasViews, OnViewChangedListener
{
    public static final String OWNER_ID_EXTRA = "ownerId";
    public static final String VIDEO_ID_EXTRA = "videoId";
    public static final String VIDEO_LINK_EXTRA = "videoLink";

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registration in init_ goes to whichever notifier is current, so this one must
        // be in place before init_ runs; the previous one comes back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers onViewChanged and so play(); the fields from the
        // extras are already filled by then.
        setContentView(R.layout.activity_video);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Only keys present in the extras overwrite a field, so absent keys, or no extras at all,
     * leave the fields null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(OWNER_ID_EXTRA)) {
                ownerId = extras_.getString(OWNER_ID_EXTRA);
            }
            if (extras_.containsKey(VIDEO_ID_EXTRA)) {
                videoId = extras_.getString(VIDEO_ID_EXTRA);
            }
            if (extras_.containsKey(VIDEO_LINK_EXTRA)) {
                videoLink = extras_.getString(VIDEO_LINK_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call rebinds videoView and runs play()
        // again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        videoView = hasViews.internalFindViewById(R.id.video_view);
        play();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, VideoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other context just starts the screen
            // and requestCode is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the key that injectExtras_ reads, and returns the
         * builder for chaining.
         */
        public IntentBuilder_ ownerId(String ownerId) {
            return super.extra(OWNER_ID_EXTRA, ownerId);
        }

        public IntentBuilder_ videoId(String videoId) {
            return super.extra(VIDEO_ID_EXTRA, videoId);
        }

        public IntentBuilder_ videoLink(String videoLink) {
            return super.extra(VIDEO_LINK_EXTRA, videoLink);
        }
    }
}
