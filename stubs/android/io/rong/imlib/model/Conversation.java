// Stand-in for RongCloud IMLib (io.rong.imlib), not the real SDK: only the members the app calls.
package io.rong.imlib.model;

/** One conversation of the connected user, as the chat server lists it. */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"), PUBLIC_SERVICE("public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in conversation URIs. */
        public String getName() {
            return name;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, boolean top, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    /** The newest message, or null when the conversation has none left. */
    public Message getLatestMessage() {
        return latestMessage;
    }
}
