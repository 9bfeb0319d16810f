/*
 * Item view typed for Video items that keeps the inherited no-op bind and overrides reset to do
 * nothing.
 */
package com.sytenia.app.ui.view;

import android.content.Context;

import com.sytenia.app.db.model.VideoHistory;
import com.sromku.simple.fb.entities.Video;

public class AdsItemView extends ItemView<Video, VideoHistory, String> {

    public AdsItemView(Context context) {
        super(context);
    }

    @Override
    public void reset() {
    }
}
