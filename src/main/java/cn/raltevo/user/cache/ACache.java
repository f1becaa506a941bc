/*
 * Each cache name maps to one directory and one shared instance. put writes the expiry time and
 * the value into one file per key. getAsString reads the whole file and splits it at the first
 * newline. It deletes an expired or unreadable entry and returns the rest of the text.
 */
package cn.raltevo.user.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A disk cache of strings with an expiry: one file per key under the app's cache directory,
 * holding "<expiry millis>\n<value>".
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Keyed by the absolute directory path, so the same cache name gives the same object from any
     * context. Access is guarded by the synchronized get.
     */
    private static final Map<String, ACache> instances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The directory is created here and again before each write, because Android may clear the
        // app's cache directory at any time.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        // The file name is the key's String.hashCode in decimal; the key itself is not written
        // into the file.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Keeps value under key for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        // Multiplied as a long: 3,000,000 s becomes 3,000,000,000 ms, which is past the int range.
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // The value follows the first newline, so it may contain newlines itself; the reader
            // splits only at the first one.
            out.write((expiry + "\n" + value).getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value under key, or null when there is none or it has expired. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } catch (IOException e) {
            return null;
        }
        String text = new String(data, UTF8);
        int nl = text.indexOf('\n');
        try {
            // Expired only once now is past the stored time. With saveTime 60 at time t, the value
            // is still returned at t+60000 and is null at t+60001. A missing newline or an
            // unparsable number is treated the same way, and the file is deleted.
            if (nl < 0 || System.currentTimeMillis() > Long.parseLong(text.substring(0, nl))) {
                f.delete();
                return null;
            }
        } catch (NumberFormatException e) {
            f.delete();
            return null;
        }
        // Everything after the first newline, which may be an empty string.
        return text.substring(nl + 1);
    }
}
