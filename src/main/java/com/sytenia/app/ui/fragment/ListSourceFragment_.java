package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoGroup;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import it.gmariotti.cardslib.library.view.CardListView;

import java.sql.SQLException;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that opens videoGroupDao, binds cardListView, loads the cards and routes the help menu
 * item. Build it through builder().
 */
public final class ListSourceFragment_
    extends ListSourceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private DatabaseHelper databaseHelper_;

    @Override
    public void a(Bundle savedInstanceState) {
        // init_ runs while viewChangedNotifier_ is swapped in, so this fragment's registration
        // goes there. The earlier value is restored after super.a.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.a(viewChangedNotifier_);
        init_(savedInstanceState);
        super.a(savedInstanceState);
        OnViewChangedNotifier.a(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.a(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_list_source, container, false);
        }
        return contentView_;
    }

    @Override
    public void f() {
        super.f();
        contentView_ = null;
        // After this, findViewById returns null, and loadCards skips setAdapter until a new view
        // is bound.
        cardList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
        // Each getHelper here is matched by releaseHelper in w. The manager keeps a count, so the
        // two calls must stay paired.
        databaseHelper_ = OpenHelperManager.getHelper(j(), DatabaseHelper.class);
        try {
            videoGroupDao = databaseHelper_.getDao(VideoGroup.class);
        } catch (SQLException e) {
            Log.e("ListSourceFragment_", "Could not create DAO videoGroupDao", e);
        }
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Runs after super.a, so cardListView can be found when a(HasViews) runs.
        viewChangedNotifier_.a(((HasViews) this));
    }

    public static ListSourceFragment_.FragmentBuilder_ builder() {
        return new ListSourceFragment_.FragmentBuilder_();
    }

    @Override
    public void a(HasViews hasViews) {
        cardList = ((CardListView) hasViews.findViewById(R.id.cardListView));
        reloadCards();
    }

    @Override
    public boolean a(MenuItem item) {
        // Only action_help is handled here, and returning true marks it consumed. Other items go
        // to the parent.
        if (item.getItemId() == R.id.action_help) {
            openHelp();
            return true;
        }
        return super.a(item);
    }

    @Override
    public void w() {
        // The helper is released before super.w, and databaseHelper_ is cleared so it is not
        // reused after release.
        OpenHelperManager.releaseHelper();
        databaseHelper_ = null;
        super.w();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ListSourceFragment_.FragmentBuilder_, ListSourceFragment> {


        @Override
        public ListSourceFragment a() {
            ListSourceFragment_ fragment_ = new ListSourceFragment_();
            fragment_.g(a);
            return fragment_;
        }

    }

}
