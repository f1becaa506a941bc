/*
 * Shows a list of cities from the server, sorted by the first letter of their pinyin, with a side
 * letter bar for jumping and a location entry whose state is set through updateLocateState.
 * onCreate starts the request in initData and then runs initView, so the list and letter bar exist
 * before the asynchronous response arrives. When it does, resolveData fills mAllCities and builds
 * the adapter, and until then mCityAdapter is null, which the letter and scroll listeners check.
 * Picking a city stores it in Constant.mCity and closes the screen, but only for names containing
 * one fixed city name; other picks show a not-available toast.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.CityListAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.City;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.LetterUtils;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.MapUtils;
import cn.raltevo.user.utils.PinyinUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.SideLetterBar;

import com.amap.api.location.AMapLocation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;

public class CityListActivity extends BaseActivity {
    private SideLetterBar mLetterBar;
    private ListView mListView;
    private CityListAdapter mCityAdapter;
    private List<City> mAllCities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initData();
        initView();
    }

    private void initData() {
        showProgress();
        OkHttpUtils
                .get()
                .url(Url.CITY_LIST + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int ids) {
                        closeProgress();
                        JsonData res = JsonData.create(response);
                        // A null or empty response shows a toast. Otherwise resolveData parses the
                        // raw string again.
                        if (res != null && res.length() > 0) {
                            resolveData(response);
                        } else {
                            showToast("没有获取到数据");
                        }
                    }
                });

    }

    private void resolveData(String response) {
        JsonData res = JsonData.create(response);
        // Each array entry becomes a City whose pinyin is computed from its name and is later used
        // for sorting and letter lookup.
        for (int i = 0; i < res.length(); i++) {
            JsonData jsonData = res.optJson(i);
            String id = jsonData.optString("id");
            String name = jsonData.optString("name");
            String pinyin = PinyinUtils.getPingYin(name);
            City city = new City(id, name, pinyin);
            mAllCities.add(city);
        }
        initAdapter();
    }

    private void initAdapter() {
        //按拼音首字母排序
        Collections.sort(mAllCities, new CityComparator());
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mListView.setAdapter(mCityAdapter);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            @Override
            public void onLocateClick() {
                reStartLocation();
            }
        });

        // An empty Constant.mCity means no city has been located yet, so locating starts.
        // Otherwise the adapter shows the stored city with state 888.
        if (Constant.mCity.equals("")) {
            //没有定位，重新启动定位
            reStartLocation();
        } else {
            mCityAdapter.updateLocateState(888, Constant.mCity);
        }
    }

    private void initView() {
        new TitleUtils(this, "选择城市");
        mListView = (ListView) findViewById(R.id.listview_all_city);
        TextView  overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        //设置当前的窗口textView
        mLetterBar.setOverlay(overlay);
        //设置字母导航的对象
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The letter bar can be touched before the city request returns, and with no
                // adapter there are no positions to jump to.
                if (mCityAdapter == null) {
                    return;
                }
                int position = mCityAdapter.getLetterPosition(letter);
                mListView.setSelection(position);
            }
        });
        mLetterBar.setYellowPosition(0);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mCityAdapter != null) {
                    // The keys of getPisitionList are list positions, and each value is turned
                    // into a bar position by LetterUtils. The bar highlight moves only when the
                    // first visible row equals one of those keys, so rows inside a section leave
                    // it unchanged.
                    List<Integer> keys = MapUtils.getKeysInt(mCityAdapter.getPisitionList());
                    for (int key : keys) {
                        if (firstVisibleItem == key) {
                            mLetterBar.setYellowPosition(LetterUtils.getPosition(mCityAdapter.getPisitionList().get(key)));
                        }
                    }
                }
            }
        });

    }

    private void back(String city) {
        // A city that does not contain the served city name is rejected with a toast. The screen
        // stays open and Constant.mCity is left unchanged.
        if(!city.contains("芜湖")){
            ToastUtils.show(context,"当前城市未开通服务");
        }else{
            Constant.mCity = city;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Compares only the first character of each pinyin, so "beijing" and "baoding" are equal and
     * "shanghai" sorts after both.
     */
    private class CityComparator implements Comparator<City> {
        @Override
        public int compare(City lhs, City rhs) {
            String lhsLetter = lhs.getPinyin().substring(0, 1);
            String rhsLetter = rhs.getPinyin().substring(0, 1);
            return lhsLetter.compareTo(rhsLetter);
        }
    }

    private void reStartLocation() {
        // It updates the adapter at once, so it is called only after mCityAdapter exists: from
        // initAdapter or from the adapter's locate click.
        mCityAdapter.updateLocateState(111, "");
        LocationUtils.startLocation(context, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                // The city shown is read from Constant.mCity, not from aMapLocation. Unlike back,
                // a located city outside the served one is not rejected here; it only triggers a
                // warning toast.
                mCityAdapter.updateLocateState(888, Constant.mCity);
                if(!Constant.mCity.contains("芜湖")){
                    ToastUtils.show(context,"当前城市未开通服务");
                }
            }
            @Override
            public void onFaild() {
                mCityAdapter.updateLocateState(666, "");
            }
        });
    }
}
