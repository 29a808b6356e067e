/*
 * Holds one order record as a flat set of String fields, each with a plain getter and setter, and
 * nothing else: there is no constructor, validation, conversion or cross-field logic, and the
 * class is not Serializable. Price, count, time, is_ flag and id fields are all stored as text
 * exactly as set, so every interpretation happens in the caller. Bean property names equal the
 * field names, because each getter is get followed by the field name with its first letter
 * capitalized, for example getDeal_item_id for deal_item_id.
 */
package com.obnolix.zhongchou.vo;

/**
 * Neither equals, hashCode nor toString is overridden, so two instances holding identical values
 * compare unequal, hash by identity and print only the class name and an identity hash.
 */
public class PayViewDealInfo {
    /**
     * The fields from deal_item_id to deal_name form one run, and the fields from active_status to
     * zip form a second run in alphabetical order; declaration order has no effect at run time.
     */
    private String deal_item_id;
    private String order_number;
    private String order_status;
    private String pay_status;
    /**
     * deal_price, deal_num and total_price are independent Strings; no method relates them, so any
     * agreement between them rests on whoever sets them.
     */
    private String deal_price;
    private String deal_num;
    private String total_price;
    /**
     * credit_pay and online_pay are likewise separate text values, with no sum or check against
     * total_price.
     */
    private String credit_pay;
    private String online_pay;
    /**
     * refund_status and is_refund are two separate fields, and nothing here ties the value of one
     * to the other.
     */
    private String refund_status;
    private String is_refund;
    private String deal_name;
    private String active_status;
    /**
     * address, city, province, zip, consignee and mobile are independent strings; none is trimmed,
     * formatted or required, and any may be null.
     */
    private String address;
    private String app;
    private String bank_id;
    private String channel;
    private String city;
    private String code;
    /**
     * The _time fields, such as confirm_delivery_time, create_time and pay_time, are text with no
     * format enforced here; comparing or sorting them needs a parse by the caller, since plain
     * string order matches time order only when every value has the same fixed-width layout.
     */
    private String confirm_delivery_time;
    private String confirm_repay_time;
    private String consignee;
    private String cooperation_id;
    private String coupon_id;
    private String create_time;
    private String credit;
    /**
     * deal_id has the same field name as in OwnProject, but the two classes share no code, so each
     * copy is set separately.
     */
    private String deal_id;
    private String delivery_express_id;
    private String delivery_fee;
    private String delivery_modified;
    private String delivery_status;
    private String delivery_time;
    private String expire_time;
    private String from_id;
    private String hongbao;
    private String id;
    private String incoming_time;
    /**
     * The is_ fields hold text rather than booleans; a caller testing them must compare strings
     * and must handle null, the value of any flag never set.
     */
    private String is_auto_confirm;
    private String is_delete;
    private String is_free;
    private String is_remind;
    private String is_success;
    private String mobile;
    private String offline_crowdfunding;
    private String online;
    private String options;
    private String order_type;
    /**
     * originator_share_price and platform_share_price are separate text values; nothing adds them
     * or compares them with total_price or source_pay_price.
     */
    private String originator_share_price;
    private String pay_time;
    private String payment_id;
    private String platform_share_price;
    private String prm_id;
    private String prm_origin_price;
    private String province;
    private String refund_reason_type;
    private String refund_type;
    private String repay_memo;
    private String repay_time;
    private String return_type;
    private String source_pay_price;
    private String support_memo;
    /**
     * user_id and user_name are stored independently, so a record can carry one without the other.
     */
    private String user_id;
    private String user_name;
    private String virtual_delivery;
    private String voucher;
    private String zip;
    
    /**
     * Each getter returns its field as stored, which is null until the setter has run; each setter
     * overwrites without any check, and passing null clears the field.
     */
    public String getDeal_item_id() {
        return deal_item_id;
    }
    
    public void setDeal_item_id(String deal_item_id) {
        this.deal_item_id = deal_item_id;
    }
    
    public String getOrder_number() {
        return order_number;
    }
    
    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }
    
    public String getOrder_status() {
        return order_status;
    }
    
    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
    
    public String getPay_status() {
        return pay_status;
    }
    
    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
    
    public String getDeal_price() {
        return deal_price;
    }
    
    public void setDeal_price(String deal_price) {
        this.deal_price = deal_price;
    }
    
    public String getDeal_num() {
        return deal_num;
    }
    
    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }
    
    /**
     * Same name as PayView's total_price but a separate value, so keeping the two in step is up to
     * the code that fills them.
     */
    public String getTotal_price() {
        return total_price;
    }
    
    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
    
    public String getCredit_pay() {
        return credit_pay;
    }
    
    public void setCredit_pay(String credit_pay) {
        this.credit_pay = credit_pay;
    }
    
    public String getOnline_pay() {
        return online_pay;
    }
    
    public void setOnline_pay(String online_pay) {
        this.online_pay = online_pay;
    }
    
    public String getRefund_status() {
        return refund_status;
    }
    
    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }
    
    public String getIs_refund() {
        return is_refund;
    }
    
    public void setIs_refund(String is_refund) {
        this.is_refund = is_refund;
    }
    
    /**
     * deal_name is likewise independent of the deal_name field in PayView.
     */
    public String getDeal_name() {
        return deal_name;
    }
    
    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }
    
    public String getActive_status() {
        return active_status;
    }
    
    public void setActive_status(String active_status) {
        this.active_status = active_status;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(String address) {
        this.address = address;
    }
    
    public String getApp() {
        return app;
    }
    
    public void setApp(String app) {
        this.app = app;
    }
    
    public String getBank_id() {
        return bank_id;
    }
    
    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }
    
    public String getCity() {
        return city;
    }
    
    public void setCity(String city) {
        this.city = city;
    }
    
    public String getCode() {
        return code;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public String getConfirm_delivery_time() {
        return confirm_delivery_time;
    }
    
    public void setConfirm_delivery_time(String confirm_delivery_time) {
        this.confirm_delivery_time = confirm_delivery_time;
    }
    
    public String getConfirm_repay_time() {
        return confirm_repay_time;
    }
    
    public void setConfirm_repay_time(String confirm_repay_time) {
        this.confirm_repay_time = confirm_repay_time;
    }
    
    public String getConsignee() {
        return consignee;
    }
    
    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }
    
    public String getCooperation_id() {
        return cooperation_id;
    }
    
    public void setCooperation_id(String cooperation_id) {
        this.cooperation_id = cooperation_id;
    }
    
    public String getCoupon_id() {
        return coupon_id;
    }
    
    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }
    
    public String getCreate_time() {
        return create_time;
    }
    
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    
    public String getCredit() {
        return credit;
    }
    
    public void setCredit(String credit) {
        this.credit = credit;
    }
    
    public String getDeal_id() {
        return deal_id;
    }
    
    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }
    
    public String getDelivery_express_id() {
        return delivery_express_id;
    }
    
    public void setDelivery_express_id(String delivery_express_id) {
        this.delivery_express_id = delivery_express_id;
    }
    
    public String getDelivery_fee() {
        return delivery_fee;
    }
    
    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }
    
    public String getDelivery_modified() {
        return delivery_modified;
    }
    
    public void setDelivery_modified(String delivery_modified) {
        this.delivery_modified = delivery_modified;
    }
    
    public String getDelivery_status() {
        return delivery_status;
    }
    
    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }
    
    public String getDelivery_time() {
        return delivery_time;
    }
    
    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }
    
    public String getExpire_time() {
        return expire_time;
    }
    
    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
    
    public String getFrom_id() {
        return from_id;
    }
    
    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }
    
    public String getHongbao() {
        return hongbao;
    }
    
    public void setHongbao(String hongbao) {
        this.hongbao = hongbao;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getIncoming_time() {
        return incoming_time;
    }
    
    public void setIncoming_time(String incoming_time) {
        this.incoming_time = incoming_time;
    }
    
    public String getIs_auto_confirm() {
        return is_auto_confirm;
    }
    
    public void setIs_auto_confirm(String is_auto_confirm) {
        this.is_auto_confirm = is_auto_confirm;
    }
    
    public String getIs_delete() {
        return is_delete;
    }
    
    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }
    
    public String getIs_free() {
        return is_free;
    }
    
    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }
    
    public String getIs_remind() {
        return is_remind;
    }
    
    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }
    
    public String getIs_success() {
        return is_success;
    }
    
    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }
    
    public String getMobile() {
        return mobile;
    }
    
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    
    public String getOffline_crowdfunding() {
        return offline_crowdfunding;
    }
    
    public void setOffline_crowdfunding(String offline_crowdfunding) {
        this.offline_crowdfunding = offline_crowdfunding;
    }
    
    public String getOnline() {
        return online;
    }
    
    public void setOnline(String online) {
        this.online = online;
    }
    
    public String getOptions() {
        return options;
    }
    
    public void setOptions(String options) {
        this.options = options;
    }
    
    public String getOrder_type() {
        return order_type;
    }
    
    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
    
    public String getOriginator_share_price() {
        return originator_share_price;
    }
    
    public void setOriginator_share_price(String originator_share_price) {
        this.originator_share_price = originator_share_price;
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
    
    public String getPlatform_share_price() {
        return platform_share_price;
    }
    
    public void setPlatform_share_price(String platform_share_price) {
        this.platform_share_price = platform_share_price;
    }
    
    public String getPrm_id() {
        return prm_id;
    }
    
    public void setPrm_id(String prm_id) {
        this.prm_id = prm_id;
    }
    
    public String getPrm_origin_price() {
        return prm_origin_price;
    }
    
    public void setPrm_origin_price(String prm_origin_price) {
        this.prm_origin_price = prm_origin_price;
    }
    
    public String getProvince() {
        return province;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public String getRefund_reason_type() {
        return refund_reason_type;
    }
    
    public void setRefund_reason_type(String refund_reason_type) {
        this.refund_reason_type = refund_reason_type;
    }
    
    public String getRefund_type() {
        return refund_type;
    }
    
    public void setRefund_type(String refund_type) {
        this.refund_type = refund_type;
    }
    
    public String getRepay_memo() {
        return repay_memo;
    }
    
    public void setRepay_memo(String repay_memo) {
        this.repay_memo = repay_memo;
    }
    
    public String getRepay_time() {
        return repay_time;
    }
    
    public void setRepay_time(String repay_time) {
        this.repay_time = repay_time;
    }
    
    public String getReturn_type() {
        return return_type;
    }
    
    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }
    
    public String getSource_pay_price() {
        return source_pay_price;
    }
    
    public void setSource_pay_price(String source_pay_price) {
        this.source_pay_price = source_pay_price;
    }
    
    public String getSupport_memo() {
        return support_memo;
    }
    
    public void setSupport_memo(String support_memo) {
        this.support_memo = support_memo;
    }
    
    public String getUser_id() {
        return user_id;
    }
    
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    
    public String getUser_name() {
        return user_name;
    }
    
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    
    public String getVirtual_delivery() {
        return virtual_delivery;
    }
    
    public void setVirtual_delivery(String virtual_delivery) {
        this.virtual_delivery = virtual_delivery;
    }
    
    public String getVoucher() {
        return voucher;
    }
    
    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
    
    public String getZip() {
        return zip;
    }
    
    /**
     * As with every setter here, stores the reference directly; Strings are immutable, so the
     * stored value cannot change afterwards through the caller's reference.
     */
    public void setZip(String zip) {
        this.zip = zip;
    }
    
}
