/*
 * Describes a failed request with one of the error type constants, a status code and a message.
 */
package com.calvaria.app.bean;

/**
 * 网络错误信息，用来封装请求失败的异常
 *
 */
public class NetError {
  public static final String NO_ERROR_MSG = "No Error";

  public static final int GENERIC_ERROR = 1;
  public static final int NO_NETWORK_ERROR = 2;
  public static final int SERVICE_ERROR = 4;
  public static final int TIME_OUT_ERROR = 5;
  public static final int REQUSET_ERROR = 6;
  public static final int CONNECT_ERROR = 7;
  public static final int UNKNOWNHOST_ERROR = 8;
  public static final int PROTOCOL_ERROR = 9;
  /**
   * Used as statusCode when no HTTP status applies, as newNoNetwork does.
   */
  public static final int HTTP_STATUS = -1;

  /**
   * 异常编码
   */
  public int errorCode;
  /**
   * network 异常代码对应 表格
   */
  public int statusCode;
  /**
   * 异常详细信息
   */
  public String message;

  public NetError(int errorCode, int statusCode, String errorMessage) {
    this.errorCode = errorCode;
    this.statusCode = statusCode;
    this.message = errorMessage;
  }

  /**
   * Builds the error for a device with networking off: NO_NETWORK_ERROR with HTTP_STATUS as
   * status.
   */
  public static NetError newNoNetwork() {
    return new NetError(NO_NETWORK_ERROR, HTTP_STATUS, "没有打开网络");
  }
}
