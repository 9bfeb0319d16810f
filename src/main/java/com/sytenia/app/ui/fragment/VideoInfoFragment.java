package com.sytenia.app.ui.fragment;

import android.widget.TextView;

import com.sytenia.app.utils.DialogUtils;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.listeners.OnVideoListener;

/**
 * Shows the description of one Facebook video. It starts from onViewChanged, once descriptionView
 * is bound.
 */
public class VideoInfoFragment extends BaseFragment {

    TextView descriptionView;

    void start() {
        loadVideo();
    }

    /**
     * Load the video given by the entityId argument and show its description
     */
    void loadVideo() {
        // Requires an argument bundle holding "entityId".
        String videoId = getArguments().getString("entityId");

        SimpleFacebook.getInstance().getVideo(videoId, new OnVideoListener() {

            @Override
            public void onComplete(Video video) {
                showDescription(video);
            }

            public void showDescription(Video video) {
                // descriptionView is null once the view is destroyed; a late reply is dropped.
                if (descriptionView != null)
                    descriptionView.setText(video.getDescription());
            }

            @Override
            public void onException(Throwable throwable) {
                // Failures are shown to the user as an error dialog with the exception's message.
                DialogUtils.showError(getActivity(), throwable.getMessage());

            }

        });
    }
}
