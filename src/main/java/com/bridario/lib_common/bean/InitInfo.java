/*
 * Holds the startup values: IMEI, the service contacts and hours, and two audit flags.
 * UserInfoManager has a setter for each of these values.
 */
package com.bridario.lib_common.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Data from /v1/init/getInitData.
 */
public class InitInfo {

    private String IMEI;
    private String qqService;
    private String weixinService;
    private String phoneService;
    private String serviceTime;
    private boolean isAudit;
    private boolean switchAudit;

    /**
     * The JSONField name pins the JSON key to "IMEI" on both read and write, whatever name
     * fastjson would otherwise derive from getIMEI.
     */
    @JSONField(name = "IMEI")
    public String getIMEI() {
        return IMEI;
    }

    @JSONField(name = "IMEI")
    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getQqService() {
        return qqService;
    }

    public void setQqService(String qqService) {
        this.qqService = qqService;
    }

    public String getWeixinService() {
        return weixinService;
    }

    public void setWeixinService(String weixinService) {
        this.weixinService = weixinService;
    }

    public String getPhoneService() {
        return phoneService;
    }

    public void setPhoneService(String phoneService) {
        this.phoneService = phoneService;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Named isIsAudit so that, once the is-prefix is dropped under bean naming, the property is
     * isAudit and matches setIsAudit. It is false when the reply leaves the field out.
     */
    public boolean isIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }

    /**
     * Property switchAudit, false when absent, since a missing boolean keeps the Java default.
     */
    public boolean isSwitchAudit() {
        return switchAudit;
    }

    public void setSwitchAudit(boolean switchAudit) {
        this.switchAudit = switchAudit;
    }
}
