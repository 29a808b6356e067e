/*
 * Declares no fields besides serialVersionUID, so instances carry no data.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 登录/注册时增加的信誉分
 */
public class Credit implements Serializable {
	private static final long serialVersionUID = 1L;

}
