/*
 * Result of an image upload: a list of nested Image entries, each holding one address string.
 * Neither class implements Serializable, and image_data stays null until set.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

/**
 * 上传图片的返回结果
 */
public class UploadImage {
	private ArrayList<Image> image_data;

	public ArrayList<Image> getImage_data() {
		return image_data;
	}

	public void setImage_data(ArrayList<Image> image_data) {
		this.image_data = image_data;
	}

	/**
	 * 上传后的图片
	 */
	public static class Image {
		/**
		 * 图片地址
		 */
		private String image;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}
}
