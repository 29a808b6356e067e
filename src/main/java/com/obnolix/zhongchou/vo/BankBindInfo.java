/*
 * Serializable class with no fields beyond its fixed serialVersionUID.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 用户绑定的银行卡信息
 */
public class BankBindInfo implements Serializable {
	private static final long serialVersionUID = 1L;

}
