// Stand-in for the Alibaba IM SDK (not served): the messages of one conversation, in memory.
package com.alibaba.mobileim.conversation;

import java.util.ArrayList;
import java.util.List;

public class YWMessageLoader {
    private final List<YWMessage> messages = new ArrayList<YWMessage>();

    public List<YWMessage> getLoadedMessages() {
        return messages;
    }

    public void addMessage(YWMessage message) {
        messages.add(message);
    }

    public void deleteAllMessage() {
        messages.clear();
    }
}
