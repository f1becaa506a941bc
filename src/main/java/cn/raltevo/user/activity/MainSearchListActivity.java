/*
 * Shows a paged list of part-time jobs for one of three entry types, passed as "from": 1, 2 or 3.
 * A refresh (pull, filter change or onResume) resets to page 1, bumps mRequestSeq, clears the
 * adapter and fetches again. Load-more fetches the next page. Region and sort are picked in popups
 * on this screen. The other filters are copied from the static Constant fields in isChange and
 * reset in onDestroy. mHandler message 2 starts a refresh and message 1 stops the spinner;
 * responses whose sequence number is out of date are dropped.
 */
package cn.raltevo.user.activity;

import android.graphics.drawable.BitmapDrawable;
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
 * @Description: 中间查询页面
 */
public class MainSearchListActivity extends BaseActivity {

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
	// 兼职列表
	@BindView(R.id.list_parttime_job)
	LoadMoreListView mLvParttimeJob;

	private String mFrom; // 搜索列表页面来源：1-认证兼职，2-保送兼职，3-附近兼职
	private MyAdapter mAdapter;
	/**
	 * 1-based page number; load-more raises it before fetching, and failed fetches lower it again.
	 */
	private int mPage = 1;
	/**
	 * District list shared with mAdapter; getDistrict rebuilds it, with "全部地区" (id "") always
	 * first.
	 */
	private List<PublicEntity> mList = new ArrayList<>();
	// 兼职列表
	private MainAdapter mMainAdapter;
	// 区域ID
	private String mDistrictId = "";
	// 综合排序
	private String mSort = "2";
	// 类型ID
	private String mTypeId = "";
	// 性别
	private String mSex = "";
	// 工作时间
	private String mWorkTime = "";
	// 日期
	private String mDate = "";
	// 是否可中断
	private String mCanInterrupted = "";
	// 兼职类型
	private String mJobType = "";
	// 满员筛选
	private String mIsFull = "";
	// 列表请求序号
	private int mRequestSeq = 0;

	/**
	 * what 1 ends the spinner after a fetch; what 2, sent by the popups, shows the spinner and
	 * runs a full refresh.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) { // 下拉刷新完毕
				mSwipeContainer.setRefreshing(false);
			} else if (msg.what == 2) { // 下拉刷新
				// Posting to the view puts the spinner and the refresh on its message queue, after
				// the current click handling finishes.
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
		// Entry 3 has its sort fixed, so the sort tab shows "离我最近", cannot be clicked, and loses
		// its arrow.
		mFrom = getTextFromBundle("from");
		if (mFrom.equals("1")) {
			new TitleUtils(this, "认证兼职");
		} else if (mFrom.equals("2")) {
			new TitleUtils(this, "保送兼职");
		} else if (mFrom.equals("3")) {
			new TitleUtils(this, "附近兼职");
			mTvComprehensive.setText("离我最近");
			mRlComprehensive.setClickable(false);
			mImgComprehensive.setVisibility(View.GONE);
		}
		// Must come before the refresh below, because onRefresh uses mMainAdapter, which initView
		// creates.
		initView();
		// Only the spinner is posted; the first fetch starts at once through the direct onRefresh
		// call.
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
		// isChange also copies Constant's values into the fields. A refresh here right after
		// onCreate bumps mRequestSeq, so the first request's reply is dropped.
		if (isChange()) { // Constant类数据发生改变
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
		// Resets the shared filters so the next screen that reads Constant starts unfiltered.
		clearData();
	}

	/**
	 * @Description 初始化ListView
	 */
	private void initView() {
		mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mSwipeContainer.setOnRefreshListener(mOnRefreshListener);

		mMainAdapter = new MainAdapter(this, 0);
		mLvParttimeJob.setAdapter(mMainAdapter);
		// Load-more raises mPage before the fetch; getParttimeJobs lowers it again on an error or
		// a non-zero errorCode.
		mLvParttimeJob.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPage++;
				getParttimeJobs();
			}
		});

		// Built once and reused by every region popup, so the highlighted district survives
		// closing and reopening the popup.
		mAdapter = new MyAdapter(context, mList);
	}

	@OnClick({ R.id.rl_type, R.id.rl_region, R.id.rl_comprehensive, R.id.rl_screen })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_type:
			// 1.跳转到类型页面选择类型
			Bundle bundle1 = new Bundle();
			bundle1.putString("from", "1");
			openActivity(MainChooseTypeActivity.class, bundle1);
			break;
		case R.id.rl_region:
			// 2.显示区域PopUpWindow
			initPopRegion();
			break;
		case R.id.rl_comprehensive:
			// 3.显示综合排序PopUpWindow
			initPopSort();
			break;
		case R.id.rl_screen:
			// 4.跳转到筛选页面
			Bundle bundle2 = new Bundle();
			// 跳转来源：1-附近兼职，2-认证兼职，保送兼职
			if (mFrom.equals("3")) {
				bundle2.putString("from", "1");
			} else {
				bundle2.putString("from", "2");
			}
			openActivity(MainScreenActivity.class, bundle2);
			break;
		}
	}

	/**
	 * @Description 显示区域PopUpWindow
	 */
	private void initPopRegion() {

		View view = mInflater.inflate(R.layout.popwindow_gridview, null);
		// -1 is MATCH_PARENT for both width and height; true makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(view, -1, -1, true);

		GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
		// Tapping the area around the grid closes the popup.
		LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
		llayout_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		gridview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
			@Override
			public void onItemClick(int position, PublicEntity itemData) {
				// Picking the district already chosen only closes the popup. Otherwise the
				// highlight, label and filter change and a refresh is queued. "全部地区" has id "", so
				// district_id is sent empty and the label goes back to "区域".
				if (!itemData.getId().equals(mDistrictId)) {
					mAdapter.setOrangeId(itemData.getId());
					mTvRegion.setText(itemData.getText().equals("全部地区") ? "区域" : itemData.getText());
					mDistrictId = itemData.getId();
					mHandler.sendEmptyMessage(2);
				}
				popupWindow.dismiss();
			}
		});

		// The background drawable together with setOutsideTouchable lets touches outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// The tab shows an up arrow and orange text while the popup is open; onDismiss restores
		// the grey down-arrow state.
		mImgRegion.setImageResource(R.mipmap.icon_arrow_up_yellow);
		mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.orange));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImgRegion.setImageResource(R.mipmap.icon_home_arrow_down);
				mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
			}
		});

		// The district list is reloaded every time the popup opens.
		getDistrict();
		// 在控件下方显示
		popupWindow.showAsDropDown(mLlayoutTop, 0, ScreenUtils.dpToPxInt(context, 1));

	}

	/**
	 * @Description 获取当前城市下区域列表
	 */
	private void getDistrict() {
		// With no city, the popup still opens and shows whatever mList already holds.
		if (Constant.mCity.equals("")) {
			showToast("请先定位或选择当前城市");
		} else {
			// Clearing first keeps the previous city's districts from showing while the request
			// runs.
			mList.clear();
			mAdapter.notifyDataSetChanged();
			OkHttpUtils.get().url(Url.DISTRICT + Constant.mCity).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					e.printStackTrace();
					showToast("查询地区数据失败!请稍后重试");
				}

				@Override
				public void onResponse(String response, int id) {
					JsonData res = JsonData.create(response);
					// The "全部地区" entry is added first whenever the response parses. If data or
					// area_child is missing, it is the only entry.
					if (res != null && res.length() > 0) {
						PublicEntity en = new PublicEntity("", "全部地区");
						mList.add(en);

						JsonData data = res.optJson("data");
						JsonData mAreaChild = data == null ? null : data.optJson("area_child");
						for (int i = 0; mAreaChild != null && i < mAreaChild.length(); i++) {
							JsonData child = mAreaChild.optJson(i);
							String childId = child.optString("id");
							String name = child.optString("name");
							PublicEntity entity = new PublicEntity(childId, name);
							mList.add(entity);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						showToast("查询地区数据失败!请稍后重试");
					}
				}
			});
		}
	}

	/**
	 * @Description 显示综合排序PopUpWindow
	 */
	private void initPopSort() {

		View view = mInflater.inflate(R.layout.popwindow_gridview, null);
		final PopupWindow popupWindow = new PopupWindow(view, -1, -1, true);

		LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
		llayout_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
		// 把GridView的列数设为1
		gridview.setNumColumns(1);

		// A local list and adapter shadow the fields, so the sort options are rebuilt each time
		// and the highlight comes only from mSort.
		List<PublicEntity> mList = new ArrayList<>();
		// 综合排序下面的排序项目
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
				// The sort ids "2", "3" and "4" are sent as the request's sort value.
				if (!itemData.getId().equals(mSort)) {
					mAdapter.setOrangeId(itemData.getId());
					mTvComprehensive.setText(itemData.getText());
					mSort = itemData.getId();
					mHandler.sendEmptyMessage(2);
				}
				// This runs even when the sort did not change. The refresh queued above runs after
				// this handler returns, so it already sees the new mIsFull: "4" sends is_full=1
				// and any other choice sends it empty.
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
		// 在控件下方显示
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
	 * @Description 判断筛选条件是否有修改
	 * @return boolean
	 */
	private boolean isChange() {
		boolean isChange;
		// Only these six filters come from Constant. District, sort and mIsFull are set on this
		// screen and are not compared.
		if (mTypeId.equals(Constant.mTypeId) && mSex.equals(Constant.mSex) && mWorkTime.equals(Constant.mWorkTime)
				&& mDate.equals(Constant.mWorkDate) && mJobType.equals(Constant.mJobType)
				&& mCanInterrupted.equals(Constant.mCanInterrupted)) {
			isChange = false;
		} else {
			isChange = true;
		}
		mTypeId = Constant.mTypeId;
		// An empty type name, or "全部", shows the default label "类型".
		mTvType.setText(
				StringUtils.isEmpty(Constant.mTypeName) ? "类型" : Constant.mTypeName.equals("全部") ? "类型" : Constant.mTypeName);
		mSex = Constant.mSex;
		mWorkTime = Constant.mWorkTime;
		mDate = Constant.mWorkDate;
		mCanInterrupted = Constant.mCanInterrupted;
		mJobType = Constant.mJobType;
		return isChange;
	}

	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Page 1, a new sequence number and an empty adapter make any reply still in flight
			// stale.
			mPage = 1;
			mRequestSeq++;
			mMainAdapter.removeAll();
			getParttimeJobs();
		}
	};

	/**
	 * @Description 根据不同入口获取不同数据列表
	 */
	private void getParttimeJobs() {
		// Without a network connection no request is made and only the spinner is stopped.
		if (!checkNet()) {
			mHandler.sendEmptyMessage(1);
		} else {
			// The three URLs differ only in company_type (2, 3 or mJobType) and sort (mSort, or 3
			// for entry 3). position_id is read from Constant.mTypeId directly.
			String url = "";
			if (mFrom.equals("1")) { // 认证兼职
				url = Url.JOB_LIST + getToken() + "&page=" + mPage + "&lng=" + Constant.mLon + "&lat="
						+ Constant.mLat + "&city_name=" + Constant.mCity + "&position_id=" + Constant.mTypeId
						+ "&district_id=" + mDistrictId + "&sort=" + mSort + "&gender=" + mSex + "&job_time="
						+ mWorkTime + "&job_date=" + mDate + "&company_type=2&is_continuous=" + mCanInterrupted
						+ "&is_full=" + mIsFull;
			} else if (mFrom.equals("2")) { // 保送兼职
				url = Url.JOB_LIST + getToken() + "&page=" + mPage + "&lng=" + Constant.mLon + "&lat="
						+ Constant.mLat + "&city_name=" + Constant.mCity + "&position_id=" + Constant.mTypeId
						+ "&district_id=" + mDistrictId + "&sort=" + mSort + "&gender=" + mSex + "&job_time="
						+ mWorkTime + "&job_date=" + mDate + "&company_type=3&is_continuous=" + mCanInterrupted
						+ "&is_full=" + mIsFull;
			} else if (mFrom.equals("3")) { // 附近兼职
				url = Url.JOB_LIST + getToken() + "&page=" + mPage + "&lng=" + Constant.mLon + "&lat="
						+ Constant.mLat + "&city_name=" + Constant.mCity + "&position_id=" + Constant.mTypeId
						+ "&district_id=" + mDistrictId + "&sort=3&gender=" + mSex + "&job_time="
						+ mWorkTime + "&job_date=" + mDate + "&company_type=" + mJobType + "&is_continuous="
						+ mCanInterrupted + "&is_full=" + mIsFull;
			}
			// Captured now and compared in both callbacks; see mRequestSeq.
			final int seq = mRequestSeq;
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					if (seq != mRequestSeq) {
						return;
					}
					// Rollback example: page 3 fails, so mPage goes back to 2 and the next
					// load-more asks for page 3 again. Page 1 never drops below 1.
					if (mPage > 1) {
						mPage--;
					}
					mHandler.sendEmptyMessage(1);
				}

				@Override
				public void onResponse(String response, int id) {
					if (seq != mRequestSeq) {
						return;
					}
					// The spinner stops for any current reply, whether it succeeds or fails.
					mHandler.sendEmptyMessage(1);
					JsonData jsonData = JsonData.create(response);
					String errorCode = jsonData.optString("errorCode");
					// Same page rollback as in onError, for replies that arrive but report an
					// error.
					if (!errorCode.equals("0") && mPage > 1) {
						mPage--;
					}
					if (errorCode.equals("0")) {
						JsonData data = jsonData.optJson("data");
						if (data != null && data.length() > 0) {
							for (int i = 0; i < data.length(); i++) {
								JsonData job = data.optJson(i);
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

								// yyyy-MM-dd 转为 M月d日起（共N天）
								String work_date = "";
								// Calendar.MONTH counts from 0, hence the +1. An unparseable start
								// date leaves work_date "".
								try {
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
									Date date = simpleDateFormat.parse(job_date_start);
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(date);
									work_date = (calendar.get(Calendar.MONTH) + 1) + "月"
											+ calendar.get(Calendar.DAY_OF_MONTH) + "日起（共" + diff_day + "天）";
								} catch (ParseException e) {
									e.printStackTrace();
								}

								// An empty or non-numeric distance gives dis 0. Example: empty
								// district and distance → "未知/0.0km"; "12.5" → "未知/12.5km"; "45" →
								// "未知/>30km".
								if (StringUtils.isEmpty(distance)) {
									distance = "";
								}
								if (StringUtils.isEmpty(job_district_name)) {
									job_district_name = "未知";
								}
								double dis = 0;
								try {
									dis = Double.parseDouble(distance);
								} catch (NumberFormatException e) {
								}
								String location;
								if (dis < 30) {
									location = job_district_name + "/" + dis + "km";
								} else {
									location = job_district_name + "/>30km";
								}
								MainEntity entity = new MainEntity(job_id, position_name, name, location,
										work_date, salary, salary_unit, time_to_now, company_type, view_count,
										color_type);
								mMainAdapter.append(entity);
							}
							// A reply with fewer than 10 rows ends paging. A full page of exactly
							// 10 keeps it open, and an empty next page then ends it in the else
							// branch.
							if (data.length() < 10) { // 不满10条，显示加载完成
								mLvParttimeJob.setNoMore();
							} else {
								mLvParttimeJob.setHasMore();
							}
						} else { // 无数据，显示加载完成
							mLvParttimeJob.setNoMore();
						}
					} else if (errorCode.equals("-1")) {
						ToastUtils.show(context, jsonData.optString("message"));
						PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED,
								false);
						openActivity(LoginActivity.class);
					} else {
						ToastUtils.show(context, jsonData.optString("message"));
					}
				}
			});
		}
	}

	/**
	 * @Description 页面关闭时，清除Constant中保存的数据
	 */
	private void clearData() {
		// Resets the same shared fields that isChange reads, plus Constant.mMapDate.
		Constant.mTypeId = "";
		Constant.mTypeName = "";
		Constant.mSex = "";
		Constant.mWorkTime = "";
		Constant.mWorkDate = "";
		Constant.mCanInterrupted = "";
		Constant.mJobType = "";
		Constant.mMapDate.clear();
	}
}
