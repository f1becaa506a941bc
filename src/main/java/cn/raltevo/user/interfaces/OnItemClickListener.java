/*
 * Callback receiving a clicked row's position and its data item.
 */
package cn.raltevo.user.interfaces;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T itemData);
}
