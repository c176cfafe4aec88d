// Stand-in for the Alibaba IM SDK (not served): base of the app's conversation list customisation.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListUI {
    public IMConversationListUI(Pointcut pointcut) {
    }

    /** 会话列表的标题栏，null 时不显示标题 */
    public View getCustomConversationListTitle(Fragment fragment) {
        return null;
    }

    /** 没有会话时显示的文字 */
    public String getCustomEmptyViewText() {
        return "暂无会话";
    }
}
