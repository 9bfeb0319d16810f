package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.ItemInfo;

/**
 * Receive the callbacks for get item info action
 */
public abstract class OnItemInfoListener extends OnActionListener<ItemInfo> {
}
