/*
 * Covers a new user with no withdrawal password. Opening the wallet raises a reminder dialog, and
 * confirming it leads to the set-password screen, where the user enters an SMS code and a
 * six-digit password. After success the screen finishes and the server's wallet holds the
 * password. Pausing and resuming the kept wallet controller then reloads it: the raised balance
 * appears and the reminder stays closed.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.SetWithdrawalsPwdActivity;
import cn.raltevo.user.activity.WalletActivity;

/** A user without a withdrawal password is asked to set one and sets it with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class SetWithdrawalsPwdTest extends PersonalTestSupport {

    @Test
    public void walletAsksForPasswordAndUserSetsIt() throws Exception {
        JSONObject u = newUser();
        login(u);
        // The controller is kept, not just the activity, so the same wallet can be paused and
        // resumed at the end to force a reload.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity w = wallet.get();
        // newUser has no withdraw_password, so the wallet's load ends in the reminder dialog. The
        // test polls because the dialog appears only after the server answers.
        waitFor(() -> dialog() != null && dialog().isShowing()
                && shows(dialog().getWindow().getDecorView(), "提醒\n请设置您的提现密码"));
        click(dialog().findViewById(R.id.tv_sure));
        SetWithdrawalsPwdActivity a = follow(w, SetWithdrawalsPwdActivity.class);

        click(a.findViewById(R.id.btn_verification_code));
        // Code type "7" marks the set-password SMS, unlike "8" for the reset flow.
        waitFor(() -> sentCode(u.optString("phone"), "7") != null);
        waitForAnswers();
        ((EditText) a.findViewById(R.id.et_verification_code)).setText(sentCode(u.optString("phone"), "7"));
        ((EditText) a.findViewById(R.id.et_password)).setText("135790");
        ((EditText) a.findViewById(R.id.et_password_confirm)).setText("135790");
        click(a.findViewById(R.id.btn_sure));
        waitForToast("提现密码设置成功");
        assertTrue(a.isFinishing());
        assertEquals("135790", wallet(u).optString("withdraw_password"));

        // Changing the server balance and cycling pause/resume proves the wallet reloads on
        // resume. Once "30.00" shows, the reload has run, and the closed dialog shows it now sees
        // a password.
        wallet(u).put("balance", "30.00");
        wallet.pause().resume();
        TextView balance = w.findViewById(R.id.tv_balance);
        waitFor(() -> "30.00".equals(balance.getText().toString()));
        assertFalse(dialog().isShowing());
    }
}
