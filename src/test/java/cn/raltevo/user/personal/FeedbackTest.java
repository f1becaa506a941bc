/*
 * Sends feedback while logged out, because the preferences are cleared first. The type list comes
 * from the server, with its first entry shown by default. The test picks the second type from the
 * popup list, submits, and checks the last stored feedback entry.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.FeedbackActivity;

/** Feedback without logging in; the type list comes from the server, the first one chosen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends PersonalTestSupport {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // Clearing the preferences removes the token, so the feedback screen is reached without
        // login.
        prefs().edit().clear().commit();
        FeedbackActivity a = follow(meTab(R.id.rllayout_opinion), FeedbackActivity.class);
        TextView type = a.findViewById(R.id.tv_type);
        // The type text changes once the server's list has loaded; waiting on it avoids opening
        // the popup before that.
        waitFor(() -> "功能建议".equals(type.getText().toString()));
        click(a.findViewById(R.id.rllayout_type));
        ListView types = popup().findViewById(R.id.lv_type);
        assertEquals(4, types.getAdapter().getCount());
        // Position 1 is the second of the four types. It is expected to show its label and be
        // stored as type "2".
        types.performItemClick(null, 1, 1);
        assertEquals("程序错误", type.getText().toString());

        ((EditText) a.findViewById(R.id.et_email)).setText("reader@example.com");
        ((EditText) a.findViewById(R.id.et_feedback)).setText("筛选后列表不刷新");
        click(a.findViewById(R.id.btn_submit));
        waitForToast("意见反馈已提交成功！");
        assertTrue(a.isFinishing());

        JSONArray all = server.store.list("feedbacks");
        // New feedback is appended, so the last entry of the list is the one just sent.
        JSONObject last = all.getJSONObject(all.length() - 1);
        assertEquals("2", last.optString("type"));
        assertEquals("reader@example.com", last.optString("email"));
        assertEquals("筛选后列表不刷新", last.optString("content"));
    }
}
