/*
 * Generic envelope in which T is the type of the data payload, so HttpBean<AgreementBean> carries
 * an AgreementBean in data. All three fields have a getter and a setter.
 */
package com.gartenix.goldlead.bean;

/**
 * 服务器返回的通用结构：{"code":"1","msg":"...","data":...}，code 为 "1" 表示成功
 */
public class HttpBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
