// Stand-in for the Alibaba IM SDK (not served): a text message kept in memory.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final String authorUserId;
    private final String content;
    private final long time = System.currentTimeMillis();

    public YWMessage(String authorUserId, String content) {
        this.authorUserId = authorUserId;
        this.content = content;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
