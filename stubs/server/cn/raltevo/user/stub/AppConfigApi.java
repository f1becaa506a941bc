package cn.raltevo.user.stub;

import org.json.JSONObject;

/** The remote app config that the launcher asks for: {"AppConfig": "{ShowWeb, Url}"} from seed.json. */
class AppConfigApi {

    static final String PATH = "/biz/getAppConfig";

    static void register(StubServer s) {
        s.route(PATH, req -> {
            JSONObject config = s.store.data.getJSONObject("app_config");
            return new JSONObject().put("AppConfig", config.toString());
        });
    }
}
