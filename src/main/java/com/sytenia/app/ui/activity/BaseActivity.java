package com.sytenia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.sytenia.app.utils.StartAppManager;
import com.girl.bigolive.videos.R;

/**
 * Shared screen switching and toolbar setup; the StartApp ad follows this activity's lifecycle.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows fragment in containerId; with addToBackStack the previous screen comes back on back.
     */
    public void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Makes the layout's toolbar the support action bar.
     */
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    public void exitApp() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StartAppManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StartAppManager.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StartAppManager.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        StartAppManager.restoreState(savedInstanceState);
    }
}
