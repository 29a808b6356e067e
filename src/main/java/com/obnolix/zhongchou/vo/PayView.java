/*
 * Carries the data for a payment step: an order id, a total price, residue fields, is_ flags, a
 * deal name and a list of PayViewPayWay entries, all behind plain accessors. It does not implement
 * Serializable, and nothing here checks or links the fields. Its total_price and deal_name are
 * separate from the fields of the same names in PayViewDealInfo, so setting one never updates the
 * other.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

public class PayView {
    private String order_id;
    private String residue;
    /**
     * The is_ fields are Strings rather than booleans, so callers must compare their text and
     * handle null, which is what an unset field returns.
     */
    private String is_residue;
    private String total_price;
    private String is_coupon;
    private String last_payway;
    private String wap_weixin;
    private String deal_name;
    private ArrayList<PayViewPayWay> payway_list;
    
    public String getDeal_name() {
        return deal_name;
    }
    
    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }
    
    public String getIs_coupon() {
        return is_coupon;
    }
    
    public void setIs_coupon(String is_coupon) {
        this.is_coupon = is_coupon;
    }
    
    public String getIs_residue() {
        return is_residue;
    }
    
    public void setIs_residue(String is_residue) {
        this.is_residue = is_residue;
    }
    
    public String getLast_payway() {
        return last_payway;
    }
    
    public void setLast_payway(String last_payway) {
        this.last_payway = last_payway;
    }
    
    public String getOrder_id() {
        return order_id;
    }
    
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    
    public String getResidue() {
        return residue;
    }
    
    public void setResidue(String residue) {
        this.residue = residue;
    }
    
    public String getTotal_price() {
        return total_price;
    }
    
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
    
    public String getWap_weixin() {
        return wap_weixin;
    }
    
    public void setWap_weixin(String wap_weixin) {
        this.wap_weixin = wap_weixin;
    }
    
    public ArrayList<PayViewPayWay> getPayway_list() {
        return payway_list;
    }
    
    /**
     * Stores the given list itself, so later edits to that list show through getPayway_list.
     */
    public void setPayway_list(ArrayList<PayViewPayWay> payway_list) {
        this.payway_list = payway_list;
    }
    
}
