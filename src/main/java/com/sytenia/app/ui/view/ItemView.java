/*
 * Base LinearLayout for list rows: subclasses override bind to fill themselves from an item plus a
 * DAO, and override reset.
 */
package com.sytenia.app.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.j256.ormlite.dao.Dao;

public abstract class ItemView<T, D, ID> extends LinearLayout{

    public ItemView(Context context) {
        super(context);
    }

    public void bind(T item, Dao<D, ID> dao){

    }

    public void reset(){

    }
}
