package cn.raltevo.user.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.raltevo.user.App;
import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;

/**
 * The four-tab host: 0 首页 (MainActivity), 1 工作 (WorkActivity), 2 消息 (NewsActivity), 3 我的
 * (PersonalCenterActivity). Each tab is an activity whose window is put into the content frame.
 * It switches on the HOME_INDEX event, owns the shared back-to-top button, and connects the chat
 * for the stored session (on start and after each log in, RELOGIN).
 */
public class HomeActivity extends ActivityGroup implements View.OnClickListener {

    private static final Class<?>[] TABS = {MainActivity.class, WorkActivity.class,
            NewsActivity.class, PersonalCenterActivity.class};

    private FrameLayout mContent;
    private TextView[] mTabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContent = (FrameLayout) findViewById(R.id.fl_home_content);
        Constant.mImgBackUp = (ImageView) findViewById(R.id.img_back_up);
        mTabViews = new TextView[]{(TextView) findViewById(R.id.tv_tab_home),
                (TextView) findViewById(R.id.tv_tab_work), (TextView) findViewById(R.id.tv_tab_news),
                (TextView) findViewById(R.id.tv_tab_me)};
        for (TextView tab : mTabViews) {
            tab.setOnClickListener(this);
        }
        EventBus.getDefault().register(this);
        App.connectChat(this);
        setTab(0);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabViews.length; i++) {
            if (mTabViews[i] == v) {
                setTab(i);
            }
        }
    }

    /** Shows tab i: starts (or brings back) its activity and puts its window in the frame. */
    public void setTab(int index) {
        Constant.mImgBackUp.setVisibility(View.GONE);
        View decor = getLocalActivityManager()
                .startActivity(TABS[index].getSimpleName(), new Intent(this, TABS[index]))
                .getDecorView();
        if (decor.getParent() != null) {
            ((ViewGroup) decor.getParent()).removeView(decor);
        }
        mContent.removeAllViews();
        mContent.addView(decor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == index);
        }
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.RELOGIN) {
            App.connectChat(this);
        }
        // -10 is the internship date picker's own use of this event, not a tab.
        if (event.getEventType() == EventType.HOME_INDEX && event.getExtraData() != null
                && event.getExtraData() >= 0 && event.getExtraData() < TABS.length) {
            setTab(event.getExtraData());
        }
    }

    @Override
    public void onBackPressed() {
        // The tab in front handles back (each tab asks for a second press before leaving).
        getLocalActivityManager().getCurrentActivity().onBackPressed();
    }
}
