/*
 * Plain mutable holder for one MediaStore bucket row: an id, a display name and a preview image
 * path, each read and written through getter/setter pairs that do no checking.
 */
package com.obnolix.zhongchou.vo;

/**
 * 相册（MediaStore bucket）。bucketId 为 null 表示全部图片
 */
public class BucketEntity {
	private String bucketId;
	private String bucketName;
	private String previewPath;

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getPreviewPath() {
		return previewPath;
	}

	public void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}
}
