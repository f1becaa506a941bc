/*
 * Shows a paged, pull-to-refresh list of part-time jobs, filtered either by a keyword passed in
 * the launch bundle or by filter values held in static Constant fields. A refresh resets mPage to
 * 1, bumps mLoadTag, clears the adapter and calls getParttimeJobs, which builds a GET query from
 * the current filters and appends parsed jobs to mMainAdapter; load-more raises mPage and fetches
 * the next page. The region and sort headers open popups whose choices update local filters and
 * send message 2 to mHandler to reload, while the type and screen headers open other activities
 * and onResume reloads if the Constant filters changed. onDestroy resets those Constant filters.
 */
package cn.raltevo.user.activity;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.adapter.MyAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * 首页搜索Activity
 *
 */
public class MainSearchActivity extends BaseActivity {
    @BindView(R.id.llayout_top)
    LinearLayout mLlayoutTop;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.img_type)
    ImageView mImgType;
    @BindView(R.id.rl_type)
    RelativeLayout mRlType;
    @BindView(R.id.tv_region)
    TextView mTvRegion;
    @BindView(R.id.img_region)
    ImageView mImgRegion;
    @BindView(R.id.rl_region)
    RelativeLayout mRlRegion;
    @BindView(R.id.tv_comprehensive)
    TextView mTvComprehensive;
    @BindView(R.id.img_comprehensive)
    ImageView mImgComprehensive;
    @BindView(R.id.rl_comprehensive)
    RelativeLayout mRlComprehensive;
    @BindView(R.id.tv_screen)
    TextView mTvScreen;
    @BindView(R.id.img_screen)
    ImageView mImgScreen;
    @BindView(R.id.rl_screen)
    RelativeLayout mRlScreen;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.list_parttime_job)
    LoadMoreListView mLvParttimeJob;

    /**
     * 1-based page sent as the page parameter; load-more raises it first and failed loads lower it
     * back, never below 1.
     */
    private int mPage = 1;
    /**
     * Generation counter: each refresh increments it and every request remembers the value it
     * started with, so answers from an older refresh are ignored.
     */
    private int mLoadTag = 0;
    /**
     * Backs the region popup's adapter; getDistrict clears and refills it each time the popup
     * opens.
     */
    private List<PublicEntity> mList = new ArrayList<>();
    private MainAdapter mMainAdapter;
    private MyAdapter mAdapter;
    /**
     * Filter values go into the query string unchanged, so an empty string sends the parameter
     * with no value.
     */
    private String mDistrictId = "", mSort = "2";
    private String mSearch = "", mTypeId = "";
    private String mSex = "", mWorkTime = "", mDate = "";
    private String mCanInterrupted = "", mJobType = "", mIsFull = "";
    /**
     * Message 1 stops the refresh spinner; message 2 shows it and starts a full reload, posted
     * through the swipe layout so both run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mSwipeContainer.setRefreshing(false);
            } else if (msg.what == 2) {
                mSwipeContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeContainer.setRefreshing(true);
                        mOnRefreshListener.onRefresh();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headtask);
        ButterKnife.bind(this);
        new TitleUtils(this, "兼职");
        // A type of "1" means keyword search: only mSearch is set and the other filters keep their
        // defaults; any other value copies every filter, and its label, from Constant.
        if (getTextFromBundle("type").equals("1")) {
            mSearch = getTextFromBundle("search");
        } else {
            mTypeId = Constant.mTypeId;
            // Shows the placeholder label when no type name is set or the name is the all-types
            // entry, otherwise the chosen name; the region label at the next step follows the same
            // rule.
            mTvType.setText(StringUtils.isEmpty(Constant.mTypeName) ? "类型" : Constant.mTypeName.equals("全部") ? "类型" : Constant.mTypeName);
            mDistrictId = Constant.mDistrictId;
            mTvRegion.setText(StringUtils.isEmpty(Constant.mDistrictName) ? "区域" : Constant.mDistrictName.equals("全部地区") ? "区域" : Constant.mDistrictName);
            mSort = Constant.mSort;
            mTvComprehensive.setText(Constant.mSortName);
            mSex = Constant.mSex;
            mWorkTime = Constant.mWorkTime;
            mDate = Constant.mWorkDate;
            mCanInterrupted = Constant.mCanInterrupted;
            mJobType = Constant.mJobType;
            // Sort id 4 also turns on the is_full parameter, the same pairing the sort popup
            // applies.
            if (Constant.mSort.equals("4")) {
                mIsFull = "1";
            }
        }
        initView();
        // The spinner is switched on through post so it takes effect once the layout is attached,
        // while the first load starts at once without waiting for it.
        mSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                mSwipeContainer.setRefreshing(true);
            }
        });
        mOnRefreshListener.onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isChange also copies the current Constant filters, so a reload happens only the first
        // time after they differ.
        if (isChange()) {
            mSwipeContainer.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeContainer.setRefreshing(true);
                }
            });
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared Constant filters so the next time this screen opens it starts from
        // defaults.
        clearData();
    }

    private void initView() {
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        mMainAdapter = new MainAdapter(this, 0);
        mLvParttimeJob.setAdapter(mMainAdapter);
        // mPage is raised before the request; getParttimeJobs lowers it again if the page cannot
        // be loaded.
        mLvParttimeJob.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getParttimeJobs();
            }
        });
        // Created once over mList, so every region popup reuses this adapter and sees the list
        // refilled by getDistrict.
        mAdapter = new MyAdapter(context, mList);
    }

    /**
     * Type and screen open separate activities with from set to "1"; when this activity resumes,
     * isChange picks up any change to the Constant filters. Region and sort open popups here.
     */
    @OnClick({R.id.rl_type, R.id.rl_region, R.id.rl_comprehensive, R.id.rl_screen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "1");
                openActivity(MainChooseTypeActivity.class, bundle1);
                break;
            case R.id.rl_region:
                initPopRegion();
                break;
            case R.id.rl_comprehensive:
                initPopSort();
                break;
            case R.id.rl_screen:
                Bundle bundle2 = new Bundle();
                bundle2.putString("from", "1");
                openActivity(MainScreenActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    private void initPopRegion() {
        final View view = mInflater.inflate(R.layout.popwindow_gridview, null);
        // Width and height of -1 mean MATCH_PARENT, and focusable true lets the popup take the
        // back key.
        final PopupWindow popupWindow = new PopupWindow(view, -1, -1, true);
        GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
        LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
        llayout_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The selected district is highlighted by its id, so the empty-id first entry is
        // highlighted when no district filter is set.
        gridview.setAdapter(mAdapter);
        mAdapter.setOrangeId(mDistrictId);
        mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
            @Override
            public void onItemClick(int position, PublicEntity itemData) {
                // Tapping the current district only closes the popup; a different one updates
                // label and id and sends message 2 so the list reloads with the new district.
                if (!itemData.getId().equals(mDistrictId)) {
                    mAdapter.setOrangeId(itemData.getId());
                    mTvRegion.setText(itemData.getText().equals("全部地区") ? "区域" : itemData.getText());
                    mDistrictId = itemData.getId();
                    mHandler.sendEmptyMessage(2);
                }
                popupWindow.dismiss();
            }
        });
        // A background drawable is needed for outside touches to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The header shows its open state while the popup is up; the dismiss listener restores it
        // however the popup closes.
        mImgRegion.setImageResource(R.mipmap.icon_arrow_up_yellow);
        mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.orange));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgRegion.setImageResource(R.mipmap.icon_home_arrow_down);
                mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            }
        });
        // Districts are fetched on every opening, and the list is emptied first, so the grid is
        // blank until the response arrives.
        getDistrict();
        popupWindow.showAsDropDown(mLlayoutTop, 0, ScreenUtils.dpToPxInt(context, 1));
    }

    private void getDistrict() {
        if (Constant.mCity.equals("")) {
            showToast("请先定位或选择当前城市");
        } else {
            mList.clear();
            mAdapter.notifyDataSetChanged();
            OkHttpUtils.get().url(Url.DISTRICT + Constant.mCity).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    showToast("查询地区数据失败!请稍后重试");
                }

                @Override
                public void onResponse(String response, int requestId) {
                    JsonData res = JsonData.create(response);
                    if (res != null && res.length() > 0) {
                        // The first entry has an empty id, so choosing it removes the district
                        // filter and the label returns to the placeholder.
                        PublicEntity en = new PublicEntity("", "全部地区");
                        mList.add(en);
                        JsonData data = res.optJson("data");
                        // Missing data or area_child leaves only that first entry; each child
                        // supplies id and name.
                        JsonData area_child = data == null ? null : data.optJson("area_child");
                        for (int i = 0; area_child != null && i < area_child.length(); i++) {
                            JsonData child = area_child.optJson(i);
                            String id = child.optString("id");
                            String name = child.optString("name");
                            PublicEntity entity = new PublicEntity(id, name);
                            mList.add(entity);
                        }
                        // One notify after all entries are added redraws the grid once.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("查询地区数据失败!请稍后重试");
                    }
                }
            });
        }
    }

    private void initPopSort() {
        final View view = mInflater.inflate(R.layout.popwindow_gridview, null);
        final PopupWindow popupWindow = new PopupWindow(view, -1, -1, true);
        LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
        llayout_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
        gridview.setNumColumns(1);
        // Local list and adapter shadow the fields of the same names; the three options' ids are
        // the values sent as sort.
        List<PublicEntity> mList = new ArrayList<>();
        PublicEntity entity2 = new PublicEntity("2", "最新发布");
        PublicEntity entity3 = new PublicEntity("3", "离我最近");
        PublicEntity entity4 = new PublicEntity("4", "显示有职位");
        mList.add(entity2);
        mList.add(entity3);
        mList.add(entity4);
        final MyAdapter mAdapter = new MyAdapter(context, mList);
        gridview.setAdapter(mAdapter);
        mAdapter.setOrangeId(mSort);
        mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
            @Override
            public void onItemClick(int position, PublicEntity itemData) {
                if (!itemData.getId().equals(mSort)) {
                    mAdapter.setOrangeId(itemData.getId());
                    mTvComprehensive.setText(itemData.getText());
                    mSort = itemData.getId();
                    mHandler.sendEmptyMessage(2);
                }
                // is_full is set on every tap, even of the current sort: only id 4 turns it on.
                if (itemData.getId().equals("4")) {
                    mIsFull = "1";
                } else {
                    mIsFull = "";
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mLlayoutTop, 0, ScreenUtils.dpToPxInt(context, 1));
        mImgComprehensive.setImageResource(R.mipmap.icon_arrow_up_yellow);
        mTvComprehensive.setTextColor(ContextCompat.getColor(context, R.color.orange));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mImgComprehensive.setImageResource(R.mipmap.icon_home_arrow_down);
                mTvComprehensive.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
            }
        });
    }

    /**
     * Returns true when any of type, sex, work time, date, job type or interruption differs from
     * Constant, then copies all six and refreshes the type label whatever the result, so a second
     * call returns false.
     */
    private boolean isChange() {
        boolean isChange;
        if (mTypeId.equals(Constant.mTypeId) && mSex.equals(Constant.mSex) && mWorkTime.equals(Constant.mWorkTime)
                && mDate.equals(Constant.mWorkDate) && mJobType.equals(Constant.mJobType)
                && mCanInterrupted.equals(Constant.mCanInterrupted)) {
            isChange = false;
        } else {
            isChange = true;
        }
        mTypeId = Constant.mTypeId;
        mTvType.setText(StringUtils.isEmpty(Constant.mTypeName) ? "类型" : Constant.mTypeName.equals("全部") ? "类型" : Constant.mTypeName);
        mSex = Constant.mSex;
        mWorkTime = Constant.mWorkTime;
        mDate = Constant.mWorkDate;
        mCanInterrupted = Constant.mCanInterrupted;
        mJobType = Constant.mJobType;
        return isChange;
    }

    /**
     * Starts over from page 1; incrementing mLoadTag before clearing the adapter makes any request
     * still in flight discard its answer instead of appending to the new list.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPage = 1;
            mLoadTag++;
            mMainAdapter.removeAll();
            getParttimeJobs();
        }
    };

    /**
     * Requests page mPage with every filter and appends the jobs to mMainAdapter; a failed request
     * leaves the list unchanged.
     */
    private void getParttimeJobs() {
        // Without a network the spinner is stopped and any increment of mPage from load-more is
        // undone.
        if (!checkNet()) {
            if (mPage > 1) {
                mPage--;
            }
            mHandler.sendEmptyMessage(1);
        } else {
            // Captured so callbacks can tell whether a refresh started after this request.
            final int tag = mLoadTag;
            // Only the keyword is URI-encoded; the type id is read from Constant.mTypeId. For page
            // 2 with sort 3 the string contains &page=2 and &sort=3, and it follows the token in
            // the final URL.
            String url = "&page=" + mPage + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat + "&city_name="
                    + Constant.mCity + "&position_name=" + Uri.encode(mSearch) + "&district_id=" + mDistrictId
                    + "&position_id=" + Constant.mTypeId + "&sort=" + mSort + "&gender=" + mSex + "&job_time="
                    + mWorkTime + "&job_date=" + mDate + "&is_continuous=" + mCanInterrupted + "&company_type="
                    + mJobType + "&is_full=" + mIsFull;
            OkHttpUtils.get().url(Url.HOME + getToken() + url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A stale response neither changes mPage nor stops the spinner, which belongs
                    // to the newer load.
                    if (tag != mLoadTag) {
                        return;
                    }
                    if (mPage > 1) {
                        mPage--;
                    }
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    if (tag != mLoadTag) {
                        return;
                    }
                    // The spinner stops as soon as a current response arrives, whatever its
                    // content.
                    mHandler.sendEmptyMessage(1);
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // errorCode 0 is success; -1 writes the logged-in preference false and opens
                    // the login screen; any other code only shows the server message.
                    if (errorCode.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        if (data != null && data.length() > 0) {
                            JsonData jobs = data.optJson("jobs");
                            if (jobs != null && jobs.length() > 0) {
                                for (int i = 0; i < jobs.length(); i++) {
                                    JsonData job = jobs.optJson(i);
                                    String job_id = job.optString("id");
                                    String position_name = job.optString("position_name");
                                    String name = job.optString("name");
                                    String job_district_name = job.optString("job_district_name");
                                    String job_date_start = job.optString("job_date_start");
                                    String diff_day = job.optString("diff_day");
                                    String salary = job.optString("salary");
                                    String salary_unit = job.optString("salary_unit");
                                    String company_type = job.optString("company_type");
                                    String view_count = job.optString("view_count");
                                    String time_to_now = job.optString("time_to_now");
                                    String distance = job.optString("distance");
                                    String color_type = job.optString("color_type");
                                    String work_date = "";
                                    try {
                                        // The start date is parsed as yyyy-MM-dd; Calendar.MONTH
                                        // is zero-based, hence the +1. If parsing fails work_date
                                        // stays empty.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = simpleDateFormat.parse(job_date_start);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        work_date = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日起（共" + diff_day + "天）";
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (StringUtils.isEmpty(distance)) {
                                        distance = "";
                                    }
                                    if (StringUtils.isEmpty(job_district_name)) {
                                        job_district_name = "未知";
                                    }
                                    // A distance that is empty or not a number becomes 0.
                                    // Examples: "12.5" gives district/12.5km, "45" gives
                                    // district/>30km, and an empty value gives district/0.0km.
                                    double dis = 0;
                                    try {
                                        dis = Double.parseDouble(distance);
                                    } catch (NumberFormatException e) {
                                    }
                                    String location;
                                    if (dis < 30) {
                                        location = job_district_name + "/" + dis + "km";
                                    } else {
                                        location = job_district_name + "/" + ">30km";
                                    }
                                    MainEntity entity = new MainEntity(job_id, position_name, name, location, work_date,
                                            salary, salary_unit, time_to_now, company_type, view_count, color_type);
                                    // Entities are appended, so pages accumulate until a refresh
                                    // calls removeAll.
                                    mMainAdapter.append(entity);
                                }
                                // A page under 10 jobs is treated as the last: 7 jobs calls
                                // setNoMore, 10 calls setHasMore so load-more can fire again.
                                if (jobs.length() < 10) {
                                    mLvParttimeJob.setNoMore();
                                } else {
                                    mLvParttimeJob.setHasMore();
                                }
                            } else if (mPage == 1) {
                                mLvParttimeJob.setNoMore("没有相关内容");
                            } else {
                                mLvParttimeJob.setNoMore();
                            }
                        } else if (mPage == 1) {
                            mLvParttimeJob.setNoMore("没有相关内容");
                        } else {
                            mLvParttimeJob.setNoMore();
                        }
                    } else if (errorCode.equals("-1")) {
                        ToastUtils.show(context, jsonData.optString("message"));
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        ToastUtils.show(context, jsonData.optString("message"));
                    }
                }
            });
        }
    }

    /**
     * Restores the static filters to their starting values: empty ids and names, sort 1 with its
     * name, and an emptied date map.
     */
    private void clearData() {
        Constant.mTypeId = "";
        Constant.mTypeName = "";
        Constant.mDistrictId = "";
        Constant.mDistrictName = "";
        Constant.mSort = "1";
        Constant.mSortName = "综合排序";
        Constant.mSex = "";
        Constant.mWorkTime = "";
        Constant.mWorkDate = "";
        Constant.mCanInterrupted = "";
        Constant.mJobType = "";
        Constant.mMapDate.clear();
    }
}
