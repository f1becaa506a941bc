/*
 * A single shared stack of activities. addActivity drops finishing entries and then pushes.
 * killTopActivity drops finishing entries, then pops and finishes the top one. AppExit finishes
 * every remaining entry before killing the process.
 */
package cn.raltevo.user.base;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/** The stack of the app's open screens. */
public class AppManager {

    private static AppManager instance;
    /**
     * Holds strong references. Finishing activities are dropped only when addActivity or
     * killTopActivity runs.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Pruning on each add keeps finished screens from piling up in the stack.
        removeFinished();
        activities.add(activity);
    }

    private void removeFinished() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }

    /** Finishes and removes the last added screen. */
    public void killTopActivity() {
        // Pruning first means the popped entry is a screen that is not already finishing.
        removeFinished();
        if (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    /** Finishes every screen and ends the process. */
    public void AppExit(Context context) {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
        // Runs only after every stacked activity has been asked to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
