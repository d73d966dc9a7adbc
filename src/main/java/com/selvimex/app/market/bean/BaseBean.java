/*
 * Generic response wrapper: the code string drives every status check, message carries the error
 * text and result holds the typed payload. Each check returns false for a null or empty code, then
 * compares the lowercased code to one fixed string.
 */
package com.selvimex.app.market.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    public String status;
    public String msg;
    public String code;
    public String message;

    public T getResult() {
        return result;
    }

    public T result;


    /**
     * Defaults to false.
     */
    public boolean isFromCache;
    public CommonDialog dialog;

    @Override
    public String toString() {
        return "BaseBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", isFromCache=" + isFromCache +
                ", dialog=" + dialog +
                ", result=" + result +
                '}';
    }

    //  是否请求成功
    public boolean isSuccess() {
        // Lowercasing leaves digits unchanged, so "0" matches while " 0" or "00" do not.
        return TextUtils.isEmpty(code) ? false : (code.toLowerCase().equals("0"));
    }

    //  是否未登陆
    public boolean isNotLogin() {
        return TextUtils.isEmpty(code) ? false : (code.toLowerCase().equals("110"));
    }

    // 无token
    public boolean isNotToken() {
        return TextUtils.isEmpty(code) ? false : (code.toLowerCase().equals("200"));
    }

    //  是否是错误
    public boolean isError() {
        return TextUtils.isEmpty(code) ? false : (code.toLowerCase().equals("1"));
    }

    //  获取错误msg
    public String getErrMsg() {
        // Reads message, not msg.
        return message;
    }

    //  获取错误code
    public int getErrorCode() {
        // Stays 0 when code is empty or not an int, e.g. "abc", or "99999999999" which overflows;
        // callers can't tell that apart from a code of "0".
        int errorCode = 0;
        if (!TextUtils.isEmpty(code)) {
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return errorCode;
    }

}
