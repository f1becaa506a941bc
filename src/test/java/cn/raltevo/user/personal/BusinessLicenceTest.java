/*
 * Opens the resume screen in its company mode (from "2" plus a user tag) while logged in as the
 * seed user. It checks the certified company card and follows its certification row to the
 * business-licence screen, which receives the licence image name as an intent extra.
 */
package cn.raltevo.user.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.BusinessLicenceActivity;
import cn.raltevo.user.activity.ResumeActivity;

/** A certified company's card (the resume screen's other mode) leads to its business licence. */
@RunWith(RobolectricTestRunner.class)
public class BusinessLicenceTest extends PersonalTestSupport {

    @Test
    public void companyCardOpensLicence() throws Exception {
        // The puts change the record newUser already added to the store's users list. The screen
        // therefore reads this name, company flag, scale and licence image for the tag.
        JSONObject company = newUser().put("tag", "company_licence_test").put("name", "芜湖测试企业有限公司")
                .put("is_company", "1").put("type", "2").put("scale", "3").put("business_licence_image", "licence_test.jpg");
        login(seedUser());
        ResumeActivity a = Robolectric.buildActivity(ResumeActivity.class, new Intent()
                .putExtra("from", "2").putExtra("tag", company.optString("tag"))).setup().get();
        // from "2" switches the title to the company-information text instead of the resume one.
        assertEquals("企业信息", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        View card = a.findViewById(R.id.scroll_company);
        waitFor(() -> shows(card, "芜湖测试企业有限公司"));
        assertEquals("已认证", ((TextView) a.findViewById(R.id.tv_authentication)).getText().toString());
        // A stored scale of "3" is expected to show as the medium-size label.
        assertEquals("中型", ((TextView) a.findViewById(R.id.tv_company_scale)).getText().toString());

        // Tapping the certification row starts BusinessLicenceActivity. follow() fails unless that
        // is the next started activity.
        click(a.findViewById(R.id.rl_authentication));
        BusinessLicenceActivity licence = follow(a, BusinessLicenceActivity.class);
        // The image file name travels as an extra, unchanged from the stored record.
        assertEquals("licence_test.jpg", licence.getIntent().getStringExtra("business_licence_image"));
        assertEquals("企业认证", ((TextView) licence.findViewById(R.id.tv_title)).getText().toString());
    }
}
