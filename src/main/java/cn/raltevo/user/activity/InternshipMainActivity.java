/*
 * Shows a paged, filterable list of internship jobs and reloads it whenever a filter changes.
 * Filters live in fields: region and time-window come from two popups, job type and screening
 * options arrive as EventBus events. getData turns the page number and those fields into a query,
 * parses the reply into rows, and appends them to MainAdapter. Every filter change, refresh or
 * search resets mPage to 1 and empties the adapter before calling getData. Scrolling to the end
 * increments mPage instead. mRequestSeq makes replies to superseded requests be dropped. onResume
 * refreshes the count shown on the apply-record label.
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实习首页
 */

public class InternshipMainActivity extends BaseActivity{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rlayout_search)
    RelativeLayout rlayoutSearch;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.img_region)
    ImageView imgRegion;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.img_comprehensive)
    ImageView imgComprehensive;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.img_screen)
    ImageView imgScreen;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.lv_internship_main)
    LoadMoreListView lvInternshipMain;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_apply)
    TextView mTvApply;

    /**
     * Page requested by the next getData; 1 means the list is being rebuilt from the start.
     */
    private int mPage = 1;
    /**
     * Both popups are built on first use and reused on later opens.
     */
    private PopupWindow mPopArea, mPopSort;
    private MyAdapter mAreaAdapter;
    /**
     * Backing list of mAreaAdapter; getDistrict clears and refills it each time the region popup
     * opens.
     */
    private List<PublicEntity> mListArea = new ArrayList<>();
    private MainAdapter mMainAdapter;
    private String mTime = "";
    private String mWeekWork = "";
    /**
     * Codes "0" to "6" chosen on the screening page; getData maps each one present to its own
     * requirement flag.
     */
    private List<String> mOtherType = new ArrayList<>();
    private String mPerDiem = "";
    private String mPerDiemSrart = "";
    private String mSettlement = "";
    private String mMajorId = "";
    private String mMajorParentId = "";
    /**
     * Number of days chosen in the sort popup, sent as inside_days; an empty string is the "不限"
     * choice.
     */
    private String mSort = "";
    private String mDistrictId = ""; //区域id
    /**
     * Incremented by each getData call; a callback whose captured number no longer matches belongs
     * to a superseded request and is ignored.
     */
    private int mRequestSeq = 0;

    /**
     * Created during construction on the main thread, so its messages run there. Message 1 only
     * stops the spinner; message 2 rebuilds the list with the spinner shown.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                refreshLayout.setRefreshing(false);
            }else if (msg.what == 2){
                mPage=1;
                mMainAdapter.removeAll();
                // Posting to refreshLayout shows the spinner after the layout has handled pending
                // work. onRefresh then resets the page, clears the list again and loads.
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        mOnRefreshListener.onRefresh();
                    }
                });
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_main);
        setImmersion();
        // Views must be bound before initView, which uses refreshLayout and lvInternshipMain.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive filter selections; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(mOnRefreshListener);
        // The adapter must exist before the first onRefresh, which calls removeAll on it.
        mMainAdapter = new MainAdapter(InternshipMainActivity.this,1);
        lvInternshipMain.setAdapter(mMainAdapter);
        lvInternshipMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request. A failed load-more steps mPage
                // back, so the next scroll asks for the same page again.
                ++mPage;
                getData();
            }
        });
        // Starts the first load directly through the refresh listener; the spinner is not turned
        // on for this call.
        mOnRefreshListener.onRefresh();
    }

    @OnClick({R.id.tv_search, R.id.rl_location, R.id.rl_type, R.id.rl_region, R.id.rl_comprehensive, R.id.rl_screen, R.id.ll_job_intention, R.id.tv_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // An empty or whitespace-only keyword shows a toast and sends no request.
                // Otherwise the list restarts at page 1 with the trimmed keyword as search_key.
                if (StringUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtils.show(context, "请输入职位关键词");
                } else {
                    mPage = 1;
                    mMainAdapter.removeAll();
                    getData();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
                break;
            // Closes this page and returns to whatever screen opened it.
            case R.id.rl_location://定位或是切换城市
                finish();
                break;
            case R.id.rl_type://职位类型
                openActivity(InternshipJobTypeActivity.class);
                break;
            case R.id.rl_region://区域
                // While a popup is open the title replaces the top bar; each popup's dismiss
                // listener swaps them back.
                tvTitle.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.GONE);
                initPopRegion();
                break;
            case R.id.rl_comprehensive://综合排序
                tvTitle.setVisibility(View.VISIBLE);
                rlTop.setVisibility(View.GONE);
                initPopSort("0");
                break;
            case R.id.rl_screen://筛选
                openActivity(InterShipScreenActivity.class);
                break;
            case R.id.ll_job_intention://求职意向
                openActivity(InternshipTypeUserActivity.class);
                break;
            case R.id.tv_apply://申请记录
                // Opening the apply-record page needs a logged-in user; otherwise only a toast is
                // shown.
                if (checkLogged()) {
                    openActivity(InternshipApplyRecordActivity.class);
                } else {
                    ToastUtils.show(context, "请先登录");
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Captured by both callbacks below so they can tell whether a newer request has started
        // since.
        final int seq = ++mRequestSeq;
        // The city and keyword go through Uri.encode; the numeric and id filters are appended as
        // stored, and an unset filter is sent with an empty value.
        String url = "&page=" + mPage
                + "&lng=" + Constant.mLon
                + "&lat=" + Constant.mLat
                + "&city_name=" + Uri.encode(Constant.mCity)
                + "&search_key=" + Uri.encode(etSearch.getText().toString().trim())
                + "&district_id=" + mDistrictId
                + "&is_practice=1"
                + "&inside_days=" + mSort
                + "&major_ids=" + mMajorParentId
                + "&settling_method=" + mSettlement
                + "&salary_start=" + mPerDiemSrart
                + "&salary_end=" + mPerDiem
                + "&job_date_start=" + mTime
                + "&weekly_job_days=" + mWeekWork;
        // Each code maps to one flag. For example, mOtherType ["1","4"] appends
        // training_requirement=1 and base_salary_task=1; codes outside 0 to 6 add nothing.
        if (mOtherType.contains("0")) {
            url += "&interview_requirement=1";
        }
        if (mOtherType.contains("1")) {
            url += "&training_requirement=1";
        }
        if (mOtherType.contains("2")) {
            url += "&eat_requirement=1";
        }
        if (mOtherType.contains("3")) {
            url += "&lodgment_requirement=1";
        }
        if (mOtherType.contains("4")) {
            url += "&base_salary_task=1";
        }
        if (mOtherType.contains("5")) {
            url += "&performance=1";
        }
        if (mOtherType.contains("6")) {
            url += "&other_requirement=1";
        }
        // The query fragment starts with "&", so it is appended after the base URL and token.
        OkHttpUtils.get().url(Url.JOB_LIST + getToken() + url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                if (seq != mRequestSeq) {
                    return;
                }
                // Undoes the increment made by load-more so a retry asks for the same page; a
                // failed first page stays at 1.
                if (mPage > 1) {
                    --mPage;
                }
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                if (seq != mRequestSeq) {
                    return;
                }
                // errorCode "0" is success, "-1" sends the user to log in, and any other code
                // shows the server message.
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    if (data != null && data.length() > 0) {
                        for (int i = 0; i < data.length(); i++) {
                            JsonData itemDataJob = data.optJson(i);
                            String job_id = itemDataJob.optString("id");//职位id
                            String company_id = itemDataJob.optString("company_id");//公司id
                            String position_name = itemDataJob.optString("major_parent_name");//所属分类
                            String name = itemDataJob.optString("name");//职位名称
                            String job_district_name = itemDataJob.optString("job_district_name");//区域
                            String job_date_start = itemDataJob.optString("job_date_start");//开始工作日期
                            String weekly_job_days = itemDataJob.optString("weekly_job_days");//每周工作天数
                            String salary = itemDataJob.optString("salary");//薪资
                            String salary_unit = itemDataJob.optString("salary_unit");//薪资单位
                            String created_at = itemDataJob.optString("created_at");//发布时间
                            String company_type = itemDataJob.optString("company_type");//实习单位
                            String view_count = itemDataJob.optString("view_count");//浏览次数
                            String time_to_now = itemDataJob.optString("time_to_now");//发布时间
                            String distance = itemDataJob.optString("distance");//距离
                            String color_type = itemDataJob.optString("major_parent_color_type");//标签颜色

                            // Missing district becomes "未知". A distance that is missing or not a
                            // number leaves dis at 0, so the row reads "未知/0.0km".
                            if (StringUtils.isEmpty(distance)) {
                                distance = "";
                            }
                            if(StringUtils.isEmpty(job_district_name)){
                                job_district_name = "未知";
                            }
                            double dis = 0;
                            try {
                                dis = Double.parseDouble(distance);
                            } catch (NumberFormatException e) {}
                            // Distances under 30 show the parsed value, so "12.5" gives "/12.5km";
                            // 30 and above show "/>30km".
                            if (dis < 30) {
                                job_district_name += "/" + dis + "km";
                            } else {
                                job_district_name += "/" + ">30km";
                            }

                            MainEntity entity = new MainEntity(job_id, position_name, name, job_district_name, weekly_job_days, salary, salary_unit, time_to_now, company_type, view_count, color_type);
                            entity.setCompany_id(company_id);
                            mMainAdapter.append(entity);
                        }

                        // Fewer than 10 rows is taken as the last page. For example, 7 rows stops
                        // further load-more, while exactly 10 keeps it enabled.
                        if (data.length() < 10) {
                            lvInternshipMain.setNoMore();
                        } else {
                            lvInternshipMain.setHasMore();
                        }
                    } else {
                        // An empty first page shows the "没有相关内容" message; an empty later page just
                        // ends paging.
                        if(mPage == 1){
                            lvInternshipMain.setNoMore("没有相关内容");
                        }else{
                            lvInternshipMain.setNoMore();
                        }
                    }
                    refreshLayout.setRefreshing(false);
                } else if (errorCode.equals("-1")) {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(context, jsonData.optString("message"));
                    // The stored logged-in flag is cleared before the login page opens, so
                    // checkLogged reports logged out afterwards.
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }

    /**
     * 综合排序pop
     */
    private void initPopSort(final String type) {
        // The sort options are fixed, so they are built and wired once; later calls only reshow
        // the popup.
        if (mPopSort == null) {
            View view = mInflater.inflate(R.layout.popwindow_gridview, null);
            mPopSort = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
            LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
            llayout_out.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopSort.dismiss();
                }
            });
            gridview.setNumColumns(1);
            // Each option's id is the day count sent as inside_days, and "不限" has an empty id that
            // removes the filter.
            List<PublicEntity> mList = new ArrayList<>();
            PublicEntity entity = new PublicEntity("","不限");
            PublicEntity entityOneDay = new PublicEntity("1","1天之内");
            PublicEntity entityThreeDays = new PublicEntity("3","3天之内");
            PublicEntity entitySevenDays = new PublicEntity("7","7天之内");
            PublicEntity entityFifteenDays = new PublicEntity("15","15天之内");
            PublicEntity entityThirtyDays = new PublicEntity("30","30天之内");
            mList.add(entity);
            mList.add(entityOneDay);
            mList.add(entityThreeDays);
            mList.add(entitySevenDays);
            mList.add(entityFifteenDays);
            mList.add(entityThirtyDays);
            final MyAdapter mAdapter = new MyAdapter(context, mList);
            gridview.setAdapter(mAdapter);
            // Marks the "不限" entry as selected when the popup is first built.
            mAdapter.setOrangeId("");
            mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {

                @Override
                public void onItemClick(int position, PublicEntity itemData) {
                    // The chosen id becomes the sort filter, and its text replaces the sort label.
                    mSort = itemData.getId();
                    mAdapter.setOrangeId(itemData.getId());
                    mPopSort.dismiss();
                    tvComprehensive.setText(itemData.getText());
                    // Message 2 is handled on a later turn of the main loop, so the popup finishes
                    // dismissing before the list reloads.
                    mHandler.sendEmptyMessage(2);
                }
            });
        }
        // A background drawable plus outside-touchable lets a touch outside the popup dismiss it.
        mPopSort.setBackgroundDrawable(new BitmapDrawable());
        mPopSort.setOutsideTouchable(true);
        // Only type "0" shows the popup and highlights the sort tab. The dismiss listener set
        // below captures the same type, so only that case resets the arrow and colour.
        if (type.equals("0")) {
            mPopSort.showAsDropDown(view);
            imgComprehensive.setImageResource(R.mipmap.icon_arrow_up_yellow);
            tvComprehensive.setTextColor(ContextCompat.getColor(context,R.color.orange));
        }
        mPopSort.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvTitle.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                if (type.equals("0")) {
                    imgComprehensive.setImageResource(R.mipmap.icon_home_arrow_down);
                    tvComprehensive.setTextColor(ContextCompat.getColor(context,R.color.light_grey));
                }
            }
        });
    }

    /**
     * 区域
     */
    private void initPopRegion() {

        // The popup and its listeners are created once; its contents are reloaded by getDistrict
        // on every open.
        if (mPopArea == null) {
            View view = mInflater.inflate(R.layout.popwindow_gridview, null);
            mPopArea = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            /** 设置点击窗口外边窗口消失 */
            mPopArea.setBackgroundDrawable(new BitmapDrawable());
            /** 设置窗口外可触摸 */
            mPopArea.setOutsideTouchable(true);

            GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
            LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
            llayout_out.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopArea.dismiss();
                }
            });

            mAreaAdapter = new MyAdapter(context, mListArea);
            gridview.setAdapter(mAreaAdapter);
            mAreaAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {

                @Override
                public void onItemClick(int position, PublicEntity itemData) {
                    mAreaAdapter.setOrangeId(itemData.getId());
                    // Choosing the all-regions entry puts the label back to "区域" rather than
                    // showing "全部地区".
                    tvRegion.setText(itemData.getText().equals("全部地区") ? "区域" : itemData.getText());
                    mDistrictId = itemData.getId();
                    // An empty district id removes the region filter from the next query.
                    mHandler.sendEmptyMessage(2);
                    mPopArea.dismiss();
                }
            });

            mPopArea.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    tvTitle.setVisibility(View.GONE);
                    rlTop.setVisibility(View.VISIBLE);
                    imgRegion.setImageResource(R.mipmap.icon_home_arrow_down);
                    tvRegion.setTextColor(ContextCompat.getColor(context,R.color.light_grey));
                }
            });
        }
        // The popup is shown at once while districts load; mAreaAdapter is refreshed when the
        // reply arrives.
        getDistrict();
        mPopArea.showAsDropDown(view);
        imgRegion.setImageResource(R.mipmap.icon_arrow_up_yellow);
        tvRegion.setTextColor(ContextCompat.getColor(context,R.color.orange));
    }

    /**
     * 获取区域
     */
    private void getDistrict() {
        // Without a city there is nothing to query, so the popup opens with whatever list it
        // already holds.
        if (Constant.mCity.equals("")) {
            showToast("请先定位或选择当前城市");
            return;
        }
        // Cleared before the request. A failed request redraws the emptied list and shows a
        // toast.
        mListArea.clear();
        OkHttpUtils.get().url(Url.DISTRICT + Constant.mCity).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                mAreaAdapter.notifyDataSetChanged();
                showToast("查询地区数据失败!请稍后重试");
            }

            @Override
            public void onResponse(String response, int requestId) {
                JsonData jsonData = JsonData.create(response);
                // A reply that parses to a non-empty object gets an "全部地区" entry with empty id
                // first. Then one entry is added per child of data.area_child. If area_child is
                // missing, only that first entry is shown.
                if (jsonData != null && jsonData.length() > 0) {
                    PublicEntity en = new PublicEntity("", "全部地区");
                    mListArea.add(en);
                    JsonData data = jsonData.optJson("data");
                    JsonData area_child = data == null ? null : data.optJson("area_child");
                    for (int i = 0; area_child != null && i < area_child.length(); i++) {
                        JsonData child = area_child.optJson(i);
                        String id = child.optString("id");
                        String name = child.optString("name");
                        PublicEntity entity = new PublicEntity(id, name);
                        mListArea.add(entity);
                    }
                    mAreaAdapter.notifyDataSetChanged();
                } else {
                    showToast("查询地区数据失败!请稍后重试");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared by pull-to-refresh, the first load and handler message 2; each resets to page 1 and
     * clears the list before loading.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPage = 1;
            mMainAdapter.removeAll();
            getData();
        }
    };

    @Subscribe
    public void onEventMainThread(Event<WorkEntity> event) {
        // Events of any other type are ignored and leave the list unchanged.
        if (event.getEventType().equals(EventType.SELECT)) {
            WorkEntity rusumeHallEntity = event.getExtraData();
            // isStatus selects which screen sent the event. false carries a job-type choice as id
            // and type; true carries the screening choices packed into the entity's other fields.
            if (!rusumeHallEntity.isStatus()) {
                mMajorId = rusumeHallEntity.getId();
                mMajorParentId = rusumeHallEntity.getType();
            } else {
                mTime = rusumeHallEntity.getId();
                mWeekWork = rusumeHallEntity.getType();
                mOtherType = rusumeHallEntity.getList();
                mPerDiem = rusumeHallEntity.getSalary_unit();
                mSettlement = rusumeHallEntity.getName();
                mPerDiemSrart = rusumeHallEntity.getSalary();
            }
            // Any accepted selection reloads from the first page so old rows never mix with rows
            // from the new filters.
            mPage = 1;
            mMainAdapter.removeAll();
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this page, so the apply-record count updates after the user
        // applies elsewhere.
        getNumData();
    }

    /**
     * 获取申请记录的数量
     */
    private void getNumData(){
        OkHttpUtils.get().url(Url.JOB_LIST + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                String errorCode = jsonData.optString("errorCode");
                if (errorCode.equals("0")) {
                    jsonData.optJson("data");
                    String apply_record_number = jsonData.optString("apply_record_number");
                    // The label shows the count unless it is empty, "-1" or the text "null"; for
                    // example "3" gives "申请记录（3）".
                    if(null != apply_record_number && !apply_record_number.equals("-1") && !apply_record_number.equals("null") && apply_record_number.length()>0){
                        mTvApply.setText("申请记录（"+ apply_record_number+"）");
                    }else{
                        mTvApply.setText("申请记录");
                    }
                } else if (errorCode.equals("-1")) {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(context, jsonData.optString("message"));
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                } else {
                    refreshLayout.setRefreshing(false);
                    ToastUtils.show(context, jsonData.optString("message"));
                }
            }
        });
    }
}
