/*
 * Holds the remote app configuration: a share link, ad unit ids, an app id, a notification
 * message, and lists of sources, source groups, default sources and games. SerializedName maps
 * JSON keys for Gson, while JsonIgnoreProperties lets Jackson skip keys this class does not
 * declare. The nested types are inner classes, so each instance holds a reference to an enclosing
 * Config. The top-level lists and the notification start non-null on a fresh object.
 */
package com.sytenia.app.services.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Config {

    /**
     * Private with only a getter, unlike the ad fields below, which are public and read directly.
     */
    @SerializedName(value = "shareLink")
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }

    @SerializedName(value = "admobInter")
    public String admobInter;

    @SerializedName(value = "admobBanner")
    public String admobBanner;

    @SerializedName(value = "startAppId")
    public String startAppId;


    @SerializedName(value = "notification")
     Notification notification= new Notification();
    
    @SerializedName(value = "sources")
    List<Source> sources = new ArrayList<>();



    @SerializedName(value = "groups")
    List<Group> groups = new ArrayList<>();

    /**
     * Defaults share the Source element type with sources, so both lists carry id, name,
     * description and avatar link.
     */
    @SerializedName(value = "defaults")
    List<Source> defaults=new ArrayList<>();

    @SerializedName(value = "games")
    List<Game> games = new ArrayList<>();

    /**
     * Has a getter but no setter, so code outside this class cannot assign it directly.
     */
    @SerializedName(value = "applicationId")
    private String applicationId;


    public class  Notification{

        @SerializedName(value = "title")
        String title;
        @SerializedName(value = "content")
        String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public class Game {
        @SerializedName(value = "name")
        String name;

        @SerializedName(value = "url")
        String url;

        @SerializedName(value = "avatar")
        String avatar;

        @SerializedName(value = "desc")
        String desc;

        /**
         * Public with no getter, unlike the other Game fields, which are package-private with
         * getters.
         */
        @SerializedName(value = "link")
        public String link;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDesc() {
            return desc;
        }
    }

    public class Group {
        @SerializedName(value = "name")
        String name;

        /**
         * No initializer, so a group built from JSON without "sources" returns null from
         * getSources.
         */
        @SerializedName(value = "sources")
        List<Source> sources;

        public String getName() {
            return name;
        }

        public List<Source> getSources() {
            return sources;
        }
    }


    public class Source {
        @SerializedName(value = "id")
        String id;

        @SerializedName(value = "name")
        String name;
        @SerializedName(value = "desc")
        String desc;

        @SerializedName(value = "avatarLink")
        String avatarLink;

        public String getAvatarLink() {
            return avatarLink;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Prints id, name and desc but leaves out avatarLink.
         */
        @Override
        public String toString() {
            return "Source{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }
    }


    public Notification getNotification() {
        return notification;
    }

    public List<Source> getSources() {
        return sources;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
