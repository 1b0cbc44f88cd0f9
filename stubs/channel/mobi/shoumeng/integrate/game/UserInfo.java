package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's signed-in account.
 */
public class UserInfo {
    private String loginAccount;
    private String sessionId;

    public UserInfo(String loginAccount, String sessionId) {
        this.loginAccount = loginAccount;
        this.sessionId = sessionId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getSessionId() {
        return sessionId;
    }
}
