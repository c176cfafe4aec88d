/*
 * Loads a post list through MyPostsModel, using only the context it is given, and shows it in the
 * view.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.MyPostsModel;
import com.lannovia.yihaomei.mvpview.MineView;

import java.util.ArrayList;

public class MinePresenter extends BasePresenter<MineView,MyPostsModel> implements BaseDataBridge {

    public MinePresenter(MineView view, Context context) {
        super(view, context);
        model=new MyPostsModel(this);
    }

    public void loadMinePosts(Context context){
        // Uses the context argument, not the stored field, so callers can pass a different one.
        replaceSubscription(model.loadMyPosts(context));
    }

    public void showPosts(ArrayList<Post_pie> posts){
        view.setPostList(posts);
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be an ArrayList, or the cast throws ClassCastException.
        showPosts((ArrayList<Post_pie>) o);
    }

    /**
     * Failures are forwarded to the view's loadFailure.
     */
    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }
}
