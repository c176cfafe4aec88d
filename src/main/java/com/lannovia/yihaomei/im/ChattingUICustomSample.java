/*
 * Customises the IM kit's chat page. The pointcut goes to the kit's page UI base class, and the
 * title bar gets a text button on its right that opens the user settings screen for this
 * conversation.
 */
package com.lannovia.yihaomei.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.lannovia.yihaomei.activity.IMUserSettingActivity;

/**
 * 聊天界面定制：标题栏右侧的"聊天设置"打开对方的聊天设置页
 */
public class ChattingUICustomSample extends IMChattingPageUI {

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomTitleRightView(final Activity activity, final YWConversation conversation) {
        TextView setting = new TextView(activity);
        setting.setText("聊天设置");
        // Padding is in pixels and widens the tap area around the short label.
        setting.setPadding(24, 24, 24, 24);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单聊会话的 id 即对方的用户 id
                Intent intent = new Intent(activity, IMUserSettingActivity.class);
                intent.putExtra(IMUserSettingActivity.USERID_KEY, conversation.getConversationId());
                // Started from the chat activity itself, so the settings screen opens on top of
                // the chat.
                activity.startActivity(intent);
            }
        });
        return setting;
    }
}
