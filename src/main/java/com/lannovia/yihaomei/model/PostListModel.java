/*
 * Loads one page of posts for the city stored in shared preferences, filtered by type and by
 * status 2, and passes them to the bridge's onSuccess.
 */
package com.lannovia.yihaomei.model;

import android.content.Context;

import cn.bmob.v3.BmobQuery;

import com.lannovia.yihaomei.bean.City;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.utils.PrefsUtil;

import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class PostListModel extends BaseModel<BaseDataBridge> {
    public PostListModel(BaseDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }
    public Subscription loadPosts(Context context, int type, int page){
        BmobQuery<Post_pie> postQuery = new BmobQuery<Post_pie>();
        // Newest updatedAt comes first, with ascending pics breaking ties.
        postQuery.order("-updatedAt,pics");
        City city = new City();
        // The city filter is a City holding only the objectId saved under "city_object_id_key".
        city.setObjectId(PrefsUtil.getValue(context,"city_object_id_key","").toString());
        postQuery.addWhereEqualTo("city",city);
        postQuery.addWhereEqualTo("type",type);
        postQuery.addWhereEqualTo("status",2);
        // Fetches up to 11 posts from page*10, one more than the 10-row stride. For example, page
        // 1 skips 10 and returns rows 11 to 21, so the last row of one page is the first of the
        // next.
        postQuery.setLimit(11);
        postQuery.setSkip(page*10);
        postQuery.include("author.user_icon[url],payInfo.payUser[userNick]");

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
