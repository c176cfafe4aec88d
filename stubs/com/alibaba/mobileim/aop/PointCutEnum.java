// Stand-in for the Alibaba IM SDK (not served): the pointcuts the app binds advice classes to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum implements Pointcut {
    CHATTING_FRAGMENT_UI_POINTCUT, CONVERSATION_FRAGMENT_UI_POINTCUT, YWSDK_GLOBAL_CONFIG_POINTCUT, NOTIFICATION_POINTCUT
}
