package com.example.splan.network.http;

/**
 * Envelope of every API reply. code 200 or 0 is success and then data holds the payload; any
 * other code comes with msg, the text to show.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
