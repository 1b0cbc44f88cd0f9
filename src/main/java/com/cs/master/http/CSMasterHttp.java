/*
 * Holds the server endpoints the SDK calls as static strings, most of them public and non-final so
 * other code can reassign them at run time. It also holds a static isDebug flag that
 * getUrlLoginVerify and getUrlPay read on every call, to choose between a URL_ field and its
 * URL_TEST_ counterpart.
 */
package com.cs.master.http;

public class CSMasterHttp {
    /**
     * 测试登录
     */
    public static final String URL_TEST_LOGIN = "https://wvw.sdkhost-cn.example/login.php?";
    /**
     * 正式登录
     */
    public static String URL_LOGIN_VERIFY = "https://s.sdkhost.example/api/combine_sdk/login.php?";

    /**
     * 支付
     */
    public static final String URL_PAY = "https://s.sdkhost.example/api/combine_sdk/pay.php?";

    /**
     * Same value as URL_SWITCH_PAY; URL_ENTER_DATA and URL_ACTIVE_GAME likewise share one value,
     * and the trailing "?" lets callers append query parameters.
     */
    public static String URL_UPDATE_GAME = "https://s.sdkhost.example/api/sdk.php?";

    /**
     * 日志服务器
     */
    public static String URL_COMMIT_LOG = "https://s.sdkhost.example/form/submit.php";


    /**
     * 获取唯一设备ID
     */
    public static String URL_DEVICEID = "https://s.sdkhost.example/api/get_unique_id.php?prefix=csgame_";


    /**
     * 用户进入游戏数据
     */
    public static String URL_ENTER_DATA = "https://wvw.sdkhost-cn.example/api/tj.php?";

    /**
     * 激活游戏
     */
    public static String URL_ACTIVE_GAME = "https://wvw.sdkhost-cn.example/api/tj.php?";

    /**
     * 切换支付方式
     */
    public static String URL_SWITCH_PAY = "https://s.sdkhost.example/api/sdk.php?";

    /**
     * 浮标请求服务器
     */
    public static String FLOAT_URL = "https://wvw.sdkhost-cn.example/api/sdk.php?";


    /**
     * 浮标地址
     */
    public static String URL_FLOAT = "https://wvw.sdkhost-cn.example/h5/nav.php?";

    /**
     * 是否测试
     */
    public static Boolean isDebug = true;

    /**
     * isDebug is a boxed Boolean, so after setIsDebug(null) both URL getters throw
     * NullPointerException when they unbox it.
     */
    public static Boolean getIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(Boolean isDebug) {
        CSMasterHttp.isDebug = isDebug;
    }

    /**
     * Reads isDebug at call time: true, the initial value, returns URL_LOGIN_VERIFY; false returns
     * URL_TEST_LOGIN_VERIFY.
     */
    public static String getUrlLoginVerify() {
        if (isDebug) {
            return URL_LOGIN_VERIFY;
        } else {
            return URL_TEST_LOGIN_VERIFY;
        }
    }

    /**
     * Same choice as getUrlLoginVerify: true returns URL_PAY, false returns URL_TEST_PAY.
     */
    public static String getUrlPay() {
        if (isDebug) {
            return URL_PAY;
        } else {
            return URL_TEST_PAY;
        }
    }

    /**
     * 测试用
     */
    public static String URL_TEST_LOGIN_VERIFY = "";

    public static String URL_TEST_PAY = "";
}
