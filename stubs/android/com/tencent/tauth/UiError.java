/* Stand-in for the QQ open SDK (com.tencent.tauth): only the members the app calls. */
package com.tencent.tauth;

/** A failed QQ call. */
public class UiError {
    public String errorMessage;
}
