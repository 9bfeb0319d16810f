package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.VideoBroadcasts;

import java.util.List;

/**
 * Receive the callback for get video broadcasts action
 */
public abstract class OnVideoBroadcastsListener extends OnActionListener<List<VideoBroadcasts>> {
}
