/*
 * startLocation first takes the newest last-known fix of the enabled providers. If there is none,
 * it registers one listener on every enabled non-passive provider and starts a timeout on the main
 * thread. The first fix cancels the timeout and removes the listener, and the timeout removes it
 * too, so only one of the two outcomes happens. The fix then goes to resolveCity, which fetches
 * the city list over HTTP before calling back.
 */
package cn.raltevo.user.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import okhttp3.Call;

/**
 * One-shot location. The fix comes from Android's LocationManager (the last known fix, else the
 * next one within 15 s) and is handed on as an AMapLocation. The city is the one of the server's
 * city list (CITY_LIST, each with its centre lng/lat) nearest to the fix; the address is that
 * city's name. Writes Constant.mLat, mLon, mCity and mAddress before onSuccess.
 */
public class LocationUtils {

    /**
     * onFaild covers every failure: no usable provider, a missing permission, the timeout, a
     * failed request, or no city name found.
     */
    public interface OnLocationSuccessListener {
        void onSuccess(AMapLocation aMapLocation);

        void onFaild();
    }

    /**
     * In milliseconds: 15 s.
     */
    private static final long TIMEOUT = 15000;

    public static void startLocation(Context context, final OnLocationSuccessListener listener) {
        final LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            // getProviders(true) returns only the enabled providers.
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp, whatever its accuracy.
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                resolveCity(last, listener);
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            // A one-element array lets the timeout Runnable refer to a listener that is created
            // after it.
            final LocationListener[] once = new LocationListener[1];
            final Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    lm.removeUpdates(once[0]);
                    listener.onFaild();
                }
            };
            once[0] = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    handler.removeCallbacks(timeout);
                    // removeUpdates drops this listener from every provider it was registered on,
                    // so later fixes are ignored.
                    lm.removeUpdates(this);
                    resolveCity(location, listener);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            boolean any = false;
            for (String provider : lm.getProviders(true)) {
                // The passive provider only relays other apps' fixes, so it is not asked for one.
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // A minimum time and distance of 0 mean the first available fix is delivered
                    // at once.
                    lm.requestLocationUpdates(provider, 0, 0, once[0], Looper.getMainLooper());
                    any = true;
                }
            }
            // Without any registered provider no fix can arrive, so the code fails at once instead
            // of waiting out the timeout.
            if (any) {
                handler.postDelayed(timeout, TIMEOUT);
            } else {
                listener.onFaild();
            }
        } catch (SecurityException e) {
            listener.onFaild();
        }
    }

    /** Names the city of a fix: the nearest centre of the server's city list. */
    private static void resolveCity(final Location fix, final OnLocationSuccessListener listener) {
        OkHttpUtils.get().url(Url.CITY_LIST).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFaild();
            }

            @Override
            public void onResponse(String response, int id) {
                String city = "";
                // Starts at the largest float so the first city always becomes the current best.
                float best = Float.MAX_VALUE;
                try {
                    JSONArray cities = new JSONArray(response);
                    float[] d = new float[1];
                    for (int i = 0; i < cities.length(); i++) {
                        JSONObject c = cities.getJSONObject(i);
                        // distanceBetween writes metres into d[0]. A city without lat or lng gets
                        // NaN, and since NaN < best is false it is never chosen.
                        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), c.optDouble("lat"), c.optDouble("lng"), d);
                        if (d[0] < best) {
                            best = d[0];
                            city = c.optString("name");
                        }
                    }
                } catch (Exception e) {
                    // not a city list
                }
                // Empty when the list is empty, the response is not a JSON array, or the nearest
                // entry has no name.
                if (city.isEmpty()) {
                    listener.onFaild();
                    return;
                }
                AMapLocation location = new AMapLocation(fix);
                // Error code 0 marks the location as successful for callers that check
                // getErrorCode.
                location.setErrorCode(0);
                location.setCity(city);
                location.setAddress(city);
                // The shared Constant fields are written before onSuccess, so the listener can
                // already read them.
                Constant.mLat = fix.getLatitude();
                Constant.mLon = fix.getLongitude();
                Constant.mCity = city;
                Constant.mAddress = city;
                listener.onSuccess(location);
            }
        });
    }
}
