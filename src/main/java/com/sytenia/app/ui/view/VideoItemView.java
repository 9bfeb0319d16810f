/*
 * Shows one Video as a card and keeps a local VideoHistory row in step with what the user does.
 * bind looks up the row by video id to draw the bookmark state. It fills the name, date, duration,
 * a top-cropped thumbnail and a collapsible HTML description, and wires three taps. Bookmark and
 * card taps create the history row from the video when it is missing, then flip the favorite flag
 * or mark it viewed. The card tap also opens the video screen and tries an interstitial ad. Widget
 * fields must be filled from the inflated layout before bind runs.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytenia.app.db.model.VideoHistory;
import com.sytenia.app.ui.activity.VideoActivity_;
import com.sytenia.app.utils.AdmodAdsManager;
import com.sytenia.app.utils.Constraint;
import com.sytenia.app.utils.DialogUtils;
import com.sytenia.app.utils.StartAppManager;
import com.sytenia.app.utils.TimeUtil;
import com.sytenia.app.utils.UserPrefs_;
import com.sytenia.app.utils.Utils;
import com.girl.bigolive.videos.R;
import com.google.android.gms.ads.AdListener;
import com.j256.ormlite.dao.Dao;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.entities.Video;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.sql.SQLException;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * Items are Video objects, while the DAO stores VideoHistory rows looked up by the video's id
 * string.
 */
public class VideoItemView extends ItemView<Video, VideoHistory, String> {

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

    RelativeLayout adLayout;

    UserPrefs_ prefs;

    public VideoItemView(Context context) {
        super(context);
    }


    @Override
    public void bind(final Video item, final Dao<VideoHistory, String> dao) {

        Context context = getContext();

        // Binding stops early when the host activity is finishing, so no DAO query or image load
        // starts for it.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) return;

        shareIcon.setImageDrawable(new IconicsDrawable(getContext())
                .icon(GoogleMaterial.Icon.gmd_share)
                .color(Constraint.iconColor)
                .sizeDp(18));

        // The lookup only decides the icon; if the query fails, the error is logged and the icon
        // and label are left as they were.
        VideoHistory history = null;
        try {
            history = dao.queryForId(item.getId());
            if (history != null && history.isFavorite()){
                favIcon.setImageDrawable(new IconicsDrawable(getContext())
                        .icon(FontAwesome.Icon.faw_bookmark_o).color(Color.GREEN).sizeDp(18));
                bookmarkText.setText(getContext().getString(R.string.text_un_bookmark));
            }else {
                favIcon.setImageDrawable(new IconicsDrawable(getContext())
                        .icon(FontAwesome.Icon.faw_bookmark_o)
                        .color(Constraint.iconColor).sizeDp(18));
                bookmarkText.setText(getContext().getString(R.string.text_bookmark));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        bookmarkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The row is fetched again on each tap instead of reusing the one from bind,
                    // so the current stored state is what gets flipped.
                    VideoHistory history = dao.queryForId(item.getId());

                    // The first bookmark of a video with no row inserts one built from the video;
                    // that same row is then flipped and saved.
                    if (history == null){
                        history = Utils.toVideoHistory(item);
                        dao.createIfNotExists(history);
                    }

                    history.setFavorite(!history.isFavorite());
                    dao.update(history);

                    // In this handler, the unset state is drawn in white.
                    if (history.isFavorite()){
                        favIcon.setImageDrawable(new IconicsDrawable(getContext())
                                .icon(FontAwesome.Icon.faw_bookmark_o).color(Color.GREEN).sizeDp(18));
                        bookmarkText.setText(getContext().getString(R.string.text_un_bookmark));
                    }else {
                        favIcon.setImageDrawable(new IconicsDrawable(getContext())
                                .icon(FontAwesome.Icon.faw_bookmark_o).color(Color.WHITE).sizeDp(18));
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
                        .setName(item.getName())
                        .setLink("https://www.facebook.com" + item.getPermalinkUrl())
                        .build();
                // A failure reason is shown as a toast after casting the context to Activity;
                // completion and exceptions do nothing.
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


        // The thumbnail is cropped to 360 by 240 dp, converted to pixels, keeping the top of the
        // image; the crop uses Glide's bitmap pool.
        Glide.with(getContext())
                .load(item.getPicture())
                .crossFade()
                .bitmapTransform(new CropTransformation(Glide.get(getContext()).getBitmapPool(),Utils.dpToPx(getContext(), 360),
                    Utils.dpToPx(getContext(), 240), CropTransformation.CropType.TOP))
                .placeholder(R.drawable.md_transparent)
                .error(R.drawable.no_image)
                .into(avatar);

        // getFrom() must be non-null, because both the name here and the owner id on tap read it.
        nameView.setText(item.getFrom().getName());
        dateView.setText(TimeUtil.formatDate(item.getCreatedTime()));
        // This plain text is replaced a few lines below by the HTML-parsed description.
        descView.setText(item.getDescription());
        // The length is multiplied by 1000 before formatDuration, so 95 becomes 95000. The cast to
        // long comes first, so the multiplication is done in long.
        lengthView.setText(TimeUtil.formatDuration(((long)item.getLength()) * 1000));

        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // record the view in the history table
                try {
                    // The first view creates the row marked viewed without changing the count; a
                    // repeat view adds one to the count, so a stored 2 becomes 3.
                    VideoHistory history = dao.queryForId(item.getId());
                    if (history == null) {
                        history = Utils.toVideoHistory(item);
                        history.setView(true);
                        dao.createIfNotExists(history);
                    }else {
                        history.setView(true);
                        history.setViewCount(history.getViewCount() + 1);
                        dao.update(history);
                    }

                } catch (SQLException e) {
                    // A history failure is only logged, and the video still opens.
                    e.printStackTrace();
                }

                VideoActivity_.intent(v.getContext())
                        .ownerId(item.getFrom().getId())
                        .videoId(item.getId())
                        .videoLink(item.getSource())
                        .start();
                // When showInterstitial returns false, StartAppManager shows its ad instead.
                if (!AdmodAdsManager.showInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                    }
                })){
                    StartAppManager.showAd();
                }
            }
        });


        String description = item.getDescription();
        // A null description is parsed as empty.
        final Spanned spanned = Html.fromHtml(description == null ? "" : description);
        descView.setText(spanned);

        descView.setMaxLines(3);
        descView.setClickable(true);
        descView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 3 lines and unlimited: the first tap expands and the second
                // collapses.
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
