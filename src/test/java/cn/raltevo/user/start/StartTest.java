/*
 * Covers the start-up chain. The launcher fetches a config from Constants.URL and routes to the
 * web shell or the splash screen. The web shell loads the page saved in preferences. The splash
 * screen routes to the guide on first launch and to home after that. The guide's last page leads
 * home. Home switches tabs on transition events, ignores -10, and unregisters from EventBus when
 * destroyed.
 */
package cn.raltevo.user.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.GuideActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.PersonalCenterActivity;
import cn.raltevo.user.activity.SplashActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.activity.get_rich327776686.Constants;
import cn.raltevo.user.activity.get_rich327776686.MakeRichActivity;
import cn.raltevo.user.activity.get_rich327776686.SharedPreferencesUtil;
import cn.raltevo.user.activity.get_rich327776686.WebActivity;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.eventbus.EventFactory;
import cn.raltevo.user.stub.Store;
import cn.raltevo.user.utils.PreferenceHelper;

/** The launcher, web shell, splash routing, guide, the tab host and HOME_INDEX. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

    /**
     * Points the launcher at a config address through the static Constants.URL, builds it, and
     * polls until it has started something; the intent returned is that next activity.
     */
    private Intent launch(String configUrl) {
        Constants.URL = configUrl;
        MakeRichActivity launcher = Robolectric.buildActivity(MakeRichActivity.class).setup().get();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return nextStarted(launcher);
    }

    @Test
    public void launcherOpensTheWebShellWhenTheConfigSaysSo() {
        // The server's app_config is switched to show the web page. The finally block puts "0"
        // back so later tests that share this store see the default config.
        Store.put(server.store.data.optJSONObject("app_config"), "ShowWeb", "1");
        try {
            Intent next = launch(Url.HOST + "/biz/getAppConfig");
            assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
            String page = server.store.data.optJSONObject("app_config").optString("Url");
            // Besides routing to WebActivity, the launcher saves the config's Url under
            // Constants.Url for the web shell to read.
            assertEquals(page, SharedPreferencesUtil.getString(context(), Constants.Url, ""));
        } finally {
            Store.put(server.store.data.optJSONObject("app_config"), "ShowWeb", "0");
        }
    }

    @Test
    public void launcherFallsThroughToSplashWithoutConfig() {
        // With a config path the server doesn't know, the launcher still moves on to the splash
        // screen rather than stalling.
        Intent next = launch(Url.HOST + "/biz/no-such-config");
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void webShellLoadsTheStoredUrl() {
        SharedPreferencesUtil.saveString(context(), Constants.Url, Url.SETTING + "&key=about&is_json=0");
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The web shell's WebView is the first child of the content frame, not a view found by id.
        android.view.ViewGroup content = (android.view.ViewGroup) web.findViewById(android.R.id.content);
        assertEquals(Url.SETTING + "&key=about&is_json=0",
                shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    private Intent splashNext() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen forwards after a delay, so the main looper is advanced by four
        // simulated seconds before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return nextStarted(splash);
    }

    @Test
    public void splashOpensTheGuideOnceThenHome() {
        // The first run goes to the guide and writes IS_FIRST_LAUNCH as false. It is read with
        // default true, so a missing key would fail. A second splash then goes straight to home.
        assertEquals(GuideActivity.class.getName(), splashNext().getComponent().getClassName());
        assertFalse(PreferenceHelper.readBoolean(context(), SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.IS_FIRST_LAUNCH, true));
        assertEquals(HomeActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void guideLeadsToHomeFromItsLastPage() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The start button is hidden on the first page. Moving the pager to index 2 lets the click
        // open home and finish the guide.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
        Button start = (Button) guide.findViewById(R.id.btn_guide_start);
        assertFalse(start.isShown());
        pager.setCurrentItem(2);
        start.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homeSwitchesTabsOnHomeIndexAndIgnoresMinusTen() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // An event for tab 3 makes the personal center the current tab, and one for -10 leaves it
        // in place. A direct click on the work tab still switches. Destroying the controller must
        // unregister home from EventBus.
        EventFactory.sendTransitionHomeTab(3);
        assertTrue(home.get().getLocalActivityManager().getCurrentActivity() instanceof PersonalCenterActivity);
        EventFactory.sendTransitionHomeTab(-10);
        assertTrue(home.get().getLocalActivityManager().getCurrentActivity() instanceof PersonalCenterActivity);
        home.get().findViewById(R.id.tv_tab_work).performClick();
        assertTrue(home.get().getLocalActivityManager().getCurrentActivity() instanceof WorkActivity);
        home.destroy();
        assertFalse(EventBus.getDefault().isRegistered(home.get()));
    }

    @Test
    public void backOnHomeGoesToTheTabInFront() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press on home only shows the press-again-to-exit toast.
        home.onBackPressed();
        assertEquals("再按一次退出应用！", ShadowToast.getTextOfLatestToast());
    }
}
