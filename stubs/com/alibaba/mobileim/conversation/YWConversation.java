// Stand-in for the Alibaba IM SDK (not served): a P2P conversation whose id is the contact's user id.
package com.alibaba.mobileim.conversation;

public class YWConversation {
    private final String conversationId;
    private final YWMessageLoader loader = new YWMessageLoader();
    private String draft = "";

    public YWConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public YWMessageLoader getMessageLoader() {
        return loader;
    }

    /** 最后一条消息，没有时为 null */
    public YWMessage getLastestMessage() {
        int n = loader.getLoadedMessages().size();
        return n == 0 ? null : loader.getLoadedMessages().get(n - 1);
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
