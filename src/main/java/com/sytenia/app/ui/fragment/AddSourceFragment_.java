/*
 * Subclass that wires AddSourceFragment. onCreate runs init, which reads the entityId argument and
 * creates the video adapter and both DAOs. onViewCreated then fires the notifier, whose
 * onViewChanged looks up views, attaches click handlers and calls setupViews. onDestroyView drops
 * view references and onDestroy releases the database helper. FragmentBuilder_ packs entityId into
 * the arguments that readArguments reads back.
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
import com.sytenia.app.db.model.MenuGroup;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.adapter.VideoAdapter_;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddSourceFragment_ extends AddSourceFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private DatabaseHelper databaseHelper;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in during init so that
        // registerOnViewChangedListener lands on it. The previous one is then restored so other
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView has cleared rootView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * A view from the superclass wins; otherwise fragment_video_add is inflated without attaching
     * to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_add, container, false);
        }
        return rootView;
    }

    /**
     * Clearing the view fields lets late callbacks, such as loadedVideos checking recyclerView,
     * see that the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        progressView = null;
        inputText = null;
        recyclerView = null;
        addButton = null;
    }

    /**
     * Runs before super.onCreate, so the arguments, adapter and DAOs are in place before any view
     * is created.
     */
    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        adapter = VideoAdapter_.newInstance(getActivity());
        databaseHelper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            this.videoGroupDao = databaseHelper.getDao(VideoGroup.class);
        } catch (java.sql.SQLException e) {
            Log.e("AddSourceFragment_", "Could not create DAO videoGroupDao", e);
        }
        try {
            this.menuGroupDao = databaseHelper.getDao(MenuGroup.class);
        } catch (java.sql.SQLException e) {
            Log.e("AddSourceFragment_", "Could not create DAO menuGroupDao", e);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Notifying after super.onViewCreated means rootView is already set, so lookups in
        // onViewChanged find the views.
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the layout lacks the id, and the listeners below are
        // attached only to views that exist.
        progressView = hasViews.internalFindViewById(R.id.spin);
        inputText = hasViews.internalFindViewById(R.id.inputText);
        recyclerView = hasViews.internalFindViewById(R.id.listview);
        addButton = hasViews.internalFindViewById(R.id.add_button);
        View view_load_button = hasViews.internalFindViewById(R.id.load_button);
        if (view_load_button != null) {
            view_load_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddSourceFragment_.this.onLoadButtonClick();
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddSourceFragment_.this.addSource();
                }
            });
        }
        // setupViews runs last, after every field is bound, because it uses inputText,
        // recyclerView and the banner view.
        setupViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, AddSourceFragment> {

        @Override
        public AddSourceFragment build() {
            // The subclass is built so that the wiring above applies, with the collected arguments
            // attached.
            AddSourceFragment_ fragment_ = new AddSourceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ setEntityId(String entityId) {
            args.putString("entityId", entityId);
            return this;
        }

    }

    /**
     * An absent key keeps the default empty entityId.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("entityId")) {
                entityId = args.getString("entityId");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        int action = item.getItemId();
        // Only the help action is handled here; other items go to the superclass.
        if (action == R.id.action_help) {

            showHelp();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Releases the helper obtained in init before the parent destroys the ad view.
        OpenHelperManager.releaseHelper();
        databaseHelper = null;
        super.onDestroy();
    }

}
