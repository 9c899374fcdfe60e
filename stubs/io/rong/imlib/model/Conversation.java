// Stand-in for RongCloud IMLib's Conversation (not served): one recent conversation (type, target id, title).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /**
         * This stub has only two types, unlike IMLib, whose enum also has GROUP and SYSTEM.
         */
        PRIVATE, CUSTOMER_SERVICE
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }
}
