/*
 * Shows every stored video group as a card and lets the user open or delete one. loadCards builds
 * a fresh CardArrayAdapter from the DAO each time it runs, both when the view is created (through
 * reloadCards) and after a delete. Each SourceItemCard holds one VideoGroup. Tapping a card opens
 * that group's video list, first asking for a Facebook login when none is active, and the card's
 * remove button asks for confirmation and then deletes the group. openHelp swaps in the help
 * screen.
 */
package com.sytenia.app.ui.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.sytenia.app.MainActivity;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.ui.activity.BaseActivity;
import com.sytenia.app.utils.DialogUtils;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.dao.Dao;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.sql.SQLException;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ListSourceFragment extends BaseFragment {
    CardListView cardList;
    Dao<VideoGroup, String> videoGroupDao;

    /**
     * Reads all groups in the DAO's default order, so an empty table gives an adapter with no
     * cards. SQLException is passed to the caller.
     */
    void loadCards() throws SQLException {
        ArrayList<Card> cards = new ArrayList<Card>();
        for (VideoGroup videoGroup : videoGroupDao.queryForAll()) {
            SourceItemCard card = new SourceItemCard(getActivity(), videoGroup);
            cards.add(card);
        }

        CardArrayAdapter mCardArrayAdapter = new CardArrayAdapter(getActivity(), cards);
        // When the view is gone, the new adapter is built but not attached.
        if (cardList != null) {
            cardList.setAdapter(mCardArrayAdapter);
        }
    }

    /**
     * Lets callers that cannot throw use loadCards; a failed query only prints the error and
     * leaves the current adapter in place.
     */
    void reloadCards() {
        try {
            loadCards();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void openHelp() {
        // Turns on the action bar's up arrow before the help fragment is put into frame_container.
        HelpFragment helpFragment = HelpFragment_.builder().build();
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).replaceFragment(helpFragment, R.id.frame_container, true);
    }

    class SourceItemCard extends Card {
        VideoGroup group;

        /**
         * group is assigned after the delegated constructor has registered the click listener.
         * This works because the listener reads group only when a card is tapped.
         */
        public SourceItemCard(Context context, VideoGroup group) {
            this(context, R.layout.card_source_item_inner_content);
            this.group = group;
        }

        public SourceItemCard(Context context, int innerLayout) {
            super(context, innerLayout);
            setupClickListener();
        }

        // Opening a group's videos requires a Facebook login first
        private void setupClickListener() {
            this.setOnClickListener(new OnCardClickListener() {
                @Override
                public void onClick(Card card, View view) {
                    // The fragment is built before the login check, so the same instance can be
                    // shown after a successful login.
                    final VideoListFragment videoFragment = VideoListFragment_.builder().withEntityId(group.getId()).build();
                    videoFragment.setTitle(group.getName());
                    if (!getFacebook().isLogin()) {
                        // No login dialog is shown while the activity is finishing.
                        if (!ListSourceFragment.this.getActivity().isFinishing()) {
                            DialogUtils.showFacebookLogin(ListSourceFragment.this.getActivity(),
                                    ListSourceFragment.this.getActivity().getString(R.string.must_login),
                                    new DialogUtils.OnLoginSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            ((BaseActivity) ListSourceFragment.this.getActivity()).replaceFragment(videoFragment, R.id.frame_container, true);
                                        }
                                    });
                        }
                    } else {
                        ((BaseActivity) ListSourceFragment.this.getActivity()).replaceFragment(videoFragment, R.id.frame_container, true);
                    }
                }
            });
        }

        // Binds the group's avatar, name and delete action
        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {

            // Avatar and title are bound only when the inner layout contains them; the title id is
            // looked up under com.facebook.R.
            ImageView avatarView = findViewIn(parent, R.id.avatar);
            TextView titleView = findViewIn(parent, com.facebook.R.id.title);
            if (avatarView != null) {
                // Loads the group's avatar path cropped to a circle, using Glide's shared bitmap
                // pool, and shows no_image until the image arrives.
                Glide.with(getContext()).load(group.getAvatarPath())
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(Glide.get(ListSourceFragment.this.getActivity()).getBitmapPool()))
                        .placeholder(R.drawable.no_image)
                        .crossFade()
                        .into(avatarView);
            }
            if (titleView != null) {
                titleView.setText(group.getName());
            }

            findViewIn(parent, R.id.action_remove).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancelling only dismisses the dialog; confirming deletes the group by its
                    // id.
                    new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure?")
                            .setContentText("Won't be able to recover this group!")
                            .setConfirmText("Yes,delete it!")
                            .setCancelText("No !")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Log.i("List", "Id " + group.getId());
                                    try {
                                        // deleteById returns the number of rows removed, so 0
                                        // means no row with that id was deleted.
                                        if (videoGroupDao.deleteById(group.getId()) > 0) {
                                            ((MainActivity) ListSourceFragment.this.getActivity()).setupDrawer();
                                            loadCards();
                                            // The same dialog turns into a success notice, and
                                            // clearing both listeners and the cancel text keeps a
                                            // second tap from running the delete again.
                                            sDialog.setTitleText("Deleted!")
                                                    .setContentText("Your group  has been deleted!")
                                                    .setConfirmText("OK")
                                                    .setCancelText("")
                                                    .setCancelClickListener(null)
                                                    .setConfirmClickListener(null)
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                        } else {
                                            DialogUtils.showError(ListSourceFragment.this.getActivity(), "Error when delete group");
                                        }
                                    } catch (SQLException e) {
                                        // A database error is only printed, and the dialog stays
                                        // as it was.
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }


}
