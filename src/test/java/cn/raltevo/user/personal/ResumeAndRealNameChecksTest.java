/*
 * Checks the refusals of the resume and real-name forms, one missing or bad field at a time. Each
 * check is read from the latest toast right after the click. Neither form may store a record: no
 * resume and no real-name check exist for the user at the end.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.AuthenticationActivity;
import cn.raltevo.user.activity.EditResumeActivity;

/** The resume and real-name checks: empty name, future birthday, area, school length, bad ID number, missing photo. */
@RunWith(RobolectricTestRunner.class)
public class ResumeAndRealNameChecksTest extends PersonalTestSupport {

    @Test
    public void formsRefuseWhatTheyCheck() throws Exception {
        JSONObject u = newUser();
        login(u);

        // hasResume "0" opens the editor for a new resume, so the save button checks an empty
        // form.
        EditResumeActivity r = Robolectric.buildActivity(EditResumeActivity.class,
                new Intent(context(), EditResumeActivity.class).putExtra("hasResume", "0")).setup().get();
        click(r.findViewById(R.id.tv_right));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_name)).setText("王五");
        click(r.findViewById(R.id.tv_right));
        assertEquals("请选择出生年月", ShadowToast.getTextOfLatestToast());
        Calendar now = Calendar.getInstance();
        click(r.findViewById(R.id.rllayout_birthday));
        // Position 50 of the year wheel is the current year. In December no later month exists, so
        // the else branch shows December of this year being accepted instead.
        if (now.get(Calendar.MONTH) < Calendar.DECEMBER) {
            // the wheel ends with this year: a later month of it is the only future one to pick
            pick(50, now.get(Calendar.MONTH) + 1);
            assertEquals("出生年月不能晚于当前时间\n请重新选择出生年月", ShadowToast.getTextOfLatestToast());
            // A refused future birthday leaves the field empty, so the next save would still ask
            // for a birthday.
            assertEquals("", ((TextView) r.findViewById(R.id.tv_birthday)).getText().toString());
        } else {
            pick(50, Calendar.DECEMBER);
            assertEquals(now.get(Calendar.YEAR) + "-12", ((TextView) r.findViewById(R.id.tv_birthday)).getText().toString());
        }
        click(r.findViewById(R.id.rllayout_birthday));
        // Year position 30, twenty years before the current one, with month position 0 gives a
        // past birthday that passes.
        pick(30, 0);
        click(r.findViewById(R.id.tv_right));
        assertEquals("请选择省市地区", ShadowToast.getTextOfLatestToast());
        click(r.findViewById(R.id.llayout_address));
        waitFor(() -> pickerShowing(3));
        pick(1, 0, 0);
        ((EditText) r.findViewById(R.id.et_school_name)).setText("安徽省芜湖市某某某某某某职业技术学院继续教育");
        click(r.findViewById(R.id.tv_right));
        assertEquals("学校长度为20个字以内，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("resumes", "user_id", u.optString("id")));

        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_name)).setText("赵六");
        click(a.findViewById(R.id.llayout_education));
        // A different education entry from the popup than in the successful check.
        click(popup().findViewById(R.id.tv_specialty));
        ((EditText) a.findViewById(R.id.et_school)).setText("安徽大学");
        click(a.findViewById(R.id.rllayout_enrollment_year));
        pick(9);
        ((EditText) a.findViewById(R.id.et_ID)).setText("1101051949123");
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_ID)).setText("11010519491231002X");
        click(a.findViewById(R.id.btn_submit));
        // With a valid ID number but no photo, the photo is asked for. The assertion below shows
        // that no confirmation dialog is left showing and that nothing was stored.
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog() != null && dialog().isShowing());
        assertNull(server.store.find("realnames", "user_id", u.optString("id")));
    }
}
