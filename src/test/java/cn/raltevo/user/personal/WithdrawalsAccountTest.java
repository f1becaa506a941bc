/*
 * Binds an Alipay account from the wallet's settings. The account screen first shows its empty
 * panel. The add button asks for the withdrawal password, and once the server accepts it a second
 * dialog takes the account twice and the real name. After saving, the screen shows the bound
 * account and name in its has-account panel, and the server's wallet records the account.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.SeetingActivity;
import cn.raltevo.user.activity.WalletActivity;
import cn.raltevo.user.activity.WithdrawalsAccounActivity;

/** From the wallet's settings a user binds an Alipay account after the password check. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsAccountTest extends PersonalTestSupport {

    @Test
    public void userBindsAlipayAccount() throws Exception {
        JSONObject u = newUser();
        // The password is seeded so the password dialog can succeed. Waiting for the "25.00"
        // balance ensures the wallet has loaded before its settings are opened.
        wallet(u).put("withdraw_password", "246810").put("balance", "25.00");
        login(u);
        WalletActivity w = follow(meTab(R.id.llayout_wallet), WalletActivity.class);
        TextView balance = w.findViewById(R.id.tv_balance);
        waitFor(() -> "25.00".equals(balance.getText().toString()));
        click(w.findViewById(R.id.tv_setting));
        SeetingActivity s = follow(w, SeetingActivity.class);
        click(s.findViewById(R.id.rllayout_management_account));
        WithdrawalsAccounActivity a = follow(s, WithdrawalsAccounActivity.class);
        // A new user has no account, so the no-account panel is what the add button sits in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rllayout_no_account).getVisibility());

        click(a.findViewById(R.id.btn_add_account));
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("246810");
        click(password.findViewById(R.id.tv_sure));
        // The account dialog replaces the password dialog only after the server answers, so the
        // test waits for a new latest dialog that contains et_account.
        waitFor(() -> dialog() != password && dialog().findViewById(R.id.et_account) != null);
        Dialog account = dialog();
        ((EditText) account.findViewById(R.id.et_account)).setText("lisi@example.com");
        ((EditText) account.findViewById(R.id.et_account_confirm)).setText("lisi@example.com");
        ((EditText) account.findViewById(R.id.et_name)).setText("李四");
        click(account.findViewById(R.id.tv_sure));

        TextView shown = a.findViewById(R.id.tv_account);
        // The screen refreshes asynchronously after saving; once the account shows, the name and
        // has-account panel are checked without waiting.
        waitFor(() -> "lisi@example.com".equals(shown.getText().toString()));
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llayout_has_account).getVisibility());
        assertEquals("lisi@example.com", wallet(u).optString("alipay_username"));
    }
}
