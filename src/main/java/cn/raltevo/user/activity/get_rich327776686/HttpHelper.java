/*
 * Fetches a remote config with a blocking HttpURLConnection GET to Constants.URL through the
 * shared INSTANCE, so get has to be called off the main thread. It returns the body decoded as
 * UTF-8. It returns an empty string on a non-200 status, on a 5-second connect or read timeout, or
 * on any exception.
 */
package cn.raltevo.user.activity.get_rich327776686;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches the remote app config ({@link Constants#URL}) synchronously; "" on any failure. */
public class HttpHelper {

    private static final HttpHelper INSTANCE = new HttpHelper();

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    public String get() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(Constants.URL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not above zero.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            // This runs on every path, including both early returns of "", so the connection is
            // always released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
