package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of supporting and paying (the Support part): the order form (order/makeorderview),
 * making an order for a reward, a selfless amount or a pre-order, the pay page with the pay ways,
 * the best voucher and the user's balance (order/payview), starting a payment (order/pay) and the
 * Alipay result check (order/alireturn), the supporter's orders (user/getsupport, order/details,
 * order/delete, order/receipt, order/getexpress), the shipping addresses and the vouchers.
 * <p>
 * An order is stored unpaid (status 1) when made and takes its quantity from its reward's stock
 * (the reward's supportCount, against its limit; the rewards are the detail part's "items"). It
 * becomes paid only when the payment says so: the Alipay result must carry success="true" and the
 * signature this server gave the order text, WeChat Pay's or UnionPay's notice must name the
 * payment order/pay last started for it, or nothing is left to pay after a voucher. Statuses:
 * 1 unpaid, 2 closed, 3 paid and waiting to be shipped, 4 shipped, 5 received, 6 pre-ordered,
 * 7 selfless support paid.
 */
public class PayEndpoints {

	/** The rewards of the projects, seeded by the detail part. */
	static final String ITEMS = "items";

	private static final String SIGN_KEY = "stand-in-merchant-key";
	private static final String[] STATUS_DESC = {"", "待付款", "已关闭", "待发货", "已发货", "已完成", "预约成功", "支持成功"};

	public static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("order/makeorderview", r -> {
			JSONObject user = "1".equals(r.param("anonymous")) ? r.user : r.requireUser();
			JSONObject item = item(store, r.required("itemID"));
			JSONObject view = new JSONObject(true);
			view.put("dealID", r.param("dealID", item.getString("projectID")));
			if (user != null) {
				for (JSONObject o : store.where("orders", "itemID", item.getString("itemID"))) {
					if (user.getString("userID").equals(o.getString("userID")) && "1".equals(o.getString("orderStatus"))) {
						JSONObject existing = new JSONObject(true);
						existing.put("order_id", o.getString("orderID"));
						view.put("orderObj", existing);
					}
				}
			}
			if ("2".equals(item.getString("return_type"))) {
				view.put("virtual_item_need", virtualNeed(item));
			}
			return view;
		});

		server.route("order/makeorder", r -> {
			JSONObject user = "1".equals(r.param("anonymous")) ? r.user : r.requireUser();
			JSONObject friendProject = store.find("friend_projects", "projectID", r.param("dealID"));
			if (friendProject != null) {
				// Support of a friend project (InitiatePayActivity): an amount, no reward.
				BigDecimal amount = money(r.required("selfless_price"));
				if (amount.signum() <= 0) {
					throw ApiError.badParam("selfless_price");
				}
				JSONObject order = new JSONObject(true);
				order.put("orderID", store.newId());
				order.put("userID", user == null ? null : user.getString("userID"));
				order.put("projectID", friendProject.getString("projectID"));
				order.put("itemID", r.param("itemID", ""));
				order.put("orderStatus", "1");
				order.put("createTime", now());
				order.put("orderType", "2");
				order.put("num", "1");
				order.put("dealPrice", text(amount));
				order.put("deliveryFee", "0.00");
				order.put("totalPrice", text(amount));
				order.put("consignee", r.param("name", ""));
				order.put("memo", r.param("memo", ""));
				store.list("orders").add(order);
				JSONObject made = new JSONObject(true);
				made.put("order_id", order.getString("orderID"));
				return made;
			}
			JSONObject item = item(store, r.required("itemID"));
			JSONObject project = project(store, r.param("dealID", item.getString("projectID")));
			if ("0".equals(item.getString("can_be_support")) || "0".equals(project.getString("can_be_support"))) {
				throw new ApiError("2001", "该回报暂不可支持");
			}
			JSONObject order = newOrder(store, user, project, item);
			if ("2".equals(item.getString("itemType"))) {
				BigDecimal amount = money(r.required("selfless_price"));
				if (amount.signum() <= 0) {
					throw ApiError.badParam("selfless_price");
				}
				order.put("orderType", "2");
				order.put("num", "1");
				order.put("dealPrice", text(amount));
				order.put("deliveryFee", "0.00");
				order.put("totalPrice", text(amount));
				order.put("mobile", r.param("mobile", ""));
			} else {
				int num = r.intParam("num", 1);
				if (num < 1) {
					throw ApiError.badParam("num");
				}
				takeStock(item, num);
				if ("2".equals(item.getString("return_type"))) {
					order.put("consignee", r.param("name", ""));
					order.put("mobile", r.param("mobile", ""));
					order.put("email", r.param("email", ""));
				} else {
					JSONObject address = ownAddress(store, user, r.required("addressID"));
					order.put("consignee", address.getString("person"));
					order.put("mobile", address.getString("telephone"));
					order.put("province", address.getString("province"));
					order.put("city", address.getString("city"));
					order.put("address", address.getString("address"));
				}
				BigDecimal price = money(item.getString("originalPrice")).multiply(BigDecimal.valueOf(num));
				BigDecimal fee = money(item.getString("deliveryFee")).multiply(BigDecimal.valueOf(num));
				order.put("orderType", "1");
				order.put("num", String.valueOf(num));
				order.put("dealPrice", text(price));
				order.put("deliveryFee", text(fee));
				order.put("totalPrice", text(price.add(fee)));
			}
			order.put("memo", r.param("memo", ""));
			store.list("orders").add(order);
			JSONObject made = new JSONObject(true);
			made.put("order_id", order.getString("orderID"));
			return made;
		});

		server.route("order/addpreorder", r -> {
			JSONObject user = r.requireUser();
			JSONObject item = item(store, r.required("itemID"));
			JSONObject project = project(store, item.getString("projectID"));
			JSONObject order = newOrder(store, user, project, item);
			takeStock(item, 1);
			BigDecimal money = money(r.param("money", item.getString("supportAmount")));
			order.put("orderType", "3");
			order.put("orderStatus", "6");
			order.put("num", "1");
			order.put("dealPrice", text(money));
			order.put("deliveryFee", "0.00");
			order.put("totalPrice", text(money));
			order.put("consignee", r.required("consignee"));
			order.put("mobile", r.required("mobile"));
			order.put("address", r.required("address"));
			order.put("memo", "");
			store.list("orders").add(order);
			JSONObject made = new JSONObject(true);
			made.put("orderID", order.getString("orderID"));
			return made;
		});

		server.route("order/payview", r -> {
			JSONObject order = payableOrder(store, r);
			JSONObject item = store.find(ITEMS, "itemID", order.getString("itemID"));
			JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
			JSONObject view = new JSONObject(true);
			view.put("order_id", order.getString("orderID"));
			view.put("deal_name", project == null ? "" : project.getString("name"));
			view.put("total_price", order.getString("totalPrice"));
			view.put("residue", r.user == null ? "0.00" : text(money(r.user.getString("yue"))));
			view.put("is_residue", "0");
			view.put("is_coupon", "1");
			JSONObject voucher = bestVoucher(store, r.user, order);
			if (voucher != null) {
				JSONObject coupon = new JSONObject(true);
				coupon.put("coupon_id", voucher.getString("voucherID"));
				coupon.put("amount", voucher.getString("amount"));
				coupon.put("desc", voucher.getString("desc"));
				coupon.put("price_limit", voucher.getString("price_limit"));
				coupon.put("start_time", voucher.getString("startTime"));
				coupon.put("expire_time", voucher.getString("expireTime"));
				coupon.put("invaild", "0");
				view.put("coupon", coupon);
			}
			view.put("payway_list", store.list("payways"));
			JSONObject itemInfo = new JSONObject(true);
			if (item != null) {
				itemInfo.put("id", item.getString("itemID"));
				itemInfo.put("deal_id", item.getString("projectID"));
				itemInfo.put("title", item.getString("title"));
				itemInfo.put("price", item.getString("originalPrice"));
				itemInfo.put("delivery_fee", item.getString("deliveryFee"));
				itemInfo.put("item_type", item.getString("itemType"));
				itemInfo.put("return_type", item.getString("return_type"));
				itemInfo.put("support_count", item.getString("supportCount"));
			}
			view.put("item_info", itemInfo);
			JSONObject info = new JSONObject(true);
			info.put("id", order.getString("orderID"));
			info.put("order_number", order.getString("orderID"));
			info.put("deal_id", order.getString("projectID"));
			info.put("deal_item_id", order.getString("itemID"));
			info.put("deal_num", order.getString("num"));
			info.put("deal_price", order.getString("dealPrice"));
			info.put("delivery_fee", order.getString("deliveryFee"));
			info.put("total_price", order.getString("totalPrice"));
			info.put("consignee", order.getString("consignee"));
			info.put("mobile", order.getString("mobile"));
			info.put("email", order.getString("email"));
			info.put("province", order.getString("province"));
			info.put("city", order.getString("city"));
			info.put("address", order.getString("address"));
			info.put("order_status", order.getString("orderStatus"));
			view.put("order_info", info);
			return view;
		});

		server.route("order/pay", r -> {
			if ("1".equals(r.param("is_stockpay"))) {
				return YshEndpoints.stockPay(store, r);
			}
			JSONObject order = payableOrder(store, r);
			BigDecimal due = money(order.getString("totalPrice"));
			String couponId = r.param("coupon_id");
			order.remove("coupon_id");
			if (couponId != null && !couponId.isEmpty()) {
				JSONObject voucher = store.find("vouchers", "voucherID", couponId);
				if (voucher == null || !usable(voucher, r.user, order)) {
					throw new ApiError("2006", "抵用券不可用");
				}
				due = due.subtract(money(voucher.getString("amount"))).max(BigDecimal.ZERO);
				order.put("coupon_id", couponId);
			}
			String paymentId = r.required("payment_id");
			order.put("payment_id", paymentId);
			order.put("due", text(due));
			JSONObject pay = new JSONObject(true);
			if (due.signum() == 0) {
				markPaid(store, order);
				pay.put("type", "success");
			} else if ("27".equals(paymentId)) {
				pay.put("type", "alipaymobile");
				pay.put("data", alipayOrderText(store, order));
			} else if ("60".equals(paymentId)) {
				JSONObject wx = new JSONObject(true);
				wx.put("partnerid", "1900000109");
				// The prepay id is built here from the order id and the clock, while WeChat Pay
				// issues the prepay id from its own unified-order call.
				wx.put("prepayid", "wx" + order.getString("orderID") + System.currentTimeMillis());
				wx.put("package", "Sign=WXPay");
				wx.put("nonceStr", Long.toHexString(System.nanoTime()));
				wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
				wx.put("sign", sign(wx.getString("prepayid") + wx.getString("nonceStr")));
				order.put("trade_no", wx.getString("prepayid"));
				pay.put("type", "weixinmobile");
				pay.put("data", wx);
			} else if ("63".equals(paymentId)) {
				JSONObject union = new JSONObject(true);
				// The tn is built here from the order id and the clock, while UnionPay's server
				// issues the transaction number (tn) that the payment control is started with.
				union.put("tn", order.getString("orderID") + System.currentTimeMillis());
				order.put("trade_no", union.getString("tn"));
				pay.put("type", "union");
				pay.put("data", union);
			} else if (store.find("payways", "payment_id", paymentId) != null) {
				pay.put("type", "url");
				pay.put("data", "$BASE/h5/pay.html?orderID=" + order.getString("orderID") + "&payment_id=" + paymentId);
			} else {
				throw ApiError.badParam("payment_id");
			}
			return pay;
		});

		server.route("order/alireturn", r -> {
			Object stock = YshEndpoints.stockAliReturn(store, r);
			if (stock != null) {
				return stock;
			}
			String result = r.required("returnData");
			Matcher m = Pattern.compile("^(.*)&sign=\"([0-9a-f]+)\"&sign_type=\"RSA\"(.*)$").matcher(result);
			if (!m.matches() || !sign(m.group(1)).equals(m.group(2))) {
				throw new ApiError("2007", "支付结果校验失败");
			}
			if (!"true".equals(field(m.group(3), "success"))) {
				throw new ApiError("2008", "支付未完成");
			}
			JSONObject order = store.find("orders", "orderID", field(m.group(1), "out_trade_no"));
			if (order == null || !"1".equals(order.getString("orderStatus"))
					|| !text(money(order.getString("due"))).equals(field(m.group(1), "total_fee"))) {
				throw new ApiError("2007", "支付结果校验失败");
			}
			markPaid(store, order);
			JSONObject paid = new JSONObject(true);
			paid.put("order_id", order.getString("orderID"));
			paid.put("total_price", order.getString("totalPrice"));
			return paid;
		});

		// The payment provider's notice that an order was paid: WeChat Pay and UnionPay tell the
		// merchant's server, not the app; their SDKs' stand-ins hand it the prepay id or the tn that
		// order/pay gave the payment.
		Consumer<String> notice = tradeNo -> {
			synchronized (store) {
				JSONObject order = store.find("orders", "trade_no", tradeNo);
				if (order != null && "1".equals(order.getString("orderStatus"))) {
					markPaid(store, order);
				}
			}
		};
		WXAPIFactory.setPayNotice(notice);
		PayActivity.setPayNotice(notice);

		server.route("order/details", r -> {
			JSONObject order = visibleOrder(store, r);
			return details(store, order);
		});

		server.route("order/delete", r -> {
			JSONObject order = ownOrder(store, r);
			if (!canDelete(order)) {
				throw new ApiError("2005", "该订单不能删除");
			}
			if ("1".equals(order.getString("orderStatus"))) {
				JSONObject item = store.find(ITEMS, "itemID", order.getString("itemID"));
				if (item != null && !"2".equals(order.getString("orderType"))) {
					item.put("supportCount", String.valueOf(count(item.getString("supportCount")) - count(order.getString("num"))));
				}
			}
			store.list("orders").remove(order);
			JSONArray deleted = new JSONArray();
			deleted.add(order.getString("orderID"));
			return deleted;
		});

		server.route("order/receipt", r -> {
			JSONObject order = ownOrder(store, r);
			if (!"4".equals(order.getString("orderStatus"))) {
				throw new ApiError("2009", "订单尚未发货");
			}
			order.put("orderStatus", "5");
			order.put("receiptTime", now());
			return Store.pick(order, "orderID", "orderStatus");
		});

		server.route("order/getexpress", r -> {
			JSONObject order = visibleOrder(store, r);
			JSONObject express = new JSONObject(true);
			express.put("com_name", order.getString("expressCompany") == null ? "" : order.getString("expressCompany"));
			express.put("nu", order.getString("expressNum") == null ? "" : order.getString("expressNum"));
			express.put("delivery_time", order.getString("deliveryTime") == null ? "" : order.getString("deliveryTime"));
			JSONArray trace = new JSONArray();
			JSONArray records = order.getJSONArray("expressTrace");
			if (records != null) {
				for (int i = records.size() - 1; i >= 0; i--) {
					trace.add(Store.pick(records.getJSONObject(i), "context", "time"));
				}
			}
			express.put("data", trace);
			return express;
		});

		server.route("user/getsupport", r -> {
			String uid = r.param("userID");
			JSONObject user = uid != null ? store.find("users", "userID", uid) : r.requireUser();
			if (user == null) {
				throw ApiError.notFound("用户");
			}
			boolean self = r.user != null && r.user.getString("userID").equals(user.getString("userID"));
			List<JSONObject> own = new ArrayList<JSONObject>();
			int unpaid = 0;
			int paid = 0;
			int shipped = 0;
			for (JSONObject o : store.where("orders", "userID", user.getString("userID"))) {
				String status = o.getString("orderStatus");
				unpaid += "1".equals(status) ? 1 : 0;
				paid += "3".equals(status) ? 1 : 0;
				shipped += "4".equals(status) ? 1 : 0;
				if (self || !("1".equals(status) || "2".equals(status))) {
					own.add(o);
				}
			}
			Collections.reverse(own);
			String type = r.param("type", "0");
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject o : own) {
				String status = o.getString("orderStatus");
				if ("0".equals(type) || ("1".equals(type) && "1".equals(status)) || ("2".equals(type) && "3".equals(status))
						|| ("3".equals(type) && "4".equals(status))) {
					shown.add(o);
				}
			}
			int offset = Math.max(0, r.intParam("offset", 0));
			int count = r.intParam("count", 10);
			JSONArray rows = new JSONArray();
			for (JSONObject o : shown.subList(Math.min(offset, shown.size()), Math.min(shown.size(), offset + Math.max(0, count)))) {
				rows.add(supportRow(store, o));
			}
			JSONObject support = new JSONObject(true);
			support.put("allCount", own.size());
			support.put("unpayCount", String.valueOf(unpaid));
			support.put("paidCount", String.valueOf(paid));
			support.put("deliveryedCount", String.valueOf(shipped));
			support.put("projectList", rows);
			return support;
		});

		server.route("user/getaddresslist", r -> {
			JSONObject user = r.requireUser();
			JSONArray list = new JSONArray();
			for (JSONObject a : store.where("addresses", "userID", user.getString("userID"))) {
				JSONObject info = Store.pick(a, "addressID", "person", "telephone", "postcode", "default");
				info.put("address", Store.pick(a, "province", "city", "address"));
				list.add(info);
			}
			return list;
		});

		server.route("user/addaddress", r -> {
			JSONObject user = r.requireUser();
			JSONObject address = new JSONObject(true);
			address.put("addressID", store.newId());
			address.put("userID", user.getString("userID"));
			fillAddress(address, r);
			address.put("postcode", r.param("postcode", ""));
			address.put("default", store.where("addresses", "userID", user.getString("userID")).isEmpty() ? "1" : "0");
			store.list("addresses").add(address);
			return Store.pick(address, "addressID");
		});

		server.route("user/modaddress", r -> {
			JSONObject address = ownAddress(store, r.requireUser(), r.required("addressID"));
			fillAddress(address, r);
			JSONArray changed = new JSONArray();
			changed.add(address.getString("addressID"));
			return changed;
		});

		server.route("user/deladdress", r -> {
			JSONObject user = r.requireUser();
			JSONObject address = ownAddress(store, user, r.required("addressID"));
			store.list("addresses").remove(address);
			List<JSONObject> rest = store.where("addresses", "userID", user.getString("userID"));
			if ("1".equals(address.getString("default")) && !rest.isEmpty()) {
				rest.get(0).put("default", "1");
			}
			JSONArray deleted = new JSONArray();
			deleted.add(address.getString("addressID"));
			return deleted;
		});

		server.route("user/setdefaultaddr", r -> {
			JSONObject user = r.requireUser();
			JSONObject chosen = ownAddress(store, user, r.required("addressID"));
			for (JSONObject a : store.where("addresses", "userID", user.getString("userID"))) {
				a.put("default", a == chosen ? "1" : "0");
			}
			return Store.pick(chosen, "addressID", "default");
		});

		server.route("user/getvouchers", r -> {
			JSONObject user = r.requireUser();
			String projectId = r.param("projectID");
			JSONArray list = new JSONArray();
			for (JSONObject v : store.where("vouchers", "userID", user.getString("userID"))) {
				String scope = v.getString("projectID");
				if (projectId == null || ("0".equals(v.getString("status")) && (scope == null || scope.equals(projectId)))) {
					list.add(Store.pick(v, "voucherID", "type", "amount", "desc", "startTime", "expireTime", "status"));
				}
			}
			JSONObject vouchers = new JSONObject(true);
			vouchers.put("list", list);
			vouchers.put("url", store.object("voucher_rules").getString("url"));
			return vouchers;
		});
	}

	static JSONObject item(Store store, String itemId) throws ApiError {
		JSONObject item = store.find(ITEMS, "itemID", itemId);
		if (item == null) {
			throw ApiError.notFound("回报");
		}
		return item;
	}

	static JSONObject project(Store store, String projectId) throws ApiError {
		JSONObject project = store.find("projects", "projectID", projectId);
		if (project == null) {
			throw ApiError.notFound("项目");
		}
		return project;
	}

	private static JSONObject virtualNeed(JSONObject item) {
		JSONObject need = item.getJSONObject("virtual_item_need");
		if (need == null) {
			need = new JSONObject(true);
			need.put("user_name", "1");
			need.put("mobile", "1");
			need.put("email", "0");
		}
		return need;
	}

	/** A new unpaid order of the user (null for an anonymous supporter) for the reward. */
	private static JSONObject newOrder(Store store, JSONObject user, JSONObject project, JSONObject item) {
		JSONObject order = new JSONObject(true);
		order.put("orderID", store.newId());
		order.put("userID", user == null ? null : user.getString("userID"));
		order.put("projectID", project.getString("projectID"));
		order.put("itemID", item.getString("itemID"));
		order.put("orderStatus", "1");
		order.put("createTime", now());
		return order;
	}

	/** Takes num from the reward's stock; a limit of 0 means no limit. */
	private static void takeStock(JSONObject item, int num) throws ApiError {
		int limit = count(item.getString("limit"));
		int taken = count(item.getString("supportCount"));
		if (limit > 0 && taken + num > limit) {
			throw new ApiError("2002", "该回报已满额");
		}
		item.put("supportCount", String.valueOf(taken + num));
	}

	private static JSONObject ownAddress(Store store, JSONObject user, String addressId) throws ApiError {
		JSONObject address = store.find("addresses", "addressID", addressId);
		if (address == null || user == null || !user.getString("userID").equals(address.getString("userID"))) {
			throw ApiError.notFound("收货地址");
		}
		return address;
	}

	private static void fillAddress(JSONObject address, Request r) throws ApiError {
		address.put("person", r.required("person"));
		address.put("telephone", r.required("telephone"));
		address.put("province", r.param("province", ""));
		address.put("city", r.param("city", ""));
		address.put("address", r.required("address"));
	}

	/** The order of the request's orderID, if the caller made it (anonymous orders: anyone). */
	private static JSONObject ownOrder(Store store, Request r) throws ApiError {
		JSONObject order = store.find("orders", "orderID", r.required("orderID"));
		if (order == null) {
			throw ApiError.notFound("订单");
		}
		String owner = order.getString("userID");
		if (owner != null && (r.user == null || !owner.equals(r.user.getString("userID")))) {
			if (r.user == null) {
				throw ApiError.notLoggedIn();
			}
			throw ApiError.notFound("订单");
		}
		return order;
	}

	/** The order for its supporter, or for the owner of its project. */
	private static JSONObject visibleOrder(Store store, Request r) throws ApiError {
		JSONObject order = store.find("orders", "orderID", r.required("orderID"));
		JSONObject user = r.requireUser();
		if (order != null) {
			JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
			if (project != null && user.getString("userID").equals(project.getString("ownerID"))) {
				return order;
			}
		}
		return ownOrder(store, r);
	}

	private static JSONObject payableOrder(Store store, Request r) throws ApiError {
		JSONObject order = ownOrder(store, r);
		if (!"1".equals(order.getString("orderStatus"))) {
			throw new ApiError("2003", "订单已支付或已关闭");
		}
		return order;
	}

	private static boolean usable(JSONObject voucher, JSONObject user, JSONObject order) {
		String scope = voucher.getString("projectID");
		return user != null && user.getString("userID").equals(voucher.getString("userID"))
				&& "0".equals(voucher.getString("status"))
				&& (scope == null || scope.equals(order.getString("projectID")))
				&& money(voucher.getString("price_limit")).compareTo(money(order.getString("totalPrice"))) <= 0;
	}

	/** The usable voucher of the largest amount, or null. */
	private static JSONObject bestVoucher(Store store, JSONObject user, JSONObject order) {
		JSONObject best = null;
		for (Object o : store.list("vouchers")) {
			JSONObject v = (JSONObject) o;
			if (usable(v, user, order) && (best == null || money(v.getString("amount")).compareTo(money(best.getString("amount"))) > 0)) {
				best = v;
			}
		}
		return best;
	}

	/** The payment succeeded: the order, its voucher and the project's totals change. */
	private static void markPaid(Store store, JSONObject order) {
		order.put("orderStatus", "2".equals(order.getString("orderType")) ? "7" : "3");
		order.put("payTime", now());
		JSONObject voucher = store.find("vouchers", "voucherID", order.getString("coupon_id"));
		if (voucher != null) {
			voucher.put("status", "1");
		}
		JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
		if (project != null) {
			project.put("supportMoney", text(money(project.getString("supportMoney")).add(money(order.getString("totalPrice")))));
			project.put("supportCount", String.valueOf(count(project.getString("supportCount")) + 1));
		}
	}

	/** The order text the Alipay SDK is started with, signed by this server. */
	private static String alipayOrderText(Store store, JSONObject order) {
		JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
		String text = "partner=\"2088000000000000\"&seller_id=\"pay@crowdfund.example\"&out_trade_no=\""
				+ order.getString("orderID") + "\"&subject=\"" + (project == null ? "" : project.getString("name"))
				+ "\"&total_fee=\"" + order.getString("due") + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		return text + "&sign=\"" + sign(text) + "\"&sign_type=\"RSA\"";
	}

	/** The value of key="value" in an Alipay order text, or null. */
	private static String field(String text, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + Pattern.quote(key) + "=\"([^\"]*)\"").matcher(text);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * The signature here is the lowercase hex SHA-256 hash of the text joined by "|" to a fixed
	 * key, while Alipay's sign_type "RSA" names an RSA signature made with the merchant's private
	 * key and sent in Base64.
	 */
	private static String sign(String text) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((text + "|" + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean canDelete(JSONObject order) {
		String status = order.getString("orderStatus");
		return "1".equals(status) || "2".equals(status);
	}

	private static String statusDesc(JSONObject order) {
		int status = count(order.getString("orderStatus"));
		return status > 0 && status < STATUS_DESC.length ? STATUS_DESC[status] : "";
	}

	/** A row of the supporter's order list (vo.ProjectList with its vo.Order). */
	private static JSONObject supportRow(Store store, JSONObject order) {
		JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
		JSONObject row = project == null ? new JSONObject(true)
				: Store.pick(project, "projectID", "name", "imageUrl", "status", "supportMoney", "supportCount");
		row.put("projectType", project == null || project.getString("projectType") == null ? "0" : project.getString("projectType"));
		JSONObject o = new JSONObject(true);
		o.put("orderID", order.getString("orderID"));
		o.put("orderStatus", order.getString("orderStatus"));
		o.put("orderStatusDesc", statusDesc(order));
		o.put("dealPrice", order.getString("totalPrice"));
		o.put("canDelete", String.valueOf(canDelete(order)));
		row.put("order", o);
		return row;
	}

	/** An order's details (vo.OrderDetailsVo). */
	private static JSONObject details(Store store, JSONObject order) {
		JSONObject project = store.find("projects", "projectID", order.getString("projectID"));
		JSONObject item = store.find(ITEMS, "itemID", order.getString("itemID"));
		String[] fields = { "orderID", "orderType", "orderStatus", "createTime", "itemID", "num", "dealPrice",
				"deliveryFee", "totalPrice", "consignee", "mobile", "email", "province", "city", "address", "expressNum",
				"expressCompany", "deliveryTime", "return_type", "repay", "time", "support_count" };
		JSONObject d = new JSONObject(true);
		for (String field : fields) {
			d.put(field, order.getString(field) == null ? "" : order.getString(field)); // the API answers every field
		}
		d.put("orderStatusDesc", statusDesc(order));
		d.put("canDelete", String.valueOf(canDelete(order)));
		d.put("memo", order.getString("memo") == null ? "" : order.getString("memo"));
		String status = order.getString("orderStatus");
		d.put("deliveryStatus", "4".equals(status) || "5".equals(status) ? "2" : "1");
		boolean itemOpen = item != null && !"0".equals(item.getString("can_be_support"))
				&& (count(item.getString("limit")) == 0 || count(item.getString("supportCount")) < count(item.getString("limit")));
		d.put("itemStatus", itemOpen ? "1" : "0");
		if (item != null) {
			d.put("return_type", item.getString("return_type"));
			d.put("repay", item.getString("repay"));
			d.put("time", item.getString("time"));
		}
		JSONObject hongbao = new JSONObject(true);
		hongbao.put("amount", "0");
		if (project != null) {
			JSONObject p = Store.pick(project, "projectID", "name", "imageUrl", "status", "shareUrl");
			p.put("brief", project.getString("summary"));
			p.put("can_be_support", "0".equals(project.getString("can_be_support")) ? "0" : "1");
			d.put("project", p);
			d.put("support_count", project.getString("supportCount"));
			JSONObject owner = store.find("users", "userID", project.getString("ownerID"));
			if (owner != null) {
				JSONObject launcher = Store.pick(owner, "userID", "name", "mobile");
				launcher.put("avatar", owner.getString("headerUrl"));
				d.put("launcher", launcher);
			}
			boolean paid = "3".equals(status) || "4".equals(status) || "5".equals(status) || "7".equals(status);
			if (paid && project.getJSONObject("hongbao") != null) {
				hongbao = project.getJSONObject("hongbao");
			}
		}
		d.put("hongbaoInfo", hongbao);
		d.put("lottery_codes", new JSONArray());
		return d;
	}

	private static BigDecimal money(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String text(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static int count(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date());
	}
}
