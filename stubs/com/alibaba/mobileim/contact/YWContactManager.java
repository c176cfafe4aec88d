// Stand-in for the Alibaba IM SDK (not served): profiles from the app's callback; do-not-disturb flags and blacklist in memory.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class YWContactManager {
    /** 未设置时的标记：接收并提醒 */
    public static final int FLAG_DEFAULT = 2;

    private final String appKey;
    private final Map<String, Integer> msgRecFlags = new HashMap<String, Integer>();
    private final Set<String> blackList = new HashSet<String>();
    private final List<Runnable> profileListeners = new ArrayList<Runnable>();
    private IYWContactProfileCallback profileCallback;

    public YWContactManager(String appKey) {
        this.appKey = appKey;
    }

    public void setContactProfileCallback(IYWContactProfileCallback callback) {
        profileCallback = callback;
        notifyContactProfileUpdate();
    }

    public IYWContact getContactProfileInfo(final String userId, final String key) {
        IYWContact c = profileCallback == null ? null : profileCallback.onFetchContactInfo(userId);
        if (c != null) {
            return c;
        }
        return new IYWContact() {
            public String getUserId() { return userId; }
            public String getAppKey() { return key != null ? key : appKey; }
            public String getShowName() { return userId; }
            public String getAvatarPath() { return null; }
        };
    }

    /** 资料更新后刷新已显示的界面 */
    public void notifyContactProfileUpdate() {
        for (Runnable r : new ArrayList<Runnable>(profileListeners)) {
            r.run();
        }
    }

    public void addProfileUpdateListener(Runnable r) {
        profileListeners.add(r);
    }

    public void removeProfileUpdateListener(Runnable r) {
        profileListeners.remove(r);
    }

    public int getMsgRecFlagForContact(String userId, String key) {
        Integer f = msgRecFlags.get(userId);
        return f == null ? FLAG_DEFAULT : f;
    }

    public int getMsgRecFlagForContact(IYWContact contact) {
        return getMsgRecFlagForContact(contact.getUserId(), contact.getAppKey());
    }

    public void setContactMsgRecType(IYWContact contact, int flag, int timeoutSeconds, IWxCallback callback) {
        // The flag is kept in memory and reported as a success at once; the timeout and the key
        // are ignored, and no server is contacted.
        msgRecFlags.put(contact.getUserId(), flag);
        YWAPI.postSuccess(callback);
    }

    public boolean isBlackContact(String userId, String key) {
        // The lookup uses the user id alone, and the key argument is ignored, as in the add and
        // remove methods below.
        return blackList.contains(userId);
    }

    public void addBlackContact(String userId, String key, IWxCallback callback) {
        blackList.add(userId);
        YWAPI.postSuccess(callback);
    }

    public void removeBlackContact(String userId, String key, IWxCallback callback) {
        blackList.remove(userId);
        YWAPI.postSuccess(callback);
    }
}
