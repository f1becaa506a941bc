/*
 * Shows a place passed in the launch extras (lon, lat, place) on an AMap 2D map, with a marker
 * whose info window always shows the place name. After the marker is placed, changeMap starts an
 * asynchronous reverse-geocode of the same point. onRegeocodeSearched then either zooms the camera
 * out to that point or shows a toast. onCreate also starts a location request that copies the
 * user's position from Constant. The two buttons open the place in an installed external map app
 * through a URI built from mLat, mLon and mPlace. Every Activity lifecycle event is forwarded to
 * the MapView.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;


public class ShowMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.map)
    MapView mMap;
    /**
     * Taken from mMap in onCreate, and shared by changeMap and the reverse-geocode callback.
     */
    private AMap mAmap;
    private String mPlace;
    /**
     * Target coordinates stay at 0.00 until onCreate reads them from the bundle, before changeMap
     * uses them.
     */
    private double mLon = 0.00;
    private double mLat = 0.00;
    /**
     * Filled from Constant.mLat/mLon, not from the callback's AMapLocation, when location
     * succeeds; they stay 0.00 on failure.
     */
    private double mMyLon = 0.00;
    private double mMyLat = 0.00;
    private MarkerOptions options;
    private Marker marker;
    private GeocodeSearch geocoderSearch;
    /**
     * Kept as a field so onRegeocodeSearched can recenter on the same point it queried.
     */
    private LatLonPoint latLonPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        // Must follow setContentView, because the binder looks up R.id.map in the inflated layout;
        // mMap is set from here on.
        ButterKnife.bind(this);
        new TitleUtils(this, "查看位置");
        mAmap = mMap.getMap();
        mLon = getDoubleFromBundle("lon");
        mLat = getDoubleFromBundle("lat");
        mPlace = getTextFromBundle("place");
        // changeMap runs after mMap.onCreate, so the camera moves and the marker are applied to a
        // map that has been created.
        mMap.onCreate(savedInstanceState);
        changeMap();
        // The result arrives through the listener, after onCreate has returned.
        LocationUtils.startLocation(context, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mMyLat = Constant.mLat;
                mMyLon = Constant.mLon;
            }

            @Override
            public void onFaild() {

            }
        });
    }

    /**
     * Note that LatLng takes latitude first, so the point is (mLat, mLon). The camera is placed
     * without animation at zoom 18; the reverse-geocode result can later animate it to zoom 15.
     */
    private void changeMap() {
        LatLng latLng = new LatLng(mLat, mLon);
        mAmap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        mAmap.moveCamera(CameraUpdateFactory.zoomTo(18));
        mAmap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning a full custom view means the window shows only the mPlace title from
                // the info_window layout.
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
        marker = mAmap.addMarker(options);
        // Opens the info window at once, so the place name shows without a tap on the marker.
        marker.showInfoWindow();
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        latLonPoint = new LatLonPoint(mLat, mLon);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * The MapView gets each lifecycle call right after the matching Activity call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
    }

    @Override
    protected void onResume() {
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
        // Map state goes into the same bundle that a later onCreate passes to mMap.onCreate.
        mMap.onSaveInstanceState(outState);
    }

    /**
     * Left empty because this class only issues reverse-geocode queries.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // 1000 is the success code of the search service
        if (rCode == 1000) {
            // A result counts as found only when a formatted address exists; that address is not
            // shown, it only triggers the zoom from 18 out to 15 on latLonPoint.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                mAmap.animateCamera(CameraUpdateFactory.newLatLngZoom(convertToLatLng(latLonPoint), 15));
            } else {
                ToastUtils.show(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            // Any other code is shown as bare text; the "" + turns the int into a String for the
            // toast.
            ToastUtils.show(this, "" + rCode);
        }
    }

    /**
     * Converts the search library's point type into the map library's type, keeping latitude then
     * longitude.
     */
    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @OnClick({R.id.tv_gaode, R.id.tv_baidu})
    public void onClick(View view) {
        // Clicks on any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.tv_gaode:
                startMap("1");
                break;
            case R.id.tv_baidu:
                startMap("2");
                break;
        }
    }
    /**
     * Any type other than "1" or "2" does nothing. mPlace is percent-encoded before it goes into the URI.
     */
    private void startMap(String type) {
        switch (type) {
            case "1":
                // Checked first so that startActivity is only called with a package that is
                // installed; otherwise a toast says the app is missing.
                if (isInstall("com.autonavi.minimap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage("com.autonavi.minimap");
                    // The doubles are appended in Java's default string form, so lat 39.9 becomes
                    // "lat=39.9"; only the place name is percent-encoded.
                    Uri uri = Uri
                            .parse("androidamap://viewMap?sourceApplication=示例应用&poiname=" + Uri.encode(mPlace) + "&lat=" + mLat + "&lon=" + mLon + "&dev=0");
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "您没有安装高德地图");
                }
                break;
            case "2":
                if (isInstall("com.baidu.BaiduMap")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setPackage("com.baidu.BaiduMap");
                    Uri uri = Uri
                            .parse("baidumap://map/marker?coord_type=gcj02&src=示例应用&location="+mLat + "," + mLon + "&title=" + Uri.encode(mPlace) + "&traffic=on");
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "您没有安装百度地图");
                }
                break;
        }
    }
    // 判断手机是否安装某应用
    private boolean isInstall(String packagepath) {
        try {
            // Flags 0 asks for basic package info only, and success alone proves the package is
            // installed.
            getPackageManager().getPackageInfo(packagepath, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
