/*
 * Shows a full-width calendar picker anchored to the bottom of the screen. The arrow images page
 * the calendar, and confirm publishes a map-info event shaped by the launch intent's "type" extra
 * before closing. onCreate must bind views before initPager uses them. It also registers with
 * EventBus, which onDestroy undoes. Cancel, confirm and back all close with the same animation
 * pair.
 */
package cn.raltevo.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.entity.MapEntity;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.view.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InternshipSendJobChooseDateActivity extends FragmentActivity{
	@BindView(R.id.img_calendar_left)
	ImageView mImgLeft;
	@BindView(R.id.img_calendar_right)
	ImageView mImgRight;
	@BindView(R.id.tv_sure)
	TextView mTvSure;
	@BindView(R.id.tv_cancel)
	TextView mTvCancel;
	@BindView(R.id.vp_calendar)
	MyViewPager mVpCalendar;
	@BindView(R.id.llayout_calendar)
	LinearLayout mLlayoutCalendar;
	@BindView(R.id.tv_date)
	TextView mTvDate;

	/**
	 * This is overwritten in onCreate from the "type" extra, and onClick compares it against "0",
	 * "-1" and "-2" when confirm is tapped.
	 */
	String mType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_internshipchoose_date_join);
		Window mWindow = getWindow();
		WindowManager.LayoutParams params = mWindow.getAttributes();
		// Full width together with bottom gravity makes the window span the bottom edge of the
		// screen.
		params.width=LinearLayout.LayoutParams.MATCH_PARENT;
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setAttributes(params);
		mWindow.setWindowAnimations(R.style.MyActivityAnimation);	
		// The @BindView fields stay null until this call, so the initPager call below must come
		// after it.
		ButterKnife.bind(this);
		mVpCalendar.initPager(getSupportFragmentManager(),mTvDate,false,true,mImgLeft,mImgRight);
		// Touches outside the window do not close it, which leaves cancel, confirm or back as the
		// ways out.
		this.setFinishOnTouchOutside(false);
		// Registration is what lets the @Subscribe method receive posts; onDestroy unregisters.
		EventBus.getDefault().register(this);
		Intent bundle=getIntent();
		mType=bundle.getExtras().getString("type");
	}

	@Subscribe
	public void onEventMainThread(Event<Integer> mEvent){
		if(mEvent.getEventType()== EventType.HOME_INDEX){

		}
	}
	@OnClick({R.id.tv_sure,R.id.tv_cancel,R.id.img_calendar_left,R.id.img_calendar_right})
	public void onClick(View mView){
		switch (mView.getId()){
			case R.id.img_calendar_left:
				mVpCalendar.toLeft();
				break;
			case R.id.img_calendar_right:
				mVpCalendar.toRight();
				break;
			case R.id.tv_sure:
				// For example, type "0" sends address type "99" and "-1" sends "98". "-2" first
				// sends home-tab transition -10 and leaves the entity as constructed. Every type
				// then sends the map info and finishes.
				MapEntity mMapEntity=new MapEntity("2");
				if(mType.equals("0")){
					mMapEntity.setmAddressType("99");
				}else if(mType.equals("-1")){
					mMapEntity.setmAddressType("98");
				}else if(mType.equals("-2")){
					EventFactory.sendTransitionHomeTab(-10);
				}
				EventFactory.sendMapInfo(mMapEntity);
				finish();
				overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
				break;
			case R.id.tv_cancel:
				finish();
				overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// super finishes the activity, then the override replaces its default exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.window_anim_in, R.anim.window_anim_out);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
