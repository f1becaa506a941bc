/*
 * Reports a picture upload's outcome: the uploaded address, or a failure.
 */
package cn.raltevo.user.interfaces;

public interface OnPicUpLoadListener {
    void onSuccess(String url);

    void onError();
}
