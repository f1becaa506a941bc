/*
 * Unchecked exception that wraps a message, a cause or both, passing them unchanged to
 * RuntimeException, so callers need no throws clause.
 */
package cn.raltevo.user.utils;

public class XDroidException extends RuntimeException {

    private static final long serialVersionUID = -1L;

    public XDroidException(String detailMessage) {
        super(detailMessage);
    }

    public XDroidException(Throwable throwable) {
        super(throwable);
    }

    public XDroidException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
