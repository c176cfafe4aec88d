/*
 * Customises the IM kit's conversation list: a centred text title replaces the default header, and
 * a fixed text shows when the list is empty.
 */
package com.lannovia.yihaomei.im;

import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表定制：标题和空列表的提示
 */
public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public View getCustomConversationListTitle(Fragment fragment) {
        // Built from the fragment's activity, so the fragment must be attached when the kit asks
        // for the title.
        TextView title = new TextView(fragment.getActivity());
        title.setText("消息");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        return title;
    }

    @Override
    public String getCustomEmptyViewText() {
        return "还没有聊天记录";
    }
}
