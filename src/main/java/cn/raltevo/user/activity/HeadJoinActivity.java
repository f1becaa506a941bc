/*
 * Shows a team leader's member list for a job, lets the user add, delete and select members, and
 * submits the selected members as a team application. Each onResume posts message 2 to mHandler,
 * which turns on the refresh spinner and runs mOnRefreshListener. That listener clears the
 * selection and the list, resets to page 1, then reloads the members (getMember) and the leader's
 * level and quota (getData). Selections live in mMap, keyed by list position, so the list and the
 * map must be cleared together. Successful add, edit and delete replies all post message 2 again,
 * so the list is rebuilt from the server.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.JoinHeadEntity;
import cn.raltevo.user.interfaces.OnLoadMoreListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.LoadMoreListView;
import cn.raltevo.user.view.MyDialogOne;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function : 团长报名
 */
public class HeadJoinActivity extends BaseActivity {
	@BindView(R.id.tv_level)
	TextView                  mTvLevel;
	@BindView(R.id.llayout_level)
	LinearLayout              mLlayoutLevel;
	@BindView(R.id.tv_can_recommend_count)
	TextView                  mTvCanRecommendCount;
	@BindView(R.id.llayout_can_recommend_count)
	LinearLayout              mLlayoutCanRecommendCount;
	@BindView(R.id.lv_join_head)
	LoadMoreListView          mLvJoinHead;
	@BindView(R.id.swipe_container)
	SwipeRefreshLayout        mSwipeContainer;
	@BindView(R.id.ll)
	LinearLayout              ll;
	@BindView(R.id.ll_no_person)
	LinearLayout              mLlNoPerson;
	@BindView(R.id.tv_add)
	TextView                  mTvAdd;
	@BindView(R.id.tv_delete)
	TextView                  mTvDelete;
	@BindView(R.id.tv_join_invitation)
	TextView                  mTvJoinInvitation;
	@BindView(R.id.llayou_bottom)
	LinearLayout              mLlayouBottom;
	private MyAdapter mAdapter;
	/**
	 * Id of the member whose row delete button was tapped last. deleteMember(2) reads it, so it
	 * must be set just before that call.
	 */
	private String    mId;
	/**
	 * Members loaded so far across all pages, in server order. Row positions index into this list
	 * and also form the mMap keys.
	 */
	private List<JoinHeadEntity> mList           = new ArrayList<>();
	private boolean              mHasApply       = false;//当前用户是否报过名
	/**
	 * Parsed from recommend_number in getData. It is 0 when that value is missing or not a number,
	 * and a quota of 0 blocks every checkbox selection.
	 */
	private int                  mMaxCount       = 0;//可推荐团员数
	private String               mJobId          = "";//职位id
	private String               mJobName        = "";//职位名称
	/**
	 * Page requested by getMember. Load-more increments it before the request, and onError steps
	 * it back so the failed page is retried.
	 */
	private int                  mPage           = 1;
	/**
	 * Each value is the JSON text that teamApply sends. Removing a key is how a row gets
	 * deselected.
	 */
	private Map<String, String>  mMap            = new HashMap<>();//以列表position为key，name与phone组成的jsonString为value
	/**
	 * Message 1 stops the refresh spinner after a member request ends. Message 2 shows the spinner
	 * and runs a full reload; it is sent on resume and after each successful change.
	 */
	private Handler              mHandler        = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				mSwipeContainer.setRefreshing(false);
			} else if (msg.what == 2) {
				mSwipeContainer.setRefreshing(true);
				mOnRefreshListener.onRefresh();
			}
		}
	};
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout
			.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Selection keys are list positions, so they are dropped together with the list.
			// Otherwise they would point at different members after the reload.
			mMap.clear();
			mList.clear();
			mAdapter.notifyDataSetChanged();
			mPage = 1;
			// The two requests run independently, and only getMember's callbacks stop the spinner.
			getMember();
			getData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_head);
		// Must run right after setContentView so the annotated fields exist before initView uses
		// them.
		ButterKnife.bind(this);

		new TitleUtils(this, "团长报名");

		initView();
		// mJobId goes into the apply URL in teamApply, and mJobName into the confirmation text.
		mJobId = getTextFromBundle("job_id");
		mJobName = getTextFromBundle("job_name");
		mHasApply = getBooleanFromBundle("has_apply");
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, including the first, so the list is first filled
		// here rather than in onCreate.
		mHandler.sendEmptyMessage(2);
	}

	private void initView() {
		mSwipeContainer
				.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color
						.holo_red_light, android.R.color.holo_orange_light, android.R.color
						.holo_green_light);
		mSwipeContainer.setOnRefreshListener(mOnRefreshListener);

		mAdapter = new MyAdapter();
		mLvJoinHead.setAdapter(mAdapter);
		mLvJoinHead.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Incremented before the request is made. getMember's onError undoes it if the
				// request fails.
				mPage++;
				getMember();
			}
		});
	}

	@OnClick({R.id.tv_add, R.id.tv_delete, R.id.tv_join_invitation})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_add://添加团员
				// Position -1 opens the dialog in add mode.
				showEditDialog("", "", -1);
				break;
			case R.id.tv_delete://删除团员
				if (mMap == null || mMap.size() <= 0) {
					ToastUtils.show(context, "请先选择团员");
					break;
				}
				if (checkNet()) {
					deleteMember(1);
				}
				break;
			case R.id.tv_join_invitation://提交并推荐团员
				if (mMap == null || mMap.size() == 0) {
					showToast("请先选择团员");
					break;
				}

				int type;
				// More than 5 selected switches the confirmation text to the form that lists some
				// names followed by 等.
				if (mMap.size() > 5) {
					type = 2;
				} else {
					type = 1;
				}

				// Walks rows in list order and takes the names of selected rows until 5 names or
				// all selections have been collected. For example, selections at rows 0, 3 and 7
				// give three names in that order.
				List<String> list = new ArrayList<>();
				int count = 0;
				for (int i = 0; i < mList.size(); i++) {
					if (count >= mMap.size() || count >= 5) {
						break;
					}
					if (mMap.get(i + "") != null) {
						count++;
						list.add(mList.get(i).getName());
					}
				}

				// The full selection count is passed separately, because at most 5 names are
				// listed.
				showRecommendDialog(list, mMap.size(), mJobName, type);
				break;
		}
	}

	private void getData() {
		if (checkNet()) {
			String url = Url.TEAM_LIST + getToken();
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					closeProgress();
				}

				@Override
				public void onResponse(String response, int id) {
					JsonData jsonData = JsonData.create(response);
					String errorCode = jsonData.optString("errorCode");
					if (errorCode.equals("0")) {
						JsonData data = jsonData.optJson("data");
						String level = data.optString("level");
						String recommend_number = data.optString("recommend_number");
						data.optString("lack");

						// Level is shown as V plus the value, with checkNullToZero covering an
						// empty level.
						mTvLevel.setText("V" + checkNullToZero(level));
						mTvCanRecommendCount.setText(recommend_number);
						// A missing or non-numeric count falls back to 0, which then blocks every
						// selection in the adapter.
						try {
							mMaxCount = Integer.parseInt(recommend_number);
						} catch (NumberFormatException e) {
							mMaxCount = 0;
						}
					}
				}
			});
		}
	}

	private void getMember() {
		// Without network, the spinner is stopped here because no callback will run to stop it.
		if (!checkNet()) {
			mHandler.sendEmptyMessage(1);
			return;
		}
		String url = Url.GET_MEMBER + getToken() + "&page=" + mPage;
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				// Undoes the load-more increment so the same page is requested next time. Page 1
				// is never stepped below 1.
				if (mPage > 1) {
					mPage--;
				}
				mHandler.sendEmptyMessage(1);
			}

			@Override
			public void onResponse(String response, int id) {
				// The spinner stops before parsing, whatever the reply contains.
				mHandler.sendEmptyMessage(1);
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				if (errorCode.equals("0")) {
					JsonData data = jsonData.optJson("data");
					JsonData user_team = data.optJson("user_team");
					if (user_team != null && user_team.length() > 0) {
						mSwipeContainer.setVisibility(View.VISIBLE);
						mLlNoPerson.setVisibility(View.GONE);

						for (int i = 0; i < user_team.length(); i++) {
							JsonData member = user_team.optJson(i);
							String member_id = member.optString("id");
							String member_name = member.optString("name");
							String member_phone = member.optString("phone");
							// Row numbers continue from the current list size, so after a first
							// page of 10 members the next page starts at 11.
							JoinHeadEntity entity = new JoinHeadEntity(member_id, mList.size() + 1
									+ "", member_name, member_phone);
							mList.add(entity);
						}
						mAdapter.notifyDataSetChanged();
						// A full page of 10 means more members may exist, so load-more stays
						// enabled; a shorter page ends paging.
						if (user_team.length() == 10) {
							mLvJoinHead.setHasMore();
						} else {
							mLvJoinHead.setNoMore();
						}
					} else {
						if (mPage == 1) {//代表首页无数据
							mSwipeContainer.setVisibility(View.GONE);
							mLlNoPerson.setVisibility(View.VISIBLE);
						} else {//代表加载更多时
							mLvJoinHead.setNoMore();
						}
					}
				} else if (errorCode.equals("-1")) {
					// Code -1 is treated as an expired login: the message is shown, the logged-in
					// flag is cleared, and the login screen is opened.
					ToastUtils.show(context, jsonData.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
							SPConstants.HAS_LOGGED, false);
					openActivity(LoginActivity.class);
				} else {
					ToastUtils.show(context, jsonData.optString("message"));
				}
			}
		});
	}

	/**
	 * Opens a bottom dialog for entering a member. Position -1 means add; any other value edits
	 * the mList entry at that position by its id.
	 */
	private void showEditDialog(String name, String phone, int position) {
		final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		View view = View.inflate(this, R.layout.dialog_head_join_add, null);
		final EditText    mEtName        = (EditText) view.findViewById(R.id.et_name);
		final EditText    mEtPhone       = (EditText) view.findViewById(R.id.et_phone);
		ImageView mImgDeleteName = (ImageView) view.findViewById(R.id.img_name_delete);
		ImageView mImgDeletePhone = (ImageView) view.findViewById(R.id.img_phone_delete);
		TextView  mTvCancel      = (TextView) view.findViewById(R.id.tv_cancel);
		TextView  mTvSure        = (TextView) view.findViewById(R.id.tv_sure);

		mEtName.setText(name);
		mEtPhone.setText(phone);
		mImgDeleteName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtName.setText("");
			}
		});
		mImgDeletePhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtPhone.setText("");
			}
		});
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mTvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// These locals shadow the method's name and phone parameters, so the dialog's
				// current text is what gets used.
				final String name      = mEtName.getText().toString();
				final String phone     = mEtPhone.getText().toString();
				if (!checkNet()) {
					return;
				}
				if (position == -1) {//即添加团员
					// Only add mode validates. The phone must be non-empty, correctly formatted,
					// different from the user's own stored phone, and not already in mList.
					if (StringUtils.isEmpty(phone)) {
						ToastUtils.show(context, "请输入手机号");
						return;
					} else if (!StringUtils.isPhone(phone)) {
						ToastUtils.show(context, "手机号码格式错误");
						return;
					} else {//手机号码格式符合要求
						String myPhone = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", "");
						if (phone.equals(myPhone)) {
							ToastUtils.show(context, "不能添加自己");
							return;
						}
						//判断是否存在相同手机号
						int count = 0;
						// The duplicate check covers only the members loaded into mList so far.
						for (int i = 0; i < mList.size(); i++) {
							if (phone.equals(mList.get(i).getPhone())) {
								count++;
							}
						}
						if (count > 0) {
							ToastUtils.show(context, "手机号不能重复");
							return;
						}
					}
				}

				if (position == -1) {
					// In add mode the typed name is not sent. The name comes from this lookup, or
					// is a placeholder when the lookup returns any code other than 0 or -1.
					String url = Url.GET_AUTHENTICATION + phone;
					OkHttpUtils.get().url(url).build().execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {
							JsonData jsonData = JsonData.create(response);
							String errorCode = jsonData.optString("errorCode");
							if (errorCode.equals("0")) {
								String name = jsonData.optString("name");
								addMember(name, phone);//添加团员
							} else if (errorCode.equals("-1")) {
								PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
										SPConstants.HAS_LOGGED, false);
								openActivity(LoginActivity.class);
							} else {
								addMember("暂无", phone);//添加团员

							}
						}
					});
				} else {
					editMember(mList.get(position).getId(), name, phone);
				}
				// The dialog closes as soon as the request starts, without waiting for its result.
				dialog.dismiss();
			}
		});


		// Width is fixed at 300dp converted to pixels, and the height wraps the content.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils
				.dpToPxInt(context,
						300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private void addMember(String name, String phone) {
		// Posts name and phone as form fields. The server message is shown on any reply, and
		// success posts message 2 to reload the list.
		showProgress("正在提交...");
		Map<String, String> map = new HashMap<>();
		map.put("name", name);
		map.put("phone", phone);
		String url = Url.ADD_MEMBER + getToken();
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		postFormBuilder.params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				closeProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				closeProgress();
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				ToastUtils.show(context, jsonData.optString("message"));
				if (errorCode.equals("0")) {
					//添加成功，刷新列表
					mHandler.sendEmptyMessage(2);
				} else if (errorCode.equals("-1")) {
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
							SPConstants.HAS_LOGGED, false);
					openActivity(LoginActivity.class);
				}
			}
		});

	}

	private void editMember(String id, String name, String phone) {
		showProgress("正在提交...");
		// The member id is placed in the path ahead of Url.VP and the token.
		String url = Url.EDIT_MEMBER + id + Url.VP + getToken();
		Map<String, String> map = new HashMap<>();
		map.put("name", name);
		map.put("phone", phone);
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		postFormBuilder.params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				closeProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				closeProgress();
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				ToastUtils.show(context, jsonData.optString("message"));
				if (errorCode.equals("0")) {
					//修改成功，刷新列表
					mHandler.sendEmptyMessage(2);
				} else if (errorCode.equals("-1")) {
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
							SPConstants.HAS_LOGGED, false);
					openActivity(LoginActivity.class);
				}
			}
		});
	}

	private void deleteMember(int type) {
		showProgress("正在提交...");
		Map<String, String> map = new HashMap<>();

		// Builds ids from the selected positions; for example, two selected rows give "[idA, idB]"
		// through ArrayList.toString. The order follows HashMap iteration, not list order.
		if (type == 1) {//即删除多个团员
			List<String> list = new ArrayList<>();
			Set<String>  set  = mMap.keySet();
			for (String key : set) {
				int position = Integer.parseInt(key);
				list.add(list.size(), mList.get(position).getId());
			}
			map.put("ids", list.toString());
		}

		if (type == 2) {//即删除单个团员
			// Single delete wraps mId in brackets so it matches the multi-delete ids format.
			map.put("ids", "[" + mId + "]");
		}


		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Url.DELETE_MEMBER + getToken());
		postFormBuilder.params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				closeProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				closeProgress();
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				ToastUtils.show(context, jsonData.optString("message"));
				if (errorCode.equals("0")) {
					//删除成功，刷新列表
					mHandler.sendEmptyMessage(2);
				} else if (errorCode.equals("-1")) {
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
							SPConstants.HAS_LOGGED, false);
					openActivity(LoginActivity.class);
				}
			}
		});

	}

	/**
	 * 显示推荐团员弹框
	 *
	 * @param persons 选中的团员姓名列表
	 * @param size    选中人数
	 * @param work    职位名称
	 * @param type    1-列出全部姓名，2-列出部分姓名加"等"
	 */
	private void showRecommendDialog(List<String> persons, int size, String work, int type) {
		// Joins the names with "/", with no separator before the first name.
		String personNames = "";
		for (String s : persons) {
			if (personNames.equals("")) {
				personNames = personNames + s;
			} else {
				personNames = personNames + "/" + s;
			}
		}

		int    personLength = personNames.length();
		int    workLength   = work.length();
		// Holds the number of digits in size, used to skip past the count when placing spans.
		// Sizes of 1000 or more are still counted as 3 digits.
		int    count        = 1;//选中人数的位数
		String source       = "";
		if (size >= 100) {
			count = 3;
		} else if (size >= 10) {
			count = 2;
		}


		if (type == 1) {
			source = "确定要推荐" + personNames + size + "人报名" + work + "职位?（此次报名团长，团员自行报名）";
		} else {
			source = "确定要推荐" + personNames + "等" + size + "人报名" + work + "职位?（此次报名团长，团员自行报名）";
		}

		SpannableString spannableContent = new SpannableString(source);
		if (type == 1) {
			// Names start after the 5-character prefix. The job name starts after the names, the
			// count digits and the 3 characters 人报名, giving 8 + personLength + count. For example,
			// names "ab/cd" (5 characters), size 2 (1 digit) and a 2-character job give orange
			// over 5–10 and blue over 14–16.
			spannableContent.setSpan(new TextAppearanceSpan(context, R.style.textStyle_orange_large), 5, 5 + personLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableContent.setSpan(new TextAppearanceSpan(context, R.style
					.textStyle_blue_large), 8 + personLength + count, 8 + personLength + count +
					workLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannableContent.setSpan(new TextAppearanceSpan(context, R.style.textStyle_orange_large), 5, 5 + personLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The extra 等 character shifts the job name one position further, hence 9.
			spannableContent.setSpan(new TextAppearanceSpan(context, R.style.textStyle_blue_large), 9 + personLength + count, 9 + personLength + count +
					workLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}


		final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
		View        view    = View.inflate(this, R.layout.dialog_head_join_recommend, null);
		TextView    mTvContent        = (TextView) view.findViewById(R.id.tv_content);
		TextView    mTvCancel        = (TextView) view.findViewById(R.id.tv_cancel);
		TextView    mTvSure        = (TextView) view.findViewById(R.id.tv_sure);
		mTvContent.setText(spannableContent, TextView.BufferType.SPANNABLE);

		mTvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		mTvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without network the dialog stays open so the user can tap again.
				if (!checkNet()) {
					return;
				}
				dialog.dismiss();
				teamApply();
			}
		});
		dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils
				.dpToPxInt(context,
						250.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
	}

	private void teamApply() {
		showProgress("正在提交...");
		List<String> list = new ArrayList<>();
		// Each map value is a JSON object string, so list.toString yields a bracketed,
		// comma-separated list of those objects for join_users.
		Collection<String>  c    =  mMap.values();
		for (Iterator<String>  it=c.iterator(); it.hasNext();){
			list.add(it.next());
		}
		// The job id sits in the path, followed by Url.VP and the token.
		String url = Url.URL_ROOT + "/user/job/" + mJobId + "/apply" + Url.VP + getToken();
		Map<String, String> map = new HashMap<>();
		map.put("is_team", "1");//团队报名
		map.put("join_users", list.toString());
		PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
		postFormBuilder.params(map).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				closeProgress();
			}

			@Override
			public void onResponse(String response, int id) {
				closeProgress();
				JsonData jsonData = JsonData.create(response);
				String errorCode = jsonData.optString("errorCode");
				if (errorCode.equals("0")) {
					// The count shown is mMap.size() at the time of the reply. Tapping sure closes
					// this screen.
					final MyDialogOne dialog = new MyDialogOne(context, "恭喜你成功推荐了" + mMap
							.size() + "人");
					dialog.show();
					dialog.setOnSureClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
				} else if (errorCode.equals("-1")) {
					showToast(jsonData.optString("message"));
					PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME,
							SPConstants.HAS_LOGGED, false);
					openActivity(LoginActivity.class);
				} else {
					showToast(jsonData.optString("message"));
				}
			}
		});
	}

	/**
	 * Renders mList rows. Checkbox state is kept in mMap rather than in the recycled views.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when there is no view to recycle, and its holder is kept
			// in the tag for reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_join_head, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A recycled row carries the previous row's checkbox state, so the box is reset from
			// mMap every time.
			if (mMap.get(position + "") != null) {//说明checkbox是选中的
				holder.mCbJoinHead.setChecked(true);
			} else {
				holder.mCbJoinHead.setChecked(false);
			}

			final JoinHeadEntity itemData = mList.get(position);

			final ViewHolder finalHolder = holder;
			holder.mCbJoinHead.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// isChecked already reflects the new state when this runs. If checking would
					// reach past mMaxCount, the box is unchecked again; for example, with a quota
					// of 3 and 3 selected, a fourth tap is undone.
					if (finalHolder.mCbJoinHead.isChecked()) {//说明checkbox是选中时
						if (mMap.size() >= mMaxCount) {
							ToastUtils.show(HeadJoinActivity.this, "当前已超过推荐人数");
							finalHolder.mCbJoinHead.setChecked(false);
							return;
						}
						//这样就是选中了，则把position加入到map中，因为一共可以推荐的团员是要一个集合的
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("phone", mList.get(position).getPhone());
							jsonObject.put("name", mList.get(position).getName());
							// The key is the row position as text, matching the lookups in onClick
							// and getView.
							mMap.put(position + "", jsonObject.toString());
						} catch (JSONException e) {
						}

					} else {//说明checkbox是没选中时
						mMap.remove(position + "");
					}
				}
			});
			holder.mTvNumber.setText(itemData.getNumber());
			holder.mTvName.setText(itemData.getName());
			holder.mTvPhone.setText(itemData.getPhone());
			// The row's action button is labelled delete and removes only this member.
			holder.mTvEdit.setText("删除");
			holder.mTvEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// mId is set first because deleteMember(2) reads it.
					mId = itemData.getId();
					deleteMember(2);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			@BindView(R.id.cb_join_head)
			CheckBox mCbJoinHead;
			@BindView(R.id.tv_number)
			TextView mTvNumber;
			@BindView(R.id.tv_name)
			TextView mTvName;
			@BindView(R.id.tv_phone)
			TextView mTvPhone;
			@BindView(R.id.tv_edit)
			TextView mTvEdit;

			/**
			 * Fills the annotated fields from the row view, so the row layout must contain all
			 * five ids.
			 */
			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}


}
