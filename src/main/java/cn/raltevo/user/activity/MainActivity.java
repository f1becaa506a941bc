/*
 * Runs the home screen of a job listing. A ListView carries an inflated header (banner, shortcut
 * tiles and a second copy of the filter bar), and a bound hover bar stays above it. Pages of jobs
 * are fetched over HTTP into MainAdapter by getData, which is driven by the pull-down listener and
 * by mHandler messages: message 2 on every resume, and message 0 for the next page when the scroll
 * listener's flag fires while mHasData is true. The scroll listener shares mScrollY, mCanShow and
 * mHoverTop with the back-to-top button held in Constant, fades the title bar, and shows the hover
 * bar past mHoverTop. mRequestSeq lets only the latest getData call act on its response. The
 * region and sort popups write the user's choice into Constant and open the search screen.
 */
package cn.raltevo.user.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.adapter.MyAdapter;
import cn.raltevo.user.banner.MainSliderBanner;
import cn.raltevo.user.banner.SliderBanner;
import cn.raltevo.user.base.AppManager;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.OnScrollYListener;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rlayout_search)
    RelativeLayout mRlayoutSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.title)
    LinearLayout mTitle;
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
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.ll_hover)
    LinearLayout mLlHover;
    @BindView(R.id.list_parttime_job)
    ListView mListParttimeJob;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;

    private SliderBanner mSliderBanner;
    private View mViewBottom;
    /**
     * Scroll offset in px past which the hover bar appears and the title becomes opaque. It is
     * computed in onCreate.
     */
    private int mHoverTop = 0;
    private int mScrollY = 0;
    /**
     * True while the list is scrolled past mHoverTop. It decides whether the back-to-top button
     * shows when scrolling stops and again on resume.
     */
    private boolean mCanShow = false;
    /**
     * The 1-based page sent with each home request. The refresh path resets it to 1, and message 0
     * increments it before calling getData("2").
     */
    private int mPage = 1;
    /**
     * Whether another page may be requested. It is cleared before each load-more so repeated
     * scroll callbacks can't queue several requests. It becomes true again only when a page of at
     * least 10 jobs arrives or a load-more fails.
     */
    private boolean mHasData = false;
    private PopupWindow mPopSort;
    private PopupWindow mPopArea;

    private boolean mLocationFlag = false;
    private boolean mRequestFlag = false;
    /**
     * Bumped by every getData call. Each response callback compares the value it captured against
     * this one and returns early if a newer request has started.
     */
    private int mRequestSeq = 0;
    //退出时间
    private long mExitTime;
    private MyAdapter mAreaAdapter;
    private MainAdapter mMainAdapter;
    /**
     * Backing list for mAreaAdapter. getDistrict clears and refills this same list, so the adapter
     * sees the new rows after notifyDataSetChanged.
     */
    private List<PublicEntity> mListArea = new ArrayList<>();

    /**
     * These header-row views share ids with the bound filter bar. Passing "0" to the popups
     * targets the bound views, and any other value targets these.
     */
    private TextView mTvType1;
    private ImageView mImgType1;
    private RelativeLayout mRlType1;
    private TextView mTvRegion1;
    private ImageView mImgRegion1;
    private RelativeLayout mRlRegion1;
    private TextView mTvComprehensive1;
    private ImageView mImgComprehensive1;
    private RelativeLayout mRlComprehensive1;
    private TextView mTvScreen1;
    private ImageView mImgScreen1;
    private RelativeLayout mRlScreen1;
    private View mView1;
    private LinearLayout mLlJobIntention;
    private RelativeLayout mRlAuthentication;
    private RelativeLayout mRlInternship;
    private RelativeLayout mRlWalks;
    private RelativeLayout mRlNearby;
    private MainSliderBanner mMainSliderBanner;
    /**
     * Top padding given to the title. It stays 0 below KitKat, which leaves mHoverTop at the full
     * 327.5dp.
     */
    private int mStatusBarHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives events for
        // the activity's whole life.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_main);
        setTitleLayout(findViewById(R.id.title));
        // Binding must come before initHeader and initView, which use mListParttimeJob,
        // mSwipeContainer and mTitle.
        ButterKnife.bind(this);

        // This runs after setTitleLayout so that mStatusBarHeight is known. For example, 327.5dp
        // at density 2 is 655px, and subtracting a 50px status bar gives 605.
        mHoverTop = ScreenUtils.dpToPxInt(this, 327.5f) - mStatusBarHeight;

        // The dialog is closed by getData's callbacks; the first load itself starts from onResume
        // through message 2.
        showProgress("加载数据中...");
        //检测是否需要更新
        checkUpdate(this, false);
        setImmersion();
        initHeader();
        initView();
        initSliderBanner();
        //进入App的时候重新获取一次定位
        reLocation();
    }

    /**
     * 当MainActivity从后台进入前台的时候，请求接口，更新mHasData
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取推送消息
        getPullMsg();
        //初始化回到顶部按钮
        initBackUp();
        // Every resume shows the spinner and reloads page 1 through the same path as a pull-down,
        // so the list is refreshed on return from any other screen.
        mHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initHeader() {
        // The header holds the banner, the shortcut tiles and a copy of the filter bar, all found
        // by id inside this inflated view rather than through ButterKnife.
        View view = View.inflate(this, R.layout.view_main_header, null);
        mLlJobIntention = (LinearLayout) view.findViewById(R.id.ll_job_intention);
        mSliderBanner = (SliderBanner) view.findViewById(R.id.slider_banner);
        mRlAuthentication = (RelativeLayout) view.findViewById(R.id.rl_authentication);
        mRlInternship = (RelativeLayout) view.findViewById(R.id.rl_internship);
        mRlWalks = (RelativeLayout) view.findViewById(R.id.rl_walks);
        mRlNearby = (RelativeLayout) view.findViewById(R.id.rl_nearby);

        mTvType1 = (TextView) view.findViewById(R.id.tv_type);
        mImgType1 = (ImageView) view.findViewById(R.id.img_type);
        mRlType1 = (RelativeLayout) view.findViewById(R.id.rl_type);
        mTvRegion1 = (TextView) view.findViewById(R.id.tv_region);
        mImgRegion1 = (ImageView) view.findViewById(R.id.img_region);
        mRlRegion1 = (RelativeLayout) view.findViewById(R.id.rl_region);
        mTvComprehensive1 = (TextView) view.findViewById(R.id.tv_comprehensive);
        mImgComprehensive1 = (ImageView) view.findViewById(R.id.img_comprehensive);
        mRlComprehensive1 = (RelativeLayout) view.findViewById(R.id.rl_comprehensive);
        mTvScreen1 = (TextView) view.findViewById(R.id.tv_screen);
        mImgScreen1 = (ImageView) view.findViewById(R.id.img_screen);
        mRlScreen1 = (RelativeLayout) view.findViewById(R.id.rl_screen);
        mView1 = view.findViewById(R.id.view);
        // The header is added here, before initView sets the adapter. Older Android versions
        // require addHeaderView to precede setAdapter.
        mListParttimeJob.addHeaderView(view);

        mLlJobIntention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(JobIntentionActivity.class);   //求职意向
            }
        });

        // The header's filter tabs open the same screens as the bound bar, but they pass "1" to
        // the popups so that the arrow and colour changes land on the header views.
        mRlType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainChooseTypeActivity.class);
            }
        });

        mRlRegion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopRegion("1");
            }
        });

        mRlComprehensive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopSort("1");
            }
        });

        mRlScreen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainScreenActivity.class);
            }
        });


        //认证类型跳转
        mRlAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                pBundle.putString("from","1");//认证类型
                openActivity(MainSearchListActivity.class,pBundle);
            }
        });
        //实习精选
        mRlInternship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(InternshipMainActivity.class);
            }
        });
        //步行
        mRlWalks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                pBundle.putString("from","2");//步行
                openActivity(MainSearchListActivity.class,pBundle);
            }
        });
        //附近
        mRlNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                pBundle.putString("from","3");//附近
                openActivity(MainSearchListActivity.class,pBundle);
            }
        });
    }

    private void initFooter() {
        // The footer is inflated only when the list has none. A short page in getData removes it,
        // so the next refresh inflates a new one; otherwise the existing footer is just hidden
        // again.
        if (mListParttimeJob.getFooterViewsCount() == 0) {
            mViewBottom = View.inflate(this, R.layout.widget_header, null);
            mViewBottom.setVisibility(View.GONE);
            mListParttimeJob.addFooterView(mViewBottom);
        } else {
            mViewBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 下拉刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // mHasData is cleared first so no load-more can fire while page 1 is reloading.
            // getData("1") then empties the adapter, resets mPage and rebuilds the banner.
            mHasData = false;
            initFooter();
            mPage = 1;
            mMainAdapter.removeAll();
            getData("1");
        }
    };

    private void initView() {
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        //设置ListView上方标题栏的颜色为透明
        mTitle.setBackgroundColor(Color.argb(0, 243, 151, 0));

        // A single MainAdapter is kept for the activity's life, and refreshes empty it rather than
        // replacing it.
        mMainAdapter = new MainAdapter(this, 0);
        mListParttimeJob.setAdapter(mMainAdapter);

        /**
         * 滚动处理监听事件
         */
        mListParttimeJob.setOnScrollListener(new OnScrollYListener(mListParttimeJob) {
            @Override
            protected void onScrollY(int scrolledY, boolean flag) {
                // mScrollY is read later by the back-to-top button to choose between jumping and
                // smooth scrolling.
                mScrollY = scrolledY;
                // Past mHoverTop the hover bar is shown and the title is fully opaque. At or below
                // it, the title's alpha grows linearly with the scroll offset.
                if (scrolledY > mHoverTop) {
                    mLlHover.setVisibility(View.VISIBLE);
                    mTitle.setBackgroundColor(Color.argb(255, 243, 151, 0));
                    mCanShow = true;
                } else {
                    mLlHover.setVisibility(View.GONE);
                    // For example, with mHoverTop 605 and scrolledY 302, scale is about 0.499 and
                    // alpha is 127, so the orange title is roughly half transparent.
                    float scale = (float) scrolledY / (float) mHoverTop;
                    float alpha = (255 * scale);
                    mTitle.setBackgroundColor(Color.argb((int) alpha, 243, 151, 0));
                    mCanShow = false;
                }
                //加载更多
                if (mHasData) {
                    if (flag) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // 0 is AbsListView.SCROLL_STATE_IDLE, so the back-to-top button is shown or hidden
                // with its in or out animation only once scrolling stops.
                if (scrollState == 0) {
                    if (mCanShow) {
                        Constant.mImgBackUp.setVisibility(View.VISIBLE);
                        Constant.mImgBackUp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_main_back_up_in));
                    } else {
                        Constant.mImgBackUp.setVisibility(View.GONE);
                        Constant.mImgBackUp.setAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_main_back_up_out));
                    }
                }
            }
        });
    }

    /*轮播广告点击层次跳转*/
    private void initSliderBanner() {
        // Called from onCreate and again on every type-1 response, which replaces
        // mMainSliderBanner and its click listener before play receives the new banners.
        mMainSliderBanner = new MainSliderBanner(mSliderBanner, this);
        mMainSliderBanner.setOnPicClickListener(new MainSliderBanner.OnPicClickListener() {
            @Override
            public void onClick(String url, String type) {
                // Types "3" and "2" treat the value as a link for ExtensionUrlActivity, and "2"
                // also forwards its type. Any other type treats the value as a job id.
                if (type.equals("3")) {
                    //外链
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    openActivity(ExtensionUrlActivity.class, bundle);
                } else if(type.equals("2")){
                    //外链（带type参数）
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("type","2");
                    openActivity(ExtensionUrlActivity.class, bundle);
                }else {//普通职位
                    Bundle bundle = new Bundle();
                    bundle.putString("job_id", url);
                    openActivity(JobCompanyActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void setTitleLayout(View view) {
        // The status bar height is measured and added as top padding only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
            view.setPadding(0, mStatusBarHeight, 0, 0);
        }
    }

    @OnClick({R.id.tv_search, R.id.rl_type, R.id.rl_region, R.id.rl_comprehensive, R.id.rl_screen,R.id.rl_location, R.id.rlayout_search})
    public void onClick(View view) {
        // The ids here match the @OnClick list; passing "0" to the popups ties their highlight and
        // its reset to the bound bar's views.
        switch (view.getId()) {
            case R.id.tv_search:
                // Blank or whitespace-only input only shows a hint. Otherwise the trimmed text is
                // sent as the search term with type "1", and the box is cleared afterwards.
                if (StringUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    ToastUtils.show(context, "请输入职位关键词");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "1");
                    bundle.putString("search", mEtSearch.getText().toString().trim());
                    openActivity(MainSearchActivity.class, bundle);
                    mEtSearch.setText("");
                }
                break;
            case R.id.rl_type:
                openActivity(MainChooseTypeActivity.class);
                break;
            case R.id.rl_region:
                initPopRegion("0");
                break;
            case R.id.rl_comprehensive:
                initPopSort("0");
                break;
            case R.id.rl_screen:
                openActivity(MainScreenActivity.class);
                break;
            case R.id.rl_location:
                openActivity(CityListActivity.class);
                break;
        }
    }

    /**
     * 获取首页内容
     *
     * @param type 1：下拉刷新（同时刷新轮播），2：加载更多，3：重新加载第一页
     */
    private void getData(final String type) {
        // Types 1 and 3 restart from page 1 with an empty adapter. Type 2 keeps the existing rows
        // and uses the mPage that message 0 already incremented.
        if (type.equals("1") || type.equals("3")) {
            mMainAdapter.removeAll();
            mPage = 1;
        }
        // The number is captured per call. If another getData call starts before this one answers,
        // both callbacks return early and leave the spinner and progress dialog to the newer
        // request.
        final int seq = ++mRequestSeq;
        // The query follows the token. Longitude, latitude and city come from shared Constant
        // fields; for example, on page 3 the query begins with &page=3.
        String url = "&page=" + mPage + "&lng=" + Constant.mLon
                + "&lat=" + Constant.mLat + "&city_name=" + Constant.mCity + "&sort=2";//2表示默认发布日期降序
        OkHttpUtils
                .get()
                .url(Url.HOME + getToken() + url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (seq != mRequestSeq) {
                            return;
                        }
                        // A failed load-more undoes the page increment and re-enables load-more,
                        // so the next scroll retries the same page. A failed refresh only stops
                        // the spinner.
                        if (type.equals("2")) {
                            mPage--;
                            mHasData = true;
                            ToastUtils.show(context, "加载失败!请稍后重试");
                        }
                        mSwipeContainer.setRefreshing(false);
                        closeProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (seq != mRequestSeq) {
                            return;
                        }
                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");
                        if (errorCode.equals("0")) {
                            JsonData data = jsonData.optJson("data");
                            if (data != null && data.length() > 0) {
                                // Only a pull-down refresh rebuilds the banner; load-more and type
                                // 3 leave it as it is.
                                if (type.equals("1")) {
                                    JsonData banner = data.optJson("banners");
                                    initSliderBanner();
                                    mMainSliderBanner.play(banner, true);
                                }
                                //岗位数据
                                JsonData jobs = data.optJson("jobs");
                                for (int i = 0; i < jobs.length(); i++) {
                                    //岗位id
                                    JsonData itemDataJob = jobs.optJson(i);
                                    String job_id = itemDataJob.optString("id");
                                    String company_id = itemDataJob.optString("company_id");
                                    //岗位名称
                                    String position_name = itemDataJob.optString("position_name");
                                    //公司名称
                                    String name = itemDataJob.optString("name");
                                    //地区
                                    String job_district_name = itemDataJob.optString("job_district_name");
                                    //兼职起始时间
                                    String job_date_start = itemDataJob.optString("job_date_start");
                                    //天数
                                    String diff_day = itemDataJob.optString("diff_day");
                                    //薪资
                                    String salary = itemDataJob.optString("salary");
                                    //薪资单位
                                    String salary_unit = itemDataJob.optString("salary_unit");
                                    //岗位创建时间
                                    String created_at = itemDataJob.optString("created_at");
                                    //公司性质
                                    String company_type = itemDataJob.optString("company_type");
                                    //浏览人数
                                    String view_count = itemDataJob.optString("view_count");
                                    //距离当前
                                    String time_to_now = itemDataJob.optString("time_to_now");
                                    //距用户距离
                                    String distance = itemDataJob.optString("distance");
                                    //颜色显示（1，2，3）
                                    String color_type = itemDataJob.optString("color_type");
                                    //跳转时间转换格式
                                    String work_date = "";
                                    // Builds "month, day, from (n days)" text. Calendar months are
                                    // 0-based, hence the +1. If job_date_start doesn't parse as
                                    // yyyy-MM-dd, work_date stays empty.
                                    try {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                        Date date = simpleDateFormat.parse(job_date_start);
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        //拼装结果
                                        work_date = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日起"
                                                + "（共" + diff_day + "天）";
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    if (StringUtils.isEmpty(distance)) {
                                        distance = "";
                                    }
                                    //地区默认显示未知
                                    if (StringUtils.isEmpty(job_district_name)) {
                                        job_district_name = "未知";
                                    }
                                    // An empty or non-numeric distance falls back to 0 and shows
                                    // as 0.0km. For example, "12.5" gives district/12.5km, while
                                    // 30 or more shows district/>30km.
                                    double dis = 0;
                                    try {
                                        dis = Double.parseDouble(distance);
                                    } catch (NumberFormatException e) {
                                    }
                                    String location = "";
                                    if (dis < 30) {
                                        location = job_district_name + "/" + dis + "km";
                                    } else {
                                        location = job_district_name + "/>30km";
                                    }
                                    MainEntity entity = new MainEntity(job_id, position_name, name,
                                            location, work_date, salary, salary_unit, time_to_now,
                                            company_type, view_count, color_type);
                                    //赋值company_id
                                    entity.setCompany_id(company_id);
                                    mMainAdapter.append(entity);
                                }
                                // Ten rows are taken as a full page. Fewer than 10 marks the last
                                // page, so load-more stops and the footer is removed; 10 or more
                                // keeps load-more on and shows the footer.
                                if (jobs.length() < 10) {
                                    mHasData = false;
                                    mListParttimeJob.removeFooterView(mViewBottom);
                                } else {
                                    mHasData = true;
                                    mViewBottom.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Empty or missing data also stops load-more, but it makes the
                                // footer visible instead of removing it.
                                mHasData = false;
                                mViewBottom.setVisibility(View.VISIBLE);
                            }
                            mSwipeContainer.setRefreshing(false);
                        } else if (errorCode.equals("-1")) {
                            mSwipeContainer.setRefreshing(false);
                            ToastUtils.show(context, jsonData.optString("message"));
                            //登录已失效
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        } else {
                            mSwipeContainer.setRefreshing(false);
                            ToastUtils.show(context, jsonData.optString("message"));
                        }
                        // Runs on every response path that passed the sequence check, including
                        // error codes, so the initial progress dialog always closes.
                        closeProgress();
                    }
                });
    }

    /**
     * 区域popupwindow
     */
    private void initPopRegion(final String type) {
        // The popup and mAreaAdapter are built only on first use and then reused, so getDistrict's
        // notifyDataSetChanged depends on this block having run.
        if (mPopArea == null) {
            @SuppressLint("InflateParams")
            View view = mInflater.inflate(R.layout.popwindow_gridview, null);
            mPopArea = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            mPopArea.setBackgroundDrawable(new BitmapDrawable());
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
                    mPopArea.dismiss();
                    // The chosen district is stored in Constant rather than in the bundle, which
                    // carries only type "0".
                    Constant.mDistrictId = itemData.getId();
                    Constant.mDistrictName = itemData.getText();

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    openActivity(MainSearchActivity.class, bundle);
                }
            });
        }
        //每次弹出时按当前来源重新设置关闭监听
        mPopArea.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (type.equals("0")) {
                    mImgRegion.setImageResource(R.mipmap.icon_home_arrow_down);
                    mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                } else {
                    mImgRegion1.setImageResource(R.mipmap.icon_home_arrow_down);
                    mTvRegion1.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                }
            }
        });
        // Districts are reloaded for the current city every time the popup opens, and the grid
        // fills in when the response arrives.
        getDistrict();
        // "0" anchors the popup below the bound bar's mView and highlights its region tab. Any
        // other value anchors below the header's mView1 and highlights the header tab.
        if (type.equals("0")) {
            mPopArea.showAsDropDown(mView);
            mImgRegion.setImageResource(R.mipmap.icon_arrow_up_yellow);
            mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            mPopArea.showAsDropDown(mView1);
            mImgRegion1.setImageResource(R.mipmap.icon_arrow_up_yellow);
            mTvRegion1.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }

    }


    /**
     * 获取区域信息
     */
    private void getDistrict() {
        // With no city set, no request is made and the previous list is left untouched.
        if (Constant.mCity.equals("")) {
            showToast("请先定位或选择当前城市");
        } else {
            //先清除原有数据
            mListArea.clear();
            OkHttpUtils
                    .get()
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
                            JsonData jsonData = JsonData.create(response);
                            // A non-empty response always places an entry with an empty id first,
                            // so picking it stores an empty district id. Missing data or
                            // area_child leaves that entry as the only one.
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

    }

    /**
     * 综合排序popupwindow
     */
    private void initPopSort(final String type) {
        // Built only on first use. Its three fixed options carry ids 2, 3 and 4, and setOrangeId
        // receives "2", the same sort value getData always sends.
        if (mPopSort == null) {
            @SuppressLint("InflateParams")
            View view = mInflater.inflate(R.layout.popwindow_gridview, null);
            mPopSort = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
            LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
            llayout_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopSort.dismiss();
                }
            });
            gridview.setNumColumns(1);
            List<PublicEntity> mList = new ArrayList<>();
            PublicEntity entity2 = new PublicEntity("2", "最新发布");
            PublicEntity entity3 = new PublicEntity("3", "离我最近");
            PublicEntity entity4 = new PublicEntity("4", "显示有职位");
            mList.add(entity2);
            mList.add(entity3);
            mList.add(entity4);
            MyAdapter mAdapter = new MyAdapter(context, mList);
            gridview.setAdapter(mAdapter);
            mAdapter.setOrangeId("2");
            mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
                @Override
                public void onItemClick(int position, PublicEntity itemData) {
                    // The chosen sort is written to Constant before the popup closes and the
                    // search screen opens with type "0".
                    Constant.mSort = itemData.getId();
                    Constant.mSortName = itemData.getText();
                    mPopSort.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    openActivity(MainSearchActivity.class, bundle);
                }
            });
        }
        // Unlike the region popup, the background and outside-touch settings are reapplied on
        // every call here.
        mPopSort.setBackgroundDrawable(new BitmapDrawable());
        mPopSort.setOutsideTouchable(true);
        if (type.equals("0")) {
            mPopSort.showAsDropDown(mView);
            mImgComprehensive.setImageResource(R.mipmap.icon_arrow_up_yellow);
            mTvComprehensive.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else {
            mPopSort.showAsDropDown(mView1);
            mImgComprehensive1.setImageResource(R.mipmap.icon_arrow_up_yellow);
            mTvComprehensive1.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
        // This listener is replaced on every call so that it captures this call's type. It is set
        // after the popup is shown, and it takes effect when the popup is dismissed.
        mPopSort.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (type.equals("0")) {
                    mImgComprehensive.setImageResource(R.mipmap.icon_home_arrow_down);
                    mTvComprehensive.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                } else {
                    mImgComprehensive1.setImageResource(R.mipmap.icon_home_arrow_down);
                    mTvComprehensive1.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                }
            }
        });
    }


    /**
     * 初始化回到顶部按钮
     */
    private void initBackUp() {
        // Called on each resume, so the shared button reflects this screen's last scroll state and
        // its clicks scroll this list.
        if (mCanShow) {
            Constant.mImgBackUp.setVisibility(View.VISIBLE);
        } else {
            Constant.mImgBackUp.setVisibility(View.GONE);
        }
        Constant.mImgBackUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Past 13000px of scroll the list jumps straight to the top with setSelection;
                // closer positions animate there.
                if (mScrollY > 13000) {
                    mListParttimeJob.post(new Runnable() {
                        @Override
                        public void run() {
                            mListParttimeJob.setSelection(0);
                        }
                    });
                } else {
                    mListParttimeJob.post(new Runnable() {
                        @Override
                        public void run() {
                            mListParttimeJob.smoothScrollToPosition(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * EventBus接收，回到顶部后滚动到悬停栏位置
     *
     * @param event 是否可以滚动
     */
    @Subscribe
    public void onEventMainThread(Event<Boolean> event) {
        // Only MAIN_CAN_SCROLL carrying true is handled. smoothScrollBy runs 100ms after the jump
        // to row 0 and moves down by mHoverTop px over 1000ms.
        if (event.getEventType() == EventType.MAIN_CAN_SCROLL && event.getExtraData()) {
            mListParttimeJob.post(new Runnable() {
                @Override
                public void run() {
                    mListParttimeJob.setSelection(0);
                    mListParttimeJob.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListParttimeJob.smoothScrollBy(mHoverTop, 1000);
                            Constant.mImgBackUp.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * 获取推送消息
     */
    private void getPullMsg() {
        // Runs only with a network connection, and request failures are ignored.
        if (checkNet()) {
            OkHttpUtils
                    .get()
                    .url(Url.GET_PULL + getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            JsonData data = jsonData.optJson("data");
                            String count = data.optString("count");
                            JsonData info = data.optJson("info");
                            //弹出推送窗（单独写一个弹窗）
                            if (info != null && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    JsonData infoItem = info.optJson(i);
                                    String content = infoItem.optString("content");
                                    String is_show = infoItem.optString("is_show");
                                    JsonData json_added = infoItem.optJson("json_added");
                                    String show_type = json_added.optString("show_type");
                                    String job_id = json_added.optString("job_id");
                                    String user_job_team_id = json_added.optString("user_job_team_id");
                                    String is_practice = json_added.optString("is_practice");//是否实习
                                    // One dialog opens for each item with show_type 3 or 10 and
                                    // is_show 0, so several matching items stack several dialogs.
                                    if ((show_type.equals("3") || show_type.equals("10")) && is_show.equals("0")) {
                                        showPullDialog(content, job_id, is_practice, user_job_team_id);
                                    }
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 获取定位信息
     */
    private void reLocation() {
        LocationUtils.startLocation(this, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {

            }

            @Override
            public void onFaild() {

            }
        });
    }

    /**
     * 显示推送Dialog
     */
    private void showPullDialog(final String content, final String job_id, final String is_practice, final String user_job_team_id) {
        // The dialog is centred, shifted 100px up and 85% of the screen width; for example, a
        // 1080px-wide screen gives a width of 918.
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_head_join_recommend, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //获取屏幕的宽高
        Display display = getWindowManager().getDefaultDisplay();
        //设置窗口向上偏移
        lp.y = -100;
        //设置窗口宽度为屏幕宽度的85%
        lp.width = (int) (display.getWidth() * 0.85);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        tvContent.setText(content);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //跳转到机构界面
                Bundle bundle = new Bundle();
                bundle.putString("job_id", job_id);
                bundle.putString("user_job_team_id", user_job_team_id);
                // flag is "1" only when is_practice is exactly "1"; any other value, including
                // empty, sends "0".
                if (is_practice.equals("1")) {
                    bundle.putString("flag", "1");
                } else {
                    bundle.putString("flag", "0");
                }
                openActivity(JobCompanyActivity.class, bundle);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Because the dialog isn't cancelable, back presses and outside taps do nothing, and only
        // the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 处理加载更多与刷新消息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 loads the next page, 1 refreshes only when mRequestFlag is set, and 2 refreshes
            // unconditionally. setRefreshing is posted to the layout's queue, while onRefresh
            // starts the request immediately.
            switch (msg.what) {
                case 0:
                    mHasData = false;//不加这句会连续请求数据
                    // The page is incremented before the request, and getData's error path
                    // decrements it again so a failed page is retried.
                    mPage++;
                    getData("2");
                    break;
                case 1:
                    if (mRequestFlag) {
                        mRequestFlag = false;
                        mSwipeContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeContainer.setRefreshing(true);
                            }
                        });
                        mOnRefreshListener.onRefresh();
                    }
                    break;
                case 2:
                    mSwipeContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeContainer.setRefreshing(true);
                        }
                    });
                    mOnRefreshListener.onRefresh();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Every press records its time. Presses at 0ms and 1500ms exit the app, while presses at
        // 0ms and 2500ms only show the hint again.
        if ((mExitTime + 2000) > System.currentTimeMillis()) {
            // 退出APP
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        mExitTime = System.currentTimeMillis();
    }
}
