// Stand-in for RongCloud's message types (io.rong.message), not the real SDK: only the members the app calls.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/** A text message; its extra carries app data (the service account's show_type JSON). */
public class TextMessage extends MessageContent {
    private final String content;
    private String extra;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
