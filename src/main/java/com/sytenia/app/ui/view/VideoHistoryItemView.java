/*
 * Shows one stored VideoHistory row as a card. bind fills the title, date and thumbnail, adds a
 * collapsible HTML description and wires three taps. The bookmark tap flips the favorite flag,
 * saves it through the DAO and redraws the icon and label. The share tap posts a feed with the
 * title and a facebook.com permalink. The card tap opens the video screen and then tries an
 * interstitial ad, falling back to StartAppManager. The widget fields must be filled from the
 * inflated layout before bind is called.
 */
package com.sytenia.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.activity.VideoActivity_;
import com.sytenia.app.utils.AdmodAdsManager;
import com.sytenia.app.utils.Constraint;
import com.sytenia.app.utils.DialogUtils;
import com.sytenia.app.utils.StartAppManager;
import com.sytenia.app.utils.TimeUtil;
import com.girl.bigolive.videos.R;
import com.google.android.gms.ads.AdListener;
import com.j256.ormlite.dao.Dao;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.sql.SQLException;

/**
 * Item and stored type are both VideoHistory, so bind can update the passed row directly without a
 * lookup.
 */
public class VideoHistoryItemView extends ItemView<VideoHistory, VideoHistory, String> {

    ImageView avatar;

    TextView nameView;
    TextView dateView;

    TextView descView;

    ImageView playIcon;

    TextView lengthView;

    CardView card;

    ImageView shareIcon;

    ImageView favIcon;

    LinearLayout shareBox;

    LinearLayout bookmarkBox;


    TextView bookmarkText;


    public VideoHistoryItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(final VideoHistory item, final Dao<VideoHistory, String> dao) {

        // Starting state: a favorite shows a green icon with the un-bookmark label, otherwise the
        // default icon color with the bookmark label.
        if (item.isFavorite()){
            favIcon.setImageDrawable(new IconicsDrawable(getContext())
                    .icon(FontAwesome.Icon.faw_bookmark_o).color(Color.GREEN).sizeDp(18));
            bookmarkText.setText(getContext().getString(R.string.text_un_bookmark));
        }else {
            favIcon.setImageDrawable(new IconicsDrawable(getContext())
                    .icon(FontAwesome.Icon.faw_bookmark_o).color(Constraint.iconColor).sizeDp(18));
            bookmarkText.setText(getContext().getString(R.string.text_bookmark));
        }

        bookmarkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The flag is flipped in memory before dao.update; if update throws, the item
                    // keeps the flipped value while the icon and label stay as they were.
                    item.setFavorite(!item.isFavorite());
                    dao.update(item);

                    if (item.isFavorite()){
                        favIcon.setImageDrawable(new IconicsDrawable(getContext())
                                .icon(FontAwesome.Icon.faw_bookmark_o).color(Color.GREEN).sizeDp(18));
                        bookmarkText.setText(getContext().getString(R.string.text_un_bookmark));
                    }else {
                        favIcon.setImageDrawable(new IconicsDrawable(getContext())
                                .icon(FontAwesome.Icon.faw_bookmark_o).color(Constraint.iconColor).sizeDp(18));
                        bookmarkText.setText(getContext().getString(R.string.text_bookmark));
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });


        shareBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // create the feed
                Feed feed = new Feed.Builder()
                        .setName(item.getTitle())
                        .setLink("https://www.facebook.com" + item.getPermalinkUrl())
                        .build();
                // A failure reason is shown as a toast, which casts the context to Activity, so
                // this view needs an Activity context; completion and exceptions do nothing.
                SimpleFacebook.getInstance().publish(feed, true, new OnPublishListener() {
                    @Override
                    public void onComplete(String response) {
                    }

                    @Override
                    public void onFail(String reason) {
                        DialogUtils.showToast((Activity) getContext(), reason);
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
        });
        shareIcon.setImageDrawable(new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_share).color(Constraint.iconColor).sizeDp(18));

        // The transparent placeholder shows while loading, and no_image shows if the load fails.
        Glide.with(getContext())
                .load(item.getAvatarPath())
                .centerCrop()
                .placeholder(R.drawable.md_transparent)
                .error(R.drawable.no_image)
                .crossFade()
                .into(avatar);

        nameView.setText(item.getTitle());
        dateView.setText(TimeUtil.formatDate(item.getCreatedDate()));
        // The length field is left blank for history rows.
        lengthView.setText("");


        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video screen is started first and the ad attempt follows; onAdClosed does
                // nothing.
                VideoActivity_.intent(v.getContext())
                        .ownerId(item.getOwnerId())
                        .videoLink(item.getVideoLink())
                        .videoId(item.getId())
                        .start();
                // fall back to the StartApp ad when no interstitial was shown
                if (!AdmodAdsManager.showInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                })){
                    StartAppManager.showAd();
                }
            }
        });


        String description = item.getDesc();
        // A null description is treated as empty before HTML parsing.
        final Spanned spanned = Html.fromHtml(description == null ? "" : description);
        descView.setText(spanned);

        descView.setMaxLines(3);
        descView.setClickable(true);
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three max lines means collapsed. A tap expands to Integer.MAX_VALUE lines and
                // sets the text again, and any other value collapses back to 3. Example: the first
                // tap goes from 3 to unlimited, and the second goes back to 3.
                if (descView.getMaxLines() == 3){
                    descView.setMaxLines(Integer.MAX_VALUE);
                    descView.setText(spanned);
                }else {
                    descView.setMaxLines(3);
                }
            }
        });
    }
}
