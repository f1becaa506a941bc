/*
 * One-method callback signalled when a scroll view reaches its bottom.
 */
package cn.raltevo.user.interfaces;

public interface OnScrollViewListener {
    void onScrollToBottom();
}
