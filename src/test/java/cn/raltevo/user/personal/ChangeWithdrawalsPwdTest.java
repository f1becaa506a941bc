/*
 * Changes a user's withdrawal password from the wallet screen. The old password is seeded into the
 * store's wallet record, and the wallet's password sheet leads to the change screen. After success
 * the same store record must hold the new password.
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
import cn.raltevo.user.activity.ChangeWithdrawalsPwdActivity;
import cn.raltevo.user.activity.WalletActivity;

/** The wallet's password sheet leads to changing the withdrawal password. */
@RunWith(RobolectricTestRunner.class)
public class ChangeWithdrawalsPwdTest extends PersonalTestSupport {

    @Test
    public void userChangesWithdrawalPassword() throws Exception {
        JSONObject u = newUser();
        // wallet() creates the record when it is absent, so the old password is in place before
        // the screen asks the server.
        wallet(u).put("withdraw_password", "112233");
        login(u);
        WalletActivity w = follow(meTab(R.id.llayout_wallet), WalletActivity.class);
        click(w.findViewById(R.id.rllayout_management_password));
        // The password sheet is a dialog; tv_change in it starts the change screen that follow()
        // builds from w.
        click(dialog().findViewById(R.id.tv_change));
        ChangeWithdrawalsPwdActivity a = follow(w, ChangeWithdrawalsPwdActivity.class);

        ((EditText) a.findViewById(R.id.et_password_old)).setText("112233");
        ((EditText) a.findViewById(R.id.et_password)).setText("445566");
        ((EditText) a.findViewById(R.id.et_password_confirm)).setText("445566");
        click(a.findViewById(R.id.btn_sure));
        waitForToast("提现密码修改成功");
        assertTrue(a.isFinishing());
        // wallet(u) finds the same record again, so this reads what the server wrote.
        assertEquals("445566", wallet(u).optString("withdraw_password"));
    }
}
