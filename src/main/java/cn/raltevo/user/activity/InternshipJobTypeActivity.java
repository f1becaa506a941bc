/*
 * Lets the user pick job types from a two-level list of majors and send the choice back.
 * getTypeData fetches every major and splits the entries into groups and children. initData then
 * rebuilds mALL, which was handed to the adapter at construction, and notifies it. Tapping a child
 * toggles its status and keeps both id lists in step. Commit posts the lists through EventFactory
 * and finishes the activity, while reset clears the selection and fetches again.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.InternshipJobTypeAdapter;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.PositionEntity;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InternshipJobTypeActivity extends BaseActivity {

    @BindView(R.id.lv_type)
    ExpandableListView lvType;


    private InternshipJobTypeAdapter mAdapter;
    /**
     * Groups, each holding its child WorkEntity list; cleared and refilled in place by initData.
     */
    private List<PositionEntity> mALL = new ArrayList<>();
    /**
     * Ids of groups that have at least one selected child; the contains check adds each group only
     * once.
     */
    private List<String> mListMajorParentId = new ArrayList<>();
    /**
     * Ids of the currently selected children, added on select and removed on deselect.
     */
    private List<String> mListMajorId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_job_type);
        ButterKnife.bind(this);
        new TitleUtils(this, "职位类型");
        initView();
        getTypeData();
    }

    @OnClick({R.id.tv_reset, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Clearing the ids and every entry's status empties the selection even if the
                // refetch fails; a successful refetch rebuilds every entry with status false.
                mListMajorParentId.clear();
                mListMajorId.clear();
                for (PositionEntity group : mALL) {
                    for (WorkEntity work : group.getList()) {
                        work.setStatus(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                getTypeData();
                break;
            case R.id.tv_commit:
                // Both lists travel as their toString text. Ids 3 and 7 become "[3, 7]", and an
                // empty selection becomes "[]". Child ids fill the first constructor slot and
                // group ids the second.
                WorkEntity rusumeHallEntity = new WorkEntity(mListMajorId.toString(), mListMajorParentId.toString(), "", false);
                EventFactory.sendSelectInfo(rusumeHallEntity);
                finish();
                break;
        }
    }

    /**
     * Each child is matched to a group by parent_id, which costs groups × items comparisons.
     * Children whose parent_id matches no group are dropped, and every rebuilt child starts
     * unselected.
     */
    private void initData(List<PositionEntity> groupList, List<PositionEntity> item) {
        mALL.clear();
        for (int i = 0; i < groupList.size(); i++) {
            String id = groupList.get(i).getId();
            List<WorkEntity> list = new ArrayList<>();
            for (int j = 0; j < item.size(); j++) {
                if (id.equals(item.get(j).getParent_id())) {
                    WorkEntity p = new WorkEntity(item.get(j).getId(), item.get(j).getPosition(), item.get(j).getParent_id(), false);
                    list.add(p);
                }
            }
            PositionEntity p = new PositionEntity(groupList.get(i).getId(), groupList.get(i).getPosition(), "", list);
            mALL.add(p);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getTypeData() {
        OkHttpUtils.get().url(Url.ALL_MAJOR).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // Expects an "info" array whose entries carry id, name and parent_id.
                JsonData position_list = JsonData.create(response).optJson("info");
                List<PositionEntity> groupList = new ArrayList<>();
                List<PositionEntity> item = new ArrayList<>();
                for (int i = 0; i < position_list.length(); i++) {
                    JsonData itemdata = position_list.optJson(i);
                    String mId = itemdata.optString("id");
                    String name = itemdata.optString("name");
                    String parent_id = itemdata.optString("parent_id");
                    // Entries whose parent_id is the text "null" become groups; every other entry
                    // is a child.
                    if (parent_id.equals("null")) {
                        groupList.add(new PositionEntity(mId, name, parent_id));
                    } else {
                        item.add(new PositionEntity(mId, name, parent_id));
                    }
                }
                initData(groupList, item);
            }
        });
    }

    private void initView() {
        mAdapter = new InternshipJobTypeAdapter(mALL, context);
        lvType.setAdapter(mAdapter);
        // Removes the default expand and collapse arrow from the group rows.
        lvType.setGroupIndicator(null);
        //点击子列表事件
        mAdapter.setmOnItemClickListener(new InternshipJobTypeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition, int position) {
                // The adapter's position argument, not childPosition, indexes the group's child
                // list.
                if (!mALL.get(groupPosition).getList().get(position).isStatus()) {
                    mALL.get(groupPosition).getList().get(position).setStatus(true);
                    if (!mListMajorParentId.contains(mALL.get(groupPosition).getId())) {
                        mListMajorParentId.add(mALL.get(groupPosition).getId());
                    }
                    // Example: selecting children 12 and 15 of group 4 gives child ids [12, 15]
                    // and group ids [4].
                    mListMajorId.add(mALL.get(groupPosition).getList().get(position).getId());
                } else {
                    mALL.get(groupPosition).getList().get(position).setStatus(false);
                    // keep the group id while another child of the same group is still selected
                    boolean groupStillSelected = false;
                    for (WorkEntity work : mALL.get(groupPosition).getList()) {
                        if (work.isStatus()) {
                            groupStillSelected = true;
                            break;
                        }
                    }
                    if (!groupStillSelected) {
                        mListMajorParentId.remove(mALL.get(groupPosition).getId());
                    }
                    // remove(Object) drops the first matching id string.
                    mListMajorId.remove(mALL.get(groupPosition).getList().get(position).getId());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
