/*
 * Shows one of three RecommendedFragment lists in R.id.content and switches between them with
 * three radio buttons. setTab hides every fragment that exists, then shows the chosen one. On
 * first use it creates the fragment and adds it under its tag instead, and all of this is
 * committed in one transaction. Fragments are created lazily and kept afterwards, so switching
 * tabs does not rebuild them. When the activity is recreated from saved state, onCreate looks the
 * fragments up by tag rather than adding new ones.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.fragment.RecommendedFragment;
import cn.raltevo.user.utils.TitleUtils;

/**
 * 推荐报名明细
 */

public class RecommendedDetailActivity extends FragmentActivity {

    @BindView(R.id.rbtn_all)
    RadioButton mRbtnAll;
    @BindView(R.id.rbtn_employed)
    RadioButton mRbtnEmployed;
    @BindView(R.id.rbtn_not_employed)
    RadioButton mRbtnNotEmployed;

    private FragmentManager mFragmentManager;
    /**
     * Each stays null until its tab is first opened or it is found by tag on restore; setTab and
     * hideFragment read null as not yet added.
     */
    private RecommendedFragment mFragmentAll,mFragmentEmployed,mFragmentNotEmployed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendeddetail);
        ButterKnife.bind(this);
        new TitleUtils(this,"推荐报名明细");

        mFragmentManager = getSupportFragmentManager();

        if (savedInstanceState != null) {
            // Fragments restored by the system keep their own shown/hidden state.
            mFragmentAll = (RecommendedFragment) mFragmentManager.findFragmentByTag(TAG_ALL);
            mFragmentEmployed = (RecommendedFragment) mFragmentManager.findFragmentByTag(TAG_EMPLOYED);
            mFragmentNotEmployed = (RecommendedFragment) mFragmentManager.findFragmentByTag(TAG_NOT_EMPLOYED);
        } else {
            // A fresh start opens the all tab, which creates its fragment and adds it to the
            // container.
            setTab(TAB_ALL);
        }
    }

    @OnClick({R.id.rbtn_all, R.id.rbtn_employed, R.id.rbtn_not_employed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbtn_all:
                setTab(TAB_ALL);
                break;
            case R.id.rbtn_employed:
                setTab(TAB_EMPLOYED);
                break;
            case R.id.rbtn_not_employed:
                setTab(TAB_NOT_EMPLOYED);
                break;
        }
    }

    /**
     * These ids only select a case in setTab; any other value still hides every fragment and
     * commits with nothing shown.
     */
    private static final int TAB_ALL = 1;
    private static final int TAB_EMPLOYED = 2;
    private static final int TAB_NOT_EMPLOYED = 3;

    /**
     * Tags let onCreate find the same fragments again after the activity is recreated, so they
     * must stay the ones used in setTab.
     */
    private static final String TAG_ALL = "tab_all";
    private static final String TAG_EMPLOYED = "tab_employed";
    private static final String TAG_NOT_EMPLOYED = "tab_not_employed";

    private void setTab(int index) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        // Hiding first leaves only the chosen fragment visible. For example, switching from all to
        // employed hides mFragmentAll and then adds or shows mFragmentEmployed.
        hideFragment(mTransaction);
        switch (index) {
            case TAB_ALL:
                if (mFragmentAll == null) {
                    mFragmentAll = RecommendedFragment.newFragment("*");
                    mTransaction.add(R.id.content, mFragmentAll, TAG_ALL);
                } else {
                    mTransaction.show(mFragmentAll);
                }
                break;
            case TAB_EMPLOYED:
                if (mFragmentEmployed == null) {
                    mFragmentEmployed = RecommendedFragment.newFragment("1");
                    mTransaction.add(R.id.content, mFragmentEmployed, TAG_EMPLOYED);
                } else {
                    mTransaction.show(mFragmentEmployed);
                }
                break;
            case TAB_NOT_EMPLOYED:
                if (mFragmentNotEmployed == null) {
                    mFragmentNotEmployed = RecommendedFragment.newFragment("0");
                    mTransaction.add(R.id.content, mFragmentNotEmployed, TAG_NOT_EMPLOYED);
                } else {
                    mTransaction.show(mFragmentNotEmployed);
                }
                break;
        }
        // commit schedules the transaction rather than running it at once, so the switch appears
        // on a later pass of the main thread.
        mTransaction.commit();
    }

    private void hideFragment(FragmentTransaction mTransaction) {
        if (mFragmentAll != null) {
            mTransaction.hide(mFragmentAll);
        }if (mFragmentEmployed != null) {
            mTransaction.hide(mFragmentEmployed);
        }if (mFragmentNotEmployed != null) {
            mTransaction.hide(mFragmentNotEmployed);
        }
    }
}
