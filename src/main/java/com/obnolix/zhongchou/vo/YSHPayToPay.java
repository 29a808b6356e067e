/*
 * Groups the values for a payment view into one serializable bean. It has top-level String fields
 * for fees, amounts, rates and flags, plus two nested objects, PublishData and DealInfo, that each
 * hold their own group of values. Nothing is computed or validated; every getter returns what its
 * setter last stored, or null. The nested objects are held by reference, so a caller that keeps
 * changing a PublishData or DealInfo after handing it to the setter also changes what this object
 * returns.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class YSHPayToPay implements Serializable{
    /**
	 * 待支付界面实体类
	 */
	private static final long serialVersionUID = -3543026127442070674L;

    /**
     * Every value is text. Numeric fields such as fee, rate, day7 and the reserve totals are not
     * parsed here, so callers must handle null or malformed text themselves.
     */
    private String process;
    private String is_leader;
    private String leader;
    private PublishData publishData;
    /**
     * security_rate exists both here and in DealInfo as separate fields; setting one never updates
     * the other, so the two can differ.
     */
    private String security_rate;
    private String sec_amount;
    private String sec_amount_y;
    /**
     * reserveTotal and reserveTotalW are stored independently, and no conversion or consistency
     * check links them.
     */
    private String reserveTotal;
    private String reserveTotalW;
    private String fee; // 手续费
    /**
     * The field name starts with a capital letter, while its accessors are getJs_amount and
     * setJs_amount. Bean introspection therefore reports the property as js_amount, whereas direct
     * field reflection sees Js_amount.
     */
    private String Js_amount; // 投资的金额
    private String rate;
    private DealInfo dealInfo;
    /**
     * Held as free text. YSHReserveToReserve defines YSH_VIP_0 and YSH_VIP_1 with the same "0" and
     * "1" strings, but nothing here uses those constants or restricts this field to them.
     */
    private String ysh_vip; // Ysh_vip0是已经付款成功（是会员） 1是已经取消或付款失败（不是是会员）
    private String day7; // 7日年化
    /**
     * is_add is a String flag, so an unset value stays null rather than meaning false.
     */
    private String is_add;

    public DealInfo getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getYsh_vip() {
        return ysh_vip;
    }

    public void setYsh_vip(String ysh_vip) {
        this.ysh_vip = ysh_vip;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    /**
     * Returns the stored PublishData instance, not a copy, so changes made through it change this
     * object.
     */
    public PublishData getPublishData() {
        return publishData;
    }

    public void setPublishData(PublishData publishData) {
        this.publishData = publishData;
    }

    public String getSecurity_rate() {
        return security_rate;
    }

    public void setSecurity_rate(String security_rate) {
        this.security_rate = security_rate;
    }

    public String getSec_amount() {
        return sec_amount;
    }

    public void setSec_amount(String sec_amount) {
        this.sec_amount = sec_amount;
    }

    public String getSec_amount_y() {
        return sec_amount_y;
    }

    public void setSec_amount_y(String sec_amount_y) {
        this.sec_amount_y = sec_amount_y;
    }

    public String getReserveTotal() {
        return reserveTotal;
    }

    public void setReserveTotal(String reserveTotal) {
        this.reserveTotal = reserveTotal;
    }

    public String getReserveTotalW() {
        return reserveTotalW;
    }

    public void setReserveTotalW(String reserveTotalW) {
        this.reserveTotalW = reserveTotalW;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getJs_amount() {
        return Js_amount;
    }

    /**
     * The parameter is spelled js_amount, while the field is Js_amount; the explicit this ensures
     * the field is the one written.
     */
    public void setJs_amount(String js_amount) {
        this.Js_amount = js_amount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDay7() {
        return day7;
    }

    public void setDay7(String day7) {
        this.day7 = day7;
    }

    public String getIs_add() {
        return is_add;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }

    /**
     * Static nested, so it holds no reference to an outer YSHPayToPay and can be built or
     * serialized independently. It must remain Serializable because the outer object serializes it
     * as a field.
     */
    public static class PublishData implements Serializable{
        /**
		 * 随心投的实体类
		 */
		private static final long serialVersionUID = 5046194441998930890L;

        /**
         * target_fund, stakes and limit_price share names with fields in YSHOrderInvest and
         * YSHReserveToReserve, but each is a separate copy, and no code here keeps them in step.
         */
        private String target_fund;
        private String stakes;
        private String leftDay;
        private String limit_price;
        /**
         * No rule here ties exceed_price or leader_price to is_exceed; each field is stored as
         * set, whatever the flag holds.
         */
        private String is_exceed;
        private String exceed_price;
        private String leader_price;
        private String is_partner;
        private String yxhh_xieyi;
        private String tzgw_xieyi;
        private String zzkg_xieyi;
        /**
         * subscribe_amount and countSub are text like the rest, so a count or total must be parsed
         * before any arithmetic.
         */
        private String subscribe_amount;
        private String countSub;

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

        public String getLeftDay() {
            return leftDay;
        }

        public void setLeftDay(String leftDay) {
            this.leftDay = leftDay;
        }

        public String getLimit_price() {
            return limit_price;
        }

        public void setLimit_price(String limit_price) {
            this.limit_price = limit_price;
        }

        public String getIs_exceed() {
            return is_exceed;
        }

        public void setIs_exceed(String is_exceed) {
            this.is_exceed = is_exceed;
        }

        public String getExceed_price() {
            return exceed_price;
        }

        public void setExceed_price(String exceed_price) {
            this.exceed_price = exceed_price;
        }

        public String getLeader_price() {
            return leader_price;
        }

        public void setLeader_price(String leader_price) {
            this.leader_price = leader_price;
        }

        public String getIs_partner() {
            return is_partner;
        }

        public void setIs_partner(String is_partner) {
            this.is_partner = is_partner;
        }

        public String getYxhh_xieyi() {
            return yxhh_xieyi;
        }

        public void setYxhh_xieyi(String yxhh_xieyi) {
            this.yxhh_xieyi = yxhh_xieyi;
        }

        public String getTzgw_xieyi() {
            return tzgw_xieyi;
        }

        public void setTzgw_xieyi(String tzgw_xieyi) {
            this.tzgw_xieyi = tzgw_xieyi;
        }

        public String getZzkg_xieyi() {
            return zzkg_xieyi;
        }

        public void setZzkg_xieyi(String zzkg_xieyi) {
            this.zzkg_xieyi = zzkg_xieyi;
        }

        public String getSubscribe_amount() {
            return subscribe_amount;
        }

        public void setSubscribe_amount(String subscribe_amount) {
            this.subscribe_amount = subscribe_amount;
        }

        public String getCountSub() {
            return countSub;
        }

        public void setCountSub(String countSub) {
            this.countSub = countSub;
        }
    }
    /**
     * Static nested and Serializable for the same reasons as PublishData; an instance can be
     * shared or replaced through setDealInfo without touching the outer fields.
     */
    public static class DealInfo implements Serializable{
    	private static final long serialVersionUID = -7195271514898454007L;
    	private String id;
    	/**
    	 * This security_rate is independent of the outer class's security_rate, so a caller
    	 * reading one does not see updates made to the other.
    	 */
    	private String security_rate;
    	private String name;
    	private String brief;
    	private String finance_status;
    	/**
    	 * subscribe_count and sub_amount are text, with no check that they agree with each other
    	 * or with the outer amounts.
    	 */
    	private String subscribe_count;
    	private String sub_amount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSecurity_rate() {
            return security_rate;
        }

        public void setSecurity_rate(String security_rate) {
            this.security_rate = security_rate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getFinance_status() {
            return finance_status;
        }

        public void setFinance_status(String finance_status) {
            this.finance_status = finance_status;
        }

        public String getSubscribe_count() {
            return subscribe_count;
        }

        public void setSubscribe_count(String subscribe_count) {
            this.subscribe_count = subscribe_count;
        }

        public String getSub_amount() {
            return sub_amount;
        }

        public void setSub_amount(String sub_amount) {
            this.sub_amount = sub_amount;
        }
    }
}
