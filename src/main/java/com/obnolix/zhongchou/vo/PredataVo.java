/*
 * Groups a UserInfo, a BankInfo and two Strings, detailTemplate and timestamp, behind plain
 * accessors; it is not Serializable, keeps references exactly as set and leaves every field null
 * until a setter runs.
 */
package com.obnolix.zhongchou.vo;

/**
 * 准备的数据
 */
public class PredataVo {
    private UserInfo userInfo;
    private String detailTemplate;
    /**
     * timestamp is text, so any time comparison requires the caller to parse it first.
     */
    private String timestamp;
    private BankInfo bankInfo;
    
    public UserInfo getUserInfo() {
        return userInfo;
    }
    
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    
    public String getDetailTemplate() {
        return detailTemplate;
    }
    
    public void setDetailTemplate(String detailTemplate) {
        this.detailTemplate = detailTemplate;
    }
    
    public String getTimestamp() {
        return timestamp;
    }
    
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    public BankInfo getBankInfo() {
        return bankInfo;
    }
    
    public void setBankInfo(BankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }
    
}
