/*
 * Builds a VideoHistoryItemView from fragment_list_video_item. The first onFinishInflate adds the
 * layout, and the notifier then calls onViewChanged, which looks up each row widget into the
 * parent's fields. bind reads those fields, so it must run only after inflation, which build
 * ensures by calling onFinishInflate itself.
 */
package com.sytenia.app.ui.view;

import android.content.Context;

import com.girl.bigolive.videos.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoHistoryItemView_ extends VideoHistoryItemView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public VideoHistoryItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this factory rather than the constructor alone, because without onFinishInflate every
     * view field stays null.
     */
    public static VideoHistoryItemView build(Context context) {
        VideoHistoryItemView_ instance = new VideoHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering while this view's notifier is current ties onViewChanged to this instance's
        // notifyViewChanged call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps the layout from being added twice when onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_list_video_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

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
    }

}
