/*
 * A comment record saved through BmobObject, tying a UserInfo author to the Post_pie it belongs
 * to; CommentPresenter loads these a page at a time for a post and sends new ones as replies.
 */
package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

public class Comment_pie extends BmobObject {
    private UserInfo author;
    private Post_pie post;
    private String content;
    private String yinyong;

    public UserInfo getAuthor() {
        return author;
    }

    public void setAuthor(UserInfo author) {
        this.author = author;
    }

    public Post_pie getPost() {
        return post;
    }

    public void setPost(Post_pie post) {
        this.post = post;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getYinyong() {
        return yinyong;
    }

    public void setYinyong(String yinyong) {
        this.yinyong = yinyong;
    }
}
