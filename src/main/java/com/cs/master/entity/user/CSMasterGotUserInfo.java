/*
 * The server's verdict on a login, built by onGotUserInfo from the reply's user_name,
 * register_time and pay_times.
 */
package com.cs.master.entity.user;

/**
 * 服务器验证后的用户信息
 */
public class CSMasterGotUserInfo {
    private String userName;
    private String register_time;
    /**
     * 0 when the reply has no pay_times.
     */
    private int pay_times;

    public CSMasterGotUserInfo(String userName, String register_time, int pay_times) {
        this.userName = userName;
        this.register_time = register_time;
        this.pay_times = pay_times;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegister_time() {
        return register_time;
    }

    public int getPay_times() {
        return pay_times;
    }
}
