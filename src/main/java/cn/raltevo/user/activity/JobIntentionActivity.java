/*
 * Lets a signed-in user view and save a job intention made of wanted positions, districts of the
 * current city, free time slots and a free-text note. onCreate builds the three grids and then
 * starts three requests that answer in no fixed order: the position list, the city's districts and
 * the saved intention. Saved choices are marked once both a list and the saved data have arrived.
 * Taps toggle items and keep id lists (mType, mTYPE, mDay) that the commit button turns into form
 * params, while reset clears them all and saves an empty intention. An errorCode of -1 from either
 * intention call clears the stored login flag and opens the login screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.JobIntentionAdapter;
import cn.raltevo.user.adapter.ScreenDayTypeAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.LocalPartTimeEneity;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyGridView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求职意向
 */

public class JobIntentionActivity extends BaseActivity {


    /**
     * The left drawable shows checked (btn_checkbox_blue) or unchecked (s_regsiter_btn_nor) and is
     * kept in step with mIsAllSelected.
     */
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_address_select_all)
    TextView tvAddressSelectAll;
    @BindView(R.id.grid_type)
    MyGridView gridType;
    /**
     * Holds 21 free-time cells, where a cell's index is (time − 1) × 7 + week for time 1 to 3 and
     * week 0 to 6.
     */
    @BindView(R.id.grid_day)
    MyGridView grid_day;
    @BindView(R.id.grid_address_type)
    MyGridView gridAddressType;

    @BindView(R.id.edit_other)
    EditText mEditOther;

    private JobIntentionAdapter mAdapterJob;

    /**
     * Each entity's isSelected string is "0" or "1"; getType loads the list, and taps, select-all,
     * reset and saved data toggle it.
     */
    private List<PublicEntity> mList = new ArrayList<>();//岗位

    /**
     * Ids picked in the position grid by tap or select-all. On a tap, its size compared with mList
     * decides the select-all icon.
     */
    private List<String> mIdList = new ArrayList<>();

    /**
     * Ids picked in the district grid. On a tap, its size compared with mListArea decides the
     * district select-all icon.
     */
    private List<String> mIdListArea = new ArrayList<>();

    /**
     * True while the position select-all shows checked, so the next tap on it clears the selection
     * instead of selecting everything.
     */
    private boolean mIsAllSelected = false;

    private boolean mIsAllSelectedArea = false;

    /**
     * Filled by getDistrict for Constant.mCity; each entry starts unselected ("0").
     */
    private List<PublicEntity> mListArea = new ArrayList<>();//区域

    /**
     * Becomes true after a save returns errorCode "0".
     */
    private boolean mIsExist = false;

    /**
     * Ids of the day cells picked by tapping. Commit builds leisure_times from mDay instead.
     */
    private List<String> mListDay = new ArrayList<>();

    /**
     * The 21 day cells; cell i has mId "i", so a cell's position and its id agree.
     */
    List<LocalPartTimeEneity> mDataDayList = new ArrayList<>();

    /**
     * Position ids sent as position_ids; filled by taps, select-all and saved data.
     */
    List<String> mType = new ArrayList<>();//岗位

    /**
     * District ids sent as job_districts, kept the same way as mType.
     */
    List<String> mTYPE = new ArrayList<>();//区域

    List<String> mTYPEData = new ArrayList<>();

    /**
     * The (week, time) pairs of lit cells, sent as leisure_times on commit.
     */
    List<LocalPartTimeEneity> mDay = new ArrayList<>();//页面数据时间

    private ScreenDayTypeAdapter mScreenDayTypeAdapter;

    private JobIntentionAdapter mAdapterArea;

    /**
     * Area id of the current city from getDistrict, sent as job_city_id. It stays empty until that
     * request succeeds.
     */
    private String mId = "";

    /**
     * Holds the single string getData builds from mType; it is sent through List.toString, so it
     * arrives in square brackets.
     */
    private List<String> mTypeTitle = new ArrayList<>();

    /**
     * The saved positions and districts, kept to be marked when their list answers after getDeta.
     */
    private List<PublicEntity> mSavedType, mSavedArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_intention);
        // Must run before initAdaper, which sets adapters on the bound grids.
        ButterKnife.bind(this);

        new TitleUtils(this, "求职意向");

        // The adapters and the 21 day cells must exist before any response arrives, because each
        // response handler notifies them.
        initAdaper();
        // getType, getDistrict and getDeta run asynchronously in no fixed order. Saved positions
        // and districts are marked when both their list and getDeta have answered.
        getType();
        getDistrict();

        // These lists gather marks from saved data. Clearing them before getDeta is sent lets its
        // marks start from empty.
        mDay.clear();
        mType.clear();
        mTYPE.clear();

        getDeta();
    }

    /**
     * 加载已保存的求职意向
     */
    private void getDeta() {
        // Sends the token in the URL and no params. onError is empty, so a failed load leaves the
        // form unmarked and gives no message.
        OkHttpUtils.post()
                .url(Url.Job_intention_home + getToken())
                .build()
               .execute(new StringCallback(){
                   @Override
                   public void onError(Call call, Exception e, int id) {
                   }
                   @Override
                   public void onResponse(String response, int id) {
                       JsonData data = JsonData.create(response);
                       String errorCode = data.optString("errorCode");
                       // errorCode "0" means the saved intention came back. "-1" is handled below
                       // as a lost login, and any other code shows the server message.
                       if (errorCode.length() > 0&&errorCode.equals("0")){
                           JsonData jsonData = data.optJson("data");

                           List<PublicEntity> positiontypeList = new ArrayList<>();
                           // position_ids is an array of plain id strings. Each becomes an entity
                           // with an empty name, used only for matching by id.
                           JsonData position_ids = jsonData.optJson("position_ids");
                           for (int i = 0; i < position_ids.length(); i++) {
                               String position_type = position_ids.optString(i);
                               PublicEntity entity = new PublicEntity(position_type,"");
                               positiontypeList.add(entity);
                           }
                           mSavedType = positiontypeList;
                           // Marks positions now only if getType has already filled mList;
                           // otherwise getType applies mSavedType when it answers.
                           if (!mList.isEmpty())
                               postionTypeAdapter(positiontypeList);
                           List<LocalPartTimeEneity> localPartTimeEneities = new ArrayList<>();
                           JsonData leisure_times = jsonData.optJson("leisure_times");
                           // Each leisure_times entry carries week and time strings. initmAdaper
                           // turns them into lit day cells and mDay pairs.
                           for (int j = 0; j < leisure_times.length(); j++) {
                               JsonData itemData = leisure_times.optJson(j);
                               String week = itemData.optString("week");
                               String time = itemData.optString("time");
                               LocalPartTimeEneity entity = new LocalPartTimeEneity(week,time);
                               localPartTimeEneities.add(entity);
                           }
                           initmAdaper(localPartTimeEneities);

                           List<PublicEntity> PublicEntitylist = new ArrayList<>();
                           JsonData user_job_districts = jsonData.optJson("user_job_districts");
                           for (int k = 0; k < user_job_districts.length(); k++) {
                               JsonData itemData = user_job_districts.optJson(k);
                               String district_id = itemData.optString("district_id");
                               String name = itemData.optString("name");
                               // name is read but only district_id is kept, since marking matches
                               // by id alone.
                               PublicEntity entity = new PublicEntity(district_id,"");
                               PublicEntitylist.add(entity);
                           }
                           mSavedArea = PublicEntitylist;
                           // Same deferral as for positions: getDistrict applies mSavedArea if it
                           // answers later.
                           if (!mListArea.isEmpty())
                               districtAdapter(PublicEntitylist);

                           String other_intention = jsonData.optString("other_intention");
                           mEditOther.setText(checkNull(other_intention));

                       }else if (errorCode.equals("-1")){
                           ToastUtils.show(JobIntentionActivity.this,data.optString("message"));
                           // For "-1" the stored HAS_LOGGED flag is set to false before the login
                           // screen opens, so the app no longer treats the user as signed in.
                           PreferenceHelper.write(JobIntentionActivity.this,SPConstants.SHARED_PREFERENCE_NAME,SPConstants.HAS_LOGGED,false);
                           openActivity(LoginActivity.class);
                       }else {
                           ToastUtils.show(JobIntentionActivity.this,data.optString("message"));
                       }
                   }
               });
    }

    /**
     * 设置期望职位数据放在页面
     * @param positiontypeList
     */
    private void postionTypeAdapter(List<PublicEntity> positiontypeList) {
        // For each loaded position, every equal saved id marks it "1" and is appended to mType, so
        // a saved id listed twice is added twice. Example: mList ids a, b, c and saved ids b, c
        // mark b and c, give mType [b, c], and leave select-all unchecked because 2 ≠ 3.
        for (int i = 0; i < mList.size(); i++) {
            String postionType = mList.get(i).getId();
            for (int j = 0; j < positiontypeList.size(); j++) {
                String postionTypeId = positiontypeList.get(j).getId();
                 if (postionType.equals(postionTypeId)){
                     mList.get(i).setIsSelected("1");
                     mType.add(postionTypeId);
                 }
            }
        }
        // Checks select-all only when the count in mType equals the number of loaded positions. It
        // never unchecks it here, and ids already in mType from earlier taps add to the count.
        if (mType.size()==mList.size()) {
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                    null, null);
            mIsAllSelected = true;
        }
        mAdapterJob.notifyDataSetChanged();
    }

    /**
     * 设置地址数据放在页面
     * @param PublicEntitylist
     */
    private void districtAdapter(List<PublicEntity> PublicEntitylist) {
        // Same matching as postionTypeAdapter for districts, appending to mTYPE. Example:
        // districts 1, 2, 3 and saved 2 mark one item, give mTYPE [2] and leave the district
        // select-all unchecked.
        for (int j = 0; j < mListArea.size(); j++) {
            String district_Id = mListArea.get(j).getId();
            for (int i = 0; i < PublicEntitylist.size(); i++) {
                String districtid = PublicEntitylist.get(i).getId();
                if (district_Id.equals(districtid)){
                    mListArea.get(j).setIsSelected("1");
                    mTYPE.add(districtid);
                }
            }
        }
        // Compares mTYPE's size, including any ids added by taps before this ran, with the number
        // of districts.
        if (mTYPE.size()==mListArea.size()) {
            tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                    null, null);
            mIsAllSelectedArea = true;
        }
        mAdapterArea.notifyDataSetChanged();
    }

    /**
     * 设置时间数据放在页面
     * @param localPartTimeEneities
     */
    private void initmAdaper(List<LocalPartTimeEneity> localPartTimeEneities) {

        // Turns each saved pair into a day-cell id: time "1" gives week, "2" gives week + 7 and
        // "3" gives week + 14. Example: week "2" with time "3" yields "16". A week outside "0" to
        // "6" or any other time adds nothing.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < localPartTimeEneities.size(); i++) {
            String day = localPartTimeEneities.get(i).getmId();
            String time = localPartTimeEneities.get(i).getmType();
           if (day.equals("0")){
               if (time.equals("1")) {
                   list.add("0");
               }else if (time.equals("2")) {
                   list.add("7");
               }else if (time.equals("3")) {
                   list.add("14");
               }
           }else  if (day.equals("1")){
               if (time.equals("1")) {
                   list.add("1");
               }else if (time.equals("2")) {
                   list.add("8");
               }else if (time.equals("3")) {
                   list.add("15");
               }
            }else  if (day.equals("2")){
               if (time.equals("1")) {
                   list.add("2");
               }else if (time.equals("2")) {
                   list.add("9");
               }else if (time.equals("3")) {
                   list.add("16");
               }
            }else  if (day.equals("3")){
               if (time.equals("1")) {
                   list.add("3");
               }else if (time.equals("2")) {
                   list.add("10");
               }else if (time.equals("3")) {
                   list.add("17");
               }
            }else  if (day.equals("4")){
               if (time.equals("1")) {
                   list.add("4");
               }else if (time.equals("2")) {
                   list.add("11");
               }else if (time.equals("3")) {
                   list.add("18");
               }
            }else  if (day.equals("5")){
               if (time.equals("1")) {
                   list.add("5");
               }else if (time.equals("2")) {
                   list.add("12");
               }else if (time.equals("3")) {
                   list.add("19");
               }
            }else  if (day.equals("6")){
               if (time.equals("1")) {
                   list.add("6");
               }else if (time.equals("2")) {
                   list.add("13");
               }else if (time.equals("3")) {
                   list.add("20");
               }
            }
        }
        // Lights each cell whose id is in that list and adds its pair back to mDay through
        // DataDay. This works because the cell index m equals its id.
        for (int m = 0; m < mDataDayList.size(); m++) {
            String i = mDataDayList.get(m).getmId();
            for (int n = 0; n < list.size(); n++) {
                if (i.equals(list.get(n))){
                    mDataDayList.get(m).setmSelectColor(1);
                    mDay.addAll(DataDay(m));
                }
            }
        }
        mScreenDayTypeAdapter.notifyDataSetChanged();
    }


    /**
     * 接口调用
     */
    private void getData(JSONArray jsonarray) {

        // Cleared on each call so only the one string built below is sent.
        mTypeTitle.clear();
        String mtype = StringUtils.ShoeTime(mType);
        mTypeTitle.add(mtype);

        Map<String, String> map = new HashMap<>();
        // Sent as an empty string if getDistrict has not yet succeeded.
        map.put("job_city_id", mId);
        map.put("position_ids", mTypeTitle.toString().trim());
        // List.toString gives text such as "[3, 5]" for ids 3 and 5.
        map.put("job_districts", mTYPE.toString());
        // The commit case passes an array of {week, time} objects; reset passes an empty array,
        // sent as "[]".
        map.put("leisure_times", jsonarray.toString());
        map.put("other_intention", mEditOther.getText().toString().trim());
        Log.e("map", "" + map);
        OkHttpUtils.post()
                .url(Url.Job_intention + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
                    // A failed save is silent: there is no toast and mIsExist keeps its value.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData data = JsonData.create(response);
                        String errorCode = data.optString("errorCode");
                        // "-1" sends the user to login as in getDeta; other codes only show the
                        // server message.
                        if (errorCode.length() > 0 && errorCode.equals("0")) {
                            ToastUtils.show(JobIntentionActivity.this, data.optString("message"));
                            mIsExist = true;
                        } else if (errorCode.equals("-1")) {
                            ToastUtils.show(JobIntentionActivity.this, data.optString("message"));
                            PreferenceHelper.write(JobIntentionActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            ToastUtils.show(JobIntentionActivity.this, data.optString("message"));
                        }
                    }
                });
    }

    /**
     * 三个数据，岗位，区域，时间
     */
    private void initAdaper() {
        //岗位
        mAdapterJob = new JobIntentionAdapter(context, mList, mIdList);
        //区域
        mAdapterArea = new JobIntentionAdapter(context, mListArea, mIdList);
        // Both adapters wrap the live lists, so later clear and add calls on mList and mListArea
        // appear after notifyDataSetChanged.
        gridType.setAdapter(mAdapterJob);
        gridAddressType.setAdapter(mAdapterArea);
        // A tap flips the item's isSelected flag and keeps mIdList and mType in step: selecting
        // adds the id to both, deselecting removes it from both.
        mAdapterJob.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
            @Override
            public void onItemClick(int position, PublicEntity itemData) {

                // Flags are the strings "0" and "1", and anything other than "0" is treated as
                // selected here.
                if (itemData.getIsSelected().equals("0")) {
                    itemData.setIsSelected("1");
                    mIdList.add(itemData.getId());
                    String type = itemData.getId();
                    mType.add(type);
                } else {
                    itemData.setIsSelected("0");
                    // List.remove(Object) drops only the first equal id.
                    mIdList.remove(itemData.getId());
                    String type = itemData.getId();
                    for (int i = 0; i < mType.size(); i++) {
                        if (type.equals(mType.get(i))) {
                            mType.remove(mType.get(i));
                        }
                    }

                }
                // The icon follows the count of picked ids. Example: with 4 positions, the fourth
                // selecting tap makes 4 == 4 and checks it, and any later deselect unchecks it.
                if (mList.size() == mIdList.size()) {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                            null, null);
                    mIsAllSelected = true;
                } else {
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                            null, null);
                    mIsAllSelected = false;
                }
                mAdapterJob.notifyDataSetChanged();


            }
        });
        // Same toggle for districts, over mIdListArea and mTYPE and the district select-all icon.
        mAdapterArea.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
            @Override
            public void onItemClick(int position, PublicEntity itemData) {
                if (itemData.getIsSelected().equals("0")) {
                    itemData.setIsSelected("1");
                    mIdListArea.add(itemData.getId());
                    String type = itemData.getId();
                    mTYPE.add(type);
                } else {
                    itemData.setIsSelected("0");
                    mIdListArea.remove(itemData.getId());
                    String type = itemData.getId();
                    for (int i = 0; i < mTYPE.size(); i++) {
                        if (type.equals(mTYPE.get(i))) {
                            mTYPE.remove(mTYPE.get(i));
                        }
                    }
                }
                // Checks the district select-all when every district is picked and unchecks it
                // otherwise.
                if (mListArea.size() == mIdListArea.size()) {
                    tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                            null, null);
                    mIsAllSelectedArea = true;
                } else {
                    tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                            null, null);

                    mIsAllSelectedArea = false;
                }
                mAdapterArea.notifyDataSetChanged();
            }
        });
        // Builds the fixed 21 cells with ids "0" to "20", an empty type and select color 0 (off).
        // Reset and initmAdaper rely on exactly this count and order.
        for (int i = 0; i < 21; i++) {
            LocalPartTimeEneity mLocalDayEneity = new LocalPartTimeEneity("" + i, "", 0);
            mDataDayList.add(mLocalDayEneity);
        }
        mScreenDayTypeAdapter = new ScreenDayTypeAdapter(this, mDataDayList);
        grid_day.setAdapter(mScreenDayTypeAdapter);
        // A tap flips the cell's color between 0 and 1. Turning it on adds the cell's pair from
        // DataDay to mDay, and turning it off removes one equal pair built by DataDayTwo. Example:
        // turning on cell 9 adds (week "2", time "2").
        grid_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String day;
                if (mDataDayList.get(position).getmSelectColor() == 0) {
                    mDataDayList.get(position).setmSelectColor(1);
                    mListDay.add(mDataDayList.get(position).getmId());
                    day = mDataDayList.get(position).getmId();
                    // The cell id parses back to its index, 0 to 20.
                    mDay.addAll(DataDay(Integer.parseInt(day)));
                } else {
                    mDataDayList.get(position).setmSelectColor(0);
                    mListDay.remove(mDataDayList.get(position).getmId());
                    day = mDataDayList.get(position).getmId();
                    // contains and remove match a fresh object through LocalPartTimeEneity.equals,
                    // and remove drops only the first equal pair.
                    if (mDay.contains(DataDayTwo(Integer.parseInt(day)))) {
                        mDay.remove(DataDayTwo(Integer.parseInt(day)));
                    }
                }
                mScreenDayTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps a cell index to its (week, time) pair in a one-item list: 0–6 give (index, "1"), 7–13
     * give (index − 7, "2") and 14–20 give (index − 14, "3"). Example: 18 gives ("4", "3"). Any
     * other index gives an empty list, so addAll adds nothing.
     */
    public List<LocalPartTimeEneity> DataDay(int day) {
        List<LocalPartTimeEneity> mList = new ArrayList<>();
        if (day >= 0 && day <= 6) {

            if (day == 0) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));

            } else if (day == 1) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            } else if (day == 2) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            } else if (day == 3) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            } else if (day == 4) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            } else if (day == 5) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            } else if (day == 6) {
                String s = day + "," + "1";
                mList.add(new LocalPartTimeEneity("" + day, "1"));
            }

        } else if (day >= 7 && day <= 13) {

            // In this range the week is day − 7, so 7 maps to week "0".
            if (day == 7) {
                mList.add(new LocalPartTimeEneity("0", "2"));

            } else if (day == 8) {
                mList.add(new LocalPartTimeEneity("1", "2"));
            } else if (day == 9) {
                mList.add(new LocalPartTimeEneity("2", "2"));
            } else if (day == 10) {
                mList.add(new LocalPartTimeEneity("3", "2"));
            } else if (day == 11) {
                mList.add(new LocalPartTimeEneity("4", "2"));
            } else if (day == 12) {
                mList.add(new LocalPartTimeEneity("5", "2"));
            } else if (day == 13) {
                mList.add(new LocalPartTimeEneity("6", "2"));
            }

        } else if (day >= 14 && day <= 20) {
            // In this range the week is day − 14, so 20 maps to week "6".
            if (day == 14) {
                mList.add(new LocalPartTimeEneity("0", "3"));

            } else if (day == 15) {
                mList.add(new LocalPartTimeEneity("1", "3"));
            } else if (day == 16) {
                mList.add(new LocalPartTimeEneity("2", "3"));
            } else if (day == 17) {
                mList.add(new LocalPartTimeEneity("3", "3"));
            } else if (day == 18) {
                mList.add(new LocalPartTimeEneity("4", "3"));
            } else if (day == 19) {
                mList.add(new LocalPartTimeEneity("5", "3"));
            } else if (day == 20) {
                mList.add(new LocalPartTimeEneity("6", "3"));
            }
        }
        // Logs the result at error level on each call.
        Log.e("main返回", mList.toString());
        return mList;
    }


    /**
     * Same mapping as DataDay, but returns the single pair, or null outside 0 to 20. Removal needs
     * it because mDay holds pairs, not lists.
     */
    public LocalPartTimeEneity DataDayTwo(int day) {
        LocalPartTimeEneity mList = null;
        if (day >= 0 && day <= 6) {
            if (day == 0) {
                mList = new LocalPartTimeEneity("" + day, "1");

            } else if (day == 1) {
                mList = new LocalPartTimeEneity("" + day, "1");
            } else if (day == 2) {
                mList = new LocalPartTimeEneity("" + day, "1");
            } else if (day == 3) {
                mList = new LocalPartTimeEneity("" + day, "1");
            } else if (day == 4) {
                mList = new LocalPartTimeEneity("" + day, "1");
            } else if (day == 5) {
                mList = new LocalPartTimeEneity("" + day, "1");
            } else if (day == 6) {
                mList = new LocalPartTimeEneity("" + day, "1");
            }

        } else if (day >= 7 && day <= 13) {

            if (day == 7) {
                mList = new LocalPartTimeEneity("0", "2");
            } else if (day == 8) {
                mList = new LocalPartTimeEneity("1", "2");
            } else if (day == 9) {
                mList = new LocalPartTimeEneity("2", "2");
            } else if (day == 10) {
                mList = new LocalPartTimeEneity("3", "2");
            } else if (day == 11) {
                mList = new LocalPartTimeEneity("4", "2");
            } else if (day == 12) {
                mList = new LocalPartTimeEneity("5", "2");
            } else if (day == 13) {
                mList = new LocalPartTimeEneity("6", "2");
            }

        } else if (day >= 14 && day <= 20) {
            if (day == 14) {
                mList = new LocalPartTimeEneity("0", "3");

            } else if (day == 15) {
                mList = new LocalPartTimeEneity("1", "3");
            } else if (day == 16) {
                mList = new LocalPartTimeEneity("2", "3");
            } else if (day == 17) {
                mList = new LocalPartTimeEneity("3", "3");
            } else if (day == 18) {
                mList = new LocalPartTimeEneity("4", "3");
            } else if (day == 19) {
                mList = new LocalPartTimeEneity("5", "3");
            } else if (day == 20) {
                mList = new LocalPartTimeEneity("6", "3");
            }
        }
        return mList;
    }

    /**
     * 根据token  请求工作类型数据
     */
    private void getType() {
        // Fetches every position type with the token in the URL. The body is read as a bare JSON
        // array of {id, name} objects.
        OkHttpUtils.get()
                .url(Url.GET_TYPE + getToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        // A null or empty result leaves mList and its marks unchanged.
                        if (jsonData != null && jsonData.length() > 0) {
                            // Each reload rebuilds every position as unselected "0", so earlier
                            // marks are lost until the saved ones are reapplied below.
                            mList.clear();
                            for (int i = 0; i < jsonData.length(); i++) {
                                JsonData data = jsonData.optJson(i);
                                String position_id = data.optString("id");
                                String name = data.optString("name");
                                PublicEntity entity = new PublicEntity(position_id, name, "0");
                                mList.add(entity);
                            }
                            mAdapterJob.notifyDataSetChanged();
                            // If getDeta answered first, its saved positions are marked now.
                            if (mSavedType != null)
                                postionTypeAdapter(mSavedType);
                        }
                    }
                });
    }



    /**
     * 区域
     */
    private void getDistrict() {
        // Without a chosen city no request is sent, so the district grid and mId stay empty.
        if (Constant.mCity.equals("")) {
            showToast("请先定位或选择当前城市");
        } else {
            // Cleared before the request so that a reload does not append to old districts.
            mListArea.clear();
            OkHttpUtils.get()
                    .url(Url.DISTRICT + Constant.mCity)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            showToast("查询地区数据失败!请稍后重试");
                        }
                        @Override
                        public void onResponse(String response, int requestId) {
                            JsonData data = JsonData.create(response);
                            String errorCode = data.optString("errorCode");
                            // The check needs errorCode "0"; any other value, including a missing
                            // one, shows the failure toast.
                            if (errorCode.equals("0")&&errorCode.length()>0){
                                JsonData jsondata = data.optJson("data");
                                JsonData area = jsondata.optJson("area");
                                // The city's own area id becomes mId, which getData sends as
                                // job_city_id.
                                mId = area.optString("id");
                                String name = area.optString("name");
                                JsonData area_child = jsondata.optJson("area_child");
                                for (int i = 0; i < area_child.length(); i++) {
                                    JsonData child = area_child.optJson(i);
                                    String id = child.optString("id");
                                    String name1 = child.optString("name");
                                    PublicEntity entity = new PublicEntity(id,name1,"0");
                                    mListArea.add(entity);
                                }
                                mAdapterArea.notifyDataSetChanged();
                                // If getDeta answered first, its saved districts are marked now.
                                if (mSavedArea != null)
                                    districtAdapter(mSavedArea);
                            }else {
                                showToast("查询地区数据失败!请稍后重试");
                            }
                        }
                    });

        }
    }

    /**
     * Receives clicks from the two select-all labels and the reset and commit buttons, wired by
     * the binder, and branches on the view id.
     */
    @OnClick({R.id.tv_select_all, R.id.tv_address_select_all,R.id.tv_reset,R.id.tv_commit})
    public void onViewClicked(View view) {
        int i;
        switch (view.getId()) {
            case R.id.tv_select_all://期望职位
                // When select-all is checked, this clears both position id lists and unmarks every
                // item. Otherwise it clears and then refills both lists with every id, so no id is
                // listed twice.
                if (mIsAllSelected) {
                    mIdList.clear();
                    mType.clear();
                    for (i = 0; i < mList.size(); i++) {
                        mList.get(i).setIsSelected("0");
                    }
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                            null, null);
                    mIsAllSelected = false;
                    mAdapterJob.notifyDataSetChanged();
                } else {
                    mIdList.clear();
                    mType.clear();
                    for (i = 0; i < mList.size(); i++) {
                        mList.get(i).setIsSelected("1");
                        mIdList.add(mList.get(i).getId());
                        String type = mList.get(i).getId();
                        mType.add(type);
                    }
                    tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                            null, null);
                    mIsAllSelected = true;
                    mAdapterJob.notifyDataSetChanged();
                }
                break;
            case R.id.tv_address_select_all://期望地区
                // Same two-way toggle for districts, driven by mIsAllSelectedArea.
                if (mIsAllSelectedArea) {
                    mIdListArea.clear();
                    mTYPE.clear();
                    for (i = 0; i < mListArea.size(); i++) {
                        mListArea.get(i).setIsSelected("0");
                    }

                    tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                            null, null);
                    mIsAllSelectedArea = false;
                    mAdapterArea.notifyDataSetChanged();
                } else {
                    mIdListArea.clear();
                    mTYPE.clear();
                    for (i = 0; i < mListArea.size(); i++) {
                        mListArea.get(i).setIsSelected("1");
                        mIdListArea.add(mListArea.get(i).getId());
                        String type = mListArea.get(i).getId();
                        mTYPE.add(type);
                    }
                    tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null,
                            null, null);
                    mIsAllSelectedArea = true;
                    mAdapterArea.notifyDataSetChanged();
                }
                break;
            // Reset clears all three kinds of choice and the note, then saves an empty intention
            // at once through getData.
            case R.id.tv_reset:
                mIdList.clear();
                for (i = 0; i < mList.size(); i++) {
                    mList.get(i).setIsSelected("0");
                }
                mIsAllSelected = false;
                tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                        null, null);
                mAdapterJob.notifyDataSetChanged();

                mIdListArea.clear();
                for (i = 0; i < mListArea.size(); i++) {
                    mListArea.get(i).setIsSelected("0");
                }
                mIsAllSelectedArea = false;
                tvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null,
                        null, null);
                mAdapterArea.notifyDataSetChanged();

                mListDay.clear();
                mDay.clear();
                mType.clear();
                mTYPE.clear();
                // Turns all 21 cells off, which relies on initAdaper having built exactly 21.
                for (i = 0; i < 21; i++) {
                    mDataDayList.get(i).setmSelectColor(0);
                }
                mScreenDayTypeAdapter.notifyDataSetChanged();
                mEditOther.setText("");
                mEditOther.setHint("若还有感兴趣的工作，您也可以告诉我们");
                JSONArray mJsonArray1 = new JSONArray();
                // The empty array is sent as leisure_times "[]", and job_city_id still carries
                // mId.
                getData(mJsonArray1);
                break;
            case R.id.tv_commit:
                // Turns each mDay pair into {"week": id, "time": type}. Example: cell 16 lit gives
                // {"week":"2","time":"3"}. A JSONException skips only that one item.
                JSONArray mJsonArray = new JSONArray();
                for (i = 0; i < mDay.size(); i++) {
                    try {
                        JSONObject mJsonObiect = new JSONObject();

                        mJsonObiect.put("week", mDay.get(i).getmId());
                        mJsonObiect.put("time", mDay.get(i).getmType());
                        mJsonArray.put(mJsonObiect);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sends the current position ids, district ids, time pairs and note.
                getData(mJsonArray);
                break;

        }
    }
}
