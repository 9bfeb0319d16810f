// Replacement for the simple-fb library's OnVideosListener (not served by any registry), written
// from the app's callers: HomeFragment, VideoListFragment and AddSourceFragment.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Video;

import java.util.List;

/** Receives the pages of the video-list action. */
public abstract class OnVideosListener extends OnActionListener<List<Video>> {
}
