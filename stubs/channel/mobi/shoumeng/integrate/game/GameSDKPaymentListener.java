package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's payment listener.
 */
public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int code, String message);

    void onPayCancel();

    void onPayFinished(int code, String message);
}
