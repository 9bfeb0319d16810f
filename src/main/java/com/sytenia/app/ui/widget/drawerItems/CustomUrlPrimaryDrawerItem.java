package com.sytenia.app.ui.widget.drawerItems;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.girl.bigolive.videos.R;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.holder.StringHolder;

import java.util.List;

/**
 * Primary drawer item with a URL icon and an optional badge shown next to the name.
 */
public class CustomUrlPrimaryDrawerItem extends CustomUrlBasePrimaryDrawerItem<CustomUrlPrimaryDrawerItem, CustomUrlPrimaryDrawerItem.ViewHolder> {
    protected StringHolder badgeText;
    protected BadgeStyle badgeStyle = new BadgeStyle();

    /**
     * defines the type of this item. must be unique. preferably an id
     *
     * @return the type
     */
    @Override
    public int getType() {
        return R.id.material_drawer_item_custom_url_item;
    }

    /**
     * defines the layout used for this item
     *
     * @return the layout resource
     */
    @Override
    public int getLayoutRes() {
        return R.layout.material_drawer_item_primary_custom;
    }

    /**
     * binds the data of this item onto the viewHolder
     *
     * @param viewHolder the viewHolder of this item
     */
    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        Context ctx = viewHolder.itemView.getContext();

        //bind the basic view parts
        bindBaseViewHolder(viewHolder);

        //bind the badge view
        if (StringHolder.applyToOrHide(this.badgeText, viewHolder.badge)) {
            this.badgeStyle.style(viewHolder.badge, getTextColorStateList(getColor(ctx), getSelectedTextColor(ctx)));
            viewHolder.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badgeContainer.setVisibility(View.GONE);
        }

        //define the typeface for our textViews
        if (this.getTypeface() != null) {
            viewHolder.badge.setTypeface(this.getTypeface());
        }

        //trigger post bind view actions
        onPostBindView(this, viewHolder.itemView);
    }

    /**
     * return our ViewHolder as ViewHolderFactory implementation for our fastAdapter
     */
    @Override
    public ViewHolderFactory<ViewHolder> getFactory() {
        return new ItemFactory();
    }

    /**
     * our ItemFactory implementation which creates the ViewHolder for our adapter.
     */
    public static class ItemFactory implements ViewHolderFactory<ViewHolder> {
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    }

    /**
     * our ViewHolder
     */
    public static class ViewHolder extends CustomBaseViewHolder {
        private TextView badge;
        private View badgeContainer;

        public ViewHolder(View view) {
            super(view);
            this.badgeContainer = view.findViewById(R.id.material_drawer_badge_container);
            this.badge = view.findViewById(R.id.material_drawer_badge);
        }
    }
}
