/* Stand-in for the QQ open SDK (com.tencent.tauth): only the members the app calls. */
package com.tencent.tauth;

/** The outcome of a QQ log-in or share. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
