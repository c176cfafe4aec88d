/*
 * Loads a page of comments for a post and saves replies through Bmob, reporting to a
 * CommentDataBridge. The success callbacks are skipped once the bridge has been detached.
 */
package com.lannovia.yihaomei.model;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.datatype.BmobPointer;

import com.lannovia.yihaomei.bean.Comment_pie;
import com.lannovia.yihaomei.bean.Post_pie;

import java.util.List;

import rx.Subscription;
import rx.Subscriber;

public class CommentModel extends BaseModel<BaseDataBridge.CommentDataBridge> {
    public CommentModel(BaseDataBridge.CommentDataBridge dataBridge) {
        this.dataBridge = dataBridge;
    }

    public Subscription loadComments(final Post_pie post_pie,int page){
        BmobQuery<Comment_pie> commentQuery = new BmobQuery<Comment_pie>();
        // Oldest comments come first, so page 0 holds the earliest ones.
        commentQuery.order("createdAt");
        // Fetches up to 21 comments starting at page*20, which is one row past the 20-row stride.
        // For example, page 2 skips 40 and returns rows 41 to 61.
        commentQuery.setLimit(21);
        commentQuery.setSkip(page*20);
        // Filters by a pointer to the given post and includes each author's user_icon url.
        commentQuery.addWhereEqualTo("post",new BmobPointer(post_pie));
        commentQuery.include("author.user_icon[url]");
        return commentQuery.findObjectsObservable(Comment_pie.class).subscribe(new Subscriber<List<Comment_pie>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dataBridge.onFailure(throwable);
            }

            @Override
            public void onNext(List<Comment_pie> comment_pies) {
                onCommentsLoaded(comment_pies);
            }
            private void onCommentsLoaded(List<Comment_pie> comment_pies){
                if (dataBridge!=null){
                    dataBridge.loadCommentSuc(comment_pies);
                }
            }
        });
    }
    public Subscription replyComment(final Comment_pie comment_pie){
        return comment_pie.saveObservable().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                dataBridge.replyFailed();
            }

            @Override
            public void onNext(String s) {
                onSaved(s);
            }
            private void onSaved(String s){
                if (dataBridge!=null){
                    // The string emitted by the save is stored as the comment's objectId before
                    // the comment is handed to replySuc.
                    comment_pie.setObjectId(s);
                    dataBridge.replySuc(comment_pie);
                }
            }
        });
    }
}
