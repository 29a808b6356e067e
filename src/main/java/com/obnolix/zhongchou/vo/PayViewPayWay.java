/*
 * Declares only its serialization version id, so instances carry no data.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayViewPayWay implements Serializable {

	private static final long serialVersionUID = 1L;
}
