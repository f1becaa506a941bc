/*
 * Holds one activity controller per tab id, the controller in front with its id, and whether that
 * one is paused. startActivity either builds a new tab and drives it to resumed, or switches to a
 * kept one. Either way it returns the window for that id. The host's dispatch calls act only on
 * the front tab, and the paused flag keeps a pause or resume from running twice.
 */
package cn.raltevo.user;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Host shim, not app code: Robolectric at SDK 35 can't start an activity embedded in another, so
 * this shadow does the host's part of LocalActivityManager for HomeActivity's tabs. Each tag's
 * activity is built once and kept; switching pauses the tab in front and resumes the chosen one.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
    private ActivityController<? extends Activity> current;
    private String currentId;
    private boolean paused;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> tab = tabs.get(id);
        if (tab == null) {
            // A front tab the host already paused is not paused again.
            if (current != null && !paused) {
                current.pause();
            }
            tab = Robolectric.buildActivity(activityClass(intent), intent);
            tabs.put(id, tab);
            current = tab;
            currentId = id;
            paused = false;
            // No saved state is passed; the tab goes through create, start, postCreate and resume
            // in launch order.
            tab.create().start().postCreate(null).resume();
        } else if (tab != current) {
            if (!paused) {
                current.pause();
            }
            current = tab;
            currentId = id;
            paused = false;
            tab.resume();
        }
        return tab.get().getWindow();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name an explicit component, whose class is loaded by name.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return current == null ? null : current.get();
    }

    @Implementation
    protected String getCurrentId() {
        return currentId;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> tab = tabs.get(id);
        return tab == null ? null : tab.get();
    }

    @Implementation
    protected void dispatchResume() {
        if (current != null && paused) {
            current.resume();
            paused = false;
        }
    }

    /**
     * The finishing flag is ignored: the front tab is only paused.
     */
    @Implementation
    protected void dispatchPause(boolean finishing) {
        if (current != null && !paused) {
            current.pause();
            paused = true;
        }
    }
}
