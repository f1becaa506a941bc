/*
 * Withdraws 20 from the seeded user's wallet end to end. The test enters the stored withdrawal
 * password in the first dialog. A second dialog then shows the bound account, and the test enters
 * the amount. Finally it checks the new balance on screen and on the server, and a processing
 * entry of -20.00 in the withdrawal list.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.WalletActivity;

/** Password, then the amount to the bound account; the balance and the withdrawal list change. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends PersonalTestSupport {

    @Test
    public void userWithdrawsToBoundAccount() throws Exception {
        JSONObject u = seedUser();
        login(u);
        String before = wallet(u).optString("balance");
        // The expected balance is computed with BigDecimal so two decimals survive. For example,
        // "120.00" minus "20.00" gives "100.00", since both operands have scale 2 and
        // toPlainString keeps it.
        String after = new BigDecimal(before).subtract(new BigDecimal("20.00")).toPlainString();
        WalletActivity a = follow(meTab(R.id.llayout_wallet), WalletActivity.class);
        TextView balance = a.findViewById(R.id.tv_balance);
        waitFor(() -> before.equals(balance.getText().toString()));

        click(a.findViewById(R.id.tv_withdrawals));
        // The password dialog is kept so the wait below can tell when a different dialog has
        // replaced it.
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.et_password)).setText(wallet(u).optString("withdraw_password"));
        click(password.findViewById(R.id.tv_sure));
        // The amount dialog appears only after the server accepts the password, so the test polls
        // for a new latest dialog that contains et_money.
        waitFor(() -> dialog() != password && dialog().findViewById(R.id.et_money) != null);
        Dialog amount = dialog();
        // The amount dialog displays the account bound in the seeded wallet.
        assertEquals("13800000001", ((TextView) amount.findViewById(R.id.tv_account)).getText().toString());
        ((EditText) amount.findViewById(R.id.et_money)).setText("20");
        click(amount.findViewById(R.id.tv_sure));

        waitFor(() -> after.equals(balance.getText().toString()));
        assertEquals(after, wallet(u).optString("balance"));
        click(a.findViewById(R.id.rbtn_withdrawals));
        ListView withdrawals = a.findViewById(R.id.mLvWithdrawals);
        // The new withdrawal is listed as still processing.
        waitFor(() -> shows(withdrawals, "处理中"));
        assertTrue(shows(withdrawals, "-20.00"));
    }
}
