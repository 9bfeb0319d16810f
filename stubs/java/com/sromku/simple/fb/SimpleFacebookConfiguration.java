// Replacement for the simple-fb library's SimpleFacebookConfiguration (not served by any
// registry), written from the app's callers: MainActivity.configureFacebook builds one and
// GetPictureAction reads the Graph version.
package com.sromku.simple.fb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** App id, namespace and permissions used for sign-in and Graph requests. */
public class SimpleFacebookConfiguration {

    private static final String GRAPH_VERSION = "v2.8";

    private final String mAppId;
    private final String mNamespace;
    private final List<Permission> mPermissions;

    private SimpleFacebookConfiguration(Builder builder) {
        mAppId = builder.mAppId;
        mNamespace = builder.mNamespace;
        mPermissions = Collections.unmodifiableList(new ArrayList<Permission>(builder.mPermissions));
    }

    public String getAppId() {
        return mAppId;
    }

    /** The permissions asked for at sign-in (never null). */
    public List<Permission> getPermissions() {
        return mPermissions;
    }

    public String getGraphVersion() {
        return GRAPH_VERSION;
    }

    public static class Builder {

        private String mAppId;
        private String mNamespace;
        private List<Permission> mPermissions = new ArrayList<Permission>();

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            mNamespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            mPermissions = new ArrayList<Permission>(Arrays.asList(permissions));
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
