// Replacement for the simple-fb library's SimpleFacebookConfiguration (not served by any
// registry), written from the app's callers: MainActivity.configureFacebook builds one and
// GetPictureAction reads the Graph version.
package com.sromku.simple.fb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Permissions asked for at sign-in and the Graph version. The app id and namespace are accepted
 * but nothing reads them: the stand-in sign-in needs no app.
 */
public class SimpleFacebookConfiguration {

    private static final String GRAPH_VERSION = "v2.8";

    private final List<Permission> mPermissions;

    private SimpleFacebookConfiguration(Builder builder) {
        mPermissions = Collections.unmodifiableList(new ArrayList<Permission>(builder.mPermissions));
    }

    /** The permissions asked for at sign-in (never null). */
    public List<Permission> getPermissions() {
        return mPermissions;
    }

    public String getGraphVersion() {
        return GRAPH_VERSION;
    }

    public static class Builder {

        private List<Permission> mPermissions = new ArrayList<Permission>();

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setNamespace(String namespace) {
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
