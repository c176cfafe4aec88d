/*
 * Callback delivering a loaded list of Post_pie items to the find-friend screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.Post_pie;

import java.util.ArrayList;

public interface FindFriendView extends BaseView {
    void setPostList(ArrayList<Post_pie> postList);
}
