/*
 * Shows one place from the launch extras on an AMap 2D map. The map is centered at zoom 18 with a
 * marker whose info window, opened immediately, shows the place name. Unlike ShowMapActivity, it
 * does no reverse geocoding, no location request and no hand-off to external apps. Every Activity
 * lifecycle event is forwarded to the MapView.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.utils.TitleUtils;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

public class ShowMessageMapActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMap;
    private double mLon = 0.00;
    private double mLat = 0.00;
    /**
     * Starts empty, then is replaced by the "place" extra in onCreate.
     */
    private String mPlace = "";


    private MarkerOptions options;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain R.id.map, since the binder's required-view lookup runs on it.
        setContentView(R.layout.activity_select_map);
        ButterKnife.bind(this);
        new TitleUtils(this,"查看位置");

        mLon = getDoubleFromBundle("lon");
        mLat = getDoubleFromBundle("lat");
        mPlace = getTextFromBundle("place");

        mMap.onCreate(savedInstanceState);

        // Arguments are passed longitude first; changeMap swaps them into LatLng's latitude-first
        // order.
        changeMap(mLon,mLat);

    }

    /**
     * The parameters shadow the fields of the same name, and the info window still reads the
     * mPlace field.
     */
    private void changeMap(double mLon, double mLat) {
        LatLng latLng = new LatLng(mLat, mLon);
        // The map is fetched from mMap on each call instead of being cached in a field.
        mMap.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        mMap.getMap().moveCamera(CameraUpdateFactory.zoomTo(18));
        mMap.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow = getLayoutInflater().inflate(
                        R.layout.info_window, null);
                TextView title = (TextView) infoWindow.findViewById(R.id.title);
                title.setText(mPlace);
                return infoWindow;

            }

            @Override
            public View getInfoContents(Marker marker) {
                getLayoutInflater().inflate(R.layout.info_content,
                        null);
               return null;
            }
        });


        options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_circular));
        options.position(latLng);
        options.title(mPlace);
        marker = mMap.getMap().addMarker(options);
        // Opens the window at once, so the place name shows without a tap.
        marker.showInfoWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
    }

    @Override
    protected void onResume() {    //返回当前界面 ，调用这个方法
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved map state comes back through the bundle that onCreate passes to mMap.onCreate.
        mMap.onSaveInstanceState(outState);
    }
}
