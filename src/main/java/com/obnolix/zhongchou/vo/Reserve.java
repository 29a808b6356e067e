/*
 * Declares only its serialization version id, so instances carry no data.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 预约记录
 */
public class Reserve implements Serializable {

	private static final long serialVersionUID = 1L;
}
