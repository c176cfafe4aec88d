// Stand-in for the Alibaba IM SDK (not served): listener for messages pushed by a contact.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public interface IYWP2PPushListener {
    void onPushMessage(IYWContact fromContact, List<YWMessage> messages);
}
