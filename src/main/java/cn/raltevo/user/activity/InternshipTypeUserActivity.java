/*
 * Lets the user pick intended majors from a two-level expandable list and choose a start and end
 * date, then posts the choice to the server. On create it loads the full major list, splits
 * entries into groups and children by parent_id and builds mALL for the adapter. It then fetches
 * the user's saved intention to prefill the dates and tick the saved majors. Taps on children
 * toggle their status and keep mListMajorId in step, and dates are applied when EventBus events
 * arrive. Commit checks the dates and submits; reset clears everything, reloads the list without
 * the saved intention and submits an empty selection.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.InternshipJobTypeAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.MapEntity;
import cn.raltevo.user.entity.PositionEntity;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;
import cn.raltevo.user.view.MyExpandableListView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 实习:意向岗位
 */

public class InternshipTypeUserActivity extends BaseActivity {
    @BindView(R.id.lv_type)
    MyExpandableListView lvType;//expandablelistview
    @BindView(R.id.tv_date_start)
    TextView mTvDateStart;//开始日期
    @BindView(R.id.llayout_choose_calendar)
    RelativeLayout mLlayoutChooseCalendar;
    @BindView(R.id.tv_date_end)
    TextView mTvDateEnd;//结束日期
    @BindView(R.id.llayout_choose_calendar_end)
    RelativeLayout mLlayoutChooseCalendarEnd;
    @BindView(R.id.tv_reset)
    TextView mTvReset;    //重置
    @BindView(R.id.tv_commit)
    TextView mTvCommit;   //提交
    @BindView(R.id.llayout_start_time)
    LinearLayout mLlayoutStartTime;//开始时间布局
    @BindView(R.id.llayout_end_time)
    LinearLayout mLlayoutEndTime;//结束时间布局
    private InternshipJobTypeAdapter mAdapter;
    /**
     * This is the list passed to toMajorIntention; after a commit it is the same object as
     * mListMajorId.
     */
    private List<String> mTwoId = new ArrayList<>();    //集合
    /**
     * Holds one PositionEntity per group with its children. The adapter is built over this
     * instance, so the list is only cleared and refilled, never reassigned.
     */
    private List<PositionEntity> mALL = new ArrayList<>();  //ALL的集合
    private List<String> mListMajorParentId = new ArrayList<>();
    /**
     * Ids of ticked children, filled both by user taps and by the saved intention. Its toString
     * form is what gets sent as major_ids.
     */
    private List<String> mListMajorId = new ArrayList<>();
    /**
     * Set by reset and read by initData and by commit; initData clears it once the reloaded list
     * is in place.
     */
    private boolean mIsReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_positiontype);
        // Views must be bound before initView touches lvType. initView must also create mAdapter
        // before getTypeData's callback reaches initData, which notifies that adapter.
        ButterKnife.bind(this);
        // Registers for the date events handled in onEventMainThread; this is undone in onDestroy.
        EventBus.getDefault().register(this);
        new TitleUtils(InternshipTypeUserActivity.this, "实习意向");
        initView();
        getTypeData();
    }

    //获取专业意向
    private void getMajorIntention() {
        OkHttpUtils.get().url(Url.MAJOR_INTEENTION + getToken()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(InternshipTypeUserActivity.this, "获取专业意向失败");
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                jsonData.optString("message");
                JsonData data = jsonData.optJson("data");
                //获取开始日期
                String job_date_start = data.optString("job_date_start");
                //获取结束日期
                String job_date_end = data.optString("job_date_end");
                //显示日期
                if (!StringUtils.isEmpty(job_date_start)) {
                    mTvDateStart.setText(job_date_start);
                }
                if (!StringUtils.isEmpty(job_date_end)) {
                    mTvDateEnd.setText(job_date_end);
                }
                JsonData majors = data.optJson("majors");
                // Only a non-empty majors array is matched. Each element contributes just its
                // major_id, wrapped in a PositionEntity so mReturuData can compare ids.
                if (majors != null && majors.length() > 0 && !majors.equals("null")) {
                    List<PositionEntity> mReturnMajorId = new ArrayList<>();    //接受返回数据的集合
                    for (int i = 0; i < majors.length(); i++) {
                        String mMajorId = majors.optJson(i).optString("major_id");
                        PositionEntity entity = new PositionEntity(mMajorId);
                        mReturnMajorId.add(entity);
                    }
                    //调用返回方法
                    mReturuData(mReturnMajorId);
                }
            }
        });
    }

    /*
      将后台返回的已选专业标记为选中
     */
    private void mReturuData(List<PositionEntity> ReturnMojorData) {
        // Compares every child of every group with every returned id. On a match it expands that
        // group, ticks the child and appends the id to mListMajorId. Group ids are not added to
        // mListMajorParentId here; only user taps add them.
        for (int i = 0; i < mALL.size(); i++) { //mALL是所有专业的集合，无论选择了多少专业，都默认选择了的专业标着勾
            for (int k = 0; k < mALL.get(i).getList().size(); k++) {
                for (int j = 0; j < ReturnMojorData.size(); j++) {  //匹配id，匹配到了将改状态值
                    if (mALL.get(i).getList().get(k).getId().equals(ReturnMojorData.get(j).getId())) {
                        lvType.expandGroup(i);
                        mALL.get(i).getList().get(k).setStatus(true);
                        mListMajorId.add(ReturnMojorData.get(j).getId());
                    }
                }
            }
        }
        // One refresh after all matching redraws every tick at once.
        mAdapter.notifyDataSetChanged();
    }

    /*
        处理数据
     */
    private void initData(List<PositionEntity> groupList, List<PositionEntity> item) {
        // Cleared and refilled in place because initView gave the adapter this same list instance.
        mALL.clear();
        //遍历父ID
        for (int i = 0; i < groupList.size(); i++) {
            String id = groupList.get(i).getId();
            //遍历子ID
            List<WorkEntity> list = new ArrayList<>();
            for (int j = 0; j < item.size(); j++) {

                // Children are attached by string equality of their parent_id with the group id.
                // For example, item "7" with parent_id "3" lands under group "3", and a child
                // whose parent is not among the groups is dropped. Every child starts unticked.
                if (id.equals(item.get(j).getParent_id())) {
                    WorkEntity p = new WorkEntity(item.get(j).getId(), item.get(j).getPosition(), item.get(j).getParent_id(), false);
                    list.add(p);
                }

            }
            PositionEntity p = new PositionEntity(groupList.get(i).getId(), groupList.get(i).getPosition(), "", list);
            mALL.add(p);
        }
        //更新数据
        mAdapter.notifyDataSetChanged();
        // The date rows are shown only after the list has been built.
        mLlayoutStartTime.setVisibility(View.VISIBLE);
        mLlayoutEndTime.setVisibility(View.VISIBLE);
        // The saved intention is fetched only on a normal load. After a reset it is skipped so the
        // cleared selection stays cleared.
        if (!mIsReset) {
            //获取专业意向
            getMajorIntention();
        }
        mIsReset = false;

    }

    /*
    数据获取
     */
    private void getTypeData() {
        // The progress indicator is closed in both callbacks, whether the request fails or
        // succeeds.
        showProgress();//加载进度条
        OkHttpUtils.get().url(Url.ALL_MAJOR).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                closeProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                closeProgress();
                //第一步
                JsonData jsonData = JsonData.create(response);

                //第二步,拿到info值为key的数据
                JsonData position_list = jsonData.optJson("info");

                //先遍历拿到所有父id
                List<PositionEntity> groupList = new ArrayList<>();
                //接受子的id

                List<PositionEntity> item = new ArrayList<>();
                for (int i = 0; i < position_list.length(); i++) {

                    JsonData itemdata = position_list.optJson(i);
                    String mId = itemdata.optString("id");
                    String name = itemdata.optString("name");
                    String parent_id = itemdata.optString("parent_id");
                    // A parent_id read as the text "null" marks a top-level entry and becomes a
                    // group; every other entry becomes a child.
                    if (parent_id.equals("null")) {//判断是是父id

                        groupList.add(new PositionEntity(mId, name, parent_id));
                    } else {
                        item.add(new PositionEntity(mId, name, parent_id));
                    }

                }
                //当数据显示下来，去遍历id,拿到每个父id下的所有子id，方便加载到子列表上
                initData(groupList, item);
            }
        });
    }

    /*
    初始化适配器
     */
    private void initView() {
        // The adapter gets mALL itself, so later refills of that list only need
        // notifyDataSetChanged.
        mAdapter = new InternshipJobTypeAdapter(mALL, context);
        lvType.setAdapter(mAdapter);
        lvType.setGroupIndicator(null);
        mAdapter.setmOnItemClickListener(new InternshipJobTypeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition, int position) {
                // The third argument, position, is the index used into the group's child list, and
                // childPosition is not read. A tap flips that child's status and updates both id
                // lists to match.
                if (mALL.get(groupPosition).getList().get(position).isStatus() == false) {
                    mALL.get(groupPosition).getList().get(position).setStatus(true);
                    //获取父ID的id值
                    if (!mListMajorParentId.contains(mALL.get(groupPosition).getId())) {
                        // A group id is added only once, however many of its children are ticked.
                        // Unticking any child removes the first occurrence of its group id.
                        mListMajorParentId.add(mALL.get(groupPosition).getId());
                    }
                    //获取所有list的id值
                    mListMajorId.add(mALL.get(groupPosition).getList().get(position).getId());

                } else {
                    mALL.get(groupPosition).getList().get(position).setStatus(false);
                    //获取父ID的id值
                    mListMajorParentId.remove(mALL.get(groupPosition).getId());
                    //获取所有list的id值
                    mListMajorId.remove(mALL.get(groupPosition).getList().get(position).getId());
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    //按钮点击
    @OnClick({R.id.llayout_choose_calendar, R.id.llayout_choose_calendar_end, R.id.tv_reset, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llayout_choose_calendar:
                // The date screen is opened with type "0" for the start date and "-1" for the end
                // date. Its result is not read here; dates are applied in onEventMainThread.
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                openActivity(InternshipSendJobChooseDateActivity.class, bundle);
                break;
            case R.id.llayout_choose_calendar_end:
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "-1");
                openActivity(InternshipSendJobChooseDateActivity.class, bundle1);
                break;
            case R.id.tv_reset:     //重置
                // Reset sets mIsReset, so the reload below skips the saved intention and a commit
                // before the reload finishes only closes the screen. It then submits an empty id
                // list, which is sent as "[]", together with empty dates.
                mIsReset = true;
                mTwoId.clear();
                mListMajorId.clear();
                mTvDateStart.setText("");
                mTvDateEnd.setText("");
                getTypeData();
                //进行提交专业，开始时间和结束时间
                toMajorIntention(mTwoId, "", "");
                break;
            case R.id.tv_commit:    //提交

                // While the reload after a reset is still pending, commit only finishes the activity.
                if (mIsReset) {
                    finish();
                } else {
                    String StartTime = mTvDateStart.getText().toString().trim();
                    String EndTime = mTvDateEnd.getText().toString().trim();
                    // Dates are checked only when both are filled. DateCompare returns true when
                    // the start is on or after the end, so equal start and end dates also block
                    // the submit with a toast.
                    if (StartTime != null && StartTime.length() > 0 && EndTime != null && EndTime.length() > 0) {
                        if (DateCompare(StartTime, EndTime)) {
                            ToastUtils.show(context, "开始时间不能小于结束时间");
                            return;
                        }
                    }
                    // After this assignment mTwoId and mListMajorId name the same list object.
                    mTwoId = mListMajorId;//集合

                    Log.e("main", mTwoId + "  " + StartTime + "  " + EndTime);
                    //进行提交专业，开始时间和结束时间
                    toMajorIntention(mTwoId, StartTime, EndTime);

                }
                break;
            default:
                break;
        }
    }

    /*
          上传专业意向的id
         */
    private void toMajorIntention(List<String> majorId, String startTime, String endTime) {
        Map<String, String> map = new HashMap<>();
        // The list is sent in its toString form, so ids "12" and "15" go as "[12, 15]" and an
        // empty list goes as "[]".
        map.put("major_ids", majorId.toString());
        map.put("job_date_start", startTime);
        map.put("job_date_end", endTime);
        Log.e("main上传", "major_ids=" + majorId.toString() + "job_date_start=" + startTime + "job_date_end=" + endTime);
        ((PostFormBuilder) OkHttpUtils.post().url(Url.MAJOR_Intention + getToken())).params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(InternshipTypeUserActivity.this, "提交失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        JsonData jsonData = JsonData.create(response);
                        String errorCode = jsonData.optString("errorCode");

                        // errorCode "0" shows the success message. "-1" clears the stored
                        // logged-in flag and opens LoginActivity. Any other code only shows the
                        // server's message.
                        if (errorCode.equals("0")) {
                            ToastUtils.show(InternshipTypeUserActivity.this, jsonData.optString("message"));

                        } else if (errorCode.equals("-1")) {

                            PreferenceHelper.write(InternshipTypeUserActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                            ToastUtils.show(InternshipTypeUserActivity.this, jsonData.optString("message"));
                            openActivity(LoginActivity.class);

                        } else {
                            ToastUtils.show(InternshipTypeUserActivity.this, jsonData.optString("message"));

                        }
                    }
                });


    }

    /**
     * 接收日期选择事件
     *
     */
    @Subscribe
    public void onEventMainThread(Event<MapEntity> event) {
        if (event.getEventType() == EventType.MAP) {
            MapEntity entity = event.getExtraData();
            String mType = entity.getmAddressType();
            // The date value is read from the shared Constant.mLocalParttimeSelectTime map, not
            // from the event itself.
            Iterator<Map.Entry<String, String>> i = Constant.mLocalParttimeSelectTime.entrySet().iterator();


            // Type "99" fills the start date and "98" fills the end date. The loop keeps the value
            // iterated last, so with several entries the result depends on the map's iteration
            // order, and an empty map yields "". The value is also copied into Constant.day and
            // the map is cleared.
            if (mType.equals("99")) {
                String mJobStartDay = "";
                while (i.hasNext()) {
                    Map.Entry<String, String> entry = i.next();
                    mJobStartDay = entry.getValue();

                }
                mTvDateStart.setText(mJobStartDay);
                Constant.mLocalParttimeSelectTime.clear();
                Constant.day = mJobStartDay;
            } else if (mType.equals("98")) {
                String mJobStartDay = "";
                while (i.hasNext()) {
                    Map.Entry<String, String> entry = i.next();
                    mJobStartDay = entry.getValue();

                }
                mTvDateEnd.setText(mJobStartDay);
                Constant.day = mJobStartDay;
                Constant.mLocalParttimeSelectTime.clear();
                Log.e("main消息", "" + Constant.day);
            }

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断s1的日期是否不早于s2的日期
     */
    public boolean DateCompare(String s1, String s2) {

        // Both strings are parsed as yyyy-MM-dd and their millisecond times are subtracted. Equal
        // dates give a difference of 0, which returns true.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(s1);
            d2 = sdf.parse(s2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d1.getTime() - d2.getTime() >= 0;
    }
}
