package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Video;

/**
 * Receive the callback for get video action
 */
public abstract class OnVideoListener extends OnActionListener<Video> {
}
