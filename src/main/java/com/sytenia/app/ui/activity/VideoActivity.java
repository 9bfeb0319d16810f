package com.sytenia.app.ui.activity;

import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sytenia.app.ui.fragment.VideoInfoFragment_;
import com.girl.bigolive.videos.R;

/**
 * Player screen: plays videoLink and shows the description of videoId below it. Its fields are
 * assigned by VideoActivity_ from the intent extras.
 */
public class VideoActivity extends BaseActivity {

    String ownerId;

    String videoId;

    String videoLink;

    VideoView videoView;

    /**
     * Runs once the video view is bound.
     */
    void play() {
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(videoLink));
        videoView.start();
        replaceFragment(VideoInfoFragment_.builder().withEntityId(videoId).build(), R.id.info_container, false);
    }
}
