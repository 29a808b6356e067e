/*
 * Serializable class that declares no fields besides its serialVersionUID.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户的第三方账号绑定信息
 */
public class BindInfo implements Serializable {
	private static final long serialVersionUID = 1L;

}
