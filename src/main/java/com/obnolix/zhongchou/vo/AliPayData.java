package com.obnolix.zhongchou.vo;

/**
 * 支付宝支付下单（order/pay, paymentID 1）的返回数据
 */
public class AliPayData {
}
