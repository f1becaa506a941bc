/*
 * Checks that the sign-in row on the personal-center tab opens the help screen. That screen is
 * titled as the user guide and loads the user_guide setting page into its WebView.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.PersonalCenterActivity;
import cn.raltevo.user.activity.UserHelpActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.Url;

/** The me tab's 签到 row opens the user guide page. */
@RunWith(RobolectricTestRunner.class)
public class UserHelpTest extends PersonalTestSupport {

    @Test
    public void signRowOpensUserGuide() throws Exception {
        // Waiting for the name in llayout_login ensures the tab has loaded the logged-in user
        // before the row is tapped.
        login(newUser().put("name", "周七").put("is_authenticated", "0"));
        Constant.mImgBackUp = new ImageView(context());
        PersonalCenterActivity me = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> shows(me.findViewById(R.id.llayout_login), "周七"));
        click(me.findViewById(R.id.rllayout_sign));
        UserHelpActivity a = follow(me, UserHelpActivity.class);
        assertEquals("用户指南", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = a.findViewById(R.id.web_protocol);
        // The expected URL is Url.SETTING plus "&key=user_guide&is_json=0", read back from the
        // WebView shadow's last load.
        assertEquals(Url.SETTING + "&key=user_guide&is_json=0", shadowOf(web).getLastLoadedUrl());
    }
}
