/*
 * ORMLite entity for a video group keyed by a caller-supplied string id, with avatar path,
 * description, order number, name and a reference to the MenuGroup it belongs to.
 */
package com.sytenia.app.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class VideoGroup {

    /**
     * Not generated; the caller sets the id before saving, and saving an existing id addresses the
     * same row.
     */
    @DatabaseField(id = true, columnName = "id")
    String id;

    @DatabaseField(columnName = "avatar_path")
    String avatarPath;

    @DatabaseField(columnName = "desc")
    String desc;

    @DatabaseField(columnName = "ord")
    Integer ord;

    @DatabaseField(columnName = "name")
    String name;

    /**
     * Stored as the MenuGroup's key, its name, in group_menu_id; foreignAutoRefresh loads the
     * whole MenuGroup whenever this row is read. This column is what MenuGroup.videoGroups
     * collects.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "group_menu_id")
    private MenuGroup groupMenu;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getOrd() {
        return ord;
    }

    public void setOrd(Integer ord) {
        this.ord = ord;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MenuGroup getGroupMenu() {
        return groupMenu;
    }

    public void setGroupMenu(MenuGroup groupMenu) {
        this.groupMenu = groupMenu;
    }
}
