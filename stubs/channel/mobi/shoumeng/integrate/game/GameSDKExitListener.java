package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's exit listener.
 */
public interface GameSDKExitListener {
    void onExit(int code, String message);

    void onCancel(int code, String message);
}
