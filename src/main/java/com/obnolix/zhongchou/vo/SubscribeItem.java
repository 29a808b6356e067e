/*
 * Serializable type that declares no fields besides serialVersionUID.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 认购记录
 */
public class SubscribeItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
