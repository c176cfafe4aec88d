/*
 * Marks itself changed, then pushes a string message to every registered Observer.
 */
package com.lannovia.yihaomei.observable;

import java.util.Observable;

public class StringObservable extends Observable {
    public void postMessage(String msg) {
        setChanged();
        notifyObservers(msg);
    }
}
