/*
 * Exercises the refusals on withdrawal passwords and amounts. Local checks answer at once with a
 * toast. Server refusals come back asynchronously, hence waitForToast. Each refusal leaves the
 * server's wallet unchanged. The type helper sets an EditText's text by id on any activity.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ChangeWithdrawalsPwdActivity;
import cn.raltevo.user.activity.SetWithdrawalsPwdActivity;
import cn.raltevo.user.activity.WalletActivity;
import cn.raltevo.user.activity.WithdrawalsAccounActivity;

/** The withdrawal password rules (app and server) and the amount rules. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalRulesTest extends PersonalTestSupport {

    @Test
    public void passwordRules() throws Exception {
        JSONObject u = newUser();
        login(u);
        SetWithdrawalsPwdActivity set = Robolectric.buildActivity(SetWithdrawalsPwdActivity.class).setup().get();
        // Each click on btn_sure trips exactly one local check, in order: a two-digit code, a
        // five-character password, then a mismatched confirmation. The fields are fixed one at a
        // time to reach the next check.
        type(set, R.id.et_verification_code, "12");
        click(set.findViewById(R.id.btn_sure));
        assertEquals("验证码输入错误，请重新输入", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_verification_code, "0000");
        type(set, R.id.et_password, "12345");
        click(set.findViewById(R.id.btn_sure));
        assertEquals("密码由6-16位组成", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_password, "123456");
        type(set, R.id.et_password_confirm, "123457");
        click(set.findViewById(R.id.btn_sure));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_password_confirm, "123456");
        click(set.findViewById(R.id.btn_sure));
        // With every local check passed, the server rejects the code "0000". The wallet's password
        // stays empty, so nothing was stored.
        waitForToast("验证码错误");
        assertEquals("", wallet(u).optString("withdraw_password"));

        // The change screen needs a current password, so one is placed directly in the server's
        // wallet.
        wallet(u).put("withdraw_password", "123456");
        ChangeWithdrawalsPwdActivity change = Robolectric.buildActivity(ChangeWithdrawalsPwdActivity.class).setup().get();
        // The change screen rejects a five-character old password locally, then a new password
        // equal to the old one. The wrong old password "654321" passes both checks and is refused
        // only by the server.
        type(change, R.id.et_password_old, "12345");
        click(change.findViewById(R.id.btn_sure));
        assertEquals("密码由6位数字组成", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password_old, "123456");
        type(change, R.id.et_password, "123456");
        click(change.findViewById(R.id.btn_sure));
        assertEquals("新提现密码不能与原提现密码一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_password_old, "654321");
        type(change, R.id.et_password, "111111");
        type(change, R.id.et_password_confirm, "111111");
        click(change.findViewById(R.id.btn_sure));
        waitForToast("原提现密码错误");

        // With hasAlipay "0", adding an account first asks for the withdrawal password. Four
        // digits are refused locally and "999999" by the server, and the stored password is
        // untouched.
        WithdrawalsAccounActivity account = Robolectric.buildActivity(WithdrawalsAccounActivity.class,
                new Intent().putExtra("hasAlipay", "0")).setup().get();
        click(account.findViewById(R.id.btn_add_account));
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("1234");
        click(password.findViewById(R.id.tv_sure));
        assertEquals("提现密码由6位数字组成", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_password)).setText("999999");
        click(password.findViewById(R.id.tv_sure));
        waitForToast("提现密码错误");
        assertEquals("123456", wallet(u).optString("withdraw_password"));
    }

    @Test
    public void amountRules() throws Exception {
        JSONObject poor = newUser();
        // A balance of 19.99 is just under the minimum of 20, so tapping withdraw is refused with
        // a toast before any password dialog opens.
        wallet(poor).put("withdraw_password", "123456").put("balance", "19.99")
                .put("alipay_username", "13900000000").put("alipay_realname", "钱八");
        login(poor);
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> "19.99".equals(((TextView) a.findViewById(R.id.tv_balance)).getText().toString()));
        click(a.findViewById(R.id.tv_withdrawals));
        assertEquals("提现金额不能小于20", ShadowToast.getTextOfLatestToast());

        wallet(poor).put("balance", "35.00");
        // A new wallet activity is built because the first one doesn't reload by itself; it picks
        // up the raised balance of 35.00.
        WalletActivity b = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(() -> "35.00".equals(((TextView) b.findViewById(R.id.tv_balance)).getText().toString()));
        click(b.findViewById(R.id.tv_withdrawals));
        Dialog password = dialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        click(password.findViewById(R.id.tv_sure));
        waitFor(() -> dialog() != password && dialog().findViewById(R.id.et_money) != null);
        Dialog amount = dialog();
        ((EditText) amount.findViewById(R.id.et_money)).setText("15");
        click(amount.findViewById(R.id.tv_sure));
        assertEquals("提现金额不能小于20", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.et_money)).setText("40");
        click(amount.findViewById(R.id.tv_sure));
        assertEquals("当前余额为35.00", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.et_money)).setText(".");
        click(amount.findViewById(R.id.tv_sure));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server's balance.
        assertEquals("35.00", wallet(poor).optString("balance"));
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
