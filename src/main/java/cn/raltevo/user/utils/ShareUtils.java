/*
 * Shows a share dialog and sends one web link, with its title and summary, to a WeChat chat,
 * WeChat Moments, QQ or QQ Zone. The constructor stores the content and the two SDK handles. In
 * showDialog, each button dismisses the dialog and then calls shareWX, or builds a QQ Bundle and
 * passes it to doShareToQQ. QQ requests are posted to the main thread and report their outcome as
 * toasts through BaseUiListener. The WeChat path sends its request directly and shows no result
 * here.
 */
package cn.raltevo.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.SPConstants;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ShareUtils {


    public Activity mActivity;
    public Context mContext;
    public Tencent mTencent;
    private IWXAPI mWxAapi;
    public String mStrUrl;
    public String mTitleText;
    public String mIntroduceText;
    public String mImageUrl;

    /**
     * The content fields are read when a button is clicked, not when the dialog is built, so
     * changing the public fields before a click changes what is shared.
     */
    public ShareUtils(Activity activity, Context context, Tencent tencent, IWXAPI iwxapi, String strUrl, String titleText, String
            mIntroduceText, String imageUrl) {
        this.mActivity = activity;
        this.mContext = context;
        this.mTencent = tencent;
        this.mWxAapi = iwxapi;
        this.mStrUrl = strUrl;
        this.mTitleText = titleText;
        this.mIntroduceText = mIntroduceText;
        this.mImageUrl = imageUrl;

    }


    /**
     * 社会化分享面板
     */
    public void showDialog() {
        final Dialog mShareDialog = new Dialog(mActivity, R.style.MyDialogStyleBottom);
        // The layout must contain all five button ids looked up below, because each findViewById
        // result is used without a check.
        View view = View.inflate(mActivity, R.layout.dialog_share, null);
        mShareDialog.setContentView(view);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
            }
        });
        view.findViewById(R.id.llayout_wechat).setOnClickListener(new View.OnClickListener() {
            /**
             * 到微信Sdk分享*/
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
                // Writes an empty string under the "weixin_login" key before sharing, in the
                // preference file named by SPConstants.
                PreferenceHelper.write(mActivity, SPConstants.SHARED_PREFERENCE_NAME, "weixin_login", "");
                // "1" makes shareWX use a chat session, while the friend button below passes "0"
                // for Moments.
                shareWX("1");
            }
        });
        view.findViewById(R.id.llayout_wechat_friend).setOnClickListener(new View.OnClickListener() {
            /**
             * 到微信Sdk分享*/
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
                PreferenceHelper.write(mActivity, SPConstants.SHARED_PREFERENCE_NAME, "weixin_login", "");
                shareWX("0");
            }
        });

        view.findViewById(R.id.llayout_qq).setOnClickListener(new View.OnClickListener() {
            /**
             * qq分享*/
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
                Bundle params = new Bundle();
                // This bundle differs from the QQ Zone bundle only in cflag, which is 2 here and 1
                // there; both carry the same title, summary, link and image URL.
                params.putInt("req_type", 1);
                params.putString("title", mTitleText);

                params.putString("summary", mIntroduceText);

                params.putString("targetUrl", mStrUrl);

                params.putString("imageUrl", mImageUrl);

                params.putInt("cflag", 2);

                doShareToQQ(params);
            }
        });
        view.findViewById(R.id.llayout_qzone).setOnClickListener(new View.OnClickListener() {
            /**qq空间分享*/
            @Override
            public void onClick(View v) {
                mShareDialog.dismiss();
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", mTitleText);
                params.putString("summary", mIntroduceText);
                params.putString("targetUrl", mStrUrl);
                params.putString("imageUrl", mImageUrl);
                params.putInt("cflag", 1);
                doShareToQQ(params);

            }
        });

        // Sets the dialog to three quarters of the screen width before show; the cast truncates,
        // so 1080 px gives 810 and 1081 px also gives 810.
        WindowManager.LayoutParams params = mShareDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.width = (int) (dm.widthPixels * 0.75);
        mShareDialog.getWindow().setAttributes(params);
        mShareDialog.setCancelable(true);
        mShareDialog.show();
    }


    /**
     * 微信分享
     *
     * @param flag "0" 分享到朋友圈，其他分享给好友
     */

    public void shareWX(String flag) {

        // Shows a toast and stops when WeChat is not installed, so no request is built.
        if (!mWxAapi.isWXAppInstalled()) {

            ToastUtils.show(mContext, "您还未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mStrUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mTitleText;
        msg.description = mIntroduceText;
        //这里替换一张自己工程里的图片资源
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("wxWebpageObject");
        req.message = msg;
        // Only the exact string "0" selects Moments; any other value, including "1", sends the
        // link to a chat session.
        req.scene = flag.equals("0") ? SendMessageToWX.Req
                .WXSceneTimeline : SendMessageToWX.Req
                .WXSceneSession;
        mWxAapi.sendReq(req);
    }

    /**
     * Appends the current milliseconds to the type, such as "wxWebpageObject" followed by the
     * digits, so requests built in different milliseconds get different transaction ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * qq分享实现方法*/
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            // Skips the share silently when no Tencent instance was passed to the constructor.
            @Override
            public void run() {
                if (null != mTencent) {
                    mTencent.shareToQQ(mActivity, params,
                            new BaseUiListener());
                }
            }
        });
    }

    /**
     * Turns the Tencent SDK callbacks into toasts; the error and cancel toasts also pass 1000 to
     * ToastUtils.show, which the success toast does not.
     */
    private class BaseUiListener implements IUiListener {


        @Override
        public void onComplete(Object o) {
            ToastUtils.show(mActivity, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.show(mActivity, "分享被拒绝", 1000);
        }

        @Override
        public void onCancel() {
            ToastUtils.show(mActivity, "取消分享", 1000);
        }
    }

}
