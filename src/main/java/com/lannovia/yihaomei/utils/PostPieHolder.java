/*
 * Holds a single Post_pie in an eagerly created singleton; each setPostPie call replaces the
 * previous value, and getPostPie returns null until the first set.
 */
package com.lannovia.yihaomei.utils;

import com.lannovia.yihaomei.bean.Post_pie;

public class PostPieHolder {

    private static PostPieHolder instance = new PostPieHolder();
    private Post_pie postPie;

    public static PostPieHolder getInstance() {
        return instance;
    }

    public Post_pie getPostPie() {
        return postPie;
    }

    public void setPostPie(Post_pie postPie) {
        this.postPie = postPie;
    }
}
