package com.example.splan.network.http;

/**
 * A failed request as BaseObserver.doOnError receives it: the server's code and msg, or code -1
 * and the local error message.
 */
public class BaseException extends RuntimeException {

    private final int code;
    private final String msg;

    public BaseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
