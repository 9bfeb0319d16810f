/*
 * Shows the games from the application config as a card list. loadGames turns each Config.Game
 * into a GameItem card, puts the cards in a CardArrayAdapter on cardList and then adjusts the list
 * height. Each card fills its title, avatar and description when the card library lays out its
 * inner view, and a tap opens either the game's link or its url. This class assigns neither app
 * nor cardList. app must be set before loadGames runs, and if cardList is null the adapter is
 * built but not attached.
 */
package com.sytenia.app.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytenia.app.MainApplication;
import com.sytenia.app.services.domain.Config;
import com.sytenia.app.utils.Utils;
import com.girl.bigolive.videos.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;

import org.springframework.util.StringUtils;

public class ListGameView extends LinearLayout {

    CardListView cardList;

    MainApplication app;


    public ListGameView(Context context) {
        super(context);
    }

    public void loadGames(){
        ArrayList<Card> cards = new ArrayList<Card>();
        // With no config or no games, nothing is attached and any earlier adapter stays in place;
        // an empty games list attaches an empty adapter.
        if (app.config != null && app.config.getGames() != null) {
            for (Config.Game game : app.config.getGames()) {
                Log.i("ListGame", "game " + game.getName());
                GameItem card = new GameItem(getContext(), game);
                cards.add(card);
            }

            CardArrayAdapter mCardArrayAdapter = new CardArrayAdapter(getContext(), cards);
            if (cardList != null) {
                cardList.setAdapter(mCardArrayAdapter);
                Utils.adjustListViewHeight(cardList);
            }
        }
    }




    class GameItem extends Card{

        Config.Game game;

        public GameItem(Context context, Config.Game game) {
            // The delegating constructor sets the inner layout and click listener before game is
            // assigned; the listener reads game only when tapped, so it sees the assigned value.
            this(context, R.layout.card_game_item_inner);
            this.game = game;
        }

        public GameItem(Context context, int innerLayout) {
            super(context, innerLayout);
            setupClickListener();
        }



        private void setupClickListener() {
            setOnClickListener(new OnCardClickListener() {
                @Override
                public void onClick(Card card, View view) {
                    // A non-empty link is opened in place of the game's url.
                    if (StringUtils.hasLength(game.link)){
                        Utils.openLink(getContext(), game.link);
                    } else {
                        Utils.openUrl(getContext(), game.getUrl());
                    }
                }
            });
        }

        @Override
        public void setupInnerViewElements(ViewGroup parent, View view) {

            // The title id comes from the Facebook SDK's R class, not the app's own R.
            TextView mTitle = findView(parent, com.facebook.R.id.title);

            ImageView imageView = null;

            //Set the ImageView
            imageView = findView(parent, R.id.avatar);
            // Without an avatar, the image view keeps whatever the layout gave it.
            if (imageView != null && game.getAvatar() != null){
                Glide.with(getContext())
                        .load(game.getAvatar())
                        .centerCrop()
                        .placeholder(R.drawable.no_image)
                        .crossFade()
                        .into(imageView);
            }
            TextView textView = findView(parent, R.id.desc);
            if (mTitle != null) {
                mTitle.setText(game.getName());
            }
            textView.setText(game.getDesc());
        }
    }


    /**
     * The caller's target type decides T, so a mismatched id fails with
     * ClassCastException at the assignment.
     */
    public <T extends View> T findView(ViewGroup parent, int id){
        return parent.findViewById(id);
    }
}
