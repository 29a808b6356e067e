/*
 * Holds three String values with plain accessors and Serializable support; the five SEC_BTN_
 * constants give the codes that secBtn may be compared with.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * @FileName: com.obnolix.zhongchou.vo.YSHUserSubscribeStatus.java
 */
public class YSHUserSubscribeStatus implements Serializable {

	private static final long serialVersionUID = -6985834194550744333L;
	
	
	public static final String SEC_BTN_1 = "1";
	public static final String SEC_BTN_2 = "2";
	public static final String SEC_BTN_3 = "3";
	public static final String SEC_BTN_4 = "4";
	public static final String SEC_BTN_5 = "5";
	
	private String secBtn;
	
	
	/**
	 * leftdaysec is kept as text, so any numeric use requires parsing by the caller.
	 */
	private String leftdaysec;
	
	
	private String tip;
	
	
	

	public String getLeftdaysec() {
		return leftdaysec;
	}

	public void setLeftdaysec(String leftdaysec) {
		this.leftdaysec = leftdaysec;
	}

	public String getSecBtn() {
		return secBtn;
	}

	public void setSecBtn(String secBtn) {
		this.secBtn = secBtn;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}
	
	
	
	
	
	
	
	
	
	

}
