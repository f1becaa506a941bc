/*
 * Shows a paged, pull-to-refresh list of team tasks and lets the user narrow it by type, district,
 * sort order and further filters. Type and the extra filters are read from shared fields of
 * Constant: onResume copies them into this activity's fields and refreshes when any of them
 * differ. District and sort are picked in drop-down popups, which set local fields and send
 * message 2 to mHandler to start a refresh. Every refresh resets to page 1 and calls getTeamTask,
 * which builds the query from all filters, appends the parsed rows to the list adapter and sends
 * message 1 to stop the spinner. Leaving the screen clears the shared filters.
 */
package cn.raltevo.user.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class HeadTaskActivity extends BaseActivity {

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
	 * Page for the next request. It starts at 1, goes up on each load-more and is stepped back
	 * when a load-more fails.
	 */
	private int mPage = 1;
	/**
	 * District entries behind mAdapter. The list is emptied and refilled each time the district
	 * popup opens.
	 */
	private List<PublicEntity> mList = new ArrayList<>();
	/**
	 * Filter values sent with each request. mSort starts at "2", the id of the first sort option,
	 * so that option is highlighted the first time the sort popup opens. The type, sex, time,
	 * date, interruption and job-type values mirror Constant and are compared with it in isChange.
	 */
	private String mDistrictId = "", mSort = "2", mTypeId = "", mSex = "", mWorkTime = "", mDate = "", mCanInterrupted = "", mJobType = "", mIsFull = "";

	private MainAdapter mMainAdapter;
	/**
	 * Adapter for the district grid, kept for the activity's lifetime; the sort popup builds its
	 * own local adapter.
	 */
	private MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headtask);
		ButterKnife.bind(this);
		new TitleUtils(this, "团长任务");
		initView();

		// Only showing the spinner is posted to the view's queue. The refresh itself starts
		// straight away on the next line.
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
		// isChange also copies the shared filters into this activity and updates the type label,
		// so it has to run on every resume even when it returns false.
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
		// Clears the shared filters so the next visit starts unfiltered.
		clearData();
	}

	private void initView() {
		mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_green_light);
		mSwipeContainer.setOnRefreshListener(mOnRefreshListener);

		mMainAdapter = new MainAdapter(this, 0);
		mLvParttimeJob.setAdapter(mMainAdapter);
		// Load-more fetches the next page and appends its rows instead of replacing the list.
		mLvParttimeJob.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				mPage++;
				getTeamTask();
			}
		});

		// Built over mList, which stays empty until getDistrict fills it.
		mAdapter = new MyAdapter(context, mList);
	}

	@OnClick({R.id.rl_type, R.id.rl_region, R.id.rl_comprehensive, R.id.rl_screen})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_type:// 类型
				Bundle bundle1 = new Bundle();
				// This activity reads type and filter choices back only from Constant, through
				// isChange in onResume.
				bundle1.putString("from", "1");
				openActivity(MainChooseTypeActivity.class, bundle1);
				break;
			case R.id.rl_region:// 区域
				initPopRegion();
				break;
			case R.id.rl_comprehensive:// 综合
				initPopSort();
				break;
			case R.id.rl_screen:// 筛选
				Bundle bundle2 = new Bundle();
				bundle2.putString("from", "1");
				openActivity(MainScreenActivity.class, bundle2);
				break;
			default:
				break;
		}
	}

	/* 区域的popwindow */
	private void initPopRegion() {
		View view = mInflater.inflate(R.layout.popwindow_gridview, null);
		// Full-screen and focusable. Tapping the outer area, llayout_out, dismisses it.
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
		LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
		llayout_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// The shared district adapter is reattached to each new popup grid, and this listener
		// replaces the one set by the previous popup.
		gridview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
			@Override
			public void onItemClick(int position, PublicEntity itemData) {
				// Picking the district already in force only closes the popup. A new district
				// updates the highlight and label and sends message 2 to refresh the list.
				if (!itemData.getId().equals(mDistrictId)) {
					mAdapter.setOrangeId(itemData.getId());
					// The all-districts entry puts the placeholder label back instead of showing
					// its own text.
					mTvRegion.setText(itemData.getText().equals("全部地区") ? "区域" : itemData.getText());
					mDistrictId = itemData.getId();
					mHandler.sendEmptyMessage(2);
				}
				popupWindow.dismiss();
			}
		});

		// A background drawable is set so that setOutsideTouchable can dismiss the popup on
		// outside touches.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// The arrow and text switch to their open look here, and the dismiss listener restores
		// them.
		mImgRegion.setImageResource(R.mipmap.icon_arrow_up_yellow);
		mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.orange));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImgRegion.setImageResource(R.mipmap.icon_home_arrow_down);
				mTvRegion.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
			}
		});
		// Called before the popup shows, so the grid empties at once and fills when the request
		// returns.
		getDistrict();
		popupWindow.showAsDropDown(mLlayoutTop, 0, ScreenUtils.dpToPxInt(context, 1));
	}

	/* 获取地区 */
	private void getDistrict() {
		// With no city there is nothing to query. Only a toast is shown, and mList keeps its
		// earlier entries.
		if (Constant.mCity.equals("")) {
			showToast("请先定位或选择当前城市");
		} else {
			// Cleared before the request so that reopening the popup does not show old districts
			// next to the new ones.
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
					// The all-districts entry is added first, so it is always at position 0. A
					// reply without data or area_child leaves that entry alone in the grid.
					if (res != null && res.length() > 0) {
						PublicEntity en = new PublicEntity("", "全部地区");
						mList.add(en);
						JsonData data = res.optJson("data");
						JsonData area_child = data == null ? null : data.optJson("area_child");
						for (int i = 0; area_child != null && i < area_child.length(); i++) {
							JsonData child = area_child.optJson(i);
							String id1 = child.optString("id");
							String name = child.optString("name");
							PublicEntity entity = new PublicEntity(id1, name);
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

	/* 综合的PopWindow */
	private void initPopSort() {
		View view = mInflater.inflate(R.layout.popwindow_gridview, null);
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		LinearLayout llayout_out = (LinearLayout) view.findViewById(R.id.llayout_out);
		llayout_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		GridView gridview = (GridView) view.findViewById(R.id.gv_popubwindow);
		gridview.setNumColumns(1);
		// These locals shadow mList and mAdapter, so the sort popup never touches the district
		// list.
		List<PublicEntity> mList = new ArrayList<>();
		PublicEntity entity2 = new PublicEntity("2", "最新发布");
		PublicEntity entity3 = new PublicEntity("3", "离我最近");
		PublicEntity entity4 = new PublicEntity("4", "显示有职位");
		mList.add(entity2);
		mList.add(entity3);
		mList.add(entity4);
		final MyAdapter mAdapter = new MyAdapter(context, mList);
		gridview.setAdapter(mAdapter);
		// Highlights the option that matches the current sort; for example, "3" marks the second
		// row.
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
				// Runs even when the sort is unchanged: choosing "4" sends is_full=1, and any
				// other choice clears it. Message 2 is handled only after this click returns, so
				// the refresh it starts already sees the new mIsFull.
				mIsFull = itemData.getId().equals("4") ? "1" : "";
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
	 * Message 1 stops the spinner when a request finishes. Message 2 shows the spinner and starts
	 * a refresh, posted so that it runs after the current click handling.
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

	// 刷新
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Resetting the page and clearing the adapter before fetching makes the reply replace
			// the whole list instead of adding to it.
			mPage = 1;
			mMainAdapter.removeAll();
			getTeamTask();
		}
	};

	/* 判断是否有改变 */
	private boolean isChange() {
		boolean isChange;
		// District, sort and is_full live only in this activity, so only the six filters held in
		// Constant are compared here.
		if (mTypeId.equals(Constant.mTypeId) && mSex.equals(Constant.mSex) && mWorkTime.equals(Constant.mWorkTime)
				&& mDate.equals(Constant.mWorkDate) && mJobType.equals(Constant.mJobType) && mCanInterrupted.equals(Constant.mCanInterrupted)) {
			isChange = false;
		} else {
			isChange = true;
		}
		mTypeId = Constant.mTypeId;
		// An empty type name, or "全部", shows the placeholder label instead.
		mTvType.setText(StringUtils.isEmpty(Constant.mTypeName) ? "类型" : Constant.mTypeName.equals("全部") ? "类型" : Constant.mTypeName);
		mSex = Constant.mSex;
		mWorkTime = Constant.mWorkTime;
		mDate = Constant.mWorkDate;
		mCanInterrupted = Constant.mCanInterrupted;
		mJobType = Constant.mJobType;

		return isChange;
	}

	/* 获取我的团队任务 */
	private void getTeamTask() {
		// Without a network the spinner is stopped, a load-more page is stepped back, and the list
		// is left as it is.
		if (!checkNet()) {
			if (mPage > 1) {
				mPage--;
			}
			mHandler.sendEmptyMessage(1);
		} else {
			// Every filter is appended as a query parameter, including empty ones.
			String url = Url.TEAM_TASK + getToken() + "&page=" + mPage + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat
					+ "&city_name=" + Constant.mCity + "&position_id=" + Constant.mTypeId + "&district_id=" + mDistrictId
					+ "&sort=" + mSort + "&gender=" + mSex + "&job_time=" + mWorkTime + "&job_date=" + mDate
					+ "&company_type=" + mJobType + "&is_continuous=" + mCanInterrupted + "&is_full=" + mIsFull;
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					// Stepping back a failed load-more lets the next load-more request the same
					// page again; a failed refresh stays on page 1.
					if (mPage > 1) {
						mPage--;
					}
					mHandler.sendEmptyMessage(1);
				}

				@Override
				public void onResponse(String response, int id) {
					// The spinner stops before parsing, so it stops whatever the reply contains.
					mHandler.sendEmptyMessage(1);
					JsonData jsonData = JsonData.create(response);
					String errorCode = jsonData.optString("errorCode");
					if (errorCode.equals("0")) {
						JsonData job = jsonData.optJson("job");
						if (job != null && job.length() > 0) {
							for (int i = 0; i < job.length(); i++) {
								JsonData data = job.optJson(i);
								String job_id = data.optString("id");
								String position_name = data.optString("position_name");
								String name = data.optString("name");
								String job_district_name = data.optString("job_district_name");
								String job_date_start = data.optString("job_date_start");
								String diff_day = data.optString("diff_day");
								String salary = data.optString("salary");
								String salary_unit = data.optString("salary_unit");
								String company_type = data.optString("company_type");
								String view_count = data.optString("view_count");
								String time_to_now = data.optString("time_to_now");
								String work_date = "";
								String distance = data.optString("distance");
								String color_type = data.optString("color_type");

								try {
									SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
									Date date = simpleDateFormat.parse(job_date_start);
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(date);
									// Calendar months count from 0, hence the +1. If
									// job_date_start does not parse, work_date stays empty.
									work_date = (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日起（共" + diff_day + "天）";
								} catch (ParseException e) {
									e.printStackTrace();
								}
								if (StringUtils.isEmpty(distance)) {
									distance = "";
								}
								if (StringUtils.isEmpty(job_district_name)) {
									job_district_name = "未知";
								}
								// A missing or non-numeric distance leaves dis at 0, shown as
								// "0.0km". For example, "12.5" gives district/12.5km, while 30 or
								// more gives district/>30km.
								double dis = 0;
								try {
									dis = Double.parseDouble(distance);
								} catch (NumberFormatException ignored) {
								}
								String location;
								if (dis < 30) {
									location = job_district_name + "/" + dis + "km";
								} else {
									location = job_district_name + "/>30km";
								}

								MainEntity entity = new MainEntity(job_id, position_name, name, location, work_date, salary, salary_unit, time_to_now, company_type, view_count, color_type);
								mMainAdapter.append(entity);
							}
							// Fewer than 10 rows counts as the last page: 7 rows turn load-more
							// off, and 10 rows keep it on.
							if (job.length() < 10) {
								mLvParttimeJob.setNoMore();
							} else {
								mLvParttimeJob.setHasMore();
							}
						} else {
							mLvParttimeJob.setNoMore();// 没有数据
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

	/* 清空筛选数据 */
	private void clearData() {
		// Resets every shared filter plus Constant.mMapDate, so a later screen does not inherit
		// this screen's choices.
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
