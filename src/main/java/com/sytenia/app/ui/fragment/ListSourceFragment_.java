/*
 * Connects ListSourceFragment to the fragment_list_source layout, a VideoGroup DAO and an options
 * menu. onCreate takes a database helper, creates the DAO and turns the options menu on. Each time
 * a view is created, onViewChanged finds the card list and reloads the cards. The help menu item
 * opens the help screen, and onDestroy releases the helper taken in onCreate. Build instances with
 * builder() so this wiring runs.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sytenia.app.db.DatabaseHelper;
import com.sytenia.app.db.model.VideoGroup;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;


import java.sql.SQLException;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListSourceFragment_
    extends ListSourceFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private DatabaseHelper databaseHelper_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while viewChangedNotifier_ is swapped in, so this fragment's registration
        // goes there. The earlier value is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null outside the view's lifetime, before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the superclass returns no view; this layout must contain cardListView.
            contentView_ = inflater.inflate(R.layout.fragment_list_source, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With cardList null, a later loadCards still queries the table but attaches nothing.
        cardList = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each getHelper here is matched by releaseHelper in onDestroy. The manager keeps a count,
        // so the two calls must stay paired.
        databaseHelper_ = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            videoGroupDao = databaseHelper_.getDao(VideoGroup.class);
        } catch (SQLException e) {
            // The error is only logged, and videoGroupDao stays unset.
            Log.e("ListSourceFragment_", "Could not create DAO videoGroupDao", e);
        }
        // Without this call, Android does not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so cardListView can be found when onViewChanged runs.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ListSourceFragment_.FragmentBuilder_ builder() {
        return new ListSourceFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cardList = hasViews.internalFindViewById(R.id.cardListView);
        // Cards are read again on every view creation, so a rebuilt view shows the table as it is
        // now.
        reloadCards();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Adds the items from menu_fragment to the host's menu before the superclass adds its own.
        menuInflater.inflate(R.menu.menu_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the help item and returns true to consume it; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_help) {
            openHelp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The helper is released before super.onDestroy, and databaseHelper_ is cleared so it is
        // not reused after release.
        OpenHelperManager.releaseHelper();
        databaseHelper_ = null;
        super.onDestroy();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ListSourceFragment_.FragmentBuilder_, ListSourceFragment> {


        @Override
        public ListSourceFragment build() {
            // build always returns the ListSourceFragment_ subclass and carries the builder's
            // arguments.
            ListSourceFragment_ fragment_ = new ListSourceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
