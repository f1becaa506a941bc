/*
 * Shared instance that posts the phone and type to Url.SEND_CODE, keeping the code button disabled
 * while the request runs. On errorCode "0" it starts a 60-second CountDownTimer that rewrites the
 * button text and calls the listener's onStart and onFinish. Any other result, or a network error,
 * re-enables the button at once. The timer is cancelled and the button restored if the button
 * leaves the window.
 */
package cn.raltevo.user.base;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnTimerChangeListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.ToastUtils;
import okhttp3.Call;

/**
 * 获取短信验证码，并在按钮上倒计时
 * type: 1 注册, 2 找回密码, 4 绑定手机, 6 更换手机, 7 设置提现密码, 8 找回提现密码
 */
public class SaltGetter {

    /**
     * Countdown length in seconds; it sets both the first label and the timer's duration.
     */
    private static final int SECONDS = 60;
    private static SaltGetter mInstance;

    public static synchronized SaltGetter getInstance() {
        if (mInstance == null) {
            mInstance = new SaltGetter();
        }
        return mInstance;
    }

    public void getSalt(final Context context, String type, String phone, final TextView codeView,
                        final OnTimerChangeListener listener) {
        // Disabled before the request, so repeated taps cannot send more requests while one is
        // waiting.
        codeView.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        OkHttpUtils.post()
                .url(Url.SEND_CODE)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error", e.toString());
                        codeView.setEnabled(true);
                        ToastUtils.show(context, "验证码获取失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonData jsonData = JsonData.create(response);
                        // The server's message is shown whether the code was sent or not.
                        ToastUtils.show(context, jsonData.optString("message"));
                        // Only "0" means the code was sent. Any other or missing code re-enables
                        // the button at once.
                        if (jsonData.optString("errorCode").equals("0")) {
                            startTimer(codeView, listener);
                        } else {
                            codeView.setEnabled(true);
                        }
                    }
                });
    }

    private void startTimer(final TextView codeView, final OnTimerChangeListener listener) {
        // Must not be null: it is called here and again when the timer ends.
        listener.onStart();
        codeView.setText(SECONDS + "秒后重新获取");
        final CountDownTimer timer = new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59,990 ms left, (59990+999)/1000 = 60. The count therefore
                // starts at 60, and the last tick shows 1 rather than 0 before onFinish.
                codeView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                codeView.setText("重新获取");
                codeView.setEnabled(true);
                listener.onFinish();
            }
        };
        // Ties the timer to the view's life. Leaving the screen cancels it, so it stops writing to
        // a detached view, and the button is reset.
        codeView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                timer.cancel();
                codeView.setText("重新获取");
                codeView.setEnabled(true);
                // The listener removes itself, so views that get several countdowns do not gather
                // stale listeners.
                v.removeOnAttachStateChangeListener(this);
            }
        });
        // Started only after the detach hook is in place.
        timer.start();
    }
}
