/*
 * Loads the posts written by the signed-in user, whose id is read from shared preferences, and
 * passes the list to the bridge's onSuccess.
 */
package com.lannovia.yihaomei.model;

import android.content.Context;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.bean.UserInfo;
import com.lannovia.yihaomei.utils.PrefsUtil;

import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class MyPostsModel extends BaseModel<BaseDataBridge>{
    public MyPostsModel(BaseDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }
    public Subscription loadMyPosts(Context context){
        BmobQuery<Post_pie> postQuery = new BmobQuery<Post_pie>();
        // A leading minus sorts by updatedAt descending, so the most recently changed post comes
        // first.
        postQuery.order("-updatedAt");
        UserInfo user = new UserInfo();
        // The author filter uses a UserInfo carrying only the objectId stored under "user_id_key".
        user.setObjectId(PrefsUtil.getValue(context,"user_id_key","").toString());
        postQuery.addWhereEqualTo("author",user);
        // Includes the author's icon url, the city name, and the nick of the payInfo's payUser
        // with each post.
        postQuery.include("author.user_icon[url],city.name,payInfo.payUser[userNick]");
        return postQuery.findObjectsObservable(Post_pie.class).subscribe(new Subscriber<List<Post_pie>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                if (dataBridge!=null){
                    dataBridge.onFailure(throwable);
                }
            }

            @Override
            public void onNext(List<Post_pie> posts) {
                onPostsLoaded(posts);
            }
            private void onPostsLoaded(List<Post_pie> posts){
                if (dataBridge!=null){
                    dataBridge.onSuccess(posts);
                }
            }
        });
    }
}
