/*
 * A new user with no resume creates one from the resume screen and picks the photo from the
 * gallery. The test checks the stored fields and the uploaded avatar, then sees the resume shown
 * after the screen resumes and edits its name. A ResumeActivity controller is kept so the same
 * screen can be paused and resumed to reload.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.EditResumeActivity;
import cn.raltevo.user.activity.ResumeActivity;
import cn.raltevo.user.contants.SPConstants;

/** A new user creates a resume with a photo from the gallery, sees it, and edits it. */
@RunWith(RobolectricTestRunner.class)
public class EditResumeTest extends PersonalTestSupport {

    @Test
    public void newUserCreatesResumeWithPhoto() throws Exception {
        JSONObject u = newUser();
        login(u);
        ActivityController<ResumeActivity> resume = Robolectric.buildActivity(ResumeActivity.class,
                new Intent(context(), ResumeActivity.class).putExtra("from", "1")).setup();
        ResumeActivity r = resume.get();
        // Without a resume the empty layout shows, and the HAS_RESUME preference is written false;
        // the default true makes the check fail if nothing was written.
        waitFor(() -> r.findViewById(R.id.llayout_no_resume).getVisibility() == View.VISIBLE);
        assertTrue(!prefs().getBoolean(SPConstants.HAS_RESUME, true));
        click(r.findViewById(R.id.btn_create));
        EditResumeActivity a = follow(r, EditResumeActivity.class);
        assertEquals(u.optString("phone"), ((TextView) a.findViewById(R.id.tv_phone)).getText().toString());

        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        ((RadioButton) a.findViewById(R.id.rbtn_female)).setChecked(true);
        ((RadioButton) a.findViewById(R.id.rbtn_student)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_height)).setText("165");
        click(a.findViewById(R.id.rllayout_birthday));
        // The year wheel starts 50 years before the current year, so position 2004 minus that
        // start year is 2004. Month position 2 is the third month, giving "2004-03".
        pick(2004 - (Calendar.getInstance().get(Calendar.YEAR) - 50), 2);
        assertEquals("2004-03", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());
        click(a.findViewById(R.id.llayout_address));
        // The area picker is waited for because its three wheels may not be showing right after
        // the tap.
        waitFor(() -> pickerShowing(3));
        // Province 0, city 0, district 1 are expected to give these names. They are saved as
        // city_id "3402" and district_id "340203".
        pick(0, 0, 1);
        assertEquals("芜湖市", ((TextView) a.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("弋江区", ((TextView) a.findViewById(R.id.tv_district)).getText().toString());
        click(a.findViewById(R.id.rllayout_education));
        // Education wheel position 2 is expected to show the master's label and to be stored as
        // "3".
        pick(2);
        assertEquals("硕士", ((TextView) a.findViewById(R.id.tv_education)).getText().toString());
        ((EditText) a.findViewById(R.id.et_school_name)).setText("安徽工程大学");

        click(a.findViewById(R.id.rllayout_changeavatar));
        click(dialog().findViewById(R.id.tv_album));
        // Answers the gallery request with a file URI of a small JPEG; the avatar is uploaded on
        // save.
        answerGallery(a);

        click(a.findViewById(R.id.tv_right));
        waitForToast("简历保存成功");
        assertTrue(a.isFinishing());

        JSONObject saved = server.store.find("resumes", "user_id", u.optString("id"));
        assertEquals("王五", saved.optString("name"));
        // The female radio button is expected to be stored as gender "2".
        assertEquals("2", saved.optString("gender"));
        assertEquals("2004-03", saved.optString("birthday"));
        assertEquals("3402", saved.optString("city_id"));
        assertEquals("340203", saved.optString("district_id"));
        assertEquals("3", saved.optString("education_qualification"));
        assertTrue(server.store.uploads.get(saved.optString("avatar")).length > 0);

        // Pausing and resuming the kept controller runs the screen's resume step again, which
        // reloads and now finds the saved resume.
        resume.pause().resume();
        View shown = r.findViewById(R.id.scroll_has_resume);
        waitFor(() -> shows(shown, "安徽工程大学"));
        assertTrue(shows(shown, "王五"));
        assertTrue(shows(shown, "女"));
        // After the reload the preference flips to true; the default false makes this check
        // meaningful.
        assertTrue(prefs().getBoolean(SPConstants.HAS_RESUME, false));

        click(r.findViewById(R.id.tv_right));
        // The right-hand button on a screen with a resume starts the editor, which waits for the
        // name to load before editing.
        EditResumeActivity edit = follow(r, EditResumeActivity.class);
        EditText name = edit.findViewById(R.id.et_name);
        waitFor(() -> "王五".equals(name.getText().toString()));
        assertEquals("弋江区", ((TextView) edit.findViewById(R.id.tv_district)).getText().toString());
        assertEquals("硕士", ((TextView) edit.findViewById(R.id.tv_education)).getText().toString());
        name.setText("王小五");
        click(edit.findViewById(R.id.tv_right));
        waitFor(edit::isFinishing);
        // saved is the store's own record object, so the server's update shows here without a new
        // lookup. Fields not edited keep their values, and the avatar still names an upload.
        assertEquals("王小五", saved.optString("name"));
        assertEquals("340203", saved.optString("district_id"));
        assertEquals("3", saved.optString("education_qualification"));
        assertTrue(server.store.uploads.containsKey(saved.optString("avatar")));
    }
}
