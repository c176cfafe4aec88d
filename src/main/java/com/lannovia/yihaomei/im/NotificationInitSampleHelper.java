/*
 * Supplies the IM SDK's notification behaviour through the notification extension point bound in
 * AdviceRegistry. The quiet, vibrate and sound flags are static, so a setter called on any
 * instance changes what every instance returns. Tapping a notification opens a chat intent for the
 * message author, built from the shared kit in IMKitManager. The static init enables notifications
 * on that kit.
 */
package com.lannovia.yihaomei.im;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.lannovia.yihaomei.R;

public class NotificationInitSampleHelper extends IMNotification {

    /**
     * Static and shared across all instances; each flag starts as false.
     */
    private static boolean mNeedQuiet = false;
    private static boolean mNeedVibrator = false;
    private static boolean mNeedSound = false;

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    public static void init() {
        YWIMKit mIMKit = IMKitManager.getInstance().getIMKit();
        // If called before IMKitManager has created a kit, this does nothing.
        if (mIMKit != null) {
            mIMKit.setEnableNotification(true);
        }
    }


    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        // Tribe conversations are always quiet, whatever mNeedQuiet holds.
        if(conversation.getConversationType() == YWConversationType.Tribe){
            return true;
        }
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public Intent getCustomNotificationIntent(
            YWConversation conversation, YWMessage message,
            int messageCountInConversation) {

        // The sender's user id, not the conversation, chooses which chat the intent opens.
        String conversationId = message.getAuthorUserId();
        // Reads the kit with no null check, so it relies on the kit having been created first.
        return IMKitManager.getInstance().getIMKit().getChattingActivityIntent(conversationId, "YOUR_APP_KEY");
    }

    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int messageCountInConversation, IMSmilyCache smilyCache) {
        return null;
    }

    @Override
    public String getTicker(
        YWConversation conversation, YWMessage message,
        int messageCountInConversation) {

        return null;
    }

    @Override
    public String getAppName() {

        return "1号鹊桥";
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.ic_launcher;
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }

}
