package com.obnolix.zhongchou.vo;

/**
 * 开户行所在地
 */
public class BankLocation {
}
