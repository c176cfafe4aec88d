/*
 * Owns the bridge a model reports to; attach() replaces it and detach() clears it to null.
 */
package com.lannovia.yihaomei.model;

public abstract class BaseModel<T extends BaseDataBridge> {
    protected T dataBridge;

    public void detach(){
        if (dataBridge!=null){
            dataBridge=null;
        }
    }
    public void attach(T dataBridge){
        this.dataBridge = dataBridge;
    }
}
