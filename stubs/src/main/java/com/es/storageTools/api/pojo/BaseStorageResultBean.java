/*
 * Stand-in for the storage tools api, which can't be had: what a storage service answers. A failed
 * call throws instead of answering.
 */
package com.es.storageTools.api.pojo;

public class BaseStorageResultBean {

    private int isOk;

    private Object result;

    public BaseStorageResultBean(Object result) {
        this.isOk = 1;
        this.result = result;
    }

    public int getIsOk() {
        return isOk;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
