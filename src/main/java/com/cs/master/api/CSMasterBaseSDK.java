/*
 * Holds what every channel adapter shares: the game's activity, the login and pay callbacks the
 * game handed over, and the account name of the last login the server verified. A subclass answers
 * the game through its channel. It calls onGotUserInfo with the channel's login params, and
 * onGotOrderInfo before it opens the channel's payment. Both send a GET through CSMasterAsyTask
 * and hand the server's JSON reply to a Reply, which calls onSuccess only for status "0" and
 * otherwise onFailed with the method's own error code. A verified login has to come before an
 * order, since the order names that account.
 */
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterHttpCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterAsyTask;
import com.cs.master.http.CSMasterHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every channel adapter: keeps the game's activity and callbacks, and verifies logins and
 * creates orders with the SDK server. The lifecycle methods are hooks for the channel.
 */
public abstract class CSMasterBaseSDK {
    /**
     * The game's activity as given to initGameActivity; nothing in this class reads it.
     */
    protected Activity mActivity;
    /**
     * Kept by login so a subclass can answer the game once the channel replies.
     */
    protected CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
    /**
     * Kept by doPayBySDK so a subclass can answer the game when the payment ends.
     */
    protected CSMasterCallBack<Bundle> payCallBack;
    // 最近一次验证通过的账号, named by each order
    private String verifiedUserName;

    public void initGameActivity(Activity activity) {
        mActivity = activity;
    }

    public void onCreate(Context mContext) {
    }

    /**
     * An override that does not call through here leaves loginCallBack as it was.
     */
    public void login(Context activity, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    /**
     * An override that does not call through here leaves payCallBack as it was.
     */
    public void doPayBySDK(Context mContext, CSMasterCpPayInfo orderInfo, CSMasterCallBack<Bundle> payCallBack) {
        this.payCallBack = payCallBack;
    }

    public void setFloatViewSwitchAccountListener(Context mContext, CSMasterCallBack<CSMasterGotUserInfo> floatSwitchAccountListener) {
    }

    public void submitUserInfo(Context mContext, CSMasterGameAction action, CSMasterPlatformSubUserInfo gameSubUserInfo) {
    }

    public abstract boolean hadPlatformQuitUI();

    public abstract String[] getConfigKeys();

    public abstract String getChannelName();

    public abstract String getPlatformVersion();

    public abstract void quit(Context activity, CSMasterQuitCallBack quitCallBack);

    public abstract void logout(Context activity, CSMasterCallBack<String> logoutCallBack);

    public void onResume(Context mContext) {
    }

    public void onStart(Context mContext) {
    }

    public void onStop(Context mContext) {
    }

    public void onPause(Context mContext) {
    }

    public void onRestart(Context mContext) {
    }

    public void destroySDK(Context mContext) {
    }

    public void onActivityResult(Context mContext, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Context mContext, Intent intent) {
    }

    public void onConfigurationChanged(Context mContext, Configuration configuration) {
    }

    /**
     * 登录验证: sends channel and the channel's login params to the server; a refusal or a failed
     * request answers -100102.
     */
    protected void onGotUserInfo(Activity activity, String channel, Map<String, String> params,
                                 final CSMasterCallBack<CSMasterGotUserInfo> callBack) {
        // Copied into an Object-valued map because doGET takes Map<String, Object>. The caller's
        // params stay unchanged, and any "channel" key in them is replaced by the argument.
        Map<String, Object> maps = new HashMap<String, Object>(params);
        maps.put("channel", channel);
        // Reply keeps the error code and callBack and handles every failure path; only the success
        // step is written here.
        CSMasterAsyTask.newInstance().doGET(CSMasterHttp.getUrlLoginVerify(), maps, new Reply(-100102, callBack) {
            @Override
            void onReply(JSONObject obj) {
                // Stored before onSuccess, so an order the game starts from inside its success
                // callback already carries this account. A missing user_name is stored as the
                // empty string, which optString returns for absent keys.
                verifiedUserName = obj.optString("user_name");
                // register_time stays as the server's text; pay_times is 0 when it is missing or
                // not a number.
                callBack.onSuccess(new CSMasterGotUserInfo(verifiedUserName,
                        obj.optString("register_time"), obj.optInt("pay_times")));
            }
        });
    }

    /**
     * 创建订单 for the account of the last verified login; a refusal or a failed request answers
     * -100202.
     */
    protected void onGotOrderInfo(Activity activity, String channel, CSMasterCpPayInfo orderInfo,
                                  Map<String, Object> params, final CSMasterCallBack<CSMasterGotPayInfo> callBack) {
        // Copied as in onGotUserInfo; the fixed keys below replace any key of the same name in
        // params.
        Map<String, Object> maps = new HashMap<String, Object>(params);
        maps.put("channel", channel);
        // Set only by a successful onGotUserInfo, and null until one has happened.
        maps.put("user_name", verifiedUserName);
        maps.put("amount", orderInfo.getAmount());
        maps.put("zone_id", orderInfo.getZoneId());
        maps.put("zone_name", orderInfo.getZoneName());
        // getCpUserInfo() is dereferenced here, so an order without role info throws
        // NullPointerException before any request is sent.
        maps.put("role_id", orderInfo.getCpUserInfo().getRoleId());
        maps.put("role_name", orderInfo.getCpUserInfo().getRoleName());
        // The product name goes out exactly as setProductName stored it.
        maps.put("product_name", orderInfo.getProductNameNoCount());
        // -100202 marks every order failure: a server refusal, an unreadable reply or a failed
        // request.
        CSMasterAsyTask.newInstance().doGET(CSMasterHttp.getUrlPay(), maps, new Reply(-100202, callBack) {
            @Override
            void onReply(JSONObject obj) {
                // ext carries the server's order id, or the empty string when the reply lacks it.
                callBack.onSuccess(new CSMasterGotPayInfo(obj.optString("ext")));
            }
        });
    }

    /**
     * Hands a reply of status "0" to onReply; a refusal, an unreadable reply or a failed request
     * reaches callBack.onFailed with errorCode and the server's msg.
     */
    private abstract static class Reply implements CSMasterHttpCallBack {
        /**
         * The code the game sees on every failure path of this request.
         */
        private final int errorCode;
        private final CSMasterCallBack<?> callBack;

        Reply(int errorCode, CSMasterCallBack<?> callBack) {
            this.errorCode = errorCode;
            this.callBack = callBack;
        }

        abstract void onReply(JSONObject obj);

        @Override
        public void onResponse(String response) {
            try {
                JSONObject obj = new JSONObject(response);
                // optString turns a numeric status 0 into "0" as well, so both spellings count as
                // success. A missing status gives "" and fails.
                if ("0".equals(obj.optString("status"))) {
                    onReply(obj);
                } else {
                    // The server's msg reaches the game unchanged, or empty when the reply has
                    // none.
                    callBack.onFailed(new CSMasterErrorInfo(errorCode, obj.optString("msg")));
                }
            } catch (JSONException e) {
                // Text that does not parse as a JSON object ends here with a fixed message.
                callBack.onFailed(new CSMasterErrorInfo(errorCode, "服务器返回错误"));
            }
        }

        @Override
        public void onCancel() {
            // CSMasterAsyTask reports both a non-200 status and any exception during the request
            // through onCancel.
            callBack.onFailed(new CSMasterErrorInfo(errorCode, "网络请求失败"));
        }
    }
}
