/*
 * Holds the state every presenter shares, context, view, model and subscriptions, and the rules
 * for cancelling work. Subclasses start each request through replaceSubscription, which cancels
 * the previous one in the same slot, while release cancels all of them, detaches the model and
 * clears every reference.
 */
package com.lannovia.yihaomei.presenter;

import android.content.Context;

import com.lannovia.yihaomei.model.BaseModel;
import com.lannovia.yihaomei.mvpview.BaseView;

import rx.Subscription;

/**
 * 基本Presenter 完成的工作：
 * 搭建起presenter与view层的桥梁
 * 与model通信
 * 相当于一个中间处理层
 */


public abstract class BasePresenter<T extends BaseView, K extends BaseModel> {

    protected Context context;

    protected T view;

    protected K model;

    protected Subscription subscription;

    /**
     * Null until a subclass creates it, as CommentPresenter does for replies that run alongside
     * the single slot.
     */
    protected rx.subscriptions.CompositeSubscription compositeSubscription;



    public BasePresenter(T view, Context context) {

        this.view = view;

        this.context = context;

    }



    /**
     * Used by injected presenters; view stays null until attachView, so a callback before that
     * would dereference null.
     */
    public BasePresenter(Context context) {

        this.context = context;

    }



    public void release() {

        if (subscription != null && !subscription.isUnsubscribed()) {

            subscription.unsubscribe();

        }

        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {

            compositeSubscription.unsubscribe();

        }

        if (model != null) {

            model.detach();

        }



        subscription = null;

        compositeSubscription = null;

        view = null;

        model = null;

        context = null;

    }



    /**
     * 取消仍在进行的旧订阅，并保存新的订阅
     */

    public final void replaceSubscription(Subscription subscription) {

        if (this.subscription != null && !this.subscription.isUnsubscribed()) {

            this.subscription.unsubscribe();

        }

        this.subscription = subscription;



    }



    /**
     * 绑定view
     */
    public void attachView(BaseView view) {

        // The cast is unchecked, so a view of the wrong type fails only later, where a subclass
        // uses view as its own type.
        this.view = (T) view;

    }

}
