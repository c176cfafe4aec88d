/*
 * Broadcasts a PayInfo to registered observers; setChanged must come first or notifyObservers does
 * nothing.
 */
package com.lannovia.yihaomei.observable;

import com.lannovia.yihaomei.bean.PayInfo;

import java.util.Observable;

public class PayInfoObservable extends Observable{
    public void postPayInfo(PayInfo payInfo){
        setChanged();
        notifyObservers(payInfo);
    }
}
