// Replacement for cardslib (not served by any registry), written from the app's callers:
// a card is an inner layout plus an optional click listener; subclasses bind the inner views.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a {@link CardArrayAdapter}. The adapter inflates {@code innerLayout} and then calls
 * {@link #setupInnerViewElements(ViewGroup, View)}.
 */
public class Card {

    /** Called when the card's view is clicked. */
    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    private final Context context;
    private final int innerLayout;
    private OnCardClickListener onClickListener;

    public Card(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return context;
    }

    public void setOnClickListener(OnCardClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Binds the inflated inner layout. {@code parent} is the card's container holding the inner
     * views, {@code view} the inflated inner layout. Does nothing by default.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }

    int getInnerLayout() {
        return innerLayout;
    }

    OnCardClickListener getOnClickListener() {
        return onClickListener;
    }
}
