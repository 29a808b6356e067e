/*
 * Holds a flat record of String properties, each reached only through a plain getter and setter
 * that store and return the value unchanged, with no validation, defaults or conversion. No code
 * links one field to another. Fields that read as groups (the 1/2/3 slots, the is_ flags beside
 * their _content texts, the last_ and this_ figures) are tied together only by their names, so any
 * consistency between them is up to the code that fills the object. Instances are Serializable, so
 * the whole record can travel as one Java object.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class YSHSurvey implements Serializable {

	/**
	 * A fixed serialVersionUID keeps streams written by one build readable by another only while
	 * the value stays the same. Changing it makes older serialized instances fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = -7468715324073983599L;

	/**
	 * None of the fields has an initializer, so every one starts as null and each getter returns
	 * null until its setter has run.
	 */
	private String ajax;
	private String com_fund;
	/**
	 * The com_ properties, like all others here, keep whatever text is set, including empty
	 * strings, and no format is checked.
	 */
	private String com_name;
	private String com_officeadr;
	private String com_opendate;
	private String com_owner;
	private String com_regadr;
	private String deal_id;
	private String directors;
	/**
	 * Three parallel slots are kept as separate fields with a suffix of 1, 2 or 3 instead of an
	 * array or list, so a caller reaches them by name. Adding a fourth slot means a new field and
	 * a new getter/setter pair for each base name (equ_funds, equ_name, equ_postion, equ_scale).
	 */
	private String equ_funds1;
	private String equ_funds2;
	private String equ_funds3;
	private String equ_name1;
	private String equ_name2;
	private String equ_name3;
	private String equ_postion1;
	private String equ_postion2;
	private String equ_postion3;
	private String equ_scale1;
	private String equ_scale2;
	private String equ_scale3;
	private String f_id;
	private String fund_content;
	/**
	 * The is_ properties are Strings, not booleans, so a flag's value is whatever text was set and
	 * callers must compare strings. Each has a _content field with the same base name (is_law
	 * beside law_content), a pairing that exists only in the names.
	 */
	private String is_fund;
	private String is_law;
	private String is_other;
	private String is_property;
	private String is_tax;
	/**
	 * Figures with last_ and this_ prefixes are stored as text, and this class does no arithmetic
	 * or comparison between the two sets, so a caller must parse them and handle null or
	 * non-numeric values itself.
	 */
	private String last_grossprofit;
	private String last_income;
	private String last_netprofit;
	private String law_content;
	private String other_content;
	private String property_content;
	/**
	 * The remark_ and target_ fields follow the same 1/2/3 slot pattern as the equ_ fields.
	 */
	private String remark_1;
	private String remark_2;
	private String remark_3;
	private String target_1;
	private String target_2;
	private String target_3;
	private String tax_content;
	private String this_grossprofit;
	private String this_income;
	private String this_netprofit;

	public String getAjax() {
		return this.ajax;
	}

	public void setAjax(String ajax) {
		this.ajax = ajax;
	}

	/**
	 * Under JavaBeans naming this pair exposes a property called com_fund: the prefix is removed
	 * and the first letter lowercased while the underscore stays, so bean-based mapping sees the
	 * same names as the fields.
	 */
	public String getCom_fund() {
		return this.com_fund;
	}

	public void setCom_fund(String com_fund) {
		this.com_fund = com_fund;
	}

	public String getCom_name() {
		return this.com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getCom_officeadr() {
		return this.com_officeadr;
	}

	public void setCom_officeadr(String com_officeadr) {
		this.com_officeadr = com_officeadr;
	}

	public String getCom_opendate() {
		return this.com_opendate;
	}

	public void setCom_opendate(String com_opendate) {
		this.com_opendate = com_opendate;
	}

	public String getCom_owner() {
		return this.com_owner;
	}

	public void setCom_owner(String com_owner) {
		this.com_owner = com_owner;
	}

	public String getCom_regadr() {
		return this.com_regadr;
	}

	public void setCom_regadr(String com_regadr) {
		this.com_regadr = com_regadr;
	}

	public String getDeal_id() {
		return this.deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getDirectors() {
		return this.directors;
	}

	public void setDirectors(String directors) {
		this.directors = directors;
	}

	public String getEqu_funds1() {
		return this.equ_funds1;
	}

	public void setEqu_funds1(String equ_funds1) {
		this.equ_funds1 = equ_funds1;
	}

	public String getEqu_funds2() {
		return this.equ_funds2;
	}

	public void setEqu_funds2(String equ_funds2) {
		this.equ_funds2 = equ_funds2;
	}

	public String getEqu_funds3() {
		return this.equ_funds3;
	}

	public void setEqu_funds3(String equ_funds3) {
		this.equ_funds3 = equ_funds3;
	}

	public String getEqu_name1() {
		return this.equ_name1;
	}

	public void setEqu_name1(String equ_name1) {
		this.equ_name1 = equ_name1;
	}

	public String getEqu_name2() {
		return this.equ_name2;
	}

	public void setEqu_name2(String equ_name2) {
		this.equ_name2 = equ_name2;
	}

	public String getEqu_name3() {
		return this.equ_name3;
	}

	public void setEqu_name3(String equ_name3) {
		this.equ_name3 = equ_name3;
	}

	public String getEqu_postion1() {
		return this.equ_postion1;
	}

	public void setEqu_postion1(String equ_postion1) {
		this.equ_postion1 = equ_postion1;
	}

	public String getEqu_postion2() {
		return this.equ_postion2;
	}

	public void setEqu_postion2(String equ_postion2) {
		this.equ_postion2 = equ_postion2;
	}

	public String getEqu_postion3() {
		return this.equ_postion3;
	}

	public void setEqu_postion3(String equ_postion3) {
		this.equ_postion3 = equ_postion3;
	}

	public String getEqu_scale1() {
		return this.equ_scale1;
	}

	public void setEqu_scale1(String equ_scale1) {
		this.equ_scale1 = equ_scale1;
	}

	public String getEqu_scale2() {
		return this.equ_scale2;
	}

	public void setEqu_scale2(String equ_scale2) {
		this.equ_scale2 = equ_scale2;
	}

	public String getEqu_scale3() {
		return this.equ_scale3;
	}

	public void setEqu_scale3(String equ_scale3) {
		this.equ_scale3 = equ_scale3;
	}

	/**
	 * Like every property here, f_id holds a String, so comparing two values needs equals rather
	 * than ==, and a null value must be checked first.
	 */
	public String getF_id() {
		return this.f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getFund_content() {
		return this.fund_content;
	}

	public void setFund_content(String fund_content) {
		this.fund_content = fund_content;
	}

	public String getIs_fund() {
		return this.is_fund;
	}

	public void setIs_fund(String is_fund) {
		this.is_fund = is_fund;
	}

	public String getIs_law() {
		return this.is_law;
	}

	public void setIs_law(String is_law) {
		this.is_law = is_law;
	}

	public String getIs_other() {
		return this.is_other;
	}

	public void setIs_other(String is_other) {
		this.is_other = is_other;
	}

	public String getIs_property() {
		return this.is_property;
	}

	public void setIs_property(String is_property) {
		this.is_property = is_property;
	}

	public String getIs_tax() {
		return this.is_tax;
	}

	public void setIs_tax(String is_tax) {
		this.is_tax = is_tax;
	}

	public String getLast_grossprofit() {
		return this.last_grossprofit;
	}

	public void setLast_grossprofit(String last_grossprofit) {
		this.last_grossprofit = last_grossprofit;
	}

	public String getLast_income() {
		return this.last_income;
	}

	public void setLast_income(String last_income) {
		this.last_income = last_income;
	}

	public String getLast_netprofit() {
		return this.last_netprofit;
	}

	public void setLast_netprofit(String last_netprofit) {
		this.last_netprofit = last_netprofit;
	}

	public String getLaw_content() {
		return this.law_content;
	}

	public void setLaw_content(String law_content) {
		this.law_content = law_content;
	}

	public String getOther_content() {
		return this.other_content;
	}

	public void setOther_content(String other_content) {
		this.other_content = other_content;
	}

	public String getProperty_content() {
		return this.property_content;
	}

	public void setProperty_content(String property_content) {
		this.property_content = property_content;
	}

	public String getRemark_1() {
		return this.remark_1;
	}

	public void setRemark_1(String remark_1) {
		this.remark_1 = remark_1;
	}

	public String getRemark_2() {
		return this.remark_2;
	}

	public void setRemark_2(String remark_2) {
		this.remark_2 = remark_2;
	}

	public String getRemark_3() {
		return this.remark_3;
	}

	public void setRemark_3(String remark_3) {
		this.remark_3 = remark_3;
	}

	public String getTarget_1() {
		return this.target_1;
	}

	public void setTarget_1(String target_1) {
		this.target_1 = target_1;
	}

	public String getTarget_2() {
		return this.target_2;
	}

	public void setTarget_2(String target_2) {
		this.target_2 = target_2;
	}

	public String getTarget_3() {
		return this.target_3;
	}

	public void setTarget_3(String target_3) {
		this.target_3 = target_3;
	}

	public String getTax_content() {
		return this.tax_content;
	}

	public void setTax_content(String tax_content) {
		this.tax_content = tax_content;
	}

	public String getThis_grossprofit() {
		return this.this_grossprofit;
	}

	public void setThis_grossprofit(String this_grossprofit) {
		this.this_grossprofit = this_grossprofit;
	}

	public String getThis_income() {
		return this.this_income;
	}

	public void setThis_income(String this_income) {
		this.this_income = this_income;
	}

	public String getThis_netprofit() {
		return this.this_netprofit;
	}

	public void setThis_netprofit(String this_netprofit) {
		this.this_netprofit = this_netprofit;
	}
}
