package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.SearchGroup;

import java.util.List;

/**
 * Receive the callbacks for get Search Groups action
 */
public abstract class OnSearchGroupsListener extends OnActionListener<List<SearchGroup>> {
}
