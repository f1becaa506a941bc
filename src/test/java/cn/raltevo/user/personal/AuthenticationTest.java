/*
 * Walks a logged-in new user through the real-name check from the me tab. The user fills the form
 * and attaches a camera photo. A wrong ID number is refused only after the confirmation dialog,
 * and the corrected one is accepted. The test then checks the stored record and its uploaded
 * image, and opens the screen again to see the saved values loaded back from the server.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AuthenticationActivity;

/** The real-name check with an ID photo; the server keeps it and gives it back. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest extends PersonalTestSupport {

    @Test
    public void userSubmitsRealNameCheck() throws Exception {
        JSONObject u = newUser();
        login(u);
        AuthenticationActivity a = follow(meTab(R.id.rllayout_authentication), AuthenticationActivity.class);
        // The submit button turns visible once the screen has loaded its state, so the form is
        // filled only after that.
        waitFor(() -> a.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);

        ((EditText) a.findViewById(R.id.et_name)).setText("赵六");
        click(a.findViewById(R.id.llayout_education));
        // Education is chosen from a popup window, not a dialog, so popup() is used here instead
        // of dialog().
        click(popup().findViewById(R.id.tv_undergraduate));
        ((EditText) a.findViewById(R.id.et_school)).setText("安徽大学");
        click(a.findViewById(R.id.rllayout_enrollment_year));
        // Sets the single enrollment-year wheel to position 8 and confirms; the test later
        // compares the shown year with the stored school_year rather than with a fixed value.
        pick(8);
        ((EditText) a.findViewById(R.id.et_ID)).setText("110105194912310021");
        click(a.findViewById(R.id.img_upload));
        click(dialog().findViewById(R.id.tv_camera));
        // Writes a small JPEG where the camera request's output URI points and returns RESULT_OK;
        // the has-pic layout then becomes visible.
        answerCamera(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlayout_has_pic).getVisibility());

        click(a.findViewById(R.id.btn_submit));
        // Submitting first shows a confirmation dialog. The ID number is checked only after
        // tv_sure, so the toast below appears after confirming.
        assertTrue(shows(dialog().getWindow().getDecorView(), "请确认您提交的信息是否有误"));
        click(dialog().findViewById(R.id.tv_sure));
        waitForToast("请输入正确的身份证号");
        // corrected and confirmed again: the photo uploaded before is sent
        ((EditText) a.findViewById(R.id.et_ID)).setText("11010519491231002X");
        click(a.findViewById(R.id.btn_submit));
        click(dialog().findViewById(R.id.tv_sure));
        waitForToast("提交成功，请等待审核");
        assertTrue(a.isFinishing());

        // The realnames record is looked up by user id. Education undergraduate is expected to be
        // stored as "1", and ID_image must name a file present in the store's uploads.
        JSONObject r = server.store.find("realnames", "user_id", u.optString("id"));
        assertEquals("赵六", r.optString("realname"));
        assertEquals("1", r.optString("education_qualification"));
        assertEquals("11010519491231002X", r.optString("ID_number"));
        assertTrue(server.store.uploads.containsKey(r.optString("ID_image")));

        // A fresh activity loads the saved check from the server. Waiting on the name field covers
        // that load before the other fields are read.
        AuthenticationActivity again = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitFor(() -> "赵六".equals(((EditText) again.findViewById(R.id.et_name)).getText().toString()));
        assertEquals("本科", ((TextView) again.findViewById(R.id.tv_education)).getText().toString());
        assertEquals(r.optString("school_year"), ((TextView) again.findViewById(R.id.tv_enrollment_year)).getText().toString());
    }
}
