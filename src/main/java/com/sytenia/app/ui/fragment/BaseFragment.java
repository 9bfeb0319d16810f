/*
 * Shared base for app fragments. It manages an ad banner view across pause, resume and destroy,
 * and holds one loading dialog. It also applies an optional title on create, exposes the
 * SimpleFacebook singleton and offers typed view lookups.
 */
package com.sytenia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sytenia.app.utils.AdmodAdsManager;
import com.sytenia.app.utils.DialogUtils;
import com.girl.bigolive.videos.R;
import com.google.android.gms.ads.AdView;
import com.sromku.simple.fb.SimpleFacebook;

public abstract class BaseFragment extends Fragment {

    LinearLayout bannerLayout;
    AdView adView;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Needs the fragment's view, since findView goes through getView.
     */
    public void setupBanner() {
        bannerLayout = findView(R.id.av_banner);
        this.adView = AdmodAdsManager.addBannerAd(getContext(), bannerLayout);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Only the dialog from the latest showProgress is held, so hideProgress dismisses that one.
     */
    SweetAlertDialog progressDialog;

    public void showProgress() {
        progressDialog = DialogUtils.showLoading(getActivity());
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained instances keep their fields, such as DAOs and adapters, across configuration
        // changes.
        setRetainInstance(true);
        // A title given through setTitle is applied only when non-empty; otherwise the activity
        // keeps its current title.
        if (title != null && !title.isEmpty()) {
            getActivity().setTitle(title);
        }
    }

    public SimpleFacebook getFacebook(){
        return SimpleFacebook.getInstance();
    }

    /**
     * Pops this fragment manager's back stack when it has entries; otherwise defers to the
     * activity's back handling.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().onBackPressed();
            }
        }
    };

    String title;
    /**
     * Must be called before onCreate to have any effect, since the title is read only there.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The caller picks T, and a wrong type fails at the assignment. getView() is
     * null until the view exists.
     */
    public <T extends View> T findView(int id) {
        return getView().findViewById(id);
    }

    /**
     * Looks inside the given group rather than the fragment's view, so it works before getView
     * exists.
     */
    public <T extends View> T findViewIn(ViewGroup in, int id) {
        return in.findViewById(id);
    }

}
