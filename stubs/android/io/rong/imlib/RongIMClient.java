// Stand-in for RongCloud IMLib (io.rong.imlib), not the real SDK: only the members the app calls,
// talking to the project's stub chat server over HTTP (root set by setServerInfo).
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

/** The chat client: connection, conversations and messages, kept on the chat server. */
public class RongIMClient {

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, CONNECTING, DISCONNECTED, TOKEN_INCORRECT }
    }

    public enum ErrorCode {
        UNKNOWN(-1), RC_NET_UNAVAILABLE(30002), RC_CONN_USER_OR_PASSWD_ERROR(31004), NOT_IN_GROUP(22406),
        FORBIDDEN_IN_GROUP(22408);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static String server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-stand-in");
        t.setDaemon(true);
        return t;
    });
    private volatile String token;
    private volatile String userId;
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Points the client at a private chat server (the stub server's chat root). */
    public static void setServerInfo(String naviServer, String fileServer) {
        // The fileServer argument is ignored and naviServer becomes the HTTP root for every
        // request, unlike the SDK, which uses it to find its navigation service.
        server = naviServer;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void connect(final String chatToken, final ConnectCallback callback) {
        // Connecting here is one HTTP request that returns the user id, and no lasting connection
        // is kept, so status stays CONNECTED until logout or the next connect, unlike the SDK.
        status = ConnectionStatusListener.ConnectionStatus.CONNECTING;
        call("/connect", params("token", chatToken), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject o) {
                token = chatToken;
                userId = o.optString("data");
                status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(ErrorCode e) {
                if (e == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) {
                    status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                } else {
                    status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }

    public void logout() {
        // Logout only forgets the token and user id locally and sends nothing to the server,
        // unlike the SDK, which also closes its connection.
        token = null;
        userId = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        call("/conversations", params(), new Mapped<List<Conversation>>(callback) {
            @Override
            List<Conversation> map(JSONObject o) {
                List<Conversation> list = new ArrayList<>();
                JSONArray a = o.optJSONArray("data");
                for (int i = 0; a != null && i < a.length(); i++) {
                    JSONObject c = a.optJSONObject(i);
                    JSONObject latest = c.optJSONObject("latest");
                    list.add(new Conversation(type(c.optString("type")), c.optString("target"),
                            "1".equals(c.optString("top")), latest == null ? null : message(latest)));
                }
                return list;
            }
        });
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  final ResultCallback<List<Message>> callback) {
        // Messages come from the chat server on each call, not from a local message store as in
        // the SDK.
        call("/messages", params("type", type.getName(), "target", targetId, "count", String.valueOf(count)),
                new Mapped<List<Message>>(callback) {
                    @Override
                    List<Message> map(JSONObject o) {
                        List<Message> list = new ArrayList<>();
                        JSONArray a = o.optJSONArray("data");
                        for (int i = 0; a != null && i < a.length(); i++) {
                            list.add(message(a.optJSONObject(i)));
                        }
                        return list;
                    }
                });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            final ResultCallback<Message> callback) {
        // Only TextMessage and LocationMessage are encoded, and any other content is posted with
        // no object field or body, unlike the SDK, which encodes every registered message type.
        Map<String, String> p = params("type", type.getName(), "target", targetId);
        if (content instanceof TextMessage) {
            p.put("object", "RC:TxtMsg");
            p.put("content", ((TextMessage) content).getContent());
            if (((TextMessage) content).getExtra() != null) {
                p.put("extra", ((TextMessage) content).getExtra());
            }
        } else if (content instanceof LocationMessage) {
            LocationMessage l = (LocationMessage) content;
            p.put("object", "RC:LBSMsg");
            p.put("lat", String.valueOf(l.getLat()));
            p.put("lng", String.valueOf(l.getLng()));
            p.put("poi", l.getPoi());
            p.put("img", l.getImgUri() == null ? "" : l.getImgUri().toString());
        }
        call("/send", p, new Mapped<Message>(callback) {
            @Override
            Message map(JSONObject o) {
                return message(o.optJSONObject("data"));
            }
        });
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
                                     ResultCallback<Boolean> callback) {
        call("/top", params("type", type.getName(), "target", targetId, "top", top ? "1" : "0"), ok(callback));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        call("/clear", params("type", type.getName(), "target", targetId), ok(callback));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        call("/remove", params("type", type.getName(), "target", targetId), ok(callback));
    }

    // ---- wire ----

    private abstract static class Mapped<T> extends ResultCallback<JSONObject> {
        private final ResultCallback<T> out;

        Mapped(ResultCallback<T> out) {
            this.out = out;
        }

        abstract T map(JSONObject o);

        @Override
        public void onSuccess(JSONObject o) {
            if (out != null) {
                out.onSuccess(map(o));
            }
        }

        @Override
        public void onError(ErrorCode e) {
            if (out != null) {
                out.onError(e);
            }
        }
    }

    private static Mapped<Boolean> ok(ResultCallback<Boolean> callback) {
        return new Mapped<Boolean>(callback) {
            @Override
            Boolean map(JSONObject o) {
                return true;
            }
        };
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static Conversation.ConversationType type(String name) {
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return Conversation.ConversationType.PRIVATE;
    }

    /** A message as the server sends it, seen from the connected user's side. */
    private Message message(JSONObject m) {
        MessageContent content;
        if ("RC:LBSMsg".equals(m.optString("object"))) {
            String img = m.optString("img");
            content = LocationMessage.obtain(m.optDouble("lat"), m.optDouble("lng"), m.optString("poi"),
                    img.isEmpty() ? null : Uri.parse(img));
        } else {
            TextMessage t = TextMessage.obtain(m.optString("content"));
            if (m.has("extra")) {
                t.setExtra(m.optString("extra"));
            }
            content = t;
        }
        String sender = m.optString("sender");
        String target = m.optString("target");
        if ("private".equals(m.optString("type")) && target.equals(userId)) {
            target = sender;
        }
        return new Message(type(m.optString("type")), target, sender, content, m.optLong("time"));
    }

    /** Posts to the chat server off the main thread; the callback runs on the main thread. */
    private void call(final String path, final Map<String, String> params, final ResultCallback<JSONObject> cb) {
        if (!path.equals("/connect")) {
            params.put("token", token == null ? "" : token);
        }
        worker.execute(() -> {
            JSONObject result = null;
            ErrorCode error = ErrorCode.RC_NET_UNAVAILABLE;
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream os = c.getOutputStream()) {
                    os.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                JSONObject o = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                int code = o.optInt("code", -1);
                if (code == 200) {
                    result = o;
                } else {
                    error = ErrorCode.valueOf(code);
                }
            } catch (Exception e) {
                error = ErrorCode.RC_NET_UNAVAILABLE;
            }
            final JSONObject r = result;
            final ErrorCode err = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (r != null) {
                    cb.onSuccess(r);
                } else {
                    cb.onError(err);
                }
            });
        });
    }
}
