package mobi.shoumeng.integrate.game.method;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

import mobi.shoumeng.integrate.game.GameSDKExitListener;
import mobi.shoumeng.integrate.game.GameSDKInitListener;
import mobi.shoumeng.integrate.game.GameSDKLoginListener;
import mobi.shoumeng.integrate.game.GameSDKLogoutListener;
import mobi.shoumeng.integrate.game.GameSDKPaymentListener;
import mobi.shoumeng.integrate.game.PayInfo;
import mobi.shoumeng.integrate.game.RoleInfo;
import mobi.shoumeng.integrate.game.UserInfo;

/**
 * Stand-in for the channel's SDK (a sign-in and billing service). It answers at once, as the player
 * that a test sets up in the public fields would, and records what it is handed.
 */
public class GameMethod {
    private static GameMethod instance;
    public static int screenOrient;
    public static boolean debug;

    /** The account the player signs in with; null: the player closes the login. */
    public UserInfo player;
    /** When set, the channel fails the login with this message. */
    public String loginError;
    /** Set only by a test's own call; otherwise every payment answers unpaid. */
    public boolean paid;
    public boolean payCancelled;
    /** The player stays in the game at exit. */
    public boolean stay;

    public String gameName;
    private GameSDKInitListener initListener;
    private GameSDKLoginListener loginListener;
    private GameSDKLogoutListener logoutListener;
    private GameSDKPaymentListener paymentListener;
    private GameSDKExitListener exitListener;
    public PayInfo payInfo;
    public RoleInfo roleInfo;
    /** The calls received, by name, and the activity of the last one. */
    public final List<String> calls = new ArrayList<String>();
    public Activity activity;

    public static GameMethod getInstance() {
        if (instance == null) {
            instance = new GameMethod();
        }
        return instance;
    }

    public static void setScreentOrient(int orient) {
        screenOrient = orient;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public void setGameName(String name) {
        gameName = name;
    }

    public void setGameSDKInitListener(GameSDKInitListener listener) {
        initListener = listener;
    }

    public void setGameSDKLoginListener(GameSDKLoginListener listener) {
        loginListener = listener;
    }

    public void setGameSDKLogoutListener(GameSDKLogoutListener listener) {
        logoutListener = listener;
    }

    public void setGameSDKPaymentListener(GameSDKPaymentListener listener) {
        paymentListener = listener;
    }

    public void setGameSDKExitListener(GameSDKExitListener listener) {
        exitListener = listener;
    }

    private void record(String call, Activity activity) {
        calls.add(call);
        this.activity = activity;
    }

    public void onCreate(Activity activity) {
        record("onCreate", activity);
        initListener.onInitSuccess();
    }

    public void login(Activity activity) {
        record("login", activity);
        if (loginError != null) {
            loginListener.onLoginFailed(-1, loginError);
        } else if (player != null) {
            loginListener.onLoginSuccess(player);
        } else {
            loginListener.onLoginCancel();
        }
    }

    public void pay(Activity activity, PayInfo payInfo) {
        record("pay", activity);
        this.payInfo = payInfo;
        if (payCancelled) {
            paymentListener.onPayCancel();
        } else if (paid) {
            paymentListener.onPaySuccess();
        } else {
            paymentListener.onPayFailed(-1, "未支付");
        }
        paymentListener.onPayFinished(0, "支付操作完成");
    }

    public void exit(Activity activity) {
        record("exit", activity);
        if (stay) {
            exitListener.onCancel(0, "继续游戏");
        } else {
            exitListener.onExit(0, "退出游戏");
        }
    }

    public void logout(Activity activity) {
        record("logout", activity);
        logoutListener.onLogoutSuccess();
    }

    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        record("saveRoleInfo", activity);
        this.roleInfo = roleInfo;
    }

    public void onStart(Activity activity) {
        record("onStart", activity);
    }

    public void onResume(Activity activity) {
        record("onResume", activity);
    }

    public void onPause(Activity activity) {
        record("onPause", activity);
    }

    public void onStop(Activity activity) {
        record("onStop", activity);
    }

    public void onRestart(Activity activity) {
        record("onRestart", activity);
    }

    public void onDestroy(Activity activity) {
        record("onDestroy", activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        record("onNewIntent", activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration configuration) {
        record("onConfigurationChanged", activity);
    }
}
