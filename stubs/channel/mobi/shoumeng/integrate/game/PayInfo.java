package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's payment order; the fields show a test what arrived.
 */
public class PayInfo {
    public int gameServerId;
    public String cpOrderId;
    public int totalFee;
    public int ratio;
    public boolean isChange;
    public String coinName;
    public RoleInfo roleInfo;

    public void setGameServerId(int gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
