/*
 * Robolectric tests of the friend features, driven through the real screens while the in-test
 * server's store is seeded and inspected directly. Each test creates users, logs one in, builds
 * activities with Robolectric and waits for their asynchronous loading. It then checks what the
 * screen shows against the `friendships` rows that the actions leave in the store. The three tests
 * cover searching for someone and sending a request, accepting a request and then messaging, and
 * how pending and refused requests look.
 */
package cn.raltevo.user.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.raltevo.user.R;
import cn.raltevo.user.activity.ChatSearchActivity;
import cn.raltevo.user.activity.NewFriendsActivity;
import cn.raltevo.user.activity.NewsActivity;
import cn.raltevo.user.activity.SearchPeopleDetailActivity;
import cn.raltevo.user.contants.Constant;

/** Finding people and friend requests: search and add, accept / refuse, request states. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends ChatTestSupport {

    /**
     * Builds the person-detail screen for one user, passing the user's tag in the "tag" extra;
     * setup() takes it through create, start and resume, so its load has begun when this returns.
     */
    private SearchPeopleDetailActivity openPerson(String tag) {
        Bundle b = new Bundle();
        b.putString("tag", tag);
        return Robolectric.buildActivity(SearchPeopleDetailActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /**
     * The send button's label is how these tests read the friendship state that the detail screen
     * shows for a person.
     */
    private static String button(SearchPeopleDetailActivity a) {
        return ((Button) a.findViewById(R.id.btn_send)).getText().toString();
    }

    @Test
    public void searchPersonAndAskToBeFriends() throws Exception {
        JSONObject me = newUser("欧阳甲");
        JSONObject target = newUser("司徒乙");
        // A third user with the same surname prefix means searching "司徒" matches two rows (the
        // target and this one), while the logged-in user matches none.
        newUser("司徒丙");
        login(me);
        // NewsActivity is built only after this static view is assigned, as every test in these
        // files that opens it does.
        Constant.mImgBackUp = new ImageView(context());
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        tap(news.findViewById(R.id.img_search));
        // The search screen is built from the intent that tapping the search icon started, so it
        // gets whatever extras NewsActivity put on it.
        ChatSearchActivity search = Robolectric.buildActivity(ChatSearchActivity.class, started(news)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("司徒");
        tap(search.findViewById(R.id.tv_search));
        ListView list = (ListView) search.findViewById(R.id.lv_chat);
        // Results arrive asynchronously, so the rows are read only once both matches are listed;
        // the expected row text joins the name and age with '|'.
        waitFor(() -> rows(list).size() == 2);
        assertEquals("司徒乙|20岁", rows(list).get(0));

        clickRow(list, "司徒乙");
        // Clicking the row only records a started intent; the detail screen is built from that
        // intent here.
        SearchPeopleDetailActivity person = Robolectric.buildActivity(SearchPeopleDetailActivity.class, started(search)).setup().get();
        waitFor(() -> shows(person.getWindow().getDecorView(), "司徒乙   20岁"));
        // "加好友" is the label for someone who is not yet a friend. Tapping it stores a request from
        // the logged-in user to the target with status "1", and leaves the button unclickable.
        assertEquals("加好友", button(person));
        tap(person.findViewById(R.id.btn_send));
        waitForToast("好友申请已发送");
        assertFalse(person.findViewById(R.id.btn_send).isClickable());
        JSONObject f = server.store.find("friendships", "from", me.optString("tag"));
        assertEquals(target.optString("tag"), f.optString("to"));
        assertEquals("1", f.optString("status"));
    }

    @Test
    public void acceptFriendRequestThenMessage() throws Exception {
        JSONObject me = newUser("上官丁");
        JSONObject asker = newUser("诸葛戊");
        // The pending request is seeded straight into the store, so this test starts from the
        // receiving side without going through the UI.
        server.store.list("friendships").put(new JSONObject().put("from", asker.optString("tag"))
                .put("to", me.optString("tag")).put("status", "1"));
        login(me);
        NewFriendsActivity a = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_apply);
        waitFor(() -> rows(list).contains("诸葛戊|同意|拒绝"));
        // getView builds a fresh row for position 0 and clicks its agree control. The result is
        // checked by reading the rows again, not this detached view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_agree).performClick();
        waitForToast("已添加好友");
        assertEquals("诸葛戊|已同意", rows(list).get(0));
        // Accepting moves the stored status from "1" to "2".
        assertEquals("2", server.store.find("friendships", "from", asker.optString("tag")).optString("status"));

        SearchPeopleDetailActivity person = openPerson(asker.optString("tag"));
        // Once the users are friends, the detail button reads "发消息" and tapping it starts a
        // private chat with the asker.
        waitFor(() -> "发消息".equals(button(person)));
        tap(person.findViewById(R.id.btn_send));
        assertChat(started(person), "private", asker.optString("tag"), "诸葛戊");

        // Logging in as the asker shows the other side of the accept: a chat message from
        // Constant.SERVICE_ID, addressed to the asker, whose content names the accepting user.
        login(asker);
        JSONObject news = server.store.find("chat_messages", "target", asker.optString("tag"));
        assertEquals(Constant.SERVICE_ID, news.optString("sender"));
        assertTrue(news.optString("content").contains("上官丁"));
    }

    @Test
    public void friendRequestStates() throws Exception {
        JSONObject me = newUser("东方己");
        JSONObject other = newUser("西门庚");
        JSONObject third = newUser("南宫辛");
        // Two pending requests: one sent by the logged-in user and one received. Both directions
        // show "申请中" on the detail screen, but only the sent one is checked for being unclickable.
        server.store.list("friendships").put(new JSONObject().put("from", me.optString("tag"))
                .put("to", other.optString("tag")).put("status", "1"));
        server.store.list("friendships").put(new JSONObject().put("from", third.optString("tag"))
                .put("to", me.optString("tag")).put("status", "1"));
        login(me);
        SearchPeopleDetailActivity sent = openPerson(other.optString("tag"));
        waitFor(() -> "申请中".equals(button(sent)));
        assertFalse(sent.findViewById(R.id.btn_send).isClickable());
        SearchPeopleDetailActivity received = openPerson(third.optString("tag"));
        waitFor(() -> "申请中".equals(button(received)));

        NewFriendsActivity a = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_apply);
        waitFor(() -> rows(list).contains("南宫辛|同意|拒绝"));
        // The request list holds only the received request; the one this user sent does not
        // appear.
        assertEquals(1, rows(list).size());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_refuse).performClick();
        waitForToast("已拒绝");
        assertEquals("南宫辛|已拒绝", rows(list).get(0));

        // A new screen reloads the requests from the server after the refusal, and the wait ends
        // when its list has exactly one footer view.
        NewFriendsActivity again = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();
        waitFor(() -> ((ListView) again.findViewById(R.id.lv_apply)).getFooterViewsCount() == 1);
        // After the refusal, the detail screen offers "加好友" again with the button visible, so the
        // refused request no longer counts as pending.
        SearchPeopleDetailActivity refused = openPerson(third.optString("tag"));
        waitFor(() -> "加好友".equals(button(refused)));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.btn_send).getVisibility());
    }
}
