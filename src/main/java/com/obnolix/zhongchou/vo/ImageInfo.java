/*
 * Holds one image's address and caption as two public mutable fields, with no accessors; both are
 * null until assigned.
 */
package com.obnolix.zhongchou.vo;

/**
 * 图片浏览器中的一张图片：地址和说明
 */
public class ImageInfo {
	public String imgUrl;
	public String imgDescription;
}
