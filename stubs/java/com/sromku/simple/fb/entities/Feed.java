// Replacement for the simple-fb library's Feed entity (not served by any registry), written from
// the app's callers: VideoItemView and VideoHistoryItemView share a video link through it.
package com.sromku.simple.fb.entities;

/** A post for the user's wall. */
public class Feed {

    private final String mName;
    private final String mLink;

    private Feed(Builder builder) {
        mName = builder.mName;
        mLink = builder.mLink;
    }

    public String getName() {
        return mName;
    }

    public String getLink() {
        return mLink;
    }

    public static class Builder {

        private String mName;
        private String mLink;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setLink(String link) {
            mLink = link;
            return this;
        }

        public Feed build() {
            return new Feed(this);
        }
    }
}
