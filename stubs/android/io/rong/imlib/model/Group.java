// Stand-in for RongCloud IMLib (io.rong.imlib), not the real SDK: only the members the app calls.
package io.rong.imlib.model;

import android.net.Uri;

/** A chat group's id, name and portrait, as cached for the chat screens. */
public class Group {
    private final String id;
    private final String name;
    private final Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
