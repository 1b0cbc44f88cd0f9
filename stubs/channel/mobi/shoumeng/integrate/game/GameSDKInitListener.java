package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's init listener.
 */
public interface GameSDKInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String message);
}
