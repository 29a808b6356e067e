/*
 * Holds a square user's id, userID, name and photo as strings, and compares objects by the values
 * of all four. equals and hashCode read the same four fields, so two equal objects also hash
 * alike, which keeps them usable as keys in hash-based collections.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 
 * 广场用户信息entity
 * 
 */
public class SquareUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String userID;
	private String user_name;
	private String photo;

	public SquareUserInfo() {
	}

	/**
	 * Leaves id null; it can be set later through setId, and it takes part in equals and hashCode
	 * like the other three fields.
	 */
	public SquareUserInfo(String userID, String user_name, String photo) {
		this.userID = userID;
		this.user_name = user_name;
		this.photo = photo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	/**
	 * Folds each field in with a multiplier of 31, and a null field adds 0; with all four fields
	 * null the result goes from 1 to 31, 961, 29791 and finally 923521.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((photo == null) ? 0 : photo.hashCode());
		result = prime * result + ((userID == null) ? 0 : userID.hashCode());
		result = prime * result
				+ ((user_name == null) ? 0 : user_name.hashCode());
		return result;
	}

	/**
	 * The getClass check means an instance of a subclass is never equal to an instance of this
	 * class, and two null fields count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SquareUserInfo other = (SquareUserInfo) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (photo == null) {
			if (other.photo != null)
				return false;
		} else if (!photo.equals(other.photo))
			return false;
		if (userID == null) {
			if (other.userID != null)
				return false;
		} else if (!userID.equals(other.userID))
			return false;
		if (user_name == null) {
			if (other.user_name != null)
				return false;
		} else if (!user_name.equals(other.user_name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SquareUserInfo [id=" + id + ", userID=" + userID
				+ ", user_name=" + user_name + ", photo=" + photo + "]";
	}
	
}
