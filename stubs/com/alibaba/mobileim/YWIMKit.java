// Stand-in for the Alibaba IM SDK (not served): the kit of one user: services, conversation list and chatting screen.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.kit.ChattingActivity;
import com.alibaba.mobileim.kit.TBConversationFragment;

public class YWIMKit {
    private final String userId;
    private final String appKey;
    private final IYWLoginService loginService = new IYWLoginService();
    private final YWContactManager contactService;
    private final IYWConversationService conversationService = new IYWConversationService();
    private boolean enableNotification;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        contactService = new YWContactManager(appKey);
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public YWContactManager getContactService() {
        return contactService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public void setEnableNotification(boolean enable) {
        // The flag is only stored, and nothing in this stub reads it, so it turns no notifications
        // on or off.
        enableNotification = enable;
    }

    public TBConversationFragment getConversationFragment() {
        TBConversationFragment f = new TBConversationFragment();
        Bundle args = new Bundle();
        args.putString(ChattingActivity.EXTRA_KIT_USER, userId);
        args.putString(ChattingActivity.EXTRA_APP_KEY, appKey);
        f.setArguments(args);
        return f;
    }

    public Intent getChattingActivityIntent(String contactId, String contactAppKey) {
        // contactAppKey is not passed on, so the chatting screen always uses this kit's own app
        // key for the contact.
        return new Intent(YWAPI.getContext(), ChattingActivity.class)
                .putExtra(ChattingActivity.EXTRA_KIT_USER, userId)
                .putExtra(ChattingActivity.EXTRA_APP_KEY, appKey)
                .putExtra(ChattingActivity.EXTRA_CONTACT, contactId);
    }
}
