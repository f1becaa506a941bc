/* Stand-in for the JPush SDK's alias callback (push service; no registry serves the SDK). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
