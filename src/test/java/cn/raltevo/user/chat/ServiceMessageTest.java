/*
 * A Robolectric test that follows a job application from the detail screen through the date picker
 * and confirmation dialogs. It then checks that the service account's message appears at the top
 * of the messages tab, and that tapping that message opens the home screen on the work tab. The
 * test class itself subscribes to the EventBus, only around the tap, and records each event it
 * sees so the exact sequence can be compared.
 */
package cn.raltevo.user.chat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ConversationActivity;
import cn.raltevo.user.activity.HomeActivity;
import cn.raltevo.user.activity.JobCompanyActivity;
import cn.raltevo.user.activity.JobMsgChooseDateActivity;
import cn.raltevo.user.activity.NewsActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.eventbus.Event;
import cn.raltevo.user.eventbus.EventType;
import cn.raltevo.user.utils.PreferenceHelper;

/** From the server's side: applying for a job brings the service account's message, which opens 待上工. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageTest extends ChatTestSupport {

    /**
     * Filled by onEvent only while this test instance is registered on the default EventBus.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Records each event as its type and extra data separated by a space, so the whole sequence
     * can be compared as one string.
     */
    @Subscribe
    public void onEvent(Event event) {
        events.add(event.getEventType() + " " + event.getExtraData());
    }

    @Test
    public void applyingBringsAServiceMessageThatOpensTheWorkTab() throws Exception {
        JSONObject me = newUser("蒋一");
        login(me);
        PreferenceHelper.write(context(), SPConstants.SHARED_PREFERENCE_NAME, SPConstants.HAS_RESUME, true);
        // Rebuilding from the seed job's text gives an independent copy, which then gets a fresh
        // id and a recognisable name so the service message text can be matched exactly.
        JSONObject job = new JSONObject(server.store.find("jobs", "id", "3").toString())
                .put("id", server.store.nextId("jobs")).put("name", "服务消息家教");
        server.store.list("jobs").put(job);

        // apply as the job detail does: 报名, every day in the picker, then 确定
        Intent detail = new Intent(context(), JobCompanyActivity.class).putExtra("job_id", job.optString("id"))
                .putExtra("company_id", job.optString("company_id")).putExtra("flag", "0");
        // The controller is kept so the detail screen can be paused while the picker is in front
        // and resumed afterwards.
        ActivityController<JobCompanyActivity> c = Robolectric.buildActivity(JobCompanyActivity.class, detail).setup();
        waitFor(() -> shows(c.get().getWindow().getDecorView(), "服务消息家教"));
        tap(c.get().findViewById(R.id.tv_sign));
        Intent pick = started(c.get());
        // Pausing before the picker runs and resuming after it gives the detail screen the
        // lifecycle it would see when another screen covers it; the confirm dialog is awaited only
        // after resume.
        c.pause();
        JobMsgChooseDateActivity picker = Robolectric.buildActivity(JobMsgChooseDateActivity.class, pick).setup().get();
        tap(picker.findViewById(R.id.cb_select_all));
        tap(picker.findViewById(R.id.tv_sure));
        c.resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirms the application, and the wait then requires the success dialog to be showing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && shows(d.getWindow().getDecorView(), "报名成功!去看看其他兼职吧~");
        });

        Constant.mImgBackUp = new ImageView(context());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = find(news.findViewById(R.id.content), ListView.class);
        String text = "您已成功报名「服务消息家教」，请按时上工";
        // The application produces a service message with the job name, and it must be the first
        // conversation row.
        waitFor(() -> indexOf(list, "客服|" + text) == 0);
        clickRow(list, "客服");
        Intent intent = started(news);
        assertChat(intent, "private", Constant.SERVICE_ID, "客服");
        ConversationActivity chat = openChat(intent);
        waitFor(() -> messages(chat) != null && indexOf(messages(chat), text) >= 0);
        // Registration spans only the tap, so the recorded events are exactly those that the
        // message tap posts.
        EventBus.getDefault().register(this);
        tapMessage(chat, text);
        EventBus.getDefault().unregister(this);
        assertEquals(HomeActivity.class.getName(), started(chat).getComponent().getClassName());
        // The tap posts two events in order: HOME_INDEX with extra 1, then WORK_INDEX with extra
        // 2, alongside starting HomeActivity.
        assertEquals("[" + EventType.HOME_INDEX + " 1, " + EventType.WORK_INDEX + " 2]", events.toString());
    }
}
