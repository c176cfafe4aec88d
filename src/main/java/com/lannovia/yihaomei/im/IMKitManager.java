/*
 * Holds the shared YWIMKit for the app. initSdk stores the application, initializes the SDK with
 * the app key and creates the kit. It then enables notifications through
 * NotificationInitSampleHelper, which reads the kit back from this manager. Each createIMKit call
 * replaces the kit and attaches the push listener to the new one.
 */
package com.lannovia.yihaomei.im;

import android.app.Application;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

/**
 * 管理IMKit的创建和P2P推送监听器
 */
public class IMKitManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static IMKitManager instance = new IMKitManager();

    public static IMKitManager getInstance() {
        return instance;
    }

    private YWIMKit imKit;
    private Application application;

    public YWIMKit getIMKit() {
        return imKit;
    }

    public void setIMKit(YWIMKit imKit) {
        this.imKit = imKit;
    }

    /**
     * 创建IMKit
     * 
     * @param userId
     * @param appKey
     */
    public void createIMKit(String userId, String appKey) {

        // 根据appKey和userId生成对应的IMKit对象
        imKit = YWAPI.getIMKitInstance(userId, appKey);

        refreshP2PPushListener();
    }

    public void initSdk(Application application) {
        // 初始化SDK
        this.application = application;
        String appkey = "YOUR_APP_KEY";
        YWAPI.init(application, appkey);
        getInstance().createIMKit("-1", "YOUR_APP_KEY");
        // Must follow createIMKit, because init only enables notifications once a kit exists.
        NotificationInitSampleHelper.init();
    }

    /**
     * Ignores every P2P push. It is kept in a field so the same object can be removed and added
     * again.
     */
    private IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {

        @Override
        public void onPushMessage(IYWContact fromContact,
                List<YWMessage> messages) {
            // 收到P2P推送消息时不做处理
        }
    };

    private void refreshP2PPushListener() {
        // Nothing to attach to until createIMKit has produced a kit.
        if(imKit==null){
            return;
        }
        IYWConversationService conversationService = imKit
                .getConversationService();
        // Removing first means repeated calls do not add this listener a second time.
        conversationService.removeP2PPushListener(p2pPushListener);
        conversationService.addP2PPushListener(p2pPushListener);
    }

}
