/*
 * Drives a post's comment list: loadComments fetches a page through CommentModel and sendReply
 * posts a Comment_pie, and the model reports through loadCommentSuc, replySuc, replyFailed and
 * onFailure, which pass each result to the view.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.bean.Comment_pie;
import com.lannovia.yihaomei.bean.Post_pie;
import com.lannovia.yihaomei.model.BaseDataBridge;
import com.lannovia.yihaomei.model.CommentModel;
import com.lannovia.yihaomei.mvpview.CommentView;

import java.util.List;

public class CommentPresenter extends BasePresenter<CommentView,CommentModel> implements BaseDataBridge.CommentDataBridge {

    public CommentPresenter(CommentView view, Context context) {
        super(view, context);
        model=new CommentModel(this);
    }
    /**
     * Kept apart from the loadComments slot, so a reply and a page load do not cancel each other;
     * release still cancels both.
     */
    public void sendReply(Comment_pie comment_pie){
        if (compositeSubscription == null) {
            // Created on first use, and again after release has set it to null.
            compositeSubscription = new rx.subscriptions.CompositeSubscription();
        }
        compositeSubscription.add(model.replyComment(comment_pie));
    }

    public void loadComments(Post_pie postPie, int page){
        // A newer page request cancels one still pending in the shared slot.
        replaceSubscription(model.loadComments(postPie,page));
    }

    @Override
    public void onFailure(Throwable e) {
        view.loadFailure(e);
    }

    /**
     * This presenter forwards nothing from the generic success callback; only the specific
     * callbacks reach the view.
     */
    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void loadCommentSuc(List<Comment_pie> commentList) {
        view.loadCommentSuc(commentList);
    }

    @Override
    public void replyFailed() {
        view.sendReplyFailed();
    }

    @Override
    public void replySuc(Comment_pie comment_pie) {
        view.sendReplySuc(comment_pie);
    }
}
