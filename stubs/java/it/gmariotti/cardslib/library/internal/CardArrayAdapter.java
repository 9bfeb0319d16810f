// Replacement for cardslib (not served by any registry), written from the app's callers:
// a list adapter that shows each Card as a container with the card's inner layout inside.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Adapter for a list of cards. Each row is a FrameLayout holding the card's inflated inner
 * layout; a click on the row goes to the card's OnCardClickListener.
 */
public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);

        FrameLayout container;
        if (convertView instanceof CardContainer) {
            container = (FrameLayout) convertView;
            container.removeAllViews();
        } else {
            container = new CardContainer(getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        View innerView = null;
        if (card.getInnerLayout() != 0) {
            innerView = LayoutInflater.from(getContext())
                    .inflate(card.getInnerLayout(), container, false);
            container.addView(innerView);
        }
        card.setupInnerViewElements(container, innerView);

        final Card.OnCardClickListener listener = card.getOnClickListener();
        if (listener != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(card, v);
                }
            });
        } else {
            container.setOnClickListener(null);
            container.setClickable(false);
        }
        return container;
    }

    /** Row container; its own class so recycled rows are recognised. */
    private static class CardContainer extends FrameLayout {
        CardContainer(Context context) {
            super(context);
        }
    }
}
