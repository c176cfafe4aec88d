/*
 * Callbacks reporting a reply send outcome, with the Comment_pie on success, and a loaded comment
 * list.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.Comment_pie;

import java.util.List;

public interface CommentView extends BaseView {
    void sendReplySuc(Comment_pie comment_pie);
    void sendReplyFailed();
    void loadCommentSuc(List<Comment_pie>list);
}
