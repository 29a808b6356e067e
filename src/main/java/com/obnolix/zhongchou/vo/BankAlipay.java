package com.obnolix.zhongchou.vo;

/**
 * 项目的收款账户信息（deal/getbankinfo）
 */
public class BankAlipay {
}
