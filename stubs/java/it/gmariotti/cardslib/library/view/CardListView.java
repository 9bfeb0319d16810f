// Replacement for cardslib (not served by any registry), written from the app's callers:
// the list that shows a CardArrayAdapter; a plain ListView.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView for cards. */
public class CardListView extends ListView {

    public CardListView(Context context) {
        super(context);
    }

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
