// Stand-in for the Alibaba IM SDK (not served): conversations by contact id and P2P push listeners, in memory.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private final List<IYWP2PPushListener> p2pListeners = new ArrayList<IYWP2PPushListener>();

    public synchronized YWConversation getConversationByUserId(String userId) {
        YWConversation c = conversations.get(userId);
        if (c == null) {
            c = new YWConversation(userId);
            conversations.put(userId, c);
        }
        return c;
    }

    /** 有消息的会话，最近的在前 */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<YWConversation>();
        for (YWConversation c : conversations.values()) {
            YWMessage last = c.getLastestMessage();
            if (last == null) {
                continue;
            }
            int i = 0;
            while (i < list.size() && list.get(i).getLastestMessage().getTime() >= last.getTime()) {
                i++;
            }
            list.add(i, c);
        }
        return list;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (!p2pListeners.contains(listener)) {
            p2pListeners.add(listener);
        }
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        p2pListeners.remove(listener);
    }

    /** 同一进程内另一用户发来的消息：存入会话并通知 P2P 监听 */
    public void deliver(IYWContact from, YWMessage message) {
        // Messages reach this method only from ChattingActivity.send in another kit of the same
        // process, never from a server, and the conversation is keyed by the author's user id.
        getConversationByUserId(message.getAuthorUserId()).getMessageLoader().addMessage(message);
        List<YWMessage> list = new ArrayList<YWMessage>();
        list.add(message);
        for (IYWP2PPushListener l : new ArrayList<IYWP2PPushListener>(p2pListeners)) {
            l.onPushMessage(from, list);
        }
    }
}
