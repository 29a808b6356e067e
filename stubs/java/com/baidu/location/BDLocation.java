// Stand-in for Baidu location's BDLocation (com.baidu.location; not served by any registry): one
// location result. getLocType() tells how it was found (TypeGpsLocation, TypeNetWorkLocation) or
// why it failed (TypeServerError); a failed result has no coordinates and an Address of nulls.
// Tests and runs build one with the setters and hand it to LocationClient.setLocation.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	private static final Address NO_ADDRESS = new Address(null, null);

	private int locType = TypeServerError;
	private String time;
	private double latitude;
	private double longitude;
	private float radius;
	private float speed;
	private int satelliteNumber;
	private Address address = NO_ADDRESS;

	public BDLocation() {
	}

	BDLocation(BDLocation other) {
		locType = other.locType;
		time = other.time;
		latitude = other.latitude;
		longitude = other.longitude;
		radius = other.radius;
		speed = other.speed;
		satelliteNumber = other.satelliteNumber;
		address = other.address;
	}

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	/** When the location was found, "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	/** km/h, for GPS results. */
	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public void setSatelliteNumber(int satelliteNumber) {
		this.satelliteNumber = satelliteNumber;
	}

	public String getAddrStr() {
		return address.address;
	}

	/** Never null; its fields are null when there is no address. */
	public Address getAddress() {
		return address;
	}

	public void setAddr(Address address) {
		this.address = address != null ? address : NO_ADDRESS;
	}
}
