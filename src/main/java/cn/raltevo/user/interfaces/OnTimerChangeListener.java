/*
 * Paired callbacks marking when a timer starts and when it finishes.
 */
package cn.raltevo.user.interfaces;

public interface OnTimerChangeListener {
    void onStart();

    void onFinish();
}
