/*
 * A game role held in text fields. It is used in role reports through submitUserInfo and as the
 * buyer inside a CSMasterCpPayInfo, whose order sends this role's id and name.
 */
package com.cs.master.entity.user;

/**
 * 游戏角色信息
 */
public class CSMasterPlatformSubUserInfo {
    /**
     * Sent as role_id with every order.
     */
    private String roleId;
    private String roleName;
    private String zoneId;
    /**
     * Reported to the channel as the role's area.
     */
    private String zoneName;
    private String gameLevel;
    private String vipLevel;
    /**
     * Text here; in the tests the channel receives "500" as the whole number 500.
     */
    private String balance;
    private String roleCTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }
}
