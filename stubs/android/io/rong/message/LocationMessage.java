// Stand-in for RongCloud's message types (io.rong.message), not the real SDK: only the members the app calls.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/** A place shared in a chat: latitude, longitude, its name and a static map image. */
public class LocationMessage extends MessageContent {
    private final double lat;
    private final double lng;
    private final String poi;
    private final Uri imgUri;

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }
}
