/*
 * Callback delivering the current user's list of Post_pie items to the screen.
 */
package com.lannovia.yihaomei.mvpview;

import com.lannovia.yihaomei.bean.Post_pie;

import java.util.ArrayList;

public interface MineView extends BaseView {
    void setPostList(ArrayList<Post_pie>postList);
}
