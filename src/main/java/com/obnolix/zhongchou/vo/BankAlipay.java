package com.obnolix.zhongchou.vo;

/**
 * 项目的收款账户信息（deal/getbankinfo）: the account a project's money goes to, as the cash-out
 * form (deal/applyclosing) sends it: a bank card (bank, sub-branch, card number) or an Alipay
 * account.
 */
public class BankAlipay {
	private String bankName;
	private String subBranch;
	private String bankCard;
	private String alipay;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getSubBranch() {
		return subBranch;
	}

	public void setSubBranch(String subBranch) {
		this.subBranch = subBranch;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
}
