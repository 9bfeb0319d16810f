/*
 * Makes a ListGameView that adds list_game_layout on its first onFinishInflate and then looks up
 * cardListView into cardList. app is set to the MainApplication_ instance during construction, so
 * it is ready before inflation.
 */
package com.sytenia.app.ui.view;

import android.content.Context;

import com.sytenia.app.MainApplication_;
import com.girl.bigolive.videos.R;


import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListGameView_ extends ListGameView
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ListGameView_(Context context) {
        super(context);
        init_();
    }

    public static ListGameView build(Context context) {
        ListGameView_ instance = new ListGameView_(context);
        // Triggers inflation for views made in code; without it cardList stays null.
        instance.onFinishInflate();
        return instance;
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to the notifier swapped in just above, so this view's
        // notifyViewChanged is what calls onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The flag stops a repeat call from adding the layout twice.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.list_game_layout, this);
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
        cardList = hasViews.internalFindViewById(R.id.cardListView);
    }

}
