package cn.raltevo.user.eventbus;

/**
 * Tags carried by Event. Senders and subscribers must use the same constant for a post to be
 * matched.
 */
public enum EventType {
    HOME_INDEX,
    MAIN_CAN_SCROLL,
    WORK_INDEX,
    WALLET_INDEX,
    RELOGIN,
    IS_FAVORITE,//已收藏的职位
    NOT_NET,//无网络
    REFRESH,//刷新
    NOT_LOGIN,//未登录
    FINISH_LOGIN,//完成登录
    FINISH_WXLOGIN,//完成微信登录
    REFRESH_CONTACTS,//刷新通讯录
    NOT_IN_GROUP,//未加入群
    HAS_JOB,
    NO_JOB,
    RELOAD,
    CLICK_NITICATION,
    MAP,//地图
    SELECT;//选择

}
