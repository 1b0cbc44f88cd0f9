package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's login listener.
 */
public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String message);

    void onLoginCancel();
}
