package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目团队成员
 */
public class YSHMember implements Serializable {

	private static final long serialVersionUID = 1L;
}
