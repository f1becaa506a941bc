/*
 * Lets the user type a six-digit code on an on-screen keypad and submit it with the current
 * location as a sign-in request. Each resume starts a location lookup; on success, the coordinates
 * and address go into static Constant fields and the digit keys are enabled. Key taps pass through
 * onClick to inputCode, which fills the leftmost empty slot and calls codeSign once the sixth slot
 * is filled. deleteCode clears the rightmost filled slot. The server's errorCode decides what
 * follows: either a result dialog that clears the code and closes the screen, or a jump to the
 * login screen after the stored login flag is set to false.
 */
package cn.raltevo.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.LocationUtils;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

import com.amap.api.location.AMapLocation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：验证码签到
 */
public class CodeSignActivity extends BaseActivity {

    /**
     * Each of the six slots is a pair: this placeholder shows while the slot is empty, and the
     * matching digit TextView shows once it is filled. inputCode and deleteCode flip exactly one
     * pair per call.
     */
    @BindView(R.id.view_1)
    View mView1;
    @BindView(R.id.tv_code_1)
    TextView mTvCode1;
    @BindView(R.id.view_2)
    View mView2;
    @BindView(R.id.tv_code_2)
    TextView mTvCode2;
    @BindView(R.id.view_3)
    View mView3;
    @BindView(R.id.tv_code_3)
    TextView mTvCode3;
    @BindView(R.id.view_4)
    View mView4;
    @BindView(R.id.tv_code_4)
    TextView mTvCode4;
    @BindView(R.id.view_5)
    View mView5;
    @BindView(R.id.tv_code_5)
    TextView mTvCode5;
    @BindView(R.id.view_6)
    View mView6;
    @BindView(R.id.tv_code_6)
    TextView mTvCode6;
    /**
     * Keypad keys; the field number matches the digit each one enters, with mTv0 entering 0.
     */
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.tv_3)
    TextView mTv3;
    @BindView(R.id.tv_4)
    TextView mTv4;
    @BindView(R.id.tv_5)
    TextView mTv5;
    @BindView(R.id.tv_6)
    TextView mTv6;
    @BindView(R.id.tv_7)
    TextView mTv7;
    @BindView(R.id.tv_8)
    TextView mTv8;
    @BindView(R.id.tv_9)
    TextView mTv9;
    @BindView(R.id.tv_0)
    TextView mTv0;

    private boolean mHasLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codesign);
        // Must follow setContentView, because binding looks up these ids in the inflated layout
        // and throws if any is missing.
        ButterKnife.bind(this);
        new TitleUtils(this, "验证码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is restarted on every resume, so the coordinates sent with the code are
        // refreshed each time the screen comes back.
        location();
    }

    /**
     * 开始定位
     */
    private void location() {
        LocationUtils.startLocation(context, new LocationUtils.OnLocationSuccessListener() {

            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mHasLocation = true;
                // These static fields are what codeSign reads later, so a failed lookup leaves
                // whatever values they held before.
                Constant.mLon = aMapLocation.getLongitude();
                Constant.mLat = aMapLocation.getLatitude();
                Constant.mAddress = aMapLocation.getAddress();

                // Enables the ten digit keys; the delete area is not touched, and nothing in this
                // class disables the keys again, not even onFaild.
                mTv1.setEnabled(true);
                mTv2.setEnabled(true);
                mTv3.setEnabled(true);
                mTv4.setEnabled(true);
                mTv5.setEnabled(true);
                mTv6.setEnabled(true);
                mTv7.setEnabled(true);
                mTv8.setEnabled(true);
                mTv9.setEnabled(true);
                mTv0.setEnabled(true);
            }

            @Override
            public void onFaild() {
                mHasLocation = false;
                showToast("定位失败");
            }
        });
    }

    /**
     * 全局点击
     *
     * @param view 点击的View
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_8, R.id.tv_9,
            R.id.tv_0, R.id.llayout_delete})
    public void onClick(View view) {
        // Maps each key id to its digit and the delete area to deleteCode.
        switch (view.getId()) {
            case R.id.tv_1: {
                inputCode(1);
                break;
            }
            case R.id.tv_2: {
                inputCode(2);
                break;
            }
            case R.id.tv_3: {
                inputCode(3);
                break;
            }
            case R.id.tv_4: {
                inputCode(4);
                break;
            }
            case R.id.tv_5: {
                inputCode(5);
                break;
            }
            case R.id.tv_6: {
                inputCode(6);
                break;
            }
            case R.id.tv_7: {
                inputCode(7);
                break;
            }
            case R.id.tv_8: {
                inputCode(8);
                break;
            }
            case R.id.tv_9: {
                inputCode(9);
                break;
            }
            case R.id.tv_0: {
                inputCode(0);
                break;
            }
            case R.id.llayout_delete: {
                deleteCode();
                break;
            }
            // None of the bound ids reach this branch; any other view passed in is ignored.
            default: {
                break;
            }
        }
    }

    /**
     * 输入验证码
     *
     * @param code 数字
     */
    private void inputCode(int code) {
        // Scans left to right for the first slot whose placeholder is still visible. For example,
        // with 4, 0 and 7 already entered, pressing 2 skips slots 1 to 3 and fills slot 4. Since
        // deleteCode empties from the right, the filled slots always form a prefix.
        if (mView1.getVisibility() == View.VISIBLE) {
            mView1.setVisibility(View.GONE);
            mTvCode1.setVisibility(View.VISIBLE);
            mTvCode1.setText("" + code);
        } else if (mView2.getVisibility() == View.VISIBLE) {
            mView2.setVisibility(View.GONE);
            mTvCode2.setVisibility(View.VISIBLE);
            mTvCode2.setText("" + code);
        } else if (mView3.getVisibility() == View.VISIBLE) {
            mView3.setVisibility(View.GONE);
            mTvCode3.setVisibility(View.VISIBLE);
            mTvCode3.setText("" + code);
        } else if (mView4.getVisibility() == View.VISIBLE) {
            mView4.setVisibility(View.GONE);
            mTvCode4.setVisibility(View.VISIBLE);
            mTvCode4.setText("" + code);
        } else if (mView5.getVisibility() == View.VISIBLE) {
            mView5.setVisibility(View.GONE);
            mTvCode5.setVisibility(View.VISIBLE);
            mTvCode5.setText("" + code);
        } else if (mView6.getVisibility() == View.VISIBLE) {
            // Filling the sixth slot is the only path to codeSign. The code is the six texts
            // joined in slot order, so 4, 0, 7, 2, 1, 5 becomes "407215". Once all six are filled,
            // no branch matches and digits are ignored until a delete, so a retry needs one delete
            // and one new digit.
            mView6.setVisibility(View.GONE);
            mTvCode6.setVisibility(View.VISIBLE);
            mTvCode6.setText("" + code);
            // 调用签到
            codeSign(mTvCode1.getText().toString() + mTvCode2.getText().toString() + mTvCode3.getText().toString()
                    + mTvCode4.getText().toString() + mTvCode5.getText().toString() + mTvCode6.getText().toString());
        }
    }

    /**
     * 删除验证码
     */
    private void deleteCode() {
        // Scans right to left and empties the last filled slot; with no slot filled, nothing
        // changes.
        if (mTvCode6.getVisibility() == View.VISIBLE) {
            mTvCode6.setText("");
            mTvCode6.setVisibility(View.GONE);
            mView6.setVisibility(View.VISIBLE);
        } else if (mTvCode5.getVisibility() == View.VISIBLE) {
            mTvCode5.setText("");
            mTvCode5.setVisibility(View.GONE);
            mView5.setVisibility(View.VISIBLE);
        } else if (mTvCode4.getVisibility() == View.VISIBLE) {
            mTvCode4.setText("");
            mTvCode4.setVisibility(View.GONE);
            mView4.setVisibility(View.VISIBLE);
        } else if (mTvCode3.getVisibility() == View.VISIBLE) {
            mTvCode3.setText("");
            mTvCode3.setVisibility(View.GONE);
            mView3.setVisibility(View.VISIBLE);
        } else if (mTvCode2.getVisibility() == View.VISIBLE) {
            mTvCode2.setText("");
            mTvCode2.setVisibility(View.GONE);
            mView2.setVisibility(View.VISIBLE);
        } else if (mTvCode1.getVisibility() == View.VISIBLE) {
            mTvCode1.setText("");
            mTvCode1.setVisibility(View.GONE);
            mView1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示toast
     *
     * @param text 内容
     */
    private void showTextToast(String text) {
        // Shows the text in the custom toast_sign layout, centred on screen for the short
        // duration.
        View toastRoot = View.inflate(context, R.layout.toast_sign, null);
        TextView textView = (TextView) toastRoot.findViewById(R.id.tv_toast);
        textView.setText(text);
        Toast toast = new Toast(this);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 验证码签到
     *
     * @param code_id 验证码
     */
    private void codeSign(final String code_id) {
        // When checkNet("0") returns false, no request is sent and the entered digits stay in
        // place.
        if (!checkNet("0")) {
            showTextToast("签到失败！请检查手机网络");
        } else {
            showProgress("正在加载...");
            // Request parameters: the code, the longitude and latitude as decimal strings, and the
            // address, which falls back to a fixed label when empty.
            Map<String, String> map = new HashMap<>();
            map.put("validation_code", code_id);
            map.put("lng", "" + Constant.mLon);
            map.put("lat", "" + Constant.mLat);
            map.put("address", StringUtils.isEmpty(Constant.mAddress) ? "未知" : Constant.mAddress);

            // The token is appended to the URL rather than sent as a parameter; the progress
            // dialog opened above is closed in both callbacks.
            OkHttpUtils.post().url(Url.SIGN_CODE + getToken()).params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The progress indicator is closed and a failure message is shown. The entered
                    // code stays in the row.
                    closeProgress();
                    showTextToast("签到失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    closeProgress();
                    JsonData jsonData = JsonData.create(response);
                    String errorCode = jsonData.optString("errorCode");
                    // errorCode "0" takes its dialog type from data.type, "2" and any other value
                    // use the fixed types "5" and "6", and "-1" goes to login.
                    if (errorCode.equals("0")) {
                        // 签到成功
                        String type = jsonData.optJson("data").optString("type");
                        showQuitDialog(type, jsonData.optString("message"));
                    } else if (errorCode.equals("2")) {
                        showQuitDialog("5", jsonData.optString("message"));
                    } else if (errorCode.equals("-1")) {
                        showToast(jsonData.optString("message"));
                        // Clears the stored login flag before opening LoginActivity. This activity
                        // is not finished, so its digits are cleared here: six deleteCode calls
                        // empty all six slots.
                        PreferenceHelper.write(CodeSignActivity.this, SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_LOGGED, false);
                        openActivity(LoginActivity.class);
                        for (int i = 0; i < 6; i++) {
                            deleteCode();
                        }
                    } else {
                        showQuitDialog("6", jsonData.optString("message"));
                    }
                }
            });
        }
    }

    /**
     * 显示dialog
     *
     * @param type    签到状态值
     * @param message 签到状态描述
     */
    private void showQuitDialog(String type, String message) {
        // Builds a bottom-style dialog that shows the server message with a single confirm button.
        View quitview = View.inflate(this, R.layout.dialog_head_join_recommend, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(quitview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView mImg = (ImageView) quitview.findViewById(R.id.img_title);
        TextView mTvTitle = (TextView) quitview.findViewById(R.id.tv_content);
        TextView mTvCancel = (TextView) quitview.findViewById(R.id.tv_cancel);
        TextView mTvSure = (TextView) quitview.findViewById(R.id.tv_sure);

        // With cancel hidden, the confirm button is the only way out through the dialog's own
        // buttons.
        mTvCancel.setVisibility(View.GONE);
        mImg.setVisibility(View.VISIBLE);
        mTvTitle.setText(message);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears all six slots before finishing, the same way the login branch does.
                for (int i = 0; i < 6; i++) {
                    deleteCode();
                }
                finish();
            }
        });
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The dialog is 75% of the display width, so a 1080 px wide display gives 810.
        p.width = (int) (d.getWidth() * 0.75);
        dialog.getWindow().setAttributes(p);
        dialog.show();
    }

}
