// Stand-in for Baidu location's Address (com.baidu.location; not served by any registry): the
// address part of a BDLocation.
package com.baidu.location;

public class Address {

	public final String city;
	/** The whole address as one line. */
	public final String address;

	public Address(String city, String address) {
		this.city = city;
		this.address = address;
	}
}
