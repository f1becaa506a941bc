/*
 * Walks the forgotten-withdrawal-password path from the me tab: wallet, its settings, password
 * management, the retrieve link in the dialog, then the reset screen. The test requests an SMS
 * code, reads the code sent to the user's phone, types it with a new password twice, and submits.
 * It expects the success toast, the screen finishing, and the server's wallet holding the new
 * password.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.RetrieveWithdrawalsPwdActivity;
import cn.raltevo.user.activity.SeetingActivity;
import cn.raltevo.user.activity.WalletActivity;

/** From the wallet's settings a user resets a forgotten withdrawal password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveWithdrawalsPwdTest extends PersonalTestSupport {

    @Test
    public void userResetsWithdrawalPassword() throws Exception {
        JSONObject u = newUser();
        // The wallet gets an existing password before login, so the reset replaces a real value
        // and the final assertion proves it changed.
        wallet(u).put("withdraw_password", "778899");
        login(u);
        WalletActivity w = follow(meTab(R.id.llayout_wallet), WalletActivity.class);
        click(w.findViewById(R.id.tv_setting));
        SeetingActivity s = follow(w, SeetingActivity.class);
        click(s.findViewById(R.id.rllayout_management_password));
        click(dialog().findViewById(R.id.tv_retrieve));
        RetrieveWithdrawalsPwdActivity a = follow(s, RetrieveWithdrawalsPwdActivity.class);

        click(a.findViewById(R.id.btn_verification_code));
        // sentCode is keyed by phone and a code type; this reset flow uses type "8", while setting
        // a first password uses "7".
        waitFor(() -> sentCode(u.optString("phone"), "8") != null);
        // Lets outstanding responses be handled before the fields are filled, so a late reply to
        // the code request can't act on the screen mid-entry.
        waitForAnswers();
        ((EditText) a.findViewById(R.id.et_verification_code)).setText(sentCode(u.optString("phone"), "8"));
        ((EditText) a.findViewById(R.id.et_password)).setText("a1x0j8e4n4x2u3v8n2");
        ((EditText) a.findViewById(R.id.et_password_confirm)).setText("a1x0j8e4n4x2u3v8n2");
        click(a.findViewById(R.id.btn_sure));
        waitForToast("提现密码重置成功");
        assertTrue(a.isFinishing());
        // The stored password is exactly the 18-character text typed, letters included.
        assertEquals("a1x0j8e4n4x2u3v8n2", wallet(u).optString("withdraw_password"));
    }
}
