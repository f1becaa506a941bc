/*
 * Grid screen for picking a job type. The types are fetched from the server and shown through
 * MyAdapter, with a "全部" entry placed first. The chosen id and name go into the static
 * Constant.mTypeId and Constant.mTypeName. When the screen opens without a "from" extra, the pick
 * then opens MainSearchActivity with type "0". When opened with from "1", it highlights the
 * current Constant.mTypeId and simply closes on a pick.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MyAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.entity.PublicEntity;
import cn.raltevo.user.interfaces.OnItemClickListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：在岗位搜索界面，选择类型
 */

public class MainChooseTypeActivity extends BaseActivity {

    @BindView(R.id.gv_main_choose_type)
    GridView mGvMainChooseType;
    private MyAdapter mAdapter;
    private List<PublicEntity> mList = new ArrayList<>();
    private String mFrom;
    private String mTypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_choose_type);
        new TitleUtils(this, "类型");
        ButterKnife.bind(this);

        // Only an empty "from" and "1" are handled. mFrom "0" marks the main-page entry with no
        // type highlighted.
        if (StringUtils.isEmpty(getTextFromBundle("from"))) {  //在主页面进入
            mFrom = "0";
            mTypeId = "";
        } else if (getTextFromBundle("from").equals("1")) {
            mFrom = "1";
            mTypeId = Constant.mTypeId;
        }

        initAdaper();
        getType();
    }

    private void initAdaper() {
        mAdapter = new MyAdapter(context, mList);
        mGvMainChooseType.setAdapter(mAdapter);

        // Only the "1" entry passes the stored type id for highlighting.
        if (!mFrom.equals("0")) {
            mAdapter.setOrangeId(mTypeId);
        }


        mAdapter.setOnItemClickListener(new OnItemClickListener<PublicEntity>() {
            @Override
            public void onItemClick(int position, PublicEntity itemData) {
                // Reads mList by position. Position 0 is the "全部" placeholder, so choosing it
                // stores an empty id and name "全部".
                Constant.mTypeId = mList.get(position).getId();
                Constant.mTypeName = mList.get(position).getText();

                if (mFrom.equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    openActivity(MainSearchActivity.class, bundle);
                    finish();
                } else {
                    finish();
                }

            }
        });
    }


    private void getType() {
        // The token is concatenated straight onto the URL. A failure only logs and toasts, leaving
        // the grid as it was.
        OkHttpUtils.get().url(Url.GET_TYPE + getToken())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error", e.toString());
                Toast.makeText(MainChooseTypeActivity.this, "加载类型失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                JsonData jsonData = JsonData.create(response);
                // A null or empty reply leaves mList untouched. Otherwise the list is rebuilt, so
                // a reply with three types yields four cells, with the empty-id placeholder at
                // index 0.
                if (jsonData != null && jsonData.length() > 0) {
                    mList.clear();

                    PublicEntity en = new PublicEntity("", "全部");
                    mList.add(en);
                    for (int i = 0; i < jsonData.length(); i++) {
                        JsonData data = jsonData.optJson(i);
                        String position_id = data.optString("id");
                        String name = data.optString("name");
                        PublicEntity entity = new PublicEntity(position_id, name);
                        mList.add(entity);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
