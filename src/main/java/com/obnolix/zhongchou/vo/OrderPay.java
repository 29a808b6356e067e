/*
 * Models the payment instruction returned when an order is paid. The base class holds only type,
 * and each nested subclass adds the data field its payment route needs: OrderPayBalance and
 * OrderPayWap add nothing, OrderPayAliPay and OrderPayWapUnion carry data as a string, and the
 * WeiXin and Union subclasses carry a WeiXinMobile or UnionSDK object. Because data has a
 * different type in each subclass, code must read type first and use the matching subclass before
 * calling getData.
 */
package com.obnolix.zhongchou.vo;

/**
 * 下单支付（order/pay.json）的返回数据，按 type 解析成对应的子类
 */
public class OrderPay {
	/**
	 * 支付方式：offline、success、weixinmobile、alipaymobile、union、wapucf、url、form
	 */
	private String type;

	/**
	 * type is a plain string, so a value outside the listed ones is stored without complaint, and
	 * callers must handle an unknown type themselves.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 余额支付（type 为 offline 或 success）
	 */
	public static class OrderPayBalance extends OrderPay {
	}

	/**
	 * 支付宝客户端支付
	 */
	public static class OrderPayAliPay extends OrderPay {
		/**
		 * 支付宝支付参数
		 */
		private String data;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	/**
	 * 微信客户端支付
	 */
	public static class OrderPayWeiXinMobile extends OrderPay {
		/**
		 * Unlike the string data of OrderPayAliPay, this data is a nested object that stays null
		 * until set.
		 */
		private WeiXinMobile data;

		public WeiXinMobile getData() {
			return data;
		}

		public void setData(WeiXinMobile data) {
			this.data = data;
		}
	}

	/**
	 * 银联控件支付
	 */
	public static class OrderPayUnionSDK extends OrderPay {
		private UnionSDK data;

		public UnionSDK getData() {
			return data;
		}

		public void setData(UnionSDK data) {
			this.data = data;
		}
	}

	/**
	 * 网页支付（type 为 wapucf、url 或 form）
	 */
	public static class OrderPayWapUnion extends OrderPay {
		/**
		 * url 时为支付页地址，form 时为表单
		 */
		private String data;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
	}

	/**
	 * 网页支付
	 */
	public static class OrderPayWap extends OrderPay {
	}

	/**
	 * 微信支付参数
	 */
	public static class WeiXinMobile {
		/**
		 * WeiXinMobile keeps every value as a string, timeStamp included, and nothing here checks
		 * sign against the other fields.
		 */
		private String partnerid;
		private String prepayid;
		/**
		 * JSON 键 "package"
		 */
		private String packageValue;
		private String nonceStr;
		private String timeStamp;
		private String sign;

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		/**
		 * package is a reserved word in Java and cannot name a field, so the value lives in
		 * packageValue and is reached through getPackage and setPackage.
		 */
		public String getPackage() {
			return packageValue;
		}

		public void setPackage(String packageValue) {
			this.packageValue = packageValue;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}

	/**
	 * 银联支付参数
	 */
	public static class UnionSDK {
		/**
		 * 交易流水号
		 */
		private String tn;

		public String getTn() {
			return tn;
		}

		public void setTn(String tn) {
			this.tn = tn;
		}
	}
}
