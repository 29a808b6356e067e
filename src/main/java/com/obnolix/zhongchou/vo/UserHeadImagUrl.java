/*
 * Serializable type that declares no fields besides serialVersionUID.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 上传头像的返回结果
 */
public class UserHeadImagUrl implements Serializable {

	private static final long serialVersionUID = 1L;
}
