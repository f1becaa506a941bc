/*
 * A filter screen for choosing sex, working time period, interruptible-work type, company type and
 * one calendar date, which copies the choices into static fields on Constant when the user
 * confirms. The "from" extra selects the mode. With no such extra the mode is "0", which restores
 * only the date and opens MainSearchActivity on confirm. Modes "1" and "2" restore every choice
 * from Constant and snapshot Constant.mMapDate so the back button can put it back, and "2" also
 * hides the company type row. Each setX method repaints one button group and records the chosen
 * code in a field. onClick changes those fields only through the setX methods and copies them to
 * Constant only on confirm.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.entity.DateEntity;
import cn.raltevo.user.fragment.CalendarFragment;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.view.MyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainScreenActivity extends FragmentActivity {

    @BindView(R.id.tv_reset)
    TextView mTvReset;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    @BindView(R.id.tv_sex_no_limit)
    TextView mTvSexNoLimit;
    @BindView(R.id.tv_sex_man)
    TextView mTvSexMan;
    @BindView(R.id.tv_sex_woman)
    TextView mTvSexWoman;

    @BindView(R.id.tv_time_no_limit)
    TextView mTvTimeNoLimit;
    @BindView(R.id.tv_time_morning)
    TextView mTvTimeMorning;
    @BindView(R.id.tv_time_afternoon)
    TextView mTvTimeAfternoon;
    @BindView(R.id.tv_time_evening)
    TextView mTvTimeEvening;

    @BindView(R.id.llayout_choose_calendar)
    RelativeLayout mRlayoutChooseCalendar;
    @BindView(R.id.img_calendar_left)
    ImageView mImgCalendarLeft;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.img_calendar_right)
    ImageView mImgCalendarRight;
    @BindView(R.id.img_calendar_exit)
    ImageView mImgCalendarExit;
    @BindView(R.id.vp_calendar)
    MyViewPager mVpCalendar;
    @BindView(R.id.llayout_calendar)
    LinearLayout mLlayoutCalendar;

    @BindView(R.id.tv_work_type_no_limit)
    TextView mTvWorkTypeNoLimit;
    @BindView(R.id.tv_work_type_no_interrupt)
    TextView mTvWorkTypeNoInterrupt;
    @BindView(R.id.tv_work_type_can_interrupt)
    TextView mTvWorkTypeCanInterrupt;
    @BindView(R.id.cb_prove_company)
    CheckBox mCbProveCompany;
    @BindView(R.id.cb_walks_work)
    CheckBox mCbWalksWork;

    @BindView(R.id.ll_company_type)
    LinearLayout mLlCompanyType;
    @BindView(R.id.rl_calendar_exit)
    RelativeLayout mRlCalendarExit;

    /**
     * Working copies of the choices; an empty string means no limit. Constant is left unchanged
     * until the confirm button copies these across.
     */
    private String mSex = "";
    private String mWorkTime = "";
    /**
     * Cleared on reset; none of the branches that publish to Constant read it.
     */
    private String mDate = "";
    private String mCanInterrupted = "";
    private String mJobType = "";
    /**
     * Set by the reset button so that confirm clears Constant.mMapDate again before leaving.
     */
    private boolean mReset = false;
    /**
     * "0", "1" or "2" as chosen in onCreate; it stays null when a "from" extra holds any other
     * value.
     */
    private String mFrom;
    /**
     * Static, so the snapshot is shared by every instance of this screen; onDestroy empties it.
     */
    private static Map<String, String> mMapDateTemp = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        // Binding must come before everything below, because every later step reads the bound
        // fields.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // A bundle without "from" falls to the else branch and gets mode "0", just like a missing
        // bundle.
        if (bundle != null && bundle.getString("from") != null) {
            if (bundle.getString("from").equals("1")) {

                mFrom = "1";
                if (Constant.mMapDate.size() != 0) {
                    // Entries are added to whatever the static map already holds, so a snapshot
                    // left by another live instance is merged rather than replaced.
                    for (String key : Constant.mMapDate.keySet())
                        mMapDateTemp.put(key, Constant.mMapDate.get(key));

                }
                // The callback keeps the arrows in step with the page: position 0 hides the left
                // arrow and position 11, treated as the last page, hides the right one. At
                // position 5, for example, both are visible.
                mVpCalendar.initPager(getSupportFragmentManager(), mTvDate, false, "1", new MyViewPager.OnPageScrollStateChanged() {
                    @Override
                    public void onPageScrollStateChanged(int position) {
                        if (position == 0){
                            mImgCalendarLeft.setVisibility(View.INVISIBLE);
                        } else {
                            mImgCalendarLeft.setVisibility(View.VISIBLE);
                        }

                        // last page
                        if (position == 11){
                            mImgCalendarRight.setVisibility(View.INVISIBLE);
                        } else {
                            mImgCalendarRight.setVisibility(View.VISIBLE);
                        }
                    }
                });

            } else if (bundle.getString("from").equals("2")) {

                mFrom = "2";
                if (Constant.mMapDate.size() != 0) {
                    for (String key : Constant.mMapDate.keySet())
                        mMapDateTemp.put(key, Constant.mMapDate.get(key));

                }
                // Mode "2" hides the company type row, but set() still applies Constant.mJobType
                // to its check boxes.
                mLlCompanyType.setVisibility(View.GONE);
                mVpCalendar.initPager(getSupportFragmentManager(), mTvDate, false, "1", new MyViewPager.OnPageScrollStateChanged() {
                    @Override
                    public void onPageScrollStateChanged(int position) {
                        if (position == 0){
                            mImgCalendarLeft.setVisibility(View.INVISIBLE);
                        } else {
                            mImgCalendarLeft.setVisibility(View.VISIBLE);
                        }

                        // last page
                        if (position == 11){
                            mImgCalendarRight.setVisibility(View.INVISIBLE);
                        } else {
                            mImgCalendarRight.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else {
            // No snapshot is taken in this mode; the back button clears Constant.mMapDate instead
            // of restoring it.
            mFrom = "0";
            mVpCalendar.initPager(getSupportFragmentManager(), mTvDate, false, "1", new MyViewPager.OnPageScrollStateChanged() {
                @Override
                public void onPageScrollStateChanged(int position) {
                    if (position == 0){
                        mImgCalendarLeft.setVisibility(View.INVISIBLE);
                    } else {
                        mImgCalendarLeft.setVisibility(View.VISIBLE);
                    }

                    // last page
                    if (position == 11){
                        mImgCalendarRight.setVisibility(View.INVISIBLE);
                    } else {
                        mImgCalendarRight.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Back discards calendar changes made on this screen. Mode "0" empties Constant.mMapDate,
        // and the other modes refill it from the snapshot taken in onCreate. The other Constant
        // fields need no restoring because only confirm writes them.
        new TitleUtils(this, "筛选").setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrom.equals("0")){
                    Constant.mMapDate.clear();
                } else {
                    if (mMapDateTemp.size() == 0){
                        Constant.mMapDate.clear();
                    } else {
                        Constant.mMapDate.clear();
                        for (String key: mMapDateTemp.keySet()){
                            Constant.mMapDate.put(key,mMapDateTemp.get(key));
                        }
                    }
                }
                MainScreenActivity.this.finish();
            }
        });
        // initCheck must precede set(). setCompanyType calls setChecked, which fires the change
        // listeners, and they are what write mJobType. For example, with Constant.mJobType "2" the
        // ProveCompany box is checked and its listener sets mJobType to "2". If set() ran first,
        // mJobType would stay "" and a later confirm would publish "".
        initCheck();
        set();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying the static snapshot keeps the next opening of this screen from merging in stale
        // entries.
        mMapDateTemp.clear();
    }

    /**
     * Makes the two company type boxes mutually exclusive and keeps mJobType at "2", "3" or "".
     * Checking ProveCompany while WalksWork is checked first unchecks WalksWork. That box's
     * listener sees ProveCompany already checked and leaves mJobType alone, and then mJobType
     * becomes "2".
     */
    private void initCheck() {
        mCbProveCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (mCbWalksWork.isChecked()){
                        mCbWalksWork.setChecked(false);
                    }
                    mJobType = "2";
                } else {
                    // Unchecking one box clears mJobType only when the other box is not checked
                    // either, so an uncheck caused by the other listener does not wipe the new
                    // value.
                    if (!mCbWalksWork.isChecked()){
                        mJobType = "";
                    }
                }
            }
        });
        mCbWalksWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (mCbProveCompany.isChecked()){
                        mCbProveCompany.setChecked(false);
                    }
                    mJobType = "3";
                } else {
                    if (!mCbProveCompany.isChecked()){
                        mJobType = "";
                    }
                }
            }
        });
    }

    /**
     * Mode "0" restores only the date, so sex, time and work type keep their defaults (""
     * selected). The other modes repaint every group from the last confirmed values in Constant.
     */
    private void set() {
        if (mFrom.equals("0")){
            setDate(Constant.mWorkDate);
        } else {
            setSex(Constant.mSex);
            setWorkTime(Constant.mWorkTime);
            setWorkType(Constant.mCanInterrupted);
            setCompanyType(Constant.mJobType);
            setDate(Constant.mWorkDate);
        }


    }

    /**
     * 设置性别
     *
     * @param sex 0 不限 1 男 2 女
     */
    private void setSex(String sex) {
        // Any value other than "1" or "2", including "" and "0", lands in default, which selects
        // "no limit" and stores "" in mSex. The selected button gets the orange background and
        // white text; the others get grey and black.
        switch (sex) {
            case "1":
                mTvSexNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvSexMan.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvSexWoman.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvSexNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvSexMan.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvSexWoman.setTextColor(ContextCompat.getColor(this, R.color.black));

                mSex = "1";
                break;
            case "2":
                mTvSexNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvSexMan.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvSexWoman.setBackgroundResource(R.drawable.btn_orange_shape);

                mTvSexNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvSexMan.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvSexWoman.setTextColor(ContextCompat.getColor(this, R.color.white));

                mSex = "2";
                break;
            default:
                mTvSexNoLimit.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvSexMan.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvSexWoman.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvSexNoLimit.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvSexMan.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvSexWoman.setTextColor(ContextCompat.getColor(this, R.color.black));

                mSex = "";
                break;
        }
    }

    /**
     * Same pattern as setSex for four buttons: "1" morning, "2" afternoon, "3" evening; anything
     * else selects no limit and stores "".
     */
    public void setWorkTime(String workTime) {
        switch (workTime) {
            case "1":
                mTvTimeNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeMorning.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvTimeAfternoon.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeEvening.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvTimeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeMorning.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvTimeAfternoon.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeEvening.setTextColor(ContextCompat.getColor(this, R.color.black));

                mWorkTime = "1";
                break;
            case "2":
                mTvTimeNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeMorning.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeAfternoon.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvTimeEvening.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvTimeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeMorning.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeAfternoon.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvTimeEvening.setTextColor(ContextCompat.getColor(this, R.color.black));

                mWorkTime = "2";
                break;
            case "3":
                mTvTimeNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeMorning.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeAfternoon.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeEvening.setBackgroundResource(R.drawable.btn_orange_shape);

                mTvTimeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeMorning.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeAfternoon.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeEvening.setTextColor(ContextCompat.getColor(this, R.color.white));

                mWorkTime = "3";
                break;


            default:
                mTvTimeNoLimit.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvTimeMorning.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeAfternoon.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvTimeEvening.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvTimeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvTimeMorning.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeAfternoon.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvTimeEvening.setTextColor(ContextCompat.getColor(this, R.color.black));

                mWorkTime = "";
                break;
        }

    }

    /**
     * "0" selects the can-interrupt button and "1" the no-interrupt button; anything else selects
     * no limit and stores "" in mCanInterrupted.
     */
    public void setWorkType(String workType) {
        switch (workType) {
            case "0":
                mTvWorkTypeCanInterrupt.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvWorkTypeNoInterrupt.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvWorkTypeNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvWorkTypeCanInterrupt.setTextColor(ContextCompat.getColor(this, R.color.white));
                mTvWorkTypeNoInterrupt.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvWorkTypeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));

                mCanInterrupted = "0";
                break;
            case "1":
                mTvWorkTypeCanInterrupt.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvWorkTypeNoLimit.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvWorkTypeNoInterrupt.setBackgroundResource(R.drawable.btn_orange_shape);

                mTvWorkTypeCanInterrupt.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvWorkTypeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvWorkTypeNoInterrupt.setTextColor(ContextCompat.getColor(this, R.color.white));

                mCanInterrupted = "1";
                break;

            default:
                mTvWorkTypeNoLimit.setBackgroundResource(R.drawable.btn_orange_shape);
                mTvWorkTypeCanInterrupt.setBackgroundResource(R.drawable.btn_grey_shape);
                mTvWorkTypeNoInterrupt.setBackgroundResource(R.drawable.btn_grey_shape);

                mTvWorkTypeCanInterrupt.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvWorkTypeNoInterrupt.setTextColor(ContextCompat.getColor(this, R.color.black));
                mTvWorkTypeNoLimit.setTextColor(ContextCompat.getColor(this, R.color.white));

                mCanInterrupted = "";
                break;
        }
    }

    /**
     * "1" shares the default branch, so it clears both boxes just as "" does. mJobType is not
     * assigned here; it changes only through the change listeners from initCheck.
     */
    private void setCompanyType(String type) {
        switch (type) {
            case "1":
            default:
                mCbProveCompany.setChecked(false);
                mCbWalksWork.setChecked(false);
                break;
            case "2":
                mCbProveCompany.setChecked(true);
                mCbWalksWork.setChecked(false);
                break;
            case "3":
                mCbProveCompany.setChecked(false);
                mCbWalksWork.setChecked(true);
                break;
        }
    }

    /**
     * An empty date shows the "choose calendar" row and hides the calendar. Otherwise the calendar
     * is shown and the day matching the stored date is marked in the pager's fragments.
     */
    private void setDate(String mDate) {
        if (StringUtils.isEmpty(mDate)){
            mLlayoutCalendar.setVisibility(View.GONE);
            mRlayoutChooseCalendar.setVisibility(View.VISIBLE);
        } else {
            mLlayoutCalendar.setVisibility(View.VISIBLE);
            mRlayoutChooseCalendar.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 to match
            // DateEntity's months. These values are today's and are kept if parsing fails, so a
            // bad string marks today instead.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Confirm stores the date without zero padding, with month 3 and day 5 written as
            // "-3-5". The parse still succeeds because, when parsing, the letter count of a
            // numeric field does not fix its width when a separator follows.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date date = sf.parse(mDate);
                calendar.setTime(date);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Every fragment is scanned and every matching entry updates its fragment. A fragment
            // containing the date gets that entry's index as its current position and is redrawn;
            // fragments without it are left untouched.
            List<CalendarFragment> fragments = mVpCalendar.getFragments();
            for (int i = 0;i<fragments.size();i++){
                CalendarFragment fragment = fragments.get(i);
                List<DateEntity> list = fragment.getList();
                for (int j = 0;j<list.size();j++){
                    DateEntity entity = list.get(j);
                    if (entity.getYear() == year && entity.getMonth() == month && entity.getDay() == day){
                        fragment.setCurrentPosition(j);
                        fragment.notifyCalendar();
                    }
                }
            }
        }
    }

    /**
     * Handles every clickable view bound through ButterKnife and dispatches on the view id.
     */
    @OnClick({R.id.tv_reset, R.id.tv_sure, R.id.tv_sex_no_limit,
            R.id.tv_sex_man, R.id.tv_sex_woman, R.id.tv_time_no_limit,
            R.id.tv_time_morning, R.id.tv_time_afternoon,R.id.tv_time_evening,R.id.img_calendar_left,R.id.img_calendar_right,R.id.llayout_choose_calendar,
            R.id.tv_work_type_no_limit, R.id.tv_work_type_no_interrupt, R.id.tv_work_type_can_interrupt,R.id.rl_calendar_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_calendar_left:
                mVpCalendar.toLeft();
                break;
            case R.id.img_calendar_right:
                mVpCalendar.toRight();
                break;
            // Reset clears the working fields and Constant.mMapDate immediately. The other
            // Constant fields keep their old values until confirm copies the cleared fields over
            // them.
            case R.id.tv_reset:    // 重置
                mSex = "";
                mWorkTime = "";
                mDate = "";
                Constant.mMapDate.clear();
                mCanInterrupted = "";
                mJobType = "";
                setSex("");
                setWorkTime("");
                setWorkType("");
                // Unchecking both boxes fires their listeners, which also leave mJobType at "".
                mCbWalksWork.setChecked(false);
                mCbProveCompany.setChecked(false);
                mVpCalendar.clear();

                // Remembered so confirm clears Constant.mMapDate once more before leaving.
                mReset = true;
                break;
            // Only switches which row is visible; no date is selected until the user picks one in
            // the pager.
            case R.id.llayout_choose_calendar:
                mLlayoutCalendar.setVisibility(View.VISIBLE);
                mRlayoutChooseCalendar.setVisibility(View.GONE);
                break;
            // Publishes the working choices to Constant; the search screen and later openings of
            // this one read them from there.
            case R.id.tv_sure: //确定
                Constant.mSex = mSex;
                Constant.mWorkTime = mWorkTime;
                Constant.mCanInterrupted = mCanInterrupted;
                Constant.mJobType = mJobType;
                // Only the first selected date is used, written as year-month-day with no zero
                // padding, which setDate can parse on the next opening.
                if (mVpCalendar.getSelectDate().size() > 0){
                    DateEntity entity = (DateEntity) mVpCalendar.getSelectDate().get(0);
                    Constant.mWorkDate = entity.getYear() + "-" + entity.getMonth() + "-" + entity.getDay();
                } else {
                    Constant.mWorkDate = "";
                }


                if (mReset) {
                    Constant.mMapDate.clear();
                }
                // Only mode "0" opens the search screen, passing type "0"; modes "1" and "2" just
                // close and leave the caller to read Constant.
                if (mFrom.equals("0")){
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "0");
                    Intent intent2 = new Intent(this, MainSearchActivity.class);
                    intent2.putExtras(bundle2);
                    startActivity(intent2);
                }
                finish();
                break;
            // ===================个人信息筛选================
            case R.id.tv_sex_no_limit:
                setSex("");
                break;
            case R.id.tv_sex_man:
                setSex("1");
                break;
            case R.id.tv_sex_woman:
                setSex("2");
                break;

            case R.id.tv_time_no_limit:
                setWorkTime("");
                break;
            case R.id.tv_time_morning:
                setWorkTime("1");
                break;
            case R.id.tv_time_afternoon:
                setWorkTime("2");
                break;
            case R.id.tv_time_evening:
                setWorkTime("3");
                break;

            // Unlike back, this clears Constant.mMapDate right away in every mode and returns to
            // the "choose calendar" row.
            case R.id.rl_calendar_exit:
                Constant.mMapDate.clear();
                mVpCalendar.clear();
                mLlayoutCalendar.setVisibility(View.GONE);
                mRlayoutChooseCalendar.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_work_type_no_limit:
                setWorkType("");
                break;

            case R.id.tv_work_type_no_interrupt:
                setWorkType("1");
                break;

            // The can-interrupt button maps to "0" and the no-interrupt button to "1", matching
            // the cases in setWorkType.
            case R.id.tv_work_type_can_interrupt:
                setWorkType("0");
                break;
        }
    }

}
