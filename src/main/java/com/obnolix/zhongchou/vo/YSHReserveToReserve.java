/*
 * Holds a deal's fund figures, owner, round status and the ysh_vip flag as a serializable bean of
 * String fields with plain accessors. Two constants hold the strings "0" and "1" for comparing
 * ysh_vip with equals. setYsh_vip accepts any string, including null, so values other than these
 * two are stored unchanged.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class YSHReserveToReserve implements Serializable{
    /**
	 * 验证开户实体类
	 */
	private static final long serialVersionUID = -1140088826355312573L;
    /**
     * Compare with YSH_VIP_0.equals(value) so that a null ysh_vip yields false instead of
     * throwing.
     */
    public static final String YSH_VIP_0= "0";
    public static final String YSH_VIP_1= "1";

    private String ysh_vip;
    /**
     * confirm_fund and target_fund are stored as separate text values, and no check here ties one
     * to the other.
     */
    private String confirm_fund;
    private String target_fund;
    private String stakes;
    private String limit_price;
    private String owner_id;
    private String round_status;
    private String deal_id;
    private String name;
    private String cover;
    private String finance_status;

    public String getYsh_vip() {
        return ysh_vip;
    }

    public void setYsh_vip(String ysh_vip) {
        this.ysh_vip = ysh_vip;
    }

    public String getConfirm_fund() {
        return confirm_fund;
    }

    public void setConfirm_fund(String confirm_fund) {
        this.confirm_fund = confirm_fund;
    }

    public String getTarget_fund() {
        return target_fund;
    }

    public void setTarget_fund(String target_fund) {
        this.target_fund = target_fund;
    }

    public String getStakes() {
        return stakes;
    }

    public void setStakes(String stakes) {
        this.stakes = stakes;
    }

    public String getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(String limit_price) {
        this.limit_price = limit_price;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public String getRound_status() {
        return round_status;
    }

    public void setRound_status(String round_status) {
        this.round_status = round_status;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFinance_status() {
        return finance_status;
    }

    public void setFinance_status(String finance_status) {
        this.finance_status = finance_status;
    }
}
