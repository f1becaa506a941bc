/*
 * Static helpers that each wrap a value in a new Event with a fixed EventType and post it on the
 * default greenrobot EventBus, so senders and subscribers share that single bus without holding
 * references to each other. EventBus routes by the posted object's class, and every helper posts
 * an Event, so a subscriber to Event receives all of these tags and must branch on getEventType.
 * The payload type varies per tag: Integer for indexes, Boolean for scrolling, String or String[]
 * for ids and notifications, and app entities for map and selection.
 */
package cn.raltevo.user.eventbus;

import cn.raltevo.user.entity.MapEntity;
import cn.raltevo.user.entity.WorkEntity;

import org.greenrobot.eventbus.EventBus;

public class EventFactory {
    // 切换首页标签
    public static void sendTransitionHomeTab(int homeTabIndex) {
        // The int is autoboxed into an Integer payload, which subscribers read back through
        // getExtraData and unbox.
        EventBus.getDefault().post(
                new Event<Integer>(EventType.HOME_INDEX, homeTabIndex));
    }

    // 主界面是否可以滑动
    public static void sendMainCanScroll(boolean canScroll) {
        EventBus.getDefault().post(
                new Event<Boolean>(EventType.MAIN_CAN_SCROLL, canScroll));
    }

    // 切换工作标签
    public static void sendTransitionWork(int index) {
        EventBus.getDefault().post(
                new Event<Integer>(EventType.WORK_INDEX, index));
    }

    // 钱包
    public static void sendTransitionWallet(int index) {
        EventBus.getDefault().post(
                new Event<Integer>(EventType.WALLET_INDEX, index));
    }

    public static void sendRelogin() {
        // The String type argument only fills the generic parameter; no payload is passed, so
        // getExtraData returns null for this tag and for the other payload-free tags below.
        EventBus.getDefault().post(new Event<String>(EventType.RELOGIN));
    }

    public static void sendIsFavorite(String is_favorite) {
        // 已收藏的职位
        EventBus.getDefault().post(
                new Event<String>(EventType.IS_FAVORITE, is_favorite));
    }

    public static void sendNotNet(int index) {

        EventBus.getDefault().post(
                new Event<Integer>(EventType.NOT_NET, index));
    }

    public static void sendRefresh(int index) {

        EventBus.getDefault().post(
                new Event<Integer>(EventType.REFRESH, index));
    }
    public static void sendNotLogin() {

        EventBus.getDefault().post(
                new Event<String>(EventType.NOT_LOGIN));
    }

    public static void sendFiishLogin() {

        EventBus.getDefault().post(
                new Event<String>(EventType.FINISH_LOGIN));
    }
    public static void sendFiishWXLogin() {

        EventBus.getDefault().post(
                new Event<String>(EventType.FINISH_WXLOGIN));
    }

    public static void sendRefreshContacts() {

        EventBus.getDefault().post(
                new Event<String>(EventType.REFRESH_CONTACTS));
    }
    public static void sendNotInGroup(String groupId) {

        EventBus.getDefault().post(
                new Event<String>(EventType.NOT_IN_GROUP, groupId));
    }
    public static void sendHasJob() {

        EventBus.getDefault().post(
                new Event<String>(EventType.HAS_JOB));
    }
    public static void sendNoJob() {

        EventBus.getDefault().post(
                new Event<String>(EventType.NO_JOB));
    }

    public static void sendReload() {

        EventBus.getDefault().post(
                new Event<String>(EventType.RELOAD));
    }

    public static void sendClickNotication(String[] index) {

        // The array reference itself becomes the payload, so a subscriber sees any later change
        // the caller makes to its elements.
        EventBus.getDefault().post(
                new Event<String[]>(EventType.CLICK_NITICATION, index));
    }

    public static void sendMapInfo(MapEntity mapEntity) {

        // Subscribers must check for EventType.MAP before casting the payload to MapEntity, since
        // the Event class alone does not tell them the payload type.
        EventBus.getDefault().post(
                new Event<MapEntity>(EventType.MAP, mapEntity));
    }
    public static void sendSelectInfo(WorkEntity mWorkEntity) {

        EventBus.getDefault().post(
                new Event<WorkEntity>(EventType.SELECT, mWorkEntity));
    }
}
