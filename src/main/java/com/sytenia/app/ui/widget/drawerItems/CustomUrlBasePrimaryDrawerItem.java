/*
 * Base for drawer items whose icon is given as a URL string. A subclass calls bindBaseViewHolder
 * from its own bind step to fill a CustomBaseViewHolder. That call marks the row's id, selection
 * and tag, applies the selectable background, the name and description with their colours and
 * typeface, and hands the icon to the drawer's image loader. It finishes by setting vertical
 * padding.
 */
package com.sytenia.app.ui.widget.drawerItems;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.mikepenz.materialdrawer.holder.ColorHolder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.mikepenz.materialize.util.UIUtils;

public abstract class CustomUrlBasePrimaryDrawerItem<T, VH extends RecyclerView.ViewHolder> extends
        BaseDrawerItem<T, VH> {
    private StringHolder description;
    private ColorHolder descriptionColor;

    /**
     * Stores the URL as an ImageHolder, and the unchecked cast returns this item as T so calls can
     * be chained.
     */
    public T withIcon(String iconUrl) {
        this.icon = new ImageHolder(iconUrl);
        return (T) this;
    }

    public StringHolder getDescription() {
        return this.description;
    }

    public ColorHolder getDescriptionColor() {
        return this.descriptionColor;
    }

    protected void bindBaseViewHolder(CustomBaseViewHolder viewHolder) {
        Context ctx = viewHolder.itemView.getContext();

        // The id comes from hashCode and the tag is the item itself, so code holding only the row
        // view can get back to this item.
        viewHolder.itemView.setId(hashCode());
        viewHolder.itemView.setSelected(isSelected());
        viewHolder.itemView.setTag(this);

        //get the correct colors for the background and the text
        int selectedColor = getSelectedColor(ctx);
        int textColor = getColor(ctx);
        int selectedTextColor = getSelectedTextColor(ctx);
        getIconColor(ctx);
        getSelectedIconColor(ctx);

        //set the background for the item
        UIUtils.setBackground(viewHolder.rootView, UIUtils.getSelectableBackground(ctx, selectedColor, true));
        //set the text for the name
        StringHolder.applyTo(this.getName(), viewHolder.nameView);
        //set the text for the description or hide
        StringHolder.applyToOrHide(this.getDescription(), viewHolder.descriptionView);
        //set the colors for textViews
        viewHolder.nameView.setTextColor(getTextColorStateList(textColor, selectedTextColor));
        // The description uses its own colour when one is set, otherwise the same normal/selected
        // state list as the name.
        ColorHolder.applyToOr(this.getDescriptionColor(), viewHolder.descriptionView, getTextColorStateList(textColor, selectedTextColor));

        //define the typeface for our textViews
        if (this.getTypeface() != null) {
            viewHolder.nameView.setTypeface(this.getTypeface());
            viewHolder.descriptionView.setTypeface(this.getTypeface());
        }

        //set the proper icon
        DrawerImageLoader.getInstance().cancelImage(viewHolder.iconView);
        viewHolder.iconView.setImageBitmap(null);
        
        ImageHolder.applyTo(this.icon, viewHolder.iconView, "customUrlItem");


        DrawerUIUtils.setDrawerVerticalPadding(viewHolder.rootView);
    }
}
