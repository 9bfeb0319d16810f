package com.sytenia.app.ui.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
     * Inflates immediately, so bind can be called on the returned view.
     */
    public static VideoHistoryItemView build(Context context) {
        VideoHistoryItemView_ instance = new VideoHistoryItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens while this view's notifier is current, which ties onViewChanged to
        // it. The previous notifier is restored right after.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard prevents a second inflation, while super.onFinishInflate still runs on every
        // call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_list_video_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null until this runs, so bind must follow build. The ids come from
        // fragment_list_video_item, which VideoItemView_ uses too.
        avatar = ((ImageView) hasViews.internalFindViewById(R.id.avatar));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
        dateView = ((TextView) hasViews.internalFindViewById(R.id.date));
        descView = ((TextView) hasViews.internalFindViewById(R.id.desc));
        playIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageview_play));
        lengthView = ((TextView) hasViews.internalFindViewById(R.id.length));
        card = ((CardView) hasViews.internalFindViewById(R.id.cv));
        shareIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewShare));
        favIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageFavi));
        shareBox = ((LinearLayout) hasViews.internalFindViewById(R.id.shareBox));
        bookmarkBox = ((LinearLayout) hasViews.internalFindViewById(R.id.bookMark));
        bookmarkText = ((TextView) hasViews.internalFindViewById(R.id.bookMarkText));
    }

}
