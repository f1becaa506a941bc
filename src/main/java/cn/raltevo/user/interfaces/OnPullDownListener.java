/*
 * One-method callback for a pull-down event, taking no arguments.
 */
package cn.raltevo.user.interfaces;

public interface OnPullDownListener {
    void onPullDown();
}
