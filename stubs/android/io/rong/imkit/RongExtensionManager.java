// Stand-in for RongCloud IMKit (io.rong.imkit), not the real SDK: only the members the app calls.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** Input-bar plugin registry: this stand-in has no extra modules. */
public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public List<Object> getExtensionModules() {
        return new ArrayList<>();
    }
}
