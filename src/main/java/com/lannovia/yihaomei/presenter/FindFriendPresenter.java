/*
 * Asks PostListModel for a page of posts of a given type and shows the returned list in the view,
 * or passes the error to loadFailure.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.PostListModel;
import com.lannovia.yihaomei.mvpview.FindFriendView;

import java.util.ArrayList;

public class FindFriendPresenter extends BasePresenter<FindFriendView,PostListModel> implements BaseDataBridge{

    public FindFriendPresenter(FindFriendView view, Context context) {
        super(view, context);
        model=new PostListModel(this);
    }

    public void loadPosts(Context context,int type,int page){
        replaceSubscription(model.loadPosts(context,type,page));
    }

    public void showPosts(ArrayList<Post_pie> posts){
        view.setPostList(posts);
    }
    @Override
    public void onSuccess(Object o) {
        // Anything other than an ArrayList throws ClassCastException here; the element type is
        // checked only when items are read.
        showPosts((ArrayList<Post_pie>)o);
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }
}
