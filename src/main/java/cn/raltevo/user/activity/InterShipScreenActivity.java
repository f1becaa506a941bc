/*
 * Filter screen for internship listings: four option grids (work days, settlement type, pay range
 * and other requirements) plus a start-date picker. Each grid's item handler turns the tapped
 * position into a string filter value held in fields, and the settlement choice rebuilds the
 * pay-range grid as daily or monthly ranges or hides it. The start date comes back from a separate
 * activity as an EventBus event; this activity registers in onCreate and unregisters in onDestroy.
 * Commit packs the current values into a WorkEntity, sends it through EventFactory.sendSelectInfo
 * and closes the screen, while reset restores the defaults.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.adapter.InterShipPerDiemTypeAdapter;
import cn.raltevo.user.adapter.InterShipSettlementTypeAdapter;
import cn.raltevo.user.adapter.InterShipWrodAdapter;
import cn.raltevo.user.adapter.IntershipScreenAdapter;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.InterShipScreenEntity;
import cn.raltevo.user.entity.WorkEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InterShipScreenActivity extends BaseActivity {
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.grid_work_type)
    MyGridView mGridWorkType;
    @BindView(R.id.grid_settlement_type)
    MyGridView mGridSettlementType;
    @BindView(R.id.grid_per_diem_type)
    MyGridView mGridPerDiemType;
    @BindView(R.id.tv_address_select_all)
    TextView mTvAddressSelectAll;
    @BindView(R.id.grid_other_type)
    MyGridView mGridOtherType;
    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.tv_salary)
    TextView mTvTitle;

    /**
     * Grid adapters, one per option grid; the pay-range adapter is replaced each time
     * initPerDiemType runs.
     */
    private IntershipScreenAdapter mOtherTypeAdapter;
    private InterShipPerDiemTypeAdapter mPerDiemTypeAdapter;
    private InterShipSettlementTypeAdapter mSettlementTypeAdapter;
    private InterShipWrodAdapter mWorkAdapter;
    /**
     * Item lists handed to the grid adapters, one per grid.
     */
    private List<InterShipScreenEntity> mListWorkData = new ArrayList<InterShipScreenEntity>();
    private List<InterShipScreenEntity> mListSettlementTypeData = new ArrayList<InterShipScreenEntity>();
    private List<InterShipScreenEntity> mListPerDiemTypeData = new ArrayList<InterShipScreenEntity>();
    private List<InterShipScreenEntity> mListOtherTypeData = new ArrayList<InterShipScreenEntity>();
    /**
     * Default work-day value "3" is the first chip, "3天", with "天" removed; "不限" maps to "".
     */
    private String mListWork="3";
    /**
     * Settlement code is position + 1, so the default "1" is 日结 at position 0.
     */
    private String mListSettlementType="1";
    /**
     * Lower and upper pay bounds as strings; an empty string leaves that side open.
     */
    private String mListPerDiemTypeStart ="",mListPerDiemType="";
    private List<String> mListOtherType = new ArrayList<String>();
    private boolean mIsAll=true;
    /**
     * Start date; stays empty until the date-chooser event arrives.
     */
    private String mTime="";
    /**
     * Last tapped index for the work-day, settlement and pay grids, in that order.
     */
    int selectorPosition = 0;
    int selectorPosition01 = 0;
    int selectorPosition02 = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intership_screen);
        // The back arrow opens InternshipMainActivity before finishing.
        new TitleUtils(this, "筛选").setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(InternshipMainActivity.class);
                finish();
            }
        });
        // Must run before the init methods, which call methods on the bound grid fields.
        ButterKnife.bind(this);
        initWork();
        initSettlementType();
        // Daily ranges first, matching the default settlement code "1".
        initPerDiemType("1");
        initOtherType();
        // Registered after the views are bound, so the handler can write to mTvStartTime.
        EventBus.getDefault().register(this);
    }
    private void initOtherType() {
        String[] OtherType = {"面试", "培训", "管吃", "管住", "底薪任务", "绩效提成", "其他要求"};
        // The adapter is built on the empty list and filled afterwards; notifyDataSetChanged then
        // shows the seven chips.
        mOtherTypeAdapter = new IntershipScreenAdapter(mListOtherTypeData,this);
        mGridOtherType.setAdapter(mOtherTypeAdapter);
        for (int i = 0; i < 7; i++) {
            InterShipScreenEntity entity = new InterShipScreenEntity(OtherType[i], "1",1);
            mListOtherTypeData.add(entity);
        }
        mOtherTypeAdapter.notifyDataSetChanged();
        mOtherTypeAdapter.setOnInTerShipListener(new IntershipScreenAdapter.onInTerShipListener() {
            @Override
            public void onItemClick(int pos) {
                // Tag "1" means selected and "0" means not. mListOtherType holds the positions of
                // the selected chips ("0" to "6", the codes InternshipMainActivity reads) and is
                // what gets committed.
                if (mListOtherTypeData.get(pos).getmTag().equals("0")) {
                    mListOtherTypeData.get(pos).setmTag("1");
                    mListOtherType.add("" + pos);
                } else {
                    mListOtherTypeData.get(pos).setmTag("0");
                    // Deletes the entry equal to this position's code.
                    for (int i = 0; i < mListOtherType.size(); i++) {
                        if (("" + pos).equals(mListOtherType.get(i))) {
                            mListOtherType.remove(mListOtherType.get(i));
                        }
                    }
                }
                // The select-all icon and mIsAll follow whether every chip's code is in
                // mListOtherType; mIsAll is true while the next select-all tap selects them all.
                if (mListOtherType.size() == mListOtherTypeData.size()) {
                    mTvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null, null, null);
                    mIsAll = false;
                }else{
                    mTvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null, null, null);
                    mIsAll = true;
                }
                // Redraws the chips so the changed tag shows.
                mOtherTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * type "1" builds daily pay ranges; any other value builds monthly ones. Each call makes a new
     * adapter and listener, so the old highlight is dropped, the index returns to 0 and the bounds
     * to "不限".
     */
    private void initPerDiemType(String type) {
        // Clears the old choice so the grid and the bounds start together at "不限".
        selectorPosition02=0;
        mListPerDiemTypeStart="";
        mListPerDiemType="";
        if(type.equals("1")){
            mListPerDiemTypeData.clear();
            String[] PerDiemType = {"不限", "50元以下", "50-100元", "100-150元", "150-200元", "200元以上"};
            for (int i = 0; i < 6; i++) {
                InterShipScreenEntity entity = new InterShipScreenEntity(PerDiemType[i], "-2",0);
                mListPerDiemTypeData.add(entity);
            }
        }else{
            mListPerDiemTypeData.clear();
            String[] PerDiemType = {"不限", "1000-1500", "1500-2000元", "2000-2500元", "2500-3000元", "3000元以上"};
            for (int i = 0; i < 6; i++) {
                InterShipScreenEntity entity = new InterShipScreenEntity(PerDiemType[i], "-2",0);
                mListPerDiemTypeData.add(entity);
            }
        }
        // A new adapter drops the previous highlight.
        mPerDiemTypeAdapter = new InterShipPerDiemTypeAdapter(mListPerDiemTypeData,this);
        mGridPerDiemType.setAdapter(mPerDiemTypeAdapter);
        mPerDiemTypeAdapter.notifyDataSetChanged();
        // The listener captures type, so the mapping below follows the range set this grid was
        // built with.
        mGridPerDiemType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPerDiemTypeAdapter.changeState(position);
                selectorPosition02 = position;
                // Daily example: position 2 gives start "50" and end "100"; position 5 gives start
                // "200" and an empty end, meaning no upper limit.
                if(type.equals("1")){
                    if(selectorPosition02==0){
                        mListPerDiemType="";
                        mListPerDiemTypeStart="";
                    }else if(selectorPosition02==1){
                        mListPerDiemType="50";
                        mListPerDiemTypeStart="0";
                    }else if(selectorPosition02==2){
                        mListPerDiemType="100";
                        mListPerDiemTypeStart="50";
                    }else if(selectorPosition02==3){
                        mListPerDiemType="150";
                        mListPerDiemTypeStart="100";
                    }else if(selectorPosition02==4){
                        mListPerDiemType="200";
                        mListPerDiemTypeStart="150";
                    }else if(selectorPosition02==5){
                        mListPerDiemType="";
                        mListPerDiemTypeStart="200";
                    }
                }else{
                    // Monthly example: position 1 gives start "1000" and end "1500"; position 0
                    // clears both.
                    if(selectorPosition02==0){
                        mListPerDiemType="";
                        mListPerDiemTypeStart="";
                    }else if(selectorPosition02==1){
                        mListPerDiemType="1500";
                        mListPerDiemTypeStart="1000";
                    }else if(selectorPosition02==2){
                        mListPerDiemType="2000";
                        mListPerDiemTypeStart="1500";
                    }else if(selectorPosition02==3){
                        mListPerDiemType="2500";
                        mListPerDiemTypeStart="2000";
                    }else if(selectorPosition02==4){
                        mListPerDiemType="3000";
                        mListPerDiemTypeStart="2500";
                    }else if(selectorPosition02==5){
                        mListPerDiemType="";
                        mListPerDiemTypeStart="3000";
                    }
                }

            }
        });
    }

    private void initSettlementType() {
        String[] SettlementType = {"日结", "周结", "月结", "完结"};
        mSettlementTypeAdapter = new InterShipSettlementTypeAdapter(mListSettlementTypeData,this);
        mGridSettlementType.setAdapter(mSettlementTypeAdapter);
        for (int i = 0; i < 4; i++) {
            InterShipScreenEntity entity = new InterShipScreenEntity(SettlementType[i], "-1",-1);
            mListSettlementTypeData.add(entity);
        }
        mSettlementTypeAdapter.notifyDataSetChanged();
        mGridSettlementType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changeState moves the highlight to the tapped item.
                mSettlementTypeAdapter.changeState(position);
                selectorPosition01 = position;
                // For example, tapping 月结 at position 2 gives code "3".
                mListSettlementType=""+(selectorPosition01+1);
                if(position==0){
                    mTvTitle.setText("日薪");
                    mTvTitle.setVisibility(View.VISIBLE);
                    mGridPerDiemType.setVisibility(View.VISIBLE);
                    // Rebuilding also clears the pay bounds, so a range chosen under the other pay
                    // period is not kept.
                    initPerDiemType("1");
                }else if(position==1 || position==3){
                    mTvTitle.setVisibility(View.GONE);
                    mGridPerDiemType.setVisibility(View.GONE);
                    // The hidden pay range is not sent.
                    mListPerDiemTypeStart="";
                    mListPerDiemType="";
                }else if(position==2){
                    mTvTitle.setText("月薪");
                    mTvTitle.setVisibility(View.VISIBLE);
                    mGridPerDiemType.setVisibility(View.VISIBLE);
                    // Type "2" selects the monthly ranges.
                    initPerDiemType("2");
                }
            }
        });
    }

    private void initWork() {
        String[] WorkType = {"3天", "4天", "5天", "6天", "7天", "不限"};
        mWorkAdapter = new InterShipWrodAdapter(mListWorkData,this);
        mGridWorkType.setAdapter(mWorkAdapter);
        for (int i = 0; i < 6; i++) {
            InterShipScreenEntity entity = new InterShipScreenEntity(WorkType[i], "0",0);
            mListWorkData.add(entity);
        }
        mWorkAdapter.notifyDataSetChanged();
        mGridWorkType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mWorkAdapter.changeState(position);
                selectorPosition = position;
                // Position 5 is "不限", sent as an empty value.
                if(selectorPosition ==5){
                    mListWork="";
                }else{
                    // For example, "5天" becomes "5".
                    mListWork=mListWorkData.get(position).getmOneType().replace("天","");
                }
                Log.e("main工作",mListWork);

            }
        });
    }

    @OnClick({R.id.tv_start_time, R.id.tv_address_select_all, R.id.tv_reset, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                Bundle bundle = new Bundle();
                // The chosen date comes back through onEventMainThread, not as an activity result.
                bundle.putString("type","-2");
                openActivity(InternshipSendJobChooseDateActivity.class,bundle);
                break;
            case R.id.tv_address_select_all:
                // Selects all seven chips and rebuilds mListOtherType as "0" to "6".
                if(mIsAll){
                    mListOtherType.clear();
                    for (int i = 0; i < 7; i++) {
                        mListOtherTypeData.get(i).setmTag("1");
                        mListOtherType.add("" + i);
                        mOtherTypeAdapter.notifyDataSetChanged();
                    }
                    mIsAll=false;
                    mTvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.btn_checkbox_blue), null, null, null);
                }else{
                    // Clears every tag and the code list, so the next tap selects all again.
                    for (int i = 0; i < 7; i++) {
                        mListOtherTypeData.get(i).setmTag("0");
                        mOtherTypeAdapter.notifyDataSetChanged();
                    }
                    mListOtherType.clear();
                    mIsAll=true;
                    mTvAddressSelectAll.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.s_regsiter_btn_nor), null, null, null);
                }
                break;
            case R.id.tv_reset:
                for (int i = 0; i < 7; i++) {
                    mListOtherTypeData.get(i).setmTag("0");
                    mOtherTypeAdapter.notifyDataSetChanged();
                }
                // Each adapter's highlight goes back to index 0, matching the default values set
                // below.
                selectorPosition=0;
                selectorPosition02=0;
                selectorPosition01=0;
                mSettlementTypeAdapter.changeState(selectorPosition01);
                mPerDiemTypeAdapter.changeState(selectorPosition02);
                // Back to 日结, so its daily pay grid shows again.
                mTvTitle.setText("日薪");
                mTvTitle.setVisibility(View.VISIBLE);
                mGridPerDiemType.setVisibility(View.VISIBLE);
                // Rebuilding the pay grid also returns its index and bounds to their start values.
                initPerDiemType("1");
                mWorkAdapter.changeState(selectorPosition);
                // The values below equal the field initialisers.
                mTime="";
                mListWork="3";
                mListSettlementType="1";
                mListPerDiemTypeStart="";
                mListPerDiemType="";
                mListOtherType.clear();
                break;
            case R.id.tv_commit:
                // Argument order: start date, work days, settlement code, pay start, pay end,
                // other-requirement codes, then true.
                WorkEntity rusumeHallEntity = new WorkEntity(mTime,mListWork,mListSettlementType,mListPerDiemTypeStart,mListPerDiemType,mListOtherType, true);
                EventFactory.sendSelectInfo(rusumeHallEntity);
                // The screen closes right after sending.
                finish();
                break;
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        // Only HOME_INDEX events with extra data -10 are handled; they copy Constant.mYear into
        // mTime and show it. Any other value is ignored.
        if (event.getEventType() == EventType.HOME_INDEX) {
            switch (event.getExtraData()) {
                case -10:
                    mTime = Constant.mYear;
                    mTvStartTime.setText(mTime);
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
