/*
 * Drives the resume flow under Robolectric. The test signs in the seeded user and taps the avatar
 * on the personal-center tab, which opens the resume screen. It then checks that the screen shows
 * the server's resume and that the has-resume preference is set. The experience list starts folded
 * to three rows and the more row unfolds it. The edit action opens the edit screen with hasResume
 * set to "1".
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.EditResumeActivity;
import cn.raltevo.user.activity.PersonalCenterActivity;
import cn.raltevo.user.activity.ResumeActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;

/** My resume from the me tab's avatar; the experience fold; the has-resume preference. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends PersonalTestSupport {

    @Test
    public void myResumeShowsWhatTheServerHolds() {
        login(seedUser());
        // The static Constant.mImgBackUp gets a fresh ImageView bound to this test's context
        // before the tab activity is set up, as SignInTest also does before each test.
        Constant.mImgBackUp = new ImageView(context());
        PersonalCenterActivity me = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        click(me.findViewById(R.id.img_head));
        ResumeActivity a = follow(me, ResumeActivity.class);

        View resume = a.findViewById(R.id.scroll_has_resume);
        // The resume arrives asynchronously, so the test polls until the school appears. The later
        // name, address, degree and preference checks don't wait, so they rely on that same load
        // having landed.
        waitFor(() -> shows(resume, "安徽师范大学"));
        assertTrue(shows(resume, "张三"));
        assertTrue(shows(resume, "芜湖市镜湖区"));
        assertTrue(shows(resume, "本科"));
        assertTrue(prefs().getBoolean(SPConstants.HAS_RESUME, false));

        ListView experience = a.findViewById(R.id.lv_experience);
        // Before the tap only three of the four experiences are listed. Tapping llayout_more shows
        // all four and swaps tv_more to the collapse label, while the evaluation list keeps its
        // two rows.
        assertEquals(3, rows(experience));
        click(a.findViewById(R.id.llayout_more));
        assertEquals(4, rows(experience));
        assertEquals("收起", ((TextView) a.findViewById(R.id.tv_more)).getText().toString());
        assertEquals(2, rows((ListView) a.findViewById(R.id.lv_evaluate)));

        TextView edit = a.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, edit.getVisibility());
        click(edit);
        // The extra is the string "1", not a boolean, so a reader of hasResume must compare
        // strings.
        assertEquals("1", follow(a, EditResumeActivity.class).getIntent().getStringExtra("hasResume"));
    }
}
