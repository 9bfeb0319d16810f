package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Picture;

/**
 * Receive the callbacks for get picture action
 *
 */
public abstract class OnPictureListener extends OnActionListener<Picture> {
}
