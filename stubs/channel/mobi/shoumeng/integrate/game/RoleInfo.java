package mobi.shoumeng.integrate.game;

/**
 * Stand-in for the channel SDK's role report; the fields show a test what arrived.
 */
public class RoleInfo {
    public String roleId;
    public String roleName;
    public String areaId;
    public String area;
    public String level;
    public String vip;
    public String sociaty;
    public long totalCoin;
    public String roleType;
    public String roleCreateTime;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setTotalCoin(long totalCoin) {
        this.totalCoin = totalCoin;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }
}
