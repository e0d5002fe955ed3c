package com.aldavio.sdk.msdk.model;

/**
 * Several codes share a value: CANCEL_LOGIN and CANCEL_PAY are both 205, and 203 covers five
 * failures. Callers cannot tell these apart by code alone.
 */
public interface IError {
    //没有拿到文件
    int ERROR_NO_CONFIG_FILE = 101;
    //文件丢失
    int ERROR_BAD_CONFIG = 102;

    // 获取渠道数据失败
    int ERROR_GET_DATA_FAILD = 203;
    //参数错误
    int ERROR_BAD_PARAMES = 204;


    //取消登录
    int CANCEL_LOGIN = 205;
    //取消支付
    int CANCEL_PAY = 205;



    //未登录
    int NO_LOGINED = 201;
    //超时
    int TIME_OUT = 202;
    //其他失败
    int INIT_FAILD = 203;
    //登录失败
    int LOGIN_FAILD = 203;
    //支付失败
    int PAY_FAILD = 203;
    //网络错误
    int NET_ERROR = 203;
    //参数错误
    int PARAMS_ERROR = 204;

}
