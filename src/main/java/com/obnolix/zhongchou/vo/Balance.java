package com.obnolix.zhongchou.vo;

/**
 * 我的钱包（user/balance）
 */
public class Balance {
}
