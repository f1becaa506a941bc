/*
 * Fired when a list needs more rows; RecommendedFragment loads its next page.
 */
package cn.raltevo.user.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
