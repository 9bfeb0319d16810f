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

/**
 * Lists every saved video group as a card. Tapping a card opens that group's videos, and the
 * remove button deletes the group after confirmation.
 */
public class ListSourceFragment extends BaseFragment {
    CardListView cardList;
    Dao<VideoGroup, String> videoGroupDao;

    void loadCards() throws SQLException {
        // Each call builds a new adapter that replaces the old one; with no groups the list
        // becomes empty. Cards are built even with no bound list, but they are attached only when
        // cardList exists.
        ArrayList<Card> cards = new ArrayList<Card>();
        for (VideoGroup videoGroup : videoGroupDao.queryForAll()) {
            SourceItemCard card = new SourceItemCard(j(), videoGroup);
            cards.add(card);
        }

        CardArrayAdapter mCardArrayAdapter = new CardArrayAdapter(j(), cards);
        if (cardList != null) {
            cardList.setAdapter(mCardArrayAdapter);
        }
    }

    void reloadCards() {
        try {
            loadCards();
        } catch (SQLException e) {
            // On a query error the list keeps whatever it showed before.
            e.printStackTrace();
        }
    }

    public void openHelp() {
        // Built through HelpFragment_ so its fields get wired.
        HelpFragment helpFragment = HelpFragment_.builder().a();
        ((BaseActivity) j()).f().a(true);
        ((BaseActivity) j()).replaceFragment(helpFragment, R.id.frame_container, true);
    }

    class SourceItemCard extends Card {
        VideoGroup group;

        public SourceItemCard(Context context, VideoGroup group) {
            // The delegated constructor installs the click listener before group is set. This
            // order works because the listener reads group only when the card is tapped.
            this(context, R.layout.card_source_item_inner_content);
            this.group = group;
        }

        public SourceItemCard(Context context, int innerLayout) {
            super(context, innerLayout);
            setupClickListener();
        }

        // Opening a group's videos requires a Facebook login first
        private void setupClickListener() {
            this.a(new OnCardClickListener() {
                @Override
                public void a(Card card, View view) {
                    // Built before the login check so the same instance is shown once login
                    // succeeds.
                    final VideoListFragment videoFragment = VideoListFragment_.builder().groupId(group.getId()).a();
                    videoFragment.setTitle2(group.getName());
                    if (!getFacebook().isLogin()) {
                        // No dialog is shown while the activity is finishing, and the tap then
                        // does nothing.
                        if (!ListSourceFragment.this.j().isFinishing()) {
                            DialogUtils.showFacebookLogin(ListSourceFragment.this.j(),
                                    ListSourceFragment.this.j().getString(R.string.must_login),
                                    new DialogUtils.OnLoginSuccessListener() {
                                        @Override
                                        public void onSuccess() {
                                            ((BaseActivity) ListSourceFragment.this.j()).replaceFragment(videoFragment, R.id.frame_container, true);
                                        }
                                    });
                        }
                    } else {
                        ((BaseActivity) ListSourceFragment.this.j()).replaceFragment(videoFragment, R.id.frame_container, true);
                    }
                }
            });
        }

        // Binds the group's avatar, name and delete action
        @Override
        public void a(ViewGroup parent, View view) {

            ImageView avatarView = (ImageView) findViewIn(parent, R.id.avatar);
            // Looked up with the id from com.facebook.R, so the inner layout's title view must use
            // that id.
            TextView titleView = (TextView) findViewIn(parent, com.facebook.R.id.title);
            if (avatarView != null) {
                Glide.b(q()).a(group.getAvatarPath())
                        .a()
                        .a(new CropCircleTransformation(ListSourceFragment.this.j()))
                        .a(R.drawable.no_image)
                        .c()
                        .a(avatarView);
            }
            if (titleView != null) {
                titleView.setText(group.getName());
            }

            // Unlike avatar and title, this lookup is not null-checked, so the inner layout must
            // contain action_remove.
            findViewIn(parent, R.id.action_remove).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(q(), SweetAlertDialog.WARNING_TYPE)
                            .a("Are you sure?")
                            .b("Won't be able to recover this group!")
                            .d("Yes,delete it!")
                            .c("No !")
                            .a(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void a(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.cancel();
                                }
                            })
                            .b(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void a(SweetAlertDialog sDialog) {
                                    Log.i("List", "Id " + group.getId());
                                    try {
                                        // deleteById returns the number of rows removed; 0 shows
                                        // an error instead. On success the host, which must be a
                                        // MainActivity, reloads its groups before the cards here
                                        // are rebuilt.
                                        if (videoGroupDao.deleteById(group.getId()) > 0) {
                                            ((MainActivity) ListSourceFragment.this.j()).reloadGroups();
                                            loadCards();
                                            // The confirm dialog itself is switched to the success
                                            // message with both listeners cleared, rather than a
                                            // new dialog being opened.
                                            sDialog.a("Deleted!")
                                                    .b("Your group  has been deleted!")
                                                    .d("OK")
                                                    .c("")
                                                    .a((SweetAlertDialog.OnSweetClickListener) null)
                                                    .b((SweetAlertDialog.OnSweetClickListener) null)
                                                    .a(SweetAlertDialog.SUCCESS_TYPE);
                                        } else {
                                            DialogUtils.showError(ListSourceFragment.this.j(), "Error when delete group");
                                        }
                                    } catch (SQLException e) {
                                        // On a database error the dialog is left as it was.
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
