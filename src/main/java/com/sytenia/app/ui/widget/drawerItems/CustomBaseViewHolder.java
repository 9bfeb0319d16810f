/*
 * Holds the icon, name and description views of one drawer row layout, looked up once so the
 * binding code can reuse them without searching the view tree on every bind.
 */
package com.sytenia.app.ui.widget.drawerItems;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.girl.bigolive.videos.R;

class CustomBaseViewHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected ImageView iconView;
    protected TextView nameView;
    protected TextView descriptionView;

    /**
     * A lookup returns null when the inflated layout lacks that id.
     */
    public CustomBaseViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.iconView = view.findViewById(R.id.material_drawer_icon);
        this.nameView = view.findViewById(R.id.material_drawer_name);
        this.descriptionView = view.findViewById(R.id.material_drawer_description);
    }
}
