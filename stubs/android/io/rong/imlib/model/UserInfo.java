// Stand-in for RongCloud IMLib (io.rong.imlib), not the real SDK: only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat user's id (the app's user tag), display name and portrait. */
public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
