/*
 * Gives chat contacts the nickname and avatar from their UserInfo rows. init registers a profile
 * callback on the current IM kit. On a cache miss the callback returns null and starts one Bmob
 * query for that user id. When the query returns, the profile is cached and the kit is told to
 * refresh. The static profiles map and loading set are shared by all calls, so a user that was
 * found is queried once per process.
 */
package com.lannovia.yihaomei.im;

import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.lannovia.yihaomei.bean.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天联系人显示 UserInfo 中的昵称和头像
 */
public class UserProfileSampleHelper {

    /**
     * Cached profiles by user id, filled only by successful queries.
     */
    private static final Map<String, IYWContact> profiles = new HashMap<String, IYWContact>();
    /**
     * User ids with a query running or already answered. It stops duplicate queries while the kit
     * keeps asking for the same contact.
     */
    private static final Set<String> loading = new HashSet<String>();

    /**
     * Sets the profile callback on the current kit; does nothing before a kit exists.
     */
    public static void init() {
        final YWIMKit imKit = IMKitManager.getInstance().getIMKit();
        if (imKit == null) {
            return;
        }
        imKit.getContactService().setContactProfileCallback(new IYWContactProfileCallback() {
            @Override
            public IYWContact onFetchContactInfo(String userId) {
                IYWContact contact = profiles.get(userId);
                if (contact == null) {
                    // 先显示用户id，查到后通知刷新
                    load(imKit.getContactService(), userId, imKit.getAppKey());
                }
                return contact;
            }
        });
    }

    private static void load(final YWContactManager contactManager, final String userId, final String appKey) {
        // add returns false when the id is already present, so a repeated request for the same
        // user returns before any query.
        if (userId == null || !loading.add(userId)) {
            return;
        }
        BmobQuery<UserInfo> query = new BmobQuery<UserInfo>();
        query.addWhereEqualTo("objectId", userId);
        query.include("user_icon");
        query.findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                if (e != null) {
                    // 失败时允许下次再查
                    loading.remove(userId);
                    return;
                }
                // A user that is not found leaves its id in loading, so it is not queried again
                // and the kit keeps showing the id.
                if (list == null || list.isEmpty()) {
                    return;
                }
                UserInfo user = list.get(0);
                // The avatar stays null when the user has no icon. The include above fetches the
                // icon object so that getUrl has data.
                String avatar = user.getUser_icon() == null ? null : user.getUser_icon().getUrl();
                profiles.put(userId, new Profile(userId, appKey, user.getUserNick(), avatar));
                contactManager.notifyContactProfileUpdate();
            }
        });
    }

    private static class Profile implements IYWContact {
        private final String userId;
        private final String appKey;
        private final String nick;
        private final String avatar;

        Profile(String userId, String appKey, String nick, String avatar) {
            this.userId = userId;
            this.appKey = appKey;
            this.nick = nick;
            this.avatar = avatar;
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public String getAppKey() {
            return appKey;
        }

        @Override
        public String getShowName() {
            // Falls back to the user id when the nickname is null or empty.
            return TextUtils.isEmpty(nick) ? userId : nick;
        }

        @Override
        public String getAvatarPath() {
            return avatar;
        }
    }
}
