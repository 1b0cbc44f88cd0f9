/*
 * The game's order as handed to doPayBySDK; onGotOrderInfo sends its amount, zone, product name
 * and role, all as text.
 */
package com.cs.master.entity.pay;

import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

/**
 * 游戏的订单信息
 */
public class CSMasterCpPayInfo {
    private String zoneId;
    private String zoneName;
    /**
     * Sent as given; in the tests the server refuses "0" with -100202.
     */
    private String amount;
    private String productName;
    /**
     * Must be set before an order, because onGotOrderInfo reads the role id and name from it.
     */
    private CSMasterPlatformSubUserInfo cpUserInfo;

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

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductNameNoCount() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public CSMasterPlatformSubUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(CSMasterPlatformSubUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }
}
