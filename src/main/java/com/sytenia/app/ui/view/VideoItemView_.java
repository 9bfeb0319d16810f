/*
 * Builds a VideoItemView from fragment_list_video_item, the same layout the history row uses, and
 * also looks up layoutAd into adLayout. Construction creates prefs from the context and registers
 * for view changes. The first onFinishInflate adds the layout, and onViewChanged then fills each
 * widget field that bind relies on.
 */
package com.sytenia.app.ui.view;

import android.content.Context;

import com.sytenia.app.utils.UserPrefs_;
import com.girl.bigolive.videos.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoItemView_ extends VideoItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * build runs onFinishInflate itself, so the returned view is ready for bind.
     */
    public static VideoItemView build(Context context) {
        VideoItemView_ instance = new VideoItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // prefs is set before any inflation, so it is available even if onFinishInflate never
        // runs.
        prefs = new UserPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // A repeat onFinishInflate skips inflation and the lookups but still reaches the
        // superclass call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_list_video_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Lookups go through this method so onViewChanged can read widgets from any HasViews, which
     * here is this view itself.
     */
    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        avatar = hasViews.internalFindViewById(R.id.avatar);
        nameView = hasViews.internalFindViewById(R.id.name);
        dateView = hasViews.internalFindViewById(R.id.date);
        descView = hasViews.internalFindViewById(R.id.desc);
        playIcon = hasViews.internalFindViewById(R.id.imageview_play);
        lengthView = hasViews.internalFindViewById(R.id.length);
        card = hasViews.internalFindViewById(R.id.cv);
        shareIcon = hasViews.internalFindViewById(R.id.imageViewShare);
        favIcon = hasViews.internalFindViewById(R.id.imageFavi);
        shareBox = hasViews.internalFindViewById(R.id.shareBox);
        bookmarkBox = hasViews.internalFindViewById(R.id.bookMark);
        bookmarkText = hasViews.internalFindViewById(R.id.bookMarkText);
        adLayout = hasViews.internalFindViewById(R.id.layoutAd);
    }

}
