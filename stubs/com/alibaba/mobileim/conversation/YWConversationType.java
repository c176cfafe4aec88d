// Stand-in for the Alibaba IM SDK (not served): conversation kinds.
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe
}
