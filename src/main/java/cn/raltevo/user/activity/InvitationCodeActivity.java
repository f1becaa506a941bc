/*
 * Shows the user's invitation code and a count fetched from the server, opens help pages, and
 * shares an invitation through the WeChat and QQ SDKs. onCreate binds the views and creates the
 * two SDK handles. onResume fetches the code each time the screen comes forward, and a successful
 * response fills the share fields that the share button later hands to ShareUtils. A response with
 * error code "-1" marks the user as logged out and opens the login screen. QQ results come back
 * through onActivityResult, and BaseUiListener reports them as toasts.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.ScreenUtils;
import cn.raltevo.user.utils.ShareUtils;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/*
 * 类功能描述：我的邀请码
 */
public class InvitationCodeActivity extends BaseActivity {

    /**
     * Only a response with errorCode "0" overwrites these four share fields; the share button
     * checks mShareUrl to tell whether that has happened yet.
     */
    private String mTitle = "";
    private String mIntroduce = "";
    private String mShareImg = "";
    private String mShareUrl = "";
    @BindView(R.id.tv_invitation_code)
    TextView mTvInvitationCode;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    /**
     * Both SDK handles are created once in onCreate and passed to ShareUtils on every share.
     */
    private IWXAPI mWxAapi;
    public Tencent mTencent;
    private String mInvitationCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationcode);
        // Must follow setContentView because binding looks the views up in the inflated layout,
        // and the binder throws if any bound id is missing there.
        ButterKnife.bind(this);
        new TitleUtils(this, "我的邀请码");
        //注册wx
        mWxAapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        mWxAapi.registerApp("WX_APP_ID_PLACEHOLDER");
        // 注册APP到Tencent
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", InvitationCodeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the code and count each time the screen
        // returns to the foreground, for example after coming back from a help page.
        getInvitationCode();
    }

    @OnClick({R.id.tv_code_instructions, R.id.tv_function_instructions, R.id.btn_share})
    public void onClick(View view) {
        // Both help links open the same activity; they differ only in the "type" extra, "1" or
        // "2".
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.tv_code_instructions://邀请码说明
                b.putString("type", "1");
                openActivity(UserHelpActivity.class, b);
                break;
            case R.id.tv_function_instructions:// 功能说明
                b.putString("type", "2");
                openActivity(UserHelpActivity.class, b);
                break;
            case R.id.btn_share://分享
                // ShareUtils gets the share fields as they are at the moment of the click. Until a
                // request succeeds they are still the empty strings they were given at
                // declaration, so the request is made again instead of sharing.
                if (mShareUrl.isEmpty()) {
                    getInvitationCode();
                    break;
                }
                ShareUtils shareUtils = new ShareUtils(InvitationCodeActivity.this,
                        context, mTencent, mWxAapi, mShareUrl, mTitle, mIntroduce, mShareImg);
                shareUtils.showDialog();
                break;
            default:
                break;

        }

    }

    /**
     * 获取我的邀请码
     */
    private void getInvitationCode() {
        // When checkNet returns false, no request is sent, no progress indicator is shown, and the
        // fields keep their earlier values.
        if (checkNet()) {
            showProgress("正在加载...");
            OkHttpUtils.get()
                    .url(Url.INVITATION_CODE + getToken())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a failed request the progress indicator closes and a message is
                            // shown. Fields and views keep their previous values.
                            closeProgress();
                            ToastUtils.show(context, "加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The indicator is closed before any parsing, so it closes whatever
                            // error code comes back.
                            closeProgress();
                            JsonData jsonData = JsonData.create(response);
                            String errorCode = jsonData.optString("errorCode");
                            // The code is compared as a string, so a numeric 0 is matched only if
                            // optString yields "0".
                            if (errorCode.equals("0")) {
                                JsonData data = jsonData.optJson("data");
                                mInvitationCode = data.optString("invitation_code");
                                String number = data.optString("number");
                                // All share fields come from the nested "share" object: in a body
                                // like
                                // {"errorCode":"0","data":{"invitation_code":..,"number":..,"share":{"title":..,"desc":..,"image":..,"url":..}}},
                                // desc goes to mIntroduce and image to mShareImg.
                                JsonData mShare = data.optJson("share");
                                mTitle = mShare.optString("title");
                                mIntroduce = mShare.optString("desc");
                                mShareImg = mShare.optString("image");
                                mShareUrl = mShare.optString("url");
                                mTvInvitationCode.setText(StringUtils.checkVoidNull(mInvitationCode, "2"));
                                // The count is shown as received, with no formatting.
                                mTvNumber.setText(number);

                            } else if (errorCode.equals("-1")) {
                                ToastUtils.show(context, jsonData.optString("message"));
                                // The logged-in flag is cleared in preferences before
                                // LoginActivity opens, so the rest of the app sees the user as
                                // logged out.
                                PreferenceHelper.write(context, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                                openActivity(LoginActivity.class);
                            } else {
                                ToastUtils.show(context, jsonData.optString("message"));
                            }
                        }
                    });
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        View contentView = View.inflate(this, R.layout.dialog_share, null);
        // 微信好友
        LinearLayout mLlayoutWechat = (LinearLayout) contentView.findViewById(R.id.llayout_wechat);
        // 微信朋友圈
        LinearLayout mLlayoutWechatFriend = (LinearLayout) contentView.findViewById(R.id.llayout_wechat_friend);
        // QQ
        LinearLayout mLlayoutQq = (LinearLayout) contentView.findViewById(R.id.llayout_qq);
        // QQ空间
        LinearLayout mLlayoutQzone = (LinearLayout) contentView.findViewById(R.id.llayout_qzone);
        // 取消按钮
        Button mBtnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        mLlayoutWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mLlayoutWechatFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mLlayoutQq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mLlayoutQzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 显示dialog
        dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimation);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ScreenUtils.dpToPxInt(this, 250.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes are passed to the QQ SDK, each with a fresh BaseUiListener;
        // every other result reaches only the superclass.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        } else if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
    }

    /**
     * Holds no state and only turns the QQ SDK's three outcomes (complete, error, cancel) into
     * toasts, so a new instance per result is enough.
     */
    private class BaseUiListener implements IUiListener {


        @Override
        public void onComplete(Object o) {
            ToastUtils.show(context, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(context, "分享出错");
        }

        @Override
        public void onCancel() {
            ToastUtils.show(context, "取消分享");
        }
    }
}
