// Stand-in for the Alibaba IM SDK (not served): base of the app's chatting screen customisation.
package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }

    /** 聊天界面标题栏右侧的按钮，null 时不显示 */
    public View getCustomTitleRightView(Activity activity, YWConversation conversation) {
        return null;
    }
}
