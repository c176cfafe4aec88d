/*
 * Generic success, failure and exception callbacks; interfaces extending it raw receive Object.
 */
package com.lannovia.yihaomei.mvpview;

public interface BaseView<T> {
    void onSuc(T t);

    void loadFailure(Throwable e);

    void onException(T t);
}
