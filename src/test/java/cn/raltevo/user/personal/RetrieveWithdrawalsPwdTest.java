package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.RetrieveWithdrawalsPwdActivity;
import cn.raltevo.user.activity.SeetingActivity;
import cn.raltevo.user.activity.WalletActivity;

/** J91: from the wallet's settings a user resets a forgotten withdrawal password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveWithdrawalsPwdTest extends PersonalTestSupport {

    @Test
    public void userResetsWithdrawalPassword() throws Exception {
        JSONObject u = newUser();
        wallet(u).put("withdraw_password", "778899");
        login(u);
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        w.findViewById(R.id.tv_setting).performClick();
        SeetingActivity s = follow(w, SeetingActivity.class);
        s.findViewById(R.id.rllayout_management_password).performClick();
        dialog().findViewById(R.id.tv_retrieve).performClick();
        RetrieveWithdrawalsPwdActivity a = follow(s, RetrieveWithdrawalsPwdActivity.class);

        a.findViewById(R.id.btn_verification_code).performClick();
        String key = u.optString("phone") + "8";
        waitFor(() -> server.store.data.optJSONObject("sms_codes") != null
                && server.store.data.optJSONObject("sms_codes").has(key));
        ((EditText) a.findViewById(R.id.et_verification_code)).setText(server.store.data.getJSONObject("sms_codes").getString(key));
        ((EditText) a.findViewById(R.id.et_password)).setText("a1b2c3d4e5f6g7h8i9");
        ((EditText) a.findViewById(R.id.et_password_confirm)).setText("a1b2c3d4e5f6g7h8i9");
        a.findViewById(R.id.btn_sure).performClick();
        waitForToast("提现密码重置成功");
        assertTrue(a.isFinishing());
        assertEquals("a1b2c3d4e5f6g7h8i9", wallet(u).optString("withdraw_password"));
    }
}
