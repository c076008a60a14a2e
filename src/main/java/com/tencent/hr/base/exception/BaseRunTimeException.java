/*
 * Unchecked exception whose error code doubles as its message, with optional message arguments and
 * an optional cause. A default error description can only be attached afterwards through
 * setErrMsg, since no constructor takes it.
 */
package com.tencent.hr.base.exception;

/**
 * 平台运行时异常：错误编码即异常消息，另带错误消息参数和默认错误描述
 */
public class BaseRunTimeException extends RuntimeException {

    private final String code;

    /**
     * Null when no args are given; the array passed in is stored as is, not copied.
     */
    private final String[] args;

    /**
     * Not final and set by no constructor, so it stays null until setErrMsg is called.
     */
    private String errMsg;

    public BaseRunTimeException(String code) {
        // The cast to String[] selects the args constructor over the Throwable one, which a bare
        // null would make ambiguous.
        this(code, (String[]) null);
    }

    public BaseRunTimeException(String code, String[] args) {
        super(code);
        this.code = code;
        this.args = args;
    }

    public BaseRunTimeException(String code, Throwable cause) {
        this(code, null, cause);
    }

    public BaseRunTimeException(String code, String[] args, Throwable cause) {
        super(code, cause);
        this.code = code;
        this.args = args;
    }

    public String getCode() {
        return code;
    }

    public String[] getArgs() {
        return args;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
