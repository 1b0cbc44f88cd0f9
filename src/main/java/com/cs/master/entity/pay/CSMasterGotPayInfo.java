package com.cs.master.entity.pay;

/**
 * 服务器创建的订单, ext is its id.
 */
public class CSMasterGotPayInfo {
    private String ext;

    public CSMasterGotPayInfo(String ext) {
        this.ext = ext;
    }

    public String getExt() {
        return ext;
    }
}
