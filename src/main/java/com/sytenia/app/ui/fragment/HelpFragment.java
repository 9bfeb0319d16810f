/*
 * Help screen that lists suggested sources from the app config as cards, skipping those already
 * saved as video groups. loadContent sets the title and, when the config has sources, calls
 * loadSources. loadSources builds the cards, shows them and posts the config's notification if at
 * least one card was added. Clicking a card opens AddSourceFragment prefilled with that source's
 * id.
 */
package com.sytenia.app.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytenia.app.MainApplication;
import com.sytenia.app.db.model.VideoGroup;
import com.sytenia.app.services.domain.Config;
import com.sytenia.app.ui.activity.BaseActivity;
import com.sytenia.app.utils.Utils;
import com.girl.bigolive.videos.R;
import com.j256.ormlite.dao.Dao;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.sql.SQLException;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HelpFragment extends BaseFragment {

    MainApplication app;

    CardListView cardList;

    Dao<VideoGroup, String> videoGroupDao;

    NotificationManager notificationManager;

    /**
     * hasCard records whether at least one unsaved source exists, and it gates the notification.
     */
    void loadSources() {
        ArrayList<Card> cards = new ArrayList<>();
        boolean hasCard = false;
        // only sources that are not saved yet get a card
        for (Config.Source source : app.config.getSources()) {
            try {
                if (!videoGroupDao.idExists(source.getId())) {
                    cards.add(new SourceItemCard(getActivity(), source));
                    hasCard = true;
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        CardArrayAdapter mCardArrayAdapter = new CardArrayAdapter(getActivity(), cards);
        // Without a list view the adapter is dropped, but the notification can still be shown.
        if (cardList != null) {
            cardList.setAdapter(mCardArrayAdapter);
            Utils.adjustListViewHeight(cardList);
        }

        if (hasCard) {
            if (app.config != null && app.config.getNotification() != null) {
                Utils.showNotification(notificationManager, getActivity(), app.config.getNotification());
            }
        }
    }

    void loadContent() {
        getActivity().setTitle(R.string.item_help);
        Config config = app.config;
        // Missing config or sources leaves the screen with only its title set.
        if (config != null && config.getSources() != null) {
            Log.i(getClass().getName(), " " + config.getSources().size());
            loadSources();
        }
    }

    /**
     * Card for one config source. It opens that source in AddSourceFragment on click and shows its
     * name, avatar and description.
     */
    class SourceItemCard extends Card {

        Config.Source source;

        public SourceItemCard(Context context, Config.Source source) {
            // Delegating first means setupClickListener runs before source is set. The listener
            // reads source only when clicked, after it has been assigned.
            this(context, R.layout.card_source_item_inner_content2);
            this.source = source;
        }

        public SourceItemCard(Context context, int innerLayout) {
            super(context, innerLayout);
            setupClickListener();
        }

        private void setupClickListener() {
            setOnClickListener(new Card.OnCardClickListener() {
                @Override
                public void onClick(Card card, View view) {
                    // Passing entityId makes AddSourceFragment prefill its input with this
                    // source's id.
                    AddSourceFragment fragment = AddSourceFragment_
                            .builder().setEntityId(source.getId())
                            .build();
                    ((BaseActivity)getActivity())
                            .replaceFragment(fragment, R.id.frame_container, true);
                }
            });
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {

            TextView titleView = findViewIn(parent, R.id.title);
            ImageView imageView = findViewIn(parent, R.id.avatar);
            // With no avatar link, Glide is not called and the image view keeps its layout
            // default.
            if (imageView != null && source.getAvatarLink() != null) {
                // The image is center-cropped, then cut into a circle using Glide's shared bitmap
                // pool, with no_image shown while it loads.
                Glide.with(getContext())
                        .load(source.getAvatarLink())
                        .centerCrop()
                        .bitmapTransform(new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool()))
                        .placeholder(R.drawable.no_image)
                        .crossFade()
                        .into(imageView);
            }

            TextView descView = findViewIn(parent, R.id.desc);

            if (titleView != null) {
                titleView.setText(source.getName());
            }
            descView.setText(source.getDesc());
        }
    }
}
