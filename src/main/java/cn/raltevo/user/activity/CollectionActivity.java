/*
 * Shows the signed-in user's saved jobs with pull-to-refresh and paging. Each onResume and each
 * swipe clears mList, resets mPage to 1 and calls getCollection, and reaching the list's end
 * increments mPage and calls it again. getCollection posts the token, page and location, appends
 * the parsed jobs to mList (which the adapter also displays), and switches between the empty and
 * list layouts. Every outcome of a request sends message 1 to mHandler, which stops the refresh
 * spinner, and an errorCode of -1 clears the logged-in flag and opens the login screen.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.CollectionAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.CollectionEntity;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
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
import java.util.List;

import okhttp3.Call;

/**
 * 收藏
 */
public class CollectionActivity extends BaseActivity {

	private List<CollectionEntity> mList = new ArrayList<CollectionEntity>();
	private CollectionAdapter mAdapter;
	@BindView(R.id.llayout_no_collection)
	LinearLayout mLlayoutNoCollection;
	@BindView(R.id.llayout_has_collection)
	LinearLayout mLlayoutHasCollection;
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout mSwipeContainer;
	@BindView(R.id.lv_collection)
	LoadMoreListView mLvCollection;

	/**
	 * One-based page number sent to the server.
	 */
	private int mPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// Binding must happen before initView, which uses the bound fields.
		ButterKnife.bind(this);

		new TitleUtils(this, "我的收藏");
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The spinner start is queued on the view's message queue instead of being applied inside
		// onResume.
		mSwipeContainer.post(new Runnable() {
			@Override
			public void run() {
				mSwipeContainer.setRefreshing(true);
			}
		});
		// The listener is called directly because setRefreshing(true) does not itself fire
		// onRefresh.
		mOnRefreshListener.onRefresh();
	}

	private void initView() {
		mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
			android.R.color.holo_red_light, android.R.color.holo_orange_light,
			android.R.color.holo_green_light);
		mSwipeContainer.setOnRefreshListener(mOnRefreshListener);

		mAdapter = new CollectionAdapter(this, mList);
		mLvCollection.setAdapter(mAdapter);
		mLvCollection.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is advanced before the request; a failed request steps mPage back.
				mPage += 1;
				getCollection();
			}
		});
	}

	/**
	 * Only message 1 has an effect, and it just hides the refresh spinner, so every request path
	 * reports through it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				mSwipeContainer.setRefreshing(false);
			}
		}
	};

	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout
		.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// 在刷新时清除掉原list的数据
			mList.clear();
			mAdapter.notifyDataSetChanged();
			// The page resets after the list is cleared, so the next response fills an empty list
			// from page 1.
			mPage = 1;
			getCollection();
		}
	};

	@OnClick(R.id.btn_find)
	public void onClick() {
		// 设置跳转的有哪些tab
		EventFactory.sendTransitionHomeTab(0);
		// 设置有左右侧拉
		EventFactory.sendMainCanScroll(true);

		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	/**
	 * 我收藏的列表
	 *
	 * 参数：token, page（每页10条）, lng, lat
	 */
	private void getCollection() {
		if(!checkNet()) {
			mHandler.sendEmptyMessage(1);
			return;
		}

		// The token is appended directly after Url.COLLECTION, so that constant must end where the
		// token value begins.
		String url = Url.COLLECTION + getToken() + "&page=" + mPage
			+ "&lng=" + Constant.mLon + "&lat=" + Constant.mLat;

		OkHttpUtils
			.post()//
			.url(url)//
			.build()//
			.execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					Log.e("error", e.toString());
					// The page steps back only above 1: if loading page 3 fails, mPage returns to
					// 2, and the next load-more asks for page 3 again.
					if (mPage > 1) {
						mPage--;
					}
					mHandler.sendEmptyMessage(1);
				}

				@Override
				public void onResponse(String response, int id) {
					// The spinner is stopped before parsing, so it stops whatever the body
					// contains.
					mHandler.sendEmptyMessage(1);

					JsonData jsonData = JsonData.create(response);
					String errorCode = jsonData.optString("errorCode");

					if(errorCode.equals("0")) {
						JsonData data = jsonData.optJson("data");
						if(data != null && data.length() > 0) {
							mLlayoutNoCollection.setVisibility(View.GONE);
							mLlayoutHasCollection.setVisibility(View.VISIBLE);
							for (int i = 0; i < data.length(); i++) {
								JsonData collection = data.optJson(i);
								String job_id = collection.optString("id");// ID
								String position_name = collection.optString("position_name");// 职位
								String name = collection.optString("name");// 公司名称
								String job_district_name = collection.optString("job_district_name");// 地址
								String distance = collection.optString("distance");// 距离你
								String job_date_start = collection.optString("job_date_start");// 工作时间
								String diff_day = collection.optString("diff_day");// 工期
								String salary = collection.optString("salary");// 工资
								String salary_unit = collection.optString("salary_unit");// 工资单位
								String company_type = collection.optString("company_type");// 公司类型
								String view_count = collection.optString("view_count");// 人浏览
								String out_date = collection.optString("out_date");// 是否过期
								String is_practice = collection.optString("is_practice");//是否实习岗
								String major_parent_name = collection.optString("major_parent_name");
								String major_parent_color_type = collection.optString("major_parent_color_type");
								String color_type = collection.optString("color_type");

								String work_date;
								try {
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
									Calendar cal = Calendar.getInstance();
									// Calendar.MONTH is zero-based, hence the +1, and a diff_day
									// of 5 yields "M月D日起（共5天）". An empty or malformed start date
									// throws ParseException and leaves work_date empty.
									cal.setTime(formatter.parse(job_date_start));
									work_date = (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE)
										+ "日起（共" + diff_day + "天）";
								} catch (ParseException e) {
									work_date = "";
									e.printStackTrace();
								}

								if(StringUtils.isEmpty(distance)) {
									distance = "";
								}

								if(StringUtils.isEmpty(job_district_name)) {
									job_district_name = "未知";
								}

								// A missing or non-numeric distance keeps temp at 0 and shows
								// "/0.0km". A distance of "12.5" gives "district/12.5km", and "45"
								// gives "district/>30km".
								double temp = 0;
								try{
									temp = Double.parseDouble(distance);
								} catch (NumberFormatException ignored) {}

								if(temp < 30) {
									distance = job_district_name + "/" + temp + "km";
								} else {
									distance = job_district_name + "/>30km";
								}

								CollectionEntity entity = new CollectionEntity(job_id, position_name, name,
									distance, work_date, salary, salary_unit, company_type, view_count,
									out_date, is_practice, major_parent_name, major_parent_color_type,
									color_type);
								mList.add(entity);
							}
							mAdapter.notifyDataSetChanged();

							// 如果返回数据的长度等于默认的页面数量，则允许loadmore
							if(data.length() == 10) {
								mLvCollection.setHasMore();
							} else {
								mLvCollection.setNoMore();
							}
						} else {
							// 服务器没有返回数据的处理
							mLvCollection.setNoMore();
							// The empty-state layout appears only for page 1, so an empty later
							// page leaves the loaded items on screen.
							if(mPage == 1) {
								mLlayoutNoCollection.setVisibility(View.VISIBLE);
								mLlayoutHasCollection.setVisibility(View.GONE);
							}
						}
					} else if(errorCode.equals("-1")) {
						ToastUtils.show(context, jsonData.optString("message"));
						// Clearing the stored login flag before opening the login screen makes the
						// app treat the user as signed out.
						PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
						openActivity(LoginActivity.class);
					} else {
						ToastUtils.show(context, jsonData.optString("message"));
					}
				}
			});
	}
}
