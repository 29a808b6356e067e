/*
 * Holds one user's record for a project: ids, name, image, amounts, status codes with their text,
 * refusal reasons, counts, times, contact and sharing data. Every value is a String, including
 * amounts, counts and the success flag, so callers parse or compare the text themselves. Fields
 * are set one at a time through setters, with no checks or links between related fields.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class UserDeal implements Serializable {

	/**
	 * Fixed at 1L, so adding or removing fields keeps the same id, and Java serialization then
	 * matches the remaining fields by name.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 项目ID
	 */
	private String projectID;
	/**
	 * 项目id
	 */
	private String project_id;
	/**
	 * 项目名称
	 */
	private String name;
	/**
	 * 图片路径
	 */
	private String image;
	/**
	 * 支持时间
	 */
	private String create_time;
	/**
	 * 支持金额
	 */
	private String support_amount;
	/**
	 * Stored as raw text with no parsing or range check in this class.
	 */
	private String limit_price;
	private String price_rate;
	/**
	 * 项目是否成功
	 */
	private String is_success;
	/**
	 * 支持者状态编码
	 */
	private String deal_status_code;
	/**
	 * 项目结算状态码
	 */
	private String settle_status_code;
	/**
	 * 第一次被拒绝的原因
	 */
	private String the_first_refuse_reason;
	/**
	 * 被拒绝的原因
	 */
	private String refuse_reason;
	/**
	 * A field distinct from deal_type; each has its own accessors and neither is derived from the
	 * other.
	 */
	private String type;
	/**
	 * 支持者状态描述
	 */
	private String deal_status;
	/**
	 * 项目结算状态
	 */
	private String settle_status;
	/**
	 * 支持次数
	 */
	private String support_count;

	/**
	 * 订单数量
	 */
	private String order_count;
	/**
	 * 项目客服电话
	 */
	private String service_tel;

	/**
	 * 项目开始时间
	 */
	private String start_time;
	/**
	 * 项目结束时间
	 */
	private String end_time;
	/**
	 * 项目分享路径
	 */
	private String share_url;
	/**
	 * 项目概要
	 */
	private String summary;

	/**
	 * 项目类型
	 */
	private String deal_type;

	public String getDeal_type() {
		return deal_type;
	}

	public void setDeal_type(String deal_type) {
		this.deal_type = deal_type;
	}

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getSupport_amount() {
		return support_amount;
	}

	public void setSupport_amount(String support_amount) {
		this.support_amount = support_amount;
	}

	public String getLimit_price() {
		return limit_price;
	}

	public void setLimit_price(String limit_price) {
		this.limit_price = limit_price;
	}

	public String getPrice_rate() {
		return price_rate;
	}

	public void setPrice_rate(String price_rate) {
		this.price_rate = price_rate;
	}

	public String getIs_success() {
		return is_success;
	}

	public void setIs_success(String is_success) {
		this.is_success = is_success;
	}

	public String getDeal_status_code() {
		return deal_status_code;
	}

	public void setDeal_status_code(String deal_status_code) {
		this.deal_status_code = deal_status_code;
	}

	public String getSettle_status_code() {
		return settle_status_code;
	}

	public void setSettle_status_code(String settle_status_code) {
		this.settle_status_code = settle_status_code;
	}

	public String getThe_first_refuse_reason() {
		return the_first_refuse_reason;
	}

	public void setThe_first_refuse_reason(String the_first_refuse_reason) {
		this.the_first_refuse_reason = the_first_refuse_reason;
	}

	public String getRefuse_reason() {
		return refuse_reason;
	}

	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeal_status() {
		return deal_status;
	}

	public void setDeal_status(String deal_status) {
		this.deal_status = deal_status;
	}

	public String getSettle_status() {
		return settle_status;
	}

	public void setSettle_status(String settle_status) {
		this.settle_status = settle_status;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public String getOrder_count() {
		return order_count;
	}

	public void setOrder_count(String order_count) {
		this.order_count = order_count;
	}

	public String getService_tel() {
		return service_tel;
	}

	public void setService_tel(String service_tel) {
		this.service_tel = service_tel;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * Builds a one-line text of the fields in a fixed order; null fields print as the word null,
	 * which makes unset values visible in logs.
	 */
	@Override
	public String toString() {
		return "UserDeal [projectID=" + projectID + ", project_id="
				+ project_id + ", name=" + name + ", image=" + image
				+ ", create_time=" + create_time + ", support_amount="
				+ support_amount + ", limit_price=" + limit_price
				+ ", price_rate=" + price_rate + ", is_success=" + is_success
				+ ", deal_status_code=" + deal_status_code
				+ ", settle_status_code=" + settle_status_code
				+ ", the_first_refuse_reason=" + the_first_refuse_reason
				+ ", refuse_reason=" + refuse_reason + ", type=" + type
				+ ", deal_status=" + deal_status + ", settle_status="
				+ settle_status + ", support_count=" + support_count
				+ ", order_count=" + order_count + ", service_tel="
				+ service_tel + ", start_time=" + start_time + ", end_time="
				+ end_time + ", share_url=" + share_url + ", summary="
				+ summary + "]";
	}

}
