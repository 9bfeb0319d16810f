/*
 * Builds an AdsItemView whose content comes from the ad_item layout, which is added the first time
 * onFinishInflate runs.
 */
package com.sytenia.app.ui.view;

import android.content.Context;

import com.girl.bigolive.videos.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdsItemView_ extends AdsItemView
    implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AdsItemView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here is what adds the layout when the view is made in code rather
     * than from XML.
     */
    public static AdsItemView build(Context context) {
        AdsItemView_ instance = new AdsItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        // Swaps in this view's notifier and restores the previous one at once, with nothing
        // registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from adding the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ad_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
