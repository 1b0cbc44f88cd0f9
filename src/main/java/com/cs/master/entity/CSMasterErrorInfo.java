/*
 * An error code with its message, as every onFailed receives it; the login and order requests use
 * -100102 and -100202.
 */
package com.cs.master.entity;

/**
 * 错误信息
 */
public class CSMasterErrorInfo {
    private int code;
    private String message;

    public CSMasterErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
