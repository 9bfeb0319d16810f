/*
 * ORMLite entity for a menu entry keyed by its name, holding an order number, an icon link and the
 * VideoGroup rows whose group_menu_id points at it.
 */
package com.sytenia.app.db.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class MenuGroup {

    /**
     * ORMLite fills this from the VideoGroup.groupMenu foreign column; it is not a column of this
     * table.
     */
    @ForeignCollectionField
    private ForeignCollection<VideoGroup> videoGroups;

    public ForeignCollection<VideoGroup> getVideoGroups() {
        return videoGroups;
    }

    public void setVideoGroups(ForeignCollection<VideoGroup> videoGroups) {
        this.videoGroups = videoGroups;
    }

    public Integer getOrd() {
        return ord;
    }

    public void setOrd(Integer ord) {
        this.ord = ord;
    }

    /**
     * The name is the primary key, so two menu groups cannot share a name and renaming means a
     * different row.
     */
    @DatabaseField(id = true, columnName = "name")
    String name;

    @DatabaseField(columnName = "ord")
    Integer ord;

    @DatabaseField(columnName = "icon_link")
    String iconLink;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
