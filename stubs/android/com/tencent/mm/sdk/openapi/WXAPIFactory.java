/*
 * Stand-in for the WeChat SDK (libammsdk, com.tencent.mm.sdk): only the members the app calls.
 * WeChat is a sign-in service; this stand-in plays the WeChat app on this device: it is "installed",
 * a log-in request is answered with a code naming this device's WeChat account, and a share succeeds.
 * Like WeChat, it answers by starting the app's <package>.wxapi.WXEntryActivity with the answer as extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

    private static final String TYPE = "_wxapi_command_type";
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";

    /**
     * The app id and checkSignature are ignored in this stub, whereas the WeChat SDK uses
     * checkSignature to decide whether to verify the WeChat app's signature before talking to it.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // This always answers true in this stub, whereas the WeChat SDK reports whether
                // the WeChat app is actually installed on the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent answer = new Intent();
                answer.setComponent(new ComponentName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity"));
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                answer.putExtra(TRANSACTION, req.transaction);
                if (req instanceof SendAuth.Req) {
                    String device = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    answer.putExtra(TYPE, 1);
                    answer.putExtra(CODE, "wx" + (device == null ? "device" : device));
                    answer.putExtra(STATE, ((SendAuth.Req) req).state);
                } else {
                    answer.putExtra(TYPE, 2);
                }
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                int type = intent.getIntExtra(TYPE, 0);
                BaseResp resp;
                if (type == 1) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(CODE);
                    auth.state = intent.getStringExtra(STATE);
                    resp = auth;
                } else if (type == 2) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
