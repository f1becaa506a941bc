/*
 * Hosts the work screen: a row of tabs that swaps fragments in a single container, buttons that
 * start the scan, code and field sign flows, and a panel swapped in when the network is missing. A
 * scanned sign-in needs both a checked QR result and a location fix, which arrive independently;
 * onResume and the location callback each post a message to mHandler, and each message calls
 * qrCodeSign only if the other half is already present. Tab switches come from clicks and from
 * WORK_INDEX events on the EventBus, and all go through setTab. Location, address and the QR
 * hand-off are passed through static fields on Constant.
 */
package cn.raltevo.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.base.AppManager;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.fragment.ToWorkFragment;
import cn.raltevo.user.fragment.WorkFragment;
import cn.raltevo.user.utils.CaptureActivity;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.SystemUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.amap.api.location.AMapLocation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkActivity extends FragmentActivity {

    /**
     * Shared, static visibility flags keyed "1" to "4"; onCreate resets all four to false each
     * time this activity is created.
     */
    public static Map<String,Boolean> mCanShow = new HashMap<>();

    @BindView(R.id.ll_has_net)
    LinearLayout mLlayoutHasNet;//内容有网时显示
    @BindView(R.id.ll_not_net)
    LinearLayout mLlayoutNotNet;//无网时显示



    @BindView(R.id.llayout_sign_scan)
    LinearLayout mLlayoutSignScan;//扫码签到
    @BindView(R.id.llayout_sign_code)
    LinearLayout mLlayoutSignCode;//到岗签到
    @BindView(R.id.llayout_sign_out)
    LinearLayout mLlayoutSignOut;//离岗





    @BindView(R.id.tv_wait_sign)
    TextView mTvWaitSign;//待签到
    @BindView(R.id.view_wait_sign)
    View mViewWaitSign;//待签到 底部下划线

    @BindView(R.id.tv_wait_work)
    TextView mTvWaitWork;//待上工
    @BindView(R.id.view_wait_work)
    View mViewWaitWork;//待上工 底部下划线

    @BindView(R.id.tv_wait_pay)
    TextView mTvWaitPay;//待支付
    @BindView(R.id.view_wait_pay)
    View mViewWaitPay;//待支付底部下划线

    @BindView(R.id.tv_complete)
    TextView mTvComplete;//已完成
    @BindView(R.id.view_complete)
    View mViewComplete;//已完成底部下划线

    @BindView(R.id.content)
    FrameLayout mContent;


    /**
     * Holds only the ToWorkFragment tabs, under keys "2" and "4", so setTab can reach them after
     * commit and getFragment can return them by mType.
     */
    private Map<String,ToWorkFragment> mFragments = new HashMap<>();//管理待上工、已完成fragment

    /**
     * Starts at "1", which has no entry in mFragments, but onCreate's setTab(2) replaces it before
     * the screen is used.
     */
    private String mType = "1";//当前fragment type
    private ToWorkFragment mWaitWorkFragment;
    private ToWorkFragment mCompleteFragment;
    private WorkFragment mWaitPayFragment;
    private WorkFragment mWaitSignFragment;

    private static final int REQUEST_CODE_SCAN = 1;
    private long mBackPressed;

    private FragmentManager mFragmentManager;

    /**
     * Remembers the tab to reload; the refresh button sends it in the refresh event, and a NOT_NET
     * event overwrites it with the tab that failed.
     */
    private int mCurrentType = 2;//2:待上工,3:待支付  4:已完成

    private String mUrl = "";
    private boolean mHasLocation = false;//是否已获得经纬度
    /**
     * Stays true once a checked QR result has arrived, so a location fix that comes later still
     * triggers the sign request.
     */
    private boolean mScan = false;//是否是从扫码页面返回

    /**
     * The handler is created while the activity is constructed, so its messages run on the main
     * thread, after the posting code has returned.
     */
    private Handler mHandler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Message 1 is posted when a location fix arrives; the sign request goes out only
                // if a scan result is already waiting.
                case 1:
                    if (mScan){
                        qrCodeSign();
                    }
                    break;
                // Message 2 is posted when a scan result is accepted; the sign request goes out
                // only if a location fix has already arrived.
                case 2:
                    if (mHasLocation){
                        qrCodeSign();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Registered here and unregistered in onDestroy, so WORK_INDEX and NOT_NET events are
        // handled for the whole life of the activity.
        EventBus.getDefault().register(this);
        //初始化状态
        for (int i=1;i<=4;i++){
            mCanShow.put(""+i,false);
        }

        // Opens on the wait-work tab; this is also what creates the first fragment, since no saved
        // fragment state is restored.
        setTab(2);
    }


    /**
     * super is not called, so the framework does not save fragment state; a recreated activity
     * starts empty and onCreate adds fresh fragments instead of restoring old ones next to new
     * ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is requested on every resume until a fix succeeds, so a failed attempt is
        // retried the next time the screen comes back.
        if (!mHasLocation){
            location();//开启定位
        }

        //二维码结果返回
        if (Constant.mQrCodeFlag){
            // The QR result is read once and cleared at once, so returning to this screen again
            // does not resend the same code.
            mUrl = Constant.mQrCodeResult;
            Constant.mQrCodeFlag = false;
            Constant.mQrCodeResult = "";

            // Only a code that points at the app's own server is opened, as it gets the phone and token.
            if (StringUtils.isEmpty(mUrl) || !mUrl.startsWith(Url.HOST + "/")){
                ToastUtils.show(this,"二维码错误，请重新扫码");
            }else {
                // Setting mScan before posting means that if the fix arrives later, message 1
                // still finds the scan waiting.
                mScan = true;
                mHandler.sendEmptyMessage(2);//从mHandler来判断是否需要直接跳入下一步
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llayout_sign_scan, R.id.llayout_sign_code, R.id.llayout_sign_out,
            R.id.tv_wait_sign, R.id.tv_wait_work, R.id.tv_wait_pay,
            R.id.tv_complete,R.id.btn_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_sign_scan://扫码签到
                // Each of the three sign actions first checks the stored resume flag, which
                // defaults to false, so with nothing saved the user only sees the prompt.
                if (!PreferenceHelper.readBoolean(WorkActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.HAS_RESUME, false)){
                    ToastUtils.showToast(this,"您还没有简历，请先去完善简历");
                    return;
                }

                //检测相机权限
                if (cameraIsCanUse()){
                    // The camera is probed first, because opening the scanner without camera
                    // access would fail; on failure only an informational dialog is shown.
                    Intent intent = new Intent();
                    intent.setClass(WorkActivity.this, CaptureActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle("无法打开相机，请检查是否授予摄像头权限")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }

                break;
            case R.id.llayout_sign_code://到岗签到
                if (!PreferenceHelper.readBoolean(WorkActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.HAS_RESUME, false)){
                    ToastUtils.showToast(this,"您还没有简历，请先去完善简历");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(WorkActivity.this, CodeSignActivity.class);
                startActivity(intent);

                break;

            case R.id.llayout_sign_out://实地离岗
                if (!PreferenceHelper.readBoolean(WorkActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                        SPConstants.HAS_RESUME, false)){
                    ToastUtils.showToast(this,"您还没有简历，请先去完善简历");
                    return;
                }
                intent = new Intent();
                intent.setClass(WorkActivity.this, FieldSignActivity.class);
                startActivity(intent);

                break;

            case R.id.tv_wait_work://待上工
                mCurrentType = 2;
                setTab(2);
                break;
            case R.id.tv_wait_pay://待支付
                mCurrentType = 3;
                setTab(3);
                break;
            case R.id.tv_complete://已完成
                mCurrentType = 4;
                setTab(4);
                break;

            case R.id.btn_refresh://重新加载
                // With no network nothing changes and the no-net panel stays visible; otherwise
                // the panels are swapped back and the tab in mCurrentType is told to reload.
                if (SystemUtils.checkNet(this)){//判断有网
                    mLlayoutHasNet.setVisibility(View.VISIBLE);
                    mLlayoutNotNet.setVisibility(View.GONE);
                    EventFactory.sendRefresh(mCurrentType);
                }
                break;
        }
    }

    private void setTab(int index) {
        // Every call hides all existing fragments first, then either adds the chosen tab's
        // fragment on first use or shows the one already added, so each tab keeps a single
        // instance.
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        hideFragment(mTransaction);

        switch (index) {
            case 2://待上工

                mType = "2";
                mTvWaitSign.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvWaitWork.setTextColor(ContextCompat.getColor(this, R.color.orange));
                mTvWaitPay.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvComplete.setTextColor(ContextCompat.getColor(this, R.color.gray));

                mViewWaitSign.setVisibility(View.GONE);
                mViewWaitWork.setVisibility(View.VISIBLE);
                mViewWaitPay.setVisibility(View.GONE);
                mViewComplete.setVisibility(View.GONE);


                // The fragment is created lazily the first time its tab is chosen, added to the
                // container, and recorded in mFragments for initBackUp and getFragment.
                if (mWaitWorkFragment == null) {
                    mWaitWorkFragment = new ToWorkFragment(this,"2");
                    mTransaction.add(R.id.content, mWaitWorkFragment);
                    mFragments.put("2",mWaitWorkFragment);
                } else {
                    mTransaction.show(mWaitWorkFragment);
                }
                break;

            case 3://待支付

                mType = "3";
                mTvWaitSign.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvWaitWork.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvWaitPay.setTextColor(ContextCompat.getColor(this, R.color.orange));
                mTvComplete.setTextColor(ContextCompat.getColor(this, R.color.gray));

                mViewWaitSign.setVisibility(View.GONE);
                mViewWaitWork.setVisibility(View.GONE);
                mViewWaitPay.setVisibility(View.VISIBLE);
                mViewComplete.setVisibility(View.GONE);

                // The pay tab uses WorkFragment and is not put in mFragments, so getFragment
                // returns null while this tab is current.
                if (mWaitPayFragment == null) {
                    mWaitPayFragment = new WorkFragment(this,"3");
                    mTransaction.add(R.id.content, mWaitPayFragment);
                } else {
                    mTransaction.show(mWaitPayFragment);
                }
                break;

            case 4://已完成

                mType = "4";
                mTvWaitSign.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvWaitWork.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvWaitPay.setTextColor(ContextCompat.getColor(this, R.color.gray));
                mTvComplete.setTextColor(ContextCompat.getColor(this, R.color.orange));

                mViewWaitSign.setVisibility(View.GONE);
                mViewWaitWork.setVisibility(View.GONE);
                mViewWaitPay.setVisibility(View.GONE);
                mViewComplete.setVisibility(View.VISIBLE);

                if (mCompleteFragment == null) {
                    mCompleteFragment = new ToWorkFragment(this,"4");
                    mTransaction.add(R.id.content, mCompleteFragment);
                    mFragments.put("4",mCompleteFragment);
                } else {
                    mTransaction.show(mCompleteFragment);
                }
                break;

            default:
                break;
        }
        mTransaction.commit();

        //检测是否有备份，有的话，直接显示出备份数据
        if (index == 2 || index == 4){
            // Only tabs 2 and 4 are in mFragments, so only they load their backed-up data here;
            // tab 3, or any other index, would find no entry.
            mFragments.get(index+"").initBackUp();
        }

    }

    /**
     * 获取当前fragment
     */
    public Fragment getFragment() {
        // Looks up the current tab by mType; returns null for "1" and "3", which have no entry.
        return mFragments.get(mType);
    }


    private void hideFragment(FragmentTransaction mTransaction) {
        if (mWaitSignFragment != null) {
            mTransaction.hide(mWaitSignFragment);
        }
        if (mWaitWorkFragment != null) {
            mTransaction.hide(mWaitWorkFragment);
        }
        if (mWaitPayFragment != null) {
            mTransaction.hide(mWaitPayFragment);
        }
        if (mCompleteFragment != null) {
            mTransaction.hide(mCompleteFragment);
        }
    }

    /**
     * 定位
     */
    private void location(){
        // On success, the coordinates and address go into Constant's static fields, where
        // qrCodeSign reads them; message 1 then decides whether to sign now.
        LocationUtils.startLocation(this, new LocationUtils.OnLocationSuccessListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mHasLocation = true;
                Constant.mLon = aMapLocation.getLongitude();
                Constant.mLat = aMapLocation.getLatitude();
                Constant.mAddress = aMapLocation.getAddress();

                mHandler.sendEmptyMessage(1);//从mHandler来判断是否需要直接跳入下一步
            }

            @Override
            public void onFaild() {
                // The flag returns to false, so the next onResume starts another location attempt.
                mHasLocation = false;
            }
        });
    }

    /**
     * 扫码签到
     * 拼接手机号、经纬度、地址和token后打开签到页面
     */
    private void qrCodeSign(){
        // Parameters are appended with "&", so mUrl must already carry a query string; only the
        // address is URI-encoded, and Url.VP plus the stored token close the URL. For example, a
        // saved phone and a fix at lng 116.4, lat 39.9 give mUrl followed by
        // "&phone=...&lng=116.4&lat=39.9&address=...".
        String url = mUrl + "&phone="
                + PreferenceHelper.readString(WorkActivity.this, SPConstants.SHARED_PREFERENCE_NAME,
                "phone", "") + "&lng=" + Constant.mLon + "&lat=" + Constant.mLat
                +"&address="+Uri.encode(Constant.mAddress) + Url.VP + getToken();

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Intent intent = new Intent(WorkActivity.this,QrCodeSignActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 获取token
     */
    private String getToken() {
        String mToken = PreferenceHelper.readString(WorkActivity.this,SPConstants.SHARED_PREFERENCE_NAME, "token");
        return mToken;
    }

    @Subscribe
    public void onEventMainThread(Event<Integer> event) {
        if (event.getEventType() == EventType.WORK_INDEX) {
            switch (event.getExtraData()) {
                case 2://待上工
                    setTab(2);
                    break;
                case 3://待支付
                    setTab(3);
                    break;
                case 4://已完成
                    setTab(4);
                    break;
            }
            return;
        }else if (event.getEventType() == EventType.NOT_NET){
            mCurrentType = event.getExtraData();
            mLlayoutHasNet.setVisibility(View.GONE);
            mLlayoutNotNet.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * 返回键监听，两秒内按两次退出应用
     */
    @Override
    public void onBackPressed() {

        // The second press exits only if it falls within 2000 ms of the previous one. A press at
        // 10000 ms followed by one at 11500 ms exits, since 12000 > 11500; a press at 12500 ms
        // only shows the toast again. The first press always shows the toast, because mBackPressed
        // starts at 0.
        if (mBackPressed + 2000 > System.currentTimeMillis()) {
            AppManager.getInstance().AppExit(getApplicationContext());
        } else {
            ToastUtils.show(this, "再按一次退出应用！");
        }
        // Every press, exiting or not, restarts the two-second window.
        mBackPressed = System.currentTimeMillis();
    }

    private boolean cameraIsCanUse() {
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            // Camera.open returns null on a device with no back-facing camera, and the
            // getParameters call then throws; that failure, like a denied permission, is caught
            // below and reported as false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        // The camera is released whenever it was opened, even if setting the parameters failed, so
        // the scanner can open it next.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isCanUse;
    }
}
