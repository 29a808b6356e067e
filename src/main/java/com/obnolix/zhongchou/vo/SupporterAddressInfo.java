/*
 * Serializable shipping address: the recipient, phone and postcode, a nested Address with
 * province, city and detail, a default flag, and an edit flag for the list view.
 * Address.getAddressInfo joins the three address parts into one display string.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 收货地址
 */
public class SupporterAddressInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String addressID;
	/**
	 * 收货人
	 */
	private String person;
	private String telephone;
	private String postcode;
	private Address address;
	/**
	 * 是否默认地址："1" 是，"0" 否（JSON 键 "default"）
	 */
	private String defaultAddress;
	/**
	 * 列表处于编辑状态（界面用）
	 */
	private boolean edit;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public String getDefaultAddress() {
		return defaultAddress;
	}

	/**
	 * The setter is named setDefault while the getter is getDefaultAddress. By bean naming, the
	 * writable property is therefore "default" and the readable one "defaultAddress".
	 */
	public void setDefault(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * 省、市和详细地址
	 */
	public static class Address implements Serializable {

		private static final long serialVersionUID = 1L;
		private String province;
		private String city;
		/**
		 * 详细地址
		 */
		private String address;

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		/**
		 * getaddress and setaddress use lower case after the prefix, unlike the other accessors.
		 * By bean naming they still map to the property "address".
		 */
		public String getaddress() {
			return address;
		}

		public void setaddress(String address) {
			this.address = address;
		}

		/**
		 * 完整地址：省 + 市 + 详细地址
		 */
		public String getAddressInfo() {
			// Appends each non-null part in order with no separator. For example, province "A",
			// city null and address "B" give "AB"; if all three are null, the result is an empty
			// string.
			StringBuilder sb = new StringBuilder();
			if (province != null)
				sb.append(province);
			if (city != null)
				sb.append(city);
			if (address != null)
				sb.append(address);
			return sb.toString();
		}
	}
}
