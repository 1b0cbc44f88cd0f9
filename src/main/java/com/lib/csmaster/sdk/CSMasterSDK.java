/*
 * Adapts the CSMaster base SDK to the channel's GameMethod SDK. Each lifecycle or account call
 * goes to the base class first, then is forwarded to GameMethod. onCreate registers five listener
 * fields with GameMethod, and those listeners carry every login, logout, payment and exit result
 * back. Results go either through the base class's verification (onGotUserInfo, onGotOrderInfo) or
 * to callbacks kept by the base class (loginCallBack, payCallBack) or here (switchCallBack,
 * logoutCallBack, quitCallBack). One shared instance comes from getInstance, and per-operation
 * state such as orderId lives in its fields.
 */
package com.lib.csmaster.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import mobi.shoumeng.integrate.game.GameSDKExitListener;
import mobi.shoumeng.integrate.game.GameSDKInitListener;
import mobi.shoumeng.integrate.game.GameSDKLoginListener;
import mobi.shoumeng.integrate.game.GameSDKLogoutListener;
import mobi.shoumeng.integrate.game.GameSDKPaymentListener;
import mobi.shoumeng.integrate.game.PayInfo;
import mobi.shoumeng.integrate.game.RoleInfo;
import mobi.shoumeng.integrate.game.UserInfo;
import mobi.shoumeng.integrate.game.method.GameMethod;

public class CSMasterSDK extends CSMasterBaseSDK {
    /**
     * Returned by getChannelName and sent with each verification and order request.
     */
    private final String CHANNEL_NAME = "shoumeng";
    private static CSMasterSDK masterSDK;
    /**
     * Set when the order server accepts an order in channelPay and read by onPaySuccess; a second
     * payment started before the first ends overwrites it.
     */
    private String orderId;
    //切换账号回调
    private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;
    //注销回调
    private CSMasterCallBack<String> logoutCallBack;
    private CSMasterQuitCallBack quitCallBack;

    /**
     * registerTime, pay_times and userName are filled from the verified user info on each
     * successful login.
     */
    private long registerTime;
    private int pay_times = 0;
    private String userName;

    /**
     * The inner check under the class lock ensures that concurrent first calls create only one
     * instance.
     */
    public static CSMasterSDK getInstance() {
        if (masterSDK == null) {
            synchronized (CSMasterSDK.class) {
                if (masterSDK == null) {
                    masterSDK = new CSMasterSDK();
                }
            }
        }
        return masterSDK;
    }

    @Override
    public void initGameActivity(Activity activity) {
        super.initGameActivity(activity);
        // 横屏传2，竖屏传1
        GameMethod.setScreentOrient(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                2 : 1);
        // Channel debug mode is switched on whatever the value of CSMasterHttp.isDebug.
        GameMethod.setDebug(true);
    }

    @Override
    public void onCreate(Context mContext) {
        super.onCreate(mContext);
        //游戏名称
        GameMethod.getInstance().setGameName(AppUtils.getAppName(mContext));
        // 游戏初始化回调
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        // 游戏登录回调
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        // 注销回调
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        // 游戏支付回调
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        // 退出游戏
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        // The listeners are registered before GameMethod.onCreate, so results raised during
        // channel start-up already reach them.
        GameMethod.getInstance().onCreate(mActivity);
    }

    @Override
    public void login(Context activity, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
        // The login listener answers through the base class's loginCallBack, so the super call
        // comes before the channel login starts.
        super.login(activity, loginCallBack);
        GameMethod.getInstance().login(mActivity);
    }

    @Override
    public void doPayBySDK(Context mContext, final CSMasterCpPayInfo orderInfo,
                           CSMasterCallBack<Bundle> payCallBack) {
        // The payment listener and channelPay answer through the base class's payCallBack, so the
        // super call comes first.
        super.doPayBySDK(mContext, orderInfo, payCallBack);
        channelPay(mContext, orderInfo);
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context mContext, CSMasterCallBack<CSMasterGotUserInfo> floatSwitchAccountListener) {
        super.setFloatViewSwitchAccountListener(mContext, floatSwitchAccountListener);
        // Kept so that a successful channel logout can be reported to the game through this
        // callback.
        switchCallBack = floatSwitchAccountListener;
    }

    @Override
    public void submitUserInfo(Context mContext, CSMasterGameAction action,
                               CSMasterPlatformSubUserInfo gameSubUserInfo) {
        super.submitUserInfo(mContext, action, gameSubUserInfo);
        // Only these three actions reach the channel, each tagged with its own stage name; any
        // other action is passed to the base class only.
        if (action == CSMasterGameAction.ENTER_SERVER) {
            submitSDKRoleInfo(mContext, gameSubUserInfo, "enterServer");
        } else if (action == CSMasterGameAction.CREATE_ROLE) {
            submitSDKRoleInfo(mContext, gameSubUserInfo, "createRole");
        } else if (action == CSMasterGameAction.LEVEL_UP) {
            submitSDKRoleInfo(mContext, gameSubUserInfo, "levelUp");
        }
    }

    @Override
    public boolean hadPlatformQuitUI() {
        // quit() hands the exit flow to GameMethod.exit, and its answer arrives through
        // gameSDKExitListener.
        return true;
    }

    @Override
    public String[] getConfigKeys() {
        // The channel needs no configuration keys from the base class.
        return new String[0];
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getPlatformVersion() {
        return "v2.0.0";
    }

    @Override
    public void quit(Context activity, CSMasterQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // Stored before exit starts, so the exit listener can find it when the channel answers.
        this.quitCallBack = quitCallBack;
        GameMethod.getInstance().exit((Activity) activity);
    }

    /**
     * logoutCallBack is kept for gameSDKLogoutListener, which also reports a successful channel
     * logout through switchCallBack.
     */
    @Override
    public void logout(Context activity, CSMasterCallBack<String> logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
        GameMethod.getInstance().logout((Activity) activity);
    }

    @Override
    public void onResume(Context mContext) {
        super.onResume(mContext);
        // Each lifecycle forward casts the Context to Activity, so passing a non-Activity context
        // throws ClassCastException.
        GameMethod.getInstance().onResume((Activity) mContext);
    }

    @Override
    public void onStart(Context mContext) {
        super.onStart(mContext);
        GameMethod.getInstance().onStart((Activity) mContext);
    }

    @Override
    public void onStop(Context mContext) {
        super.onStop(mContext);
        GameMethod.getInstance().onStop((Activity) mContext);
    }

    @Override
    public void onPause(Context mContext) {
        super.onPause(mContext);
        GameMethod.getInstance().onPause((Activity) mContext);
    }

    @Override
    public void onRestart(Context mContext) {
        super.onRestart(mContext);
        GameMethod.getInstance().onRestart((Activity) mContext);
    }

    @Override
    public void destroySDK(Context mContext) {
        super.destroySDK(mContext);
        GameMethod.getInstance().onDestroy((Activity) mContext);
    }

    @Override
    public void onActivityResult(Context mContext, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(mContext, requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Context mContext, Intent intent) {
        super.onNewIntent(mContext, intent);
        GameMethod.getInstance().onNewIntent((Activity) mContext, intent);
    }

    @Override
    public void onConfigurationChanged(Context mContext, Configuration configuration) {
        super.onConfigurationChanged(mContext, configuration);
        GameMethod.getInstance().onConfigurationChanged((Activity) mContext, configuration);
    }

    /**
     * 游戏初始化回调
     **/
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

        // The init result is only logged; the game gets no callback for it.
        @Override
        public void onInitSuccess() {
            // 初始化成功
            Log.e("tag", "初始化成功");
        }

        @Override
        public void onInitFailed(int code, String message) {
            // 初始化失败
            Log.e("tag", "初始化失败");
        }
    };

    /**
     * 登陆回调
     **/
    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

        @Override
        public void onLoginSuccess(UserInfo sdkUserInfo) {
            // 登陆成功
            //将参数传到渠道进行登陆验证
            Log.e("tag", "sdk登录成功");
            // The channel account and session are sent as login_account and session_id to the base
            // class, which checks them with the server before the game is told.
            String loginAccount = sdkUserInfo.getLoginAccount();
            String sessionId = sdkUserInfo.getSessionId();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("login_account", loginAccount);
            paramMap.put("session_id", sessionId);

            onGotUserInfo(mActivity, getChannelName(), paramMap, new CSMasterCallBack<CSMasterGotUserInfo>() {

                @Override
                public void onSuccess(CSMasterGotUserInfo gotInfo) {
                    userName = gotInfo.getUserName();
                    // A register_time that is not numeric makes Long.valueOf throw, and the game's
                    // loginCallBack is then never called.
                    registerTime = Long.valueOf(gotInfo.getRegister_time());
                    pay_times = gotInfo.getPay_times();
                    loginCallBack.onSuccess(gotInfo);
                }

                @Override
                public void onFailed(CSMasterErrorInfo errorInfo) {
                    loginCallBack.onFailed(errorInfo);
                }
            });
        }

        // The channel's code is dropped and replaced with -100103, keeping only its message; a
        // cancelled login uses -100101.
        @Override
        public void onLoginFailed(int code, String message) {
            // 登陆失败
            loginCallBack.onFailed(new CSMasterErrorInfo(-100103, message));
        }

        @Override
        public void onLoginCancel() {
            // 取消登陆
            loginCallBack.onFailed(new CSMasterErrorInfo(-100101, "登陆取消"));
        }
    };

    /**
     * 注销回调
     **/
    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

        // The game is told of a channel logout as a failure, code -1000103, on the float
        // switch-account callback, and the caller of logout() of the outcome.
        @Override
        public void onLogoutSuccess() {
            // 注销成功
            if (logoutCallBack != null) {
                logoutCallBack.onSuccess("注销成功");
            }
            if (switchCallBack != null) {
                switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
            }
        }

        // Unlike login and payment failures, a logout failure passes the channel's own code
        // through unchanged.
        @Override
        public void onLogoutFailed(int code, String message) {
            // 注销失败
            Log.e("tag", "登出失败");
            if (logoutCallBack != null) {
                logoutCallBack.onFailed(new CSMasterErrorInfo(code, message));
            }
        }
    };

    /**
     * 游戏支付回调
     **/
    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

        // Reports the order id saved by channelPay under key_order_id.
        @Override
        public void onPaySuccess() {
            // 支付成功
            Bundle bundle = new Bundle();
            bundle.putString("key_order_id", orderId);
            payCallBack.onSuccess(bundle);
        }

        // The channel code is replaced with -100201, while a cancelled payment below uses -100200.
        @Override
        public void onPayFailed(int code, String message) {
            // 支付失败
            payCallBack.onFailed(new CSMasterErrorInfo(-100201, message));
        }

        @Override
        public void onPayCancel() {
            // 支付取消
            payCallBack.onFailed(new CSMasterErrorInfo(-100200, "支付取消"));
        }

        // Only logged; the game has already been told through the success, failure or cancel
        // callback.
        @Override
        public void onPayFinished(int code, String message) {
            // 支付操作完成
            Log.e("tag", "支付操作完成");
        }
    };

    /**
     * 退出游戏回调
     **/
    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

        @Override
        public void onExit(int code, String message) {
            // 退出游戏
            if (quitCallBack != null) {
                quitCallBack.quit();
            }
        }

        // Calls quitCallBack without a null check, so it relies on quit() having set it before
        // GameMethod.exit was started.
        @Override
        public void onCancel(int code, String message) {
            // 继续游戏
            quitCallBack.cancel();
        }
    };

    /**
     * Registers the order with the server through onGotOrderInfo, passing no extra parameters. On
     * success it builds the channel PayInfo and opens the channel payment; on failure the error
     * goes straight to payCallBack.
     */
    private void channelPay(Context mContext, final CSMasterCpPayInfo orderInfo) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        onGotOrderInfo(mActivity, getChannelName(), orderInfo, paramMap,
                new CSMasterCallBack<CSMasterGotPayInfo>() {

                    @Override
                    public void onSuccess(CSMasterGotPayInfo gotInfo) {
                        PayInfo payInfo = new PayInfo();
                        // Zone id and amount are parsed with Integer.valueOf, so non-numeric
                        // values throw NumberFormatException before any channel payment opens.
                        payInfo.setGameServerId(Integer.valueOf(orderInfo.getZoneId()));
                        // The channel order id is gotInfo.getExt() from the order server, not an
                        // id taken from orderInfo; onPaySuccess reports it as orderId.
                        orderId = gotInfo.getExt();
                        payInfo.setCpOrderId(gotInfo.getExt());
                        payInfo.setTotalFee(Integer.valueOf(orderInfo.getAmount()));
                        payInfo.setRatio(10);
                        payInfo.setIsChange(false);
                        payInfo.setCoinName(orderInfo.getProductNameNoCount());
                        RoleInfo roleInfo = new RoleInfo();
                        roleInfo.setArea(orderInfo.getZoneName());
                        roleInfo.setAreaId(orderInfo.getZoneId());
                        roleInfo.setRoleName(orderInfo.getCpUserInfo().getRoleName());
                        roleInfo.setLevel(orderInfo.getCpUserInfo().getGameLevel());
                        roleInfo.setVip(orderInfo.getCpUserInfo().getVipLevel());
                        roleInfo.setSociaty("");
                        // The role's balance must parse as a long.
                        roleInfo.setTotalCoin(Long.valueOf(orderInfo.getCpUserInfo().getBalance()));
                        payInfo.setRoleInfo(roleInfo);
                        // The payment opens on the stored mActivity, not on the context passed to
                        // doPayBySDK.
                        GameMethod.getInstance().pay(mActivity, payInfo);
                    }

                    @Override
                    public void onFailed(CSMasterErrorInfo errorInfo) {
                        payCallBack.onFailed(errorInfo);
                    }
                });

    }

    /**
     * 上报角色信息
     *
     * @param context
     * @param subUserInfo
     * @param stage
     */
    private void submitSDKRoleInfo(Context context, CSMasterPlatformSubUserInfo subUserInfo,
                                   String stage) {

        // Copies the reported role into a RoleInfo, with stage stored as its role type and the
        // balance parsed as a long. It then saves the role with the channel; the context must be
        // an Activity, because of the cast.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId(subUserInfo.getRoleId());
        roleInfo.setRoleName(subUserInfo.getRoleName());
        roleInfo.setAreaId(subUserInfo.getZoneId());
        roleInfo.setArea(subUserInfo.getZoneName());
        roleInfo.setLevel(subUserInfo.getGameLevel());
        roleInfo.setTotalCoin(Long.valueOf(subUserInfo.getBalance()));
        roleInfo.setRoleType(stage);
        roleInfo.setRoleCreateTime(subUserInfo.getRoleCTime());
        GameMethod.getInstance().saveRoleInfo((Activity) context, roleInfo);
    }
}
