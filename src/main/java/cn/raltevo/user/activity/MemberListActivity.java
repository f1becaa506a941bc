/*
 * Shows the current user's team. A header gives the team level and recommendation count, and a
 * paged, swipe-to-refresh list shows the members. Members can be checked for bulk delete, deleted
 * one at a time, or added through a bottom dialog. Every reload goes through mHandler message 2,
 * which turns on the spinner and runs mOnRefreshListener: it clears the rows, the selection and
 * the page, then fetches page 1 and the header. Message 1 stops the spinner. onResume sends
 * message 2, and so does each successful add, edit or delete. In every callback except the header
 * fetch, errorCode "-1" clears the logged-in flag and opens LoginActivity.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 团队名单
 */

public class MemberListActivity extends BaseActivity {
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_recommend_number)
    TextView mTvRecommendNumber;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.lv_member)
    LoadMoreListView mLvMember;
    /**
     * Holds the members loaded so far across all pages, in display order. Each entity's number is
     * its 1-based position at the time it was appended.
     */
    private List<JoinHeadEntity> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    /**
     * The page last requested. It is reset to 1 on refresh, raised before a load-more, and lowered
     * again when that request fails.
     */
    private int mPage = 1;
    /**
     * The checked rows. Each key is a row position as a string and each value is that row's member
     * id; the values become the ids for a bulk delete.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Counts the checked rows. Checkbox clicks raise and lower it, and a refresh sets it back to
     * zero. The delete button only proceeds while it is above zero.
     */
    private int mCheckedCount = 0;
    /**
     * The id of the row whose delete label was tapped last; deleteMember(2) sends only this id.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberlist);
        ButterKnife.bind(this);
        new TitleUtils(this, "团队名单");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 2 starts a full reload every time the screen resumes, including the first time
        // it is shown after onCreate.
        mHandler.sendEmptyMessage(2);
    }

    private void initView() {
        // 设置颜色
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        mSwipeContainer.setOnRefreshListener(mOnRefreshListener);
        mAdapter = new MyAdapter();
        mLvMember.setAdapter(mAdapter);
        // For a load-more, the page number goes up before the fetch. If the request errors,
        // getMember lowers it again, so the next scroll asks for the same page.
        mLvMember.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getMember();
            }
        });
    }

    // 删除,添加点击事件
    @OnClick({R.id.tv_delete, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Bulk delete needs at least one checked row. Otherwise it only shows a toast
                // asking the user to select members first.
                if (mCheckedCount > 0) {
                    if (checkNet())
                        deleteMember(1);
                } else {
                    ToastUtils.show(context, "请先选择团员");
                }
                break;
            case R.id.tv_add:
                // Position -1 puts the dialog in add mode: the name row is hidden and the phone
                // field starts empty.
                showEditDialog("", "", -1);
                break;
        }
    }

    // 获取团队等级和推荐人数
    private void getData() {
        // Fetches the header data. Errors are ignored, and the header keeps its old text when the
        // errorCode is not "0".
        OkHttpUtils.get().url(Url.TEAM_LIST + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                if (jsonData.optString("errorCode").equals("0")) {
                    JsonData data = jsonData.optJson("data");
                    String level = data.optString("level");
                    String recommend_number = data.optString("recommend_number");
                    String lack = data.optString("lack");
                    // The level is shown with a "V" prefix in front of the value returned by
                    // checkNullToZero.
                    mTvLevel.setText("V" + checkNullToZero(level));
                    mTvRecommendNumber.setText(recommend_number);
                }
            }
        });
    }

    // 刷新
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The selection and the rows are cleared together, so positions kept in mMap cannot
            // point at rows of the old list. The adapter is notified so the list empties at once.
            mMap.clear();
            mList.clear();
            mCheckedCount = 0;
            mAdapter.notifyDataSetChanged();
            // The page goes back to 1 before fetching, so the reload replaces the list instead of
            // adding to it.
            mPage = 1;
            getMember();
            getData();
        }
    };

    // 获得用户团队成员
    private void getMember() {
        // When offline, this only stops the spinner. After a refresh the list stays empty, because
        // the rows were already cleared.
        if (!checkNet()) {
            mHandler.sendEmptyMessage(1);
        } else {
            String url = Url.GET_MEMBER + getToken() + "&page=" + mPage;
            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Rolls back a failed load-more. Page 1 is never lowered, so a failed refresh
                    // keeps mPage at 1.
                    if (mPage > 1) {
                        mPage--;
                    }
                    mHandler.sendEmptyMessage(1);
                }

                @Override
                public void onResponse(String response, int id) {
                    // The spinner stops as soon as any response arrives, before its errorCode is
                    // checked.
                    mHandler.sendEmptyMessage(1);
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    if (errorCode.equals("0")) {
                        JsonData data = jsonData.optJson("data");
                        JsonData user_team = data.optJson("user_team");
                        if (user_team != null && user_team.length() > 0) {
                            for (int i = 0; i < user_team.length(); i++) {
                                JsonData data2 = user_team.optJson(i);
                                String id2 = data2.optString("id");
                                String name = data2.optString("name");
                                String phone = data2.optString("phone");
                                // Numbers continue across pages: with 10 rows already loaded, the
                                // first row of the next page gets "11".
                                JoinHeadEntity entity = new JoinHeadEntity(id2, "" + (mList.size() + 1), name, phone);
                                mList.add(entity);
                            }
                            mAdapter.notifyDataSetChanged();
                            // A full page of 10 rows means more may follow. A shorter page, for
                            // example 7 rows, or an empty one calls setNoMore instead.
                            if (user_team.length() == 10)
                                mLvMember.setHasMore();
                            else
                                mLvMember.setNoMore();
                        } else {
                            mLvMember.setNoMore();
                        }
                    } else if (errorCode.equals("-1")) {
                        ToastUtils.show(context, jsonData.optString("message"));
                        // The logged-in flag is cleared before the login screen opens, so the
                        // stored state also shows the user as logged out.
                        PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                    } else {
                        ToastUtils.show(context, jsonData.optString("message"));
                    }
                }
            });
        }
    }

    // 刷新成员列表
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 only stops the spinner. Message 2 shows the spinner and runs the refresh
            // listener directly; any other value does nothing.
            if (msg.what == 1) {
                mSwipeContainer.setRefreshing(false);
            } else if (msg.what == 2) {
                mSwipeContainer.setRefreshing(true);
                mOnRefreshListener.onRefresh();
            }
        }
    };

    /**
     * Draws mList as rows. A row's checked state comes from mMap by position rather than from the
     * view, so it stays correct when views are recycled.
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
            // The row position is used as the item id, so ids change whenever the list is
            // reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when there is no view to recycle. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_join_head, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The checkbox is set from mMap on every bind, because a recycled view still carries
            // the checked state of the row it showed before.
            if (mMap.get("" + position) != null) {
                holder.mCbJoinHead.setChecked(true);
            } else {
                holder.mCbJoinHead.setChecked(false);
            }
            final JoinHeadEntity itemData = mList.get(position);
            final ViewHolder clickHolder = holder;
            // A new listener is set on each bind so that it captures this row's position instead
            // of the position the view was first created for.
            holder.mCbJoinHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time this runs, the click has already toggled the box. Checked adds
                    // this row's id to mMap and raises the count; unchecked removes it and lowers
                    // the count.
                    if (clickHolder.mCbJoinHead.isChecked()) {
                        mMap.put("" + position, mList.get(position).getId());
                        mCheckedCount++;
                    } else {
                        mMap.remove("" + position);
                        mCheckedCount--;
                    }
                }
            });
            holder.mTvNumber.setText(itemData.getNumber());
            holder.mTvName.setText(itemData.getName());
            holder.mTvPhone.setText(itemData.getPhone());
            // This row's edit label reads as delete, and tapping it deletes only this member.
            holder.mTvEdit.setText("删除");
            holder.mTvEdit.setVisibility(View.VISIBLE);
            holder.mCbJoinHead.setVisibility(View.VISIBLE);
            holder.mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the id for deleteMember(2), which sends it as a single-element list.
                    mId = itemData.getId();
                    deleteMember(2);
                }
            });
            return convertView;
        }

        /**
         * The row views are bound by ButterKnife from the inflated row. The holder is stored in
         * the view's tag so recycled rows can reuse it.
         */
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    // 添加或编辑成员
    private void showEditDialog(String name, String phone, final int position) {
        // Position -1 means add mode. Any other value edits the member at that index in mList,
        // with name and phone filling the fields first.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View view = View.inflate(this, R.layout.dialog_head_join_add, null);
        final EditText mEtName = (EditText) view.findViewById(R.id.et_name);
        final EditText mEtPhone = (EditText) view.findViewById(R.id.et_phone);
        LinearLayout mLname = (LinearLayout) view.findViewById(R.id.llayout_name);
        ImageView mImgDeleteName = (ImageView) view.findViewById(R.id.img_name_delete);
        ImageView mImgDeletePhone = (ImageView) view.findViewById(R.id.img_phone_delete);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        // The name row is shown only when editing. In add mode the name comes from the server
        // lookup instead.
        if (position == -1)
            mLname.setVisibility(View.GONE);
        else {
            mLname.setVisibility(View.VISIBLE);
            mEtName.setText(name);
        }
        mEtPhone.setText(phone);
        mImgDeleteName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtName.setText("");
            }
        });
        mImgDeletePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtPhone.setText("");
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = mEtName.getText().toString();
                // Only the phone is trimmed; the name is sent exactly as typed.
                final String phone = mEtPhone.getText().toString().trim();
                // When offline, nothing happens and the dialog stays open.
                if (checkNet()) {
                    // These checks run only in add mode: the phone must not be empty, must pass
                    // isPhone, and must differ from the stored own number and from every loaded
                    // row. Edits skip them.
                    if (position == -1) {
                        if (StringUtils.isEmpty(phone)) {
                            ToastUtils.show(context, "请输入手机号");
                            return;
                        } else if (!StringUtils.isPhone(phone)) {
                            ToastUtils.show(context, "手机号码格式错误");
                            return;
                        } else if (phone.equals(PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME, "phone", ""))) {
                            ToastUtils.show(context, "手机号不能重复");
                            return;
                        } else {
                            int count = 0;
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
                        // Looks up the phone first. errorCode "0" adds the member with the
                        // returned name, any code other than "-1" adds it with a placeholder name,
                        // and a network error adds nothing.
                        OkHttpUtils.get().url(Url.GET_AUTHENTICATION + phone).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                JsonData jsonData = JsonData.create(response);
                                String errorCode = jsonData.optString("errorCode");
                                if (errorCode.equals("0")) {
                                    String name = jsonData.optString("name");
                                    addMember(name, phone);
                                } else if (errorCode.equals("-1")) {
                                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                    openActivity(LoginActivity.class);
                                } else {
                                    addMember("暂无", phone);
                                }
                            }
                        });
                    } else {
                        editMember(mList.get(position).getId(), name, phone);
                    }
                    // The dialog closes right after the request is started, without waiting for
                    // its result.
                    dialog.dismiss();
                }
            }
        });
        // The dialog is 300dp wide, converted to pixels, and its height wraps the content.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils
                .dpToPxInt(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    // 添加成员
    private void addMember(String name, String phone) {
        // The progress dialog is closed in both callbacks, so it never stays open after a finished
        // or failed request.
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        OkHttpUtils.post().url(Url.ADD_MEMBER + getToken()).params(map).build().execute(new StringCallback() {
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
                    // After a successful add, message 2 reloads the whole list from page 1, which
                    // also clears any selection.
                    mHandler.sendEmptyMessage(2);
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    // 修改成员
    private void editMember(String id, String name, String phone) {
        showProgress("正在提交...");
        // The member id goes into the path and is followed by Url.VP and the token.
        String url = Url.EDIT_MEMBER + id + Url.VP + getToken();
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        OkHttpUtils.post().url(url).params(map).build().execute(new StringCallback() {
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
                    // After a successful edit, the list is reloaded so the changed name and phone
                    // show up.
                    mHandler.sendEmptyMessage(2);
                } else if (errorCode.equals("-1")) {
                    PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                    openActivity(LoginActivity.class);
                }
            }
        });
    }

    // 删除成员
    private void deleteMember(int type) {
        showProgress("正在提交...");
        Map<String, String> map = new HashMap<>();
        // Type 1 sends every checked id; type 2 sends only mId.
        if (type == 1) {
            // Joins mMap's values into a bracketed list, for example ids 5 and 9 become "[5,9]" in
            // HashMap iteration order. The substring cuts off the final comma; the caller only
            // gets here with mCheckedCount above zero.
            String str = "[";
            for (String v : mMap.values()) {
                str = str + v + ",";
            }
            str = str.substring(0, str.length() - 1) + "]";
            Log.e("Main", "str: " + str);
            map.put("ids", str);
        } else if (type == 2) {
            // A single delete wraps the one id the same way, for example "[12]".
            map.put("ids", "[" + mId + "]");
        }
        OkHttpUtils
                .post()
                .url(Url.DELETE_MEMBER + getToken())
                .params(map)
                .build()
                .execute(new StringCallback() {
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
                            // After a successful delete, the reload clears mMap and mCheckedCount
                            // along with the rows.
                            mHandler.sendEmptyMessage(2);
                        } else if (errorCode.equals("-1")) {
                            PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            openActivity(LoginActivity.class);
                        }
                    }
                });
    }
}
