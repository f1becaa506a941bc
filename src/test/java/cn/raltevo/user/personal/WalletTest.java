/*
 * Opens the wallet from the me tab for the seeded user and checks three things. The shown balance
 * equals the server's. The income statement lists ten rows and gains the rest when the scroll view
 * is pushed to its bottom. The withdrawal tab shows its own list.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.WalletActivity;

/** Balance and the two statements, ten rows a page, the next page on scrolling down. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends PersonalTestSupport {

    @Test
    public void walletShowsBalanceAndPagedStatements() throws Exception {
        JSONObject u = seedUser();
        login(u);
        WalletActivity a = follow(meTab(R.id.llayout_wallet), WalletActivity.class);
        String balance = wallet(u).optString("balance");
        TextView shown = a.findViewById(R.id.tv_balance);
        waitFor(() -> balance.equals(shown.getText().toString()));

        ListView incomes = a.findViewById(R.id.mLvIncome);
        // The first page holds ten rows. Scrolling scroll_details far past its end requests the
        // next page, and the total of twelve means that page adds two rows.
        waitFor(() -> rows(incomes) == 10);
        assertTrue(shows(incomes, "图书整理"));
        assertTrue(shows(incomes, "+50.00"));
        a.findViewById(R.id.scroll_details).scrollTo(0, 100000);
        waitFor(() -> rows(incomes) == 12);
        assertTrue(shows(incomes, "芜湖方特兼职"));

        // Checking the withdrawals radio button swaps in llayout_detail_withdrawals; its list
        // fills asynchronously, hence the waitFor.
        click(a.findViewById(R.id.rbtn_withdrawals));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llayout_detail_withdrawals).getVisibility());
        ListView withdrawals = a.findViewById(R.id.mLvWithdrawals);
        waitFor(() -> shows(withdrawals, "已到账"));
        assertTrue(shows(withdrawals, "-200.00"));
    }
}
