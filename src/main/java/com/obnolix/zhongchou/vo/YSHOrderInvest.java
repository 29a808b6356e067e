/*
 * Holds the details of one investment order as a serializable bean. Every scalar value is kept as
 * a String exactly as it was set, including amounts, times, counts and flags, and the class never
 * parses, checks or derives anything. The public String constants name status codes, but no method
 * here reads them. The nested UserLeft type holds per-user entries kept in the userleft list. No
 * call order is required: each getter returns what its setter last stored, or null if that setter
 * was never called.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @类描述:投资订单详情
 */
public class YSHOrderInvest implements Serializable {

    /**
     * Fixed value, so that Java serialization keeps reading previously written instances after
     * fields are added or removed; changing it makes those older streams fail with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6409778700585811931L;
    /**
     * 已取消，等待付款阶段
     */
    public static final String TRADE_CANCEL = "TRADE_CANCEL";
    /**
     * 等待付款阶段
     */
    public static final String WAIT_PAY = "WAIT_PAY";
    /**
     * 已付款阶段
     */
    public static final String CONFIRM_PAY = "CONFIRM_PAY";
    /**
     * 已退款阶段
     */
    public static final String REFUND = "TRADE_SUCCESS";
    /**
     * 代扣阶段
     */
    public static final String TRADE_WITHHOLDING = "TRADE_WITHHOLDING";
    /**
     * 解冻--（交易失败）
     */
    public static final String TRADE_FAILED = "TRADE_FAILED";
    /**
     * 产品退款退款
     */
    public static final String TRADE_SUCCESS = "TRADE_SUCCESS";
    /**
     * 划款拒绝后，重新待付
     */
    public static final String TRADE_REPEAT = "TRADE_REPEAT";

    /**
     * Amounts such as actual_amount, amount, leader_amount, sub_amount and limit_price are stored
     * as text. No rounding, sign or range rule is enforced, so a null or non-numeric value is
     * stored without complaint and only fails when a caller parses it.
     */
    private String actual_amount;
    private String amount;
    /**
     * Times such as confirm_time, mtime, pay_time, subscribe_time and trade_close_time are text
     * with no format imposed here. Sorting them by string comparison only gives time order if
     * every writer uses one fixed-width format.
     */
    private String confirm_time;
    private String cover;
    private String deal_id;
    private String deal_name;
    private String finance_id;
    private String finance_status;
    private String free_help;
    private String id;
    private String investment_reason;
    private String invite_code;
    /**
     * Flags such as is_leader, is_used and free_help are Strings rather than booleans, so a value
     * that was never set stays null instead of defaulting to false, and callers must handle null
     * themselves.
     */
    private String is_leader;
    private String is_used;
    private String leader_amount;
    private String limit_price;
    private String mtime;
    private String name;
    private String order_sn;
    private String order_status;
    private String pay_count;
    private String pay_time;
    private String payment_id;
    private String payment_way;
    private String refund_status;
    private String remarks;
    private String round_result;
    private String stakes;
    private String sub_amount;
    private String subscribe_time;
    private String target_fund;
    private String trade_close_time;
    private String type;
    private String user_id;
    private String delete_status;
    /**
     * Both lists are stored by reference, and the holder never creates them, so they stay null
     * until their setters are called.
     */
    private List<String> proof;
    private List<UserLeft> userleft;
    private String sec_orderId;
    // 担保金额
    private String security_amount;
    private String rate;
    private String showleft;

    public String getActual_amount() {
        return actual_amount;
    }

    public void setActual_amount(String actual_amount) {
        this.actual_amount = actual_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getDeal_name() {
        return deal_name;
    }

    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }

    public String getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(String delete_status) {
        this.delete_status = delete_status;
    }

    public String getFinance_id() {
        return finance_id;
    }

    public void setFinance_id(String finance_id) {
        this.finance_id = finance_id;
    }

    public String getFinance_status() {
        return finance_status;
    }

    public void setFinance_status(String finance_status) {
        this.finance_status = finance_status;
    }

    public String getFree_help() {
        return free_help;
    }

    public void setFree_help(String free_help) {
        this.free_help = free_help;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvestment_reason() {
        return investment_reason;
    }

    public void setInvestment_reason(String investment_reason) {
        this.investment_reason = investment_reason;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getLeader_amount() {
        return leader_amount;
    }

    public void setLeader_amount(String leader_amount) {
        this.leader_amount = leader_amount;
    }

    public String getLimit_price() {
        return limit_price;
    }

    public void setLimit_price(String limit_price) {
        this.limit_price = limit_price;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_count() {
        return pay_count;
    }

    public void setPay_count(String pay_count) {
        this.pay_count = pay_count;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_way() {
        return payment_way;
    }

    public void setPayment_way(String payment_way) {
        this.payment_way = payment_way;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this order's proof directly.
     */
    public List<String> getProof() {
        return proof;
    }

    /**
     * Keeps the caller's list without copying, so later changes the caller makes to that list show
     * up through getProof.
     */
    public void setProof(List<String> proof) {
        this.proof = proof;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getRound_result() {
        return round_result;
    }

    public void setRound_result(String round_result) {
        this.round_result = round_result;
    }

    public String getSec_orderId() {
        return sec_orderId;
    }

    public void setSec_orderId(String sec_orderId) {
        this.sec_orderId = sec_orderId;
    }

    public String getSecurity_amount() {
        return security_amount;
    }

    public void setSecurity_amount(String security_amount) {
        this.security_amount = security_amount;
    }

    public String getShowleft() {
        return showleft;
    }

    public void setShowleft(String showleft) {
        this.showleft = showleft;
    }

    public String getStakes() {
        return stakes;
    }

    public void setStakes(String stakes) {
        this.stakes = stakes;
    }

    public String getSub_amount() {
        return sub_amount;
    }

    public void setSub_amount(String sub_amount) {
        this.sub_amount = sub_amount;
    }

    public String getSubscribe_time() {
        return subscribe_time;
    }

    public void setSubscribe_time(String subscribe_time) {
        this.subscribe_time = subscribe_time;
    }

    public String getTarget_fund() {
        return target_fund;
    }

    public void setTarget_fund(String target_fund) {
        this.target_fund = target_fund;
    }

    public String getTrade_close_time() {
        return trade_close_time;
    }

    public void setTrade_close_time(String trade_close_time) {
        this.trade_close_time = trade_close_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the same list instance that setUserleft stored; edits made through it change this
     * order, and the result is null if nothing was set.
     */
    public List<UserLeft> getUserleft() {
        return userleft;
    }

    /**
     * Stores the list reference as given. For this order to serialize, the list implementation and
     * each UserLeft in it must be serializable, and UserLeft is declared Serializable for that
     * reason.
     */
    public void setUserleft(List<UserLeft> userleft) {
        this.userleft = userleft;
    }

    /**
     * Static nested, so an instance holds no hidden reference to an enclosing YSHOrderInvest and
     * can be created and serialized on its own. Its fields are plain text with matching accessors.
     */
    public static class UserLeft implements Serializable{

        /**
         * 留言信息
         */
        private static final long serialVersionUID = 6975643087410035574L;

        private String city;
        private String real_name;
        private String mobile;
        /**
         * user_id and userID are two independent fields with separate accessors; setting one
         * leaves the other unchanged, so a reader must pick the field that was actually filled.
         */
        private String user_id;
        private String userID;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns province, which is declared just below this getter. Declaration position has no
         * effect in Java, so province initializes and serializes like the other fields.
         */
        public String getProvince() {
            return province;
        }

        private String province;

        public void setProvince(String province) {
            this.province = province;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }
    }
}
