package com.obnolix.zhongchou.vo;

/**
 * 渠道支付下单的返回数据
 */
public class PayUrl {
}
