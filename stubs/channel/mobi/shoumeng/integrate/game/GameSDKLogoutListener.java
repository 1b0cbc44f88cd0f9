package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's logout listener.
 */
public interface GameSDKLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
