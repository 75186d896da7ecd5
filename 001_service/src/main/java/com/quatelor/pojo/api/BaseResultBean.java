package com.quatelor.pojo.api;

/**
 * The answer of every service and endpoint: isOk is 1 on success, anything else is an error.
 */
public class BaseResultBean {

    private int isOk;

    private String message;

    private Object result;

    public int getIsOk() {
        return isOk;
    }

    public void setIsOk(int isOk) {
        this.isOk = isOk;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
