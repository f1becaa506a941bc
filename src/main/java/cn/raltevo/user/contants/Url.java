/*
 * Builds every server address as a string constant when the class loads: HOST first, then the API,
 * web and upload roots, then the private USER and PUBLIC prefixes, and each endpoint appends its
 * path to one of these. PUBLIC endpoints carry no token. Most USER endpoints end with VP, so a
 * caller appends the token and then any further parameters, as RecommendedFragment does with
 * RECOMMENDED + token + "&page=" + page. The few without VP end in a slash or a query key and need
 * a value appended.
 */
package cn.raltevo.user.contants;

/**
 * Server endpoints. Every address is built from one root, read once from the system property
 * {@code cn.raltevo.user.host}; by default the app talks to a server on this machine.
 */
public class Url {

    /**
     * Read once, when Url is first loaded; setting the property afterwards changes none of these
     * constants. The default applies only when the property is unset.
     */
    public static final String HOST = System.getProperty("cn.raltevo.user.host", "http://127.0.0.1:18080");

    /** Query tail after a path id: the app appends the token. */
    public static final String VP = "?version=" + Constant.VERSION + "&platform=android&token=";

    /**
     * HOST must stay declared above every field that uses it, because Java rejects a forward
     * reference in a static initialiser.
     */
    public static final String URL_ROOT = HOST + "/api";
    public static final String URL_ROOT_WEB = HOST;
    /**
     * The upload roots end in a slash so a relative file path can be appended directly, e.g.
     * IMAGE_ROOT + "a.jpg" gives HOST + "/uploads/a.jpg".
     */
    public static final String IMAGE_ROOT = HOST + "/uploads/";
    public static final String IMAGE_ROOT_GROUP = HOST + "/uploads/group/";

    /**
     * Both prefixes end in a slash and the endpoints append bare paths, so dropping it would join
     * segments, turning LOGIN into "/api/publiclogin".
     */
    private static final String USER = URL_ROOT + "/user/";
    private static final String PUBLIC = URL_ROOT + "/public/";

    // account (no token)
    public static final String LOGIN = PUBLIC + "login";
    public static final String REGISTER = PUBLIC + "register";
    public static final String FORGET_PASSWORD = PUBLIC + "forget-password";
    public static final String QQ_LOGIN = PUBLIC + "qq-login";
    public static final String WEIBO_LOGIN = PUBLIC + "weibo-login";
    public static final String WECHAT_BINDING = PUBLIC + "wechat-binding";
    public static final String SEND_CODE = PUBLIC + "send-code";
    public static final String ALL_MAJOR = PUBLIC + "all-major";
    public static final String CURRENT_TIME = PUBLIC + "current-time";
    /**
     * Ends in a query key with no value: the caller appends the city name, e.g. DISTRICT + name.
     */
    public static final String DISTRICT = PUBLIC + "district?city_name=";
    /**
     * Same pattern: the phone number is appended after "phone=".
     */
    public static final String GET_AUTHENTICATION = PUBLIC + "get-authentication-name?phone=";
    /**
     * The id is appended as the only query parameter, with no token.
     */
    public static final String SIGN_UP = PUBLIC + "sign-up?id=";
    /**
     * Already has a query, so anything added must start with "&".
     */
    public static final String SETTING = PUBLIC + "setting?platform=android";

    // account (token)
    public static final String CHANGE_PASSWORD = USER + "change-password" + VP;
    /**
     * Every VP endpoint ends in "token=", so the token must be appended before any other
     * parameter, and an empty token sends an empty value.
     */
    public static final String CHANGE_PHONE = USER + "change-phone" + VP;
    public static final String LOGOUT = USER + "logout" + VP;
    public static final String MY = USER + "my" + VP;
    public static final String COMPLAIN = USER + "complain" + VP;
    public static final String UPDATE_VERSION = USER + "update-version" + VP;
    public static final String UPLOAD_IMAGE = USER + "upload-image" + VP;

    // jobs and home
    public static final String HOME = USER + "home" + VP;
    public static final String GET_PULL = USER + "get-pull" + VP;
    public static final String GET_TYPE = USER + "get-type" + VP;
    public static final String CITY_LIST = USER + "city-list" + VP;
    public static final String JOB_LIST = USER + "job-list" + VP;
    /**
     * No VP here: the id goes in the path, so a full address is JOB_DETAILS + id + VP + token;
     * COMPANY_INFO follows the same pattern, and APPLY_PRACTICE holds the same string as
     * JOB_DETAILS.
     */
    public static final String JOB_DETAILS = USER + "job/";
    public static final String COMPANY_INFO = USER + "company/";
    public static final String HIT = USER + "hit" + VP;
    public static final String COLLECTION_JOB = USER + "collection-job" + VP;
    public static final String COLLECTION = USER + "collection" + VP;
    public static final String LEVEL_MSG_ADD = USER + "leave-msg-add" + VP;
    public static final String LEVEL_MSG_LIST = USER + "leave-msg-list" + VP;
    public static final String Job_intention_home = USER + "job-intention-home" + VP;
    public static final String Job_intention = USER + "job-intention" + VP;

    // internship
    public static final String APPLY_PRACTICE = USER + "job/";
    public static final String MAJOR_INTEENTION = USER + "major-intention-data" + VP;
    public static final String MAJOR_Intention = USER + "major-intention" + VP;
    public static final String MAJOR_APPLY = USER + "major-apply" + VP;
    public static final String MAJOR = USER + "major" + VP;

    // work and signing in
    public static final String WORK_LIST = USER + "work-list" + VP;
    public static final String SIGN_CODE = USER + "sign-code" + VP;
    public static final String SIGN_OUTSIDE = USER + "sign-outside" + VP;
    public static final String SIGN_DETAILS = USER + "sign-details" + VP;
    public static final String SIGN_DETAILS_DAY = USER + "sign-details-day" + VP;
    public static final String OUTSIDE_JOB_LIST = USER + "outside-job-list" + VP;
    public static final String JOB_COMPLAIN = USER + "job-complain" + VP;
    public static final String SIGN = USER + "sign" + VP;

    // team heads
    public static final String RECRUITMENT = USER + "recruitment" + VP;
    public static final String TEAM_LIST = USER + "team-list" + VP;
    public static final String TEAM_TASK = USER + "team-task" + VP;
    public static final String GET_MEMBER = USER + "get-member" + VP;
    public static final String ADD_MEMBER = USER + "add-member" + VP;
    public static final String DELETE_MEMBER = USER + "delete-member" + VP;
    /**
     * Like JOB_DETAILS, this takes the member id in the path and needs VP and the token appended
     * after it.
     */
    public static final String EDIT_MEMBER = USER + "edit-member/";
    public static final String RECOMMENDED = USER + "recommended" + VP;
    public static final String INVITATION_CODE = USER + "invitation-code" + VP;

    // messages and chat
    public static final String FRIEND_LIST = USER + "friend-list" + VP;
    public static final String FRIEND_INFO = USER + "friend-info" + VP;
    public static final String SEARCH_RESUME = USER + "search-resume" + VP;
    public static final String UPDATE_FRIEND_STATUS = USER + "update-friend-status" + VP;
    public static final String GET_GROUP_INFO = USER + "get-group-info" + VP;
    public static final String EXIT_GROUP = USER + "exit-group" + VP;

    // personal centre, resume, wallet
    public static final String RESUME = USER + "resume" + VP;
    public static final String EDIT_RESUME = USER + "edit-resume" + VP;
    public static final String P_C_D_LIST = USER + "p-c-d-list" + VP;
    public static final String REALNAME_DATA = USER + "realname-data" + VP;
    public static final String REALNAME_SUBMIT = USER + "realname-submit" + VP;
    public static final String FEEDBACK_TYPE = USER + "feedback-type" + VP;
    public static final String FEEDBACK = USER + "feedback" + VP;
    public static final String PLATFORM_PUSH_DATA = USER + "platform-push-data" + VP;
    public static final String PLATFORM_PUSH = USER + "platform-push" + VP;
    public static final String MY_WALLET = USER + "my-wallet" + VP;
    public static final String INCOME_DETAIL = USER + "income-detail" + VP;
    public static final String WITHDRAW_DETAIL = USER + "withdraw-detail" + VP;
    public static final String WITHDRAW_PASSWORD = USER + "withdraw-password" + VP;
    public static final String CHECK_WITHDRAW_PASSWORD = USER + "check-withdraw-password" + VP;
    public static final String CHANGE_WITHDRAW_PASSWORD = USER + "change-withdraw-password" + VP;
    public static final String WITHDRAW_ACCOUNT = USER + "withdraw-account" + VP;
    public static final String MY_CASH = USER + "my-cash" + VP;

    // chat: the user's chat token, and the chat server's root (handed to the IM client)
    public static final String CHAT_TOKEN = USER + "chat-token" + VP;
    /**
     * Built from HOST, not URL_ROOT, so it lies outside /api, and it has no token tail.
     */
    public static final String CHAT_SERVER = HOST + "/im";
    // WeChat log-in with the code WeChat hands to wxapi.WXEntryActivity (no token)
    public static final String WECHAT_LOGIN = PUBLIC + "wechat-login";
}
