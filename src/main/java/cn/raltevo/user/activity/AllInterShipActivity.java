/*
 * Shows a titled screen with a list of internship entries. After the layout is set and the views
 * are bound, initView attaches a MainAdapter to the list and fills it with fixed sample entries
 * rather than loaded data.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.MainAdapter;
import cn.raltevo.user.entity.MainEntity;
import cn.raltevo.user.utils.TitleUtils;

import java.util.ArrayList;
import java.util.List;

public class AllInterShipActivity extends BaseActivity {

    @BindView(R.id.lv_all_intership)
    ListView mLvAllIntership;

    private List<MainEntity> mList = new ArrayList<>();
    private MainAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_intership);
        // Binding has to come after setContentView, because the list view must already be inflated
        // for the lookup to find it.
        ButterKnife.bind(this);
        new TitleUtils(this,"更多实习岗位");
        initView();
    }

    private void initView() {
        // The adapter is set on the list before it has data, so the list first shows nothing until
        // append and the refresh below.
        mAdapter = new MainAdapter(this, 2);
        mLvAllIntership.setAdapter(mAdapter);

        // Fills the list with nine identical entries, then hands them to the adapter.
        for (int i = 0; i < 9; i++) {
            MainEntity mainEntity = new MainEntity(
                    "",
                    "1",
                    "调研",
                    "",
                    "5/周",
                    "",
                    "¥100/天",
                    "2017-04",
                    "",
                    "6",
                    ""
            );
            mList.add(mainEntity);
        }
        mAdapter.append(mList);
        // append alone does not redraw the list; this call makes the ListView show the nine new
        // rows.
        mAdapter.notifyDataSetChanged();
    }
}
