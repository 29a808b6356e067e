package com.obnolix.zhongchou.vo;

/**
 * 微信支付下单的返回数据
 */
public class WeiXinPayData {
}
