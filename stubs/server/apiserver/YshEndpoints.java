package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Endpoints of equity deals (the YSH part): a deal's page (deal/face) with its team, investors,
 * growth notes and questions, following a deal, reserving a deal in its reservation phase
 * (finance_status "1"), investing in a deal in its subscription phase ("2") and paying for it,
 * the investor's two order lists, cancelling a reservation and confirming an offline transfer
 * with proof images.
 * <p>
 * A deal is a record of the shared "projects" list with deal_kind "2" (so the category list
 * shows it); money of a deal is in units of 10,000 yuan (target_fund, limit_price, reservations'
 * money, orders' sub_amount) unless a field says yuan. The deal's list figures (target,
 * supportMoney, supportCount, progress) follow its reservations or paid orders. State:
 * "ysh_team", "ysh_comments" (pid "0" is a question, else the starter's answer to it),
 * "ysh_growth", "ysh_reserves" (a reservation and its deposit in yuan, paid or not) and
 * "ysh_orders" (an investment: WAIT_PAY, then TRADE_WITHHOLDING once paid, then CONFIRM_PAY once
 * the transfer proof is in); following a deal adds to the shared "focus".
 * <p>
 * Paying an investment or a reservation's deposit goes through the Support part's order/pay and
 * order/alireturn, which hand equity orders and reservations to stockPay and stockAliReturn.
 */
public class YshEndpoints {

	static final String RESERVES = "ysh_reserves";
	static final String ORDERS = "ysh_orders";

	/** The reservation deposit is 1% of the amount, at most 100000 yuan. */
	private static final BigDecimal DEPOSIT_RATE = new BigDecimal("0.01");
	private static final BigDecimal MAX_DEPOSIT = new BigDecimal("100000");
	private static final BigDecimal TEN_THOUSAND = new BigDecimal("10000");
	private static final String SIGN_KEY = "stand-in-equity-key";
	private static final List<String> PAID = Arrays.asList("TRADE_WITHHOLDING", "CONFIRM_PAY", "TRADE_SUCCESS");

	public static void register(final ApiServer server) {
		final Store store = server.store;
		for (Object o : store.list("projects")) {
			JSONObject p = (JSONObject) o;
			if ("2".equals(p.getString("deal_kind"))) {
				refreshCard(store, p);
			}
		}

		server.route("deal/face", r -> face(store, deal(store, r.required("dealId")), r.user));

		server.route("deal/team", r -> {
			JSONObject deal = deal(store, r.required("dealId"));
			JSONArray team = new JSONArray();
			for (JSONObject m : store.where("ysh_team", "deal_id", deal.getString("projectID"))) {
				team.add(Store.pick(m, "name", "title", "photo", "intro"));
			}
			JSONObject data = new JSONObject(true);
			data.put("team_member", team);
			return data;
		});

		server.route("deal/invest", r -> {
			JSONObject deal = deal(store, r.required("dealId"));
			JSONObject data = new JSONObject(true);
			JSONArray people = new JSONArray();
			if (reserving(deal)) {
				for (JSONObject v : store.where(RESERVES, "deal_id", deal.getString("projectID"))) {
					JSONObject row = person(store, v.getString("userID"));
					row.put("is_leader", v.getString("is_leader"));
					row.put("insure_amount", v.getString("money"));
					people.add(row);
				}
				data.put("reserveList", people);
			} else {
				for (JSONObject o : paidOrders(store, deal)) {
					JSONObject row = person(store, o.getString("userID"));
					row.put("is_leader", deal.getString("ownerID").equals(o.getString("userID")) ? "1" : "0");
					row.put("sub_amount", o.getString("sub_amount"));
					people.add(row);
				}
				data.put("orderList", people);
			}
			return data;
		});

		server.route("deal/focus", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = deal(store, r.required("dealId"));
			if (!focused(store, user, deal)) {
				JSONObject f = new JSONObject(true);
				f.put("focusID", store.newId());
				f.put("userID", user.getString("userID"));
				f.put("projectID", deal.getString("projectID"));
				store.list("focus").add(f);
			}
			return "";
		});

		server.route("growth/list", r -> {
			JSONObject deal = deal(store, r.required("dealId"));
			List<JSONObject> all = growth(store, deal);
			JSONObject data = new JSONObject(true);
			data.put("total", String.valueOf(all.size()));
			data.put("growth", new JSONArray(new ArrayList<Object>(Store.page(all, r.intParam("p", 1), 10))));
			return data;
		});

		server.route("growth/add", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = deal(store, r.required("dealId"));
			if (!owns(user, deal)) {
				throw new ApiError("5401", "只有项目发起人可以发布动态");
			}
			JSONObject g = new JSONObject(true);
			g.put("growthID", store.newId());
			g.put("deal_id", deal.getString("projectID"));
			g.put("content", r.required("content"));
			g.put("ctime", now());
			g.put("cover", new JSONArray());
			store.list("ysh_growth").add(g);
			return "";
		});

		server.route("comment/list", r -> {
			JSONObject deal = deal(store, r.required("dealId"));
			List<JSONObject> all = questions(store, deal);
			JSONObject data = new JSONObject(true);
			data.put("total", String.valueOf(all.size()));
			data.put("comment", new JSONArray(new ArrayList<Object>(Store.page(all, r.intParam("p", 1), 10))));
			return data;
		});

		server.route("comment/add", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = deal(store, r.required("dealId"));
			String content = r.required("content");
			String pid = r.param("pid", "0");
			if (!"0".equals(pid)) {
				JSONObject question = store.find("ysh_comments", "id", pid);
				if (question == null || !"0".equals(question.getString("pid"))
						|| !deal.getString("projectID").equals(question.getString("deal_id"))) {
					throw ApiError.notFound("咨询");
				}
				if (!owns(user, deal)) {
					throw new ApiError("5402", "只有项目发起人可以回复");
				}
			}
			JSONObject c = new JSONObject(true);
			c.put("id", store.newId());
			c.put("deal_id", deal.getString("projectID"));
			c.put("userID", user.getString("userID"));
			c.put("pid", pid);
			c.put("content", content);
			c.put("ctime", now());
			store.list("ysh_comments").add(c);
			JSONObject data = new JSONObject(true);
			data.put("total", String.valueOf(questions(store, deal).size()));
			data.put("comment", new JSONArray(Collections.<Object>singletonList(comment(store, c))));
			return data;
		});

		server.route("reserve/toreserve", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = deal(store, r.required("dealId"));
			checkReservable(store, user, deal, "1".equals(r.param("isLeader")) ? "1" : "0");
			JSONObject data = new JSONObject(true);
			data.put("ysh_vip", vip(user));
			data.put("confirm_fund", plain(reserved(store, deal)));
			data.put("target_fund", deal.getString("target_fund"));
			data.put("stakes", deal.getString("stakes"));
			data.put("limit_price", deal.getString("limit_price"));
			data.put("owner_id", deal.getString("ownerID"));
			data.put("round_status", deal.getString("finance_status"));
			data.put("deal_id", deal.getString("projectID"));
			data.put("name", deal.getString("name"));
			data.put("cover", deal.getString("cover"));
			data.put("finance_status", deal.getString("finance_status"));
			return data;
		});

		server.route("reserve/add", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = deal(store, r.required("dealId"));
			String leader = "1".equals(r.required("is_leader")) ? "1" : "0";
			checkReservable(store, user, deal, leader);
			BigDecimal money = amount(r.required("money"), "money");
			BigDecimal limit = money(deal.getString("limit_price"));
			BigDecimal target = money(deal.getString("target_fund"));
			if (money.compareTo(limit) < 0) {
				throw new ApiError("5004", "最小预约金额为：" + plain(limit));
			}
			if (money.compareTo(target) > 0) {
				throw new ApiError("5005", "预约金额不能超过融资总额" + plain(target) + "万");
			}
			BigDecimal deposit = BigDecimal.ZERO;
			if (!("1".equals(vip(user)) && "0".equals(leader))) {
				deposit = money.multiply(TEN_THOUSAND).multiply(DEPOSIT_RATE).min(MAX_DEPOSIT);
			}
			JSONObject v = new JSONObject(true);
			v.put("id", store.newId());
			v.put("deal_id", deal.getString("projectID"));
			v.put("userID", user.getString("userID"));
			v.put("is_leader", leader);
			v.put("money", plain(money));
			v.put("mark", r.param("mark", ""));
			v.put("deposit", yuan(deposit));
			v.put("deposit_paid", "0");
			v.put("order_sn", "YY" + v.getString("id"));
			v.put("reserve_time", now());
			store.list(RESERVES).add(v);
			refreshCard(store, deal);
			return v.getString("id");
		});

		server.route("pay/topay", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = subscribing(store, r.required("dealId"));
			JSONObject reserve = paidReservation(store, user, deal);
			BigDecimal subscribed = subscribed(store, deal);
			boolean owner = owns(user, deal);
			JSONObject publish = Store.pick(deal, "target_fund", "stakes", "limit_price", "is_exceed", "exceed_price", "leader_price");
			publish.put("is_partner", "0");
			publish.put("yxhh_xieyi", "$BASE/h5/ysh_partnership.html?dealId=" + deal.getString("projectID"));
			publish.put("tzgw_xieyi", "$BASE/h5/ysh_consultant.html?dealId=" + deal.getString("projectID"));
			publish.put("zzkg_xieyi", "$BASE/h5/ysh_fee.html?dealId=" + deal.getString("projectID"));
			publish.put("subscribe_amount", plain(subscribed));
			publish.put("countSub", String.valueOf(paidOrders(store, deal).size()));
			JSONObject pay = new JSONObject(true);
			pay.put("process", deal.getString("finance_status"));
			pay.put("is_leader", owner ? "1" : "0");
			pay.put("leader", owner ? "yes" : "no");
			pay.put("publishData", publish);
			pay.put("security_rate", plain(DEPOSIT_RATE));
			if (reserve != null) {
				BigDecimal money = money(reserve.getString("money"));
				BigDecimal deposit = money(reserve.getString("deposit"));
				pay.put("day7", "1");
				pay.put("reserveTotal", plain(money.multiply(TEN_THOUSAND)));
				pay.put("reserveTotalW", plain(money));
				pay.put("sec_amount", plain(deposit.divide(TEN_THOUSAND)));
				pay.put("sec_amount_y", plain(deposit));
				pay.put("fee", plain(owner ? BigDecimal.ZERO : money.multiply(money(deal.getString("leader_price")))));
				pay.put("js_amount", plain(money));
				pay.put("rate", money.multiply(money(deal.getString("stakes")))
						.divide(money(deal.getString("target_fund")), 2, RoundingMode.HALF_UP).toPlainString());
			} else {
				pay.put("day7", "0");
				pay.put("reserveTotal", "0");
				pay.put("reserveTotalW", "0");
				pay.put("sec_amount", "0");
				pay.put("sec_amount_y", "0");
				pay.put("fee", "0");
				pay.put("js_amount", "0");
				pay.put("rate", "0");
			}
			JSONObject info = new JSONObject(true);
			info.put("id", deal.getString("projectID"));
			info.put("security_rate", plain(DEPOSIT_RATE));
			info.put("name", deal.getString("name"));
			info.put("brief", deal.getString("brief"));
			info.put("finance_status", deal.getString("finance_status"));
			info.put("subscribe_count", String.valueOf(paidOrders(store, deal).size()));
			info.put("sub_amount", plain(subscribed));
			pay.put("dealInfo", info);
			pay.put("ysh_vip", vip(user));
			pay.put("is_add", ownOrders(store, user, deal).isEmpty() ? "0" : "1");
			return pay;
		});

		server.route("pay/add", r -> {
			JSONObject user = r.requireUser();
			JSONObject deal = subscribing(store, r.required("dealId"));
			if (owns(user, deal)) {
				throw new ApiError("5101", "不能认购自己的项目");
			}
			BigDecimal amount = amount(r.required("sub_amount"), "sub_amount");
			JSONObject reserve = paidReservation(store, user, deal);
			BigDecimal min = money(deal.getString("limit_price"));
			BigDecimal max;
			if (reserve != null) {
				max = money(reserve.getString("money"));
			} else {
				if (!ownOrders(store, user, deal).isEmpty()) {
					min = BigDecimal.ONE;
				}
				max = money(deal.getString("target_fund")).subtract(subscribed(store, deal));
				if ("1".equals(deal.getString("is_exceed"))) {
					max = max.add(money(deal.getString("exceed_price")));
				}
			}
			if (amount.compareTo(min) < 0) {
				throw new ApiError("5102", "认购金额最小为：" + plain(min) + "万元");
			}
			if (amount.compareTo(max) > 0) {
				throw new ApiError("5103", "认购金额最大为：" + plain(max) + "万元");
			}
			BigDecimal fee = amount.multiply(TEN_THOUSAND).multiply(money(deal.getString("leader_price")));
			BigDecimal deposit = reserve == null ? BigDecimal.ZERO : money(reserve.getString("deposit"));
			JSONObject o = new JSONObject(true);
			o.put("id", store.newId());
			o.put("deal_id", deal.getString("projectID"));
			o.put("userID", user.getString("userID"));
			o.put("sub_amount", plain(amount));
			o.put("amount", yuan(amount.multiply(TEN_THOUSAND).add(fee).subtract(deposit)));
			o.put("fee", yuan(fee));
			o.put("deposit", yuan(deposit));
			o.put("order_status", "WAIT_PAY");
			o.put("order_sn", "RG" + o.getString("id"));
			o.put("invite_code", r.param("invite_code", ""));
			o.put("proof", new JSONArray());
			o.put("subscribe_time", now());
			store.list(ORDERS).add(o);
			return o.getString("id");
		});

		server.route("pay/confirm", r -> {
			JSONObject user = r.requireUser();
			String id = r.required("orderId");
			JSONObject confirm = new JSONObject(true);
			if ("1".equals(r.param("type"))) {
				JSONObject v = own(store, RESERVES, id, user);
				BigDecimal deposit = money(v.getString("deposit")).divide(TEN_THOUSAND);
				confirm.put("name", deal(store, v.getString("deal_id")).getString("name"));
				confirm.put("sub_amount", v.getString("money"));
				confirm.put("amount", plain(deposit));
				confirm.put("security_amount", plain(deposit));
			} else {
				JSONObject o = own(store, ORDERS, id, user);
				confirm.put("name", deal(store, o.getString("deal_id")).getString("name"));
				confirm.put("sub_amount", o.getString("sub_amount"));
				confirm.put("amount", plain(money(o.getString("amount")).divide(TEN_THOUSAND)));
				confirm.put("security_amount", plain(money(o.getString("deposit")).divide(TEN_THOUSAND)));
			}
			return confirm;
		});

		server.route("deal/stockappointmentorder", r -> {
			JSONObject user = r.requireUser();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject v : store.where(RESERVES, "userID", user.getString("userID"))) {
				rows.add(reserveRow(store, v));
			}
			return orderPage(rows, r);
		});

		server.route("deal/stocksubscibeorder", r -> {
			JSONObject user = r.requireUser();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : store.where(ORDERS, "userID", user.getString("userID"))) {
				rows.add(orderRow(store, o));
			}
			return orderPage(rows, r);
		});

		server.route("order/deleteorder", r -> {
			JSONObject user = r.requireUser();
			if (!"1".equals(r.param("type"))) {
				throw ApiError.badParam("type");
			}
			JSONObject v = own(store, RESERVES, r.required("order_id"), user);
			if (!"0".equals(v.getString("deposit_paid")) || money(v.getString("deposit")).signum() == 0) {
				throw new ApiError("5201", "该预约不能取消");
			}
			store.list(RESERVES).remove(v);
			refreshCard(store, deal(store, v.getString("deal_id")));
			return "";
		});

		server.route("order/confirmoffline", r -> {
			JSONObject user = r.requireUser();
			JSONObject o = own(store, ORDERS, r.required("id"), user);
			if (!"TRADE_WITHHOLDING".equals(o.getString("order_status"))) {
				throw new ApiError("5301", "该订单不能上传凭证");
			}
			JSONArray proofs = new JSONArray();
			for (String url : r.required("proofs").split(",")) {
				if (!url.trim().isEmpty()) {
					proofs.add(url.trim());
				}
			}
			o.put("proof", proofs);
			o.put("order_status", "CONFIRM_PAY");
			o.put("confirm_time", now());
			return "";
		});
	}

	/**
	 * order/pay for an equity investment or a reservation's deposit (the request's is_stockpay is
	 * "1"): the order or reservation must be the caller's and unpaid; pay channel 44 answers with
	 * the Alipay order text for its amount or deposit.
	 */
	public static Object stockPay(Store store, Request r) throws ApiError {
		JSONObject user = r.requireUser();
		String id = r.required("orderID");
		JSONObject o = own(store, store.find(RESERVES, "id", id) != null ? RESERVES : ORDERS, id, user);
		if (!unpaid(o)) {
			throw new ApiError("2003", "订单已支付或已关闭");
		}
		if (!"44".equals(r.required("payment_id"))) {
			throw ApiError.badParam("payment_id");
		}
		String text = "partner=\"2088000000000000\"&seller_id=\"pay@crowdfund.example\"&out_trade_no=\"" + o.getString("id")
				+ "\"&subject=\"" + deal(store, o.getString("deal_id")).getString("name") + "\"&total_fee=\"" + due(o)
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		JSONObject pay = new JSONObject(true);
		pay.put("type", "alipaymobile");
		pay.put("data", text + "&sign=\"" + sign(text) + "\"&sign_type=\"RSA\"");
		return pay;
	}

	/**
	 * order/alireturn for an equity investment or a reservation's deposit: null when the Alipay
	 * result is not about either (the Support part checks it then). A signed, successful result for
	 * the unpaid amount makes the order paid (TRADE_WITHHOLDING: the transfer proof is next) or the
	 * deposit paid.
	 */
	public static Object stockAliReturn(Store store, Request r) throws ApiError {
		String result = r.param("returnData");
		// Matches only a lowercase hex sign value, as made by sign above. A result that Alipay
		// signs carries a base64 RSA signature, which this pattern rejects, and the method then
		// returns null.
		Matcher m = Pattern.compile("^(.*)&sign=\"([0-9a-f]+)\"&sign_type=\"RSA\"(.*)$").matcher(result == null ? "" : result);
		if (!m.matches()) {
			return null;
		}
		String id = field(m.group(1), "out_trade_no");
		JSONObject o = store.find(ORDERS, "id", id);
		if (o == null) {
			o = store.find(RESERVES, "id", id);
		}
		if (o == null) {
			return null;
		}
		if (!sign(m.group(1)).equals(m.group(2)) || !unpaid(o) || !due(o).equals(field(m.group(1), "total_fee"))) {
			throw new ApiError("2007", "支付结果校验失败");
		}
		if (!"true".equals(field(m.group(3), "success"))) {
			throw new ApiError("2008", "支付未完成");
		}
		if (o.containsKey("deposit_paid")) {
			o.put("deposit_paid", "1");
		} else {
			o.put("order_status", "TRADE_WITHHOLDING");
		}
		o.put("payment_id", "44");
		o.put("pay_time", now());
		refreshCard(store, deal(store, o.getString("deal_id")));
		JSONObject paid = new JSONObject(true);
		paid.put("order_id", o.getString("id"));
		paid.put("total_price", due(o));
		return paid;
	}

	/** Whether an investment waits for its payment, or a reservation for its deposit. */
	private static boolean unpaid(JSONObject o) {
		if (o.containsKey("deposit_paid")) {
			return "0".equals(o.getString("deposit_paid")) && money(o.getString("deposit")).signum() > 0;
		}
		return "WAIT_PAY".equals(o.getString("order_status"));
	}

	/** What an investment or a reservation's deposit costs, in yuan. */
	private static String due(JSONObject o) {
		return o.containsKey("deposit_paid") ? o.getString("deposit") : o.getString("amount");
	}

	/** The deal's page (vo.YSHDetail) as the user sees it. */
	private static JSONObject face(Store store, JSONObject deal, JSONObject user) {
		String id = deal.getString("projectID");
		JSONObject owner = store.find("users", "userID", deal.getString("ownerID"));
		JSONObject d = Store.pick(deal, "name", "light_title", "brief", "intro", "cover", "wapurl", "province", "city",
				"finance_status", "publishStatus", "round_result", "target_fund", "limit_price", "stakes", "tel");
		d.put("dealId", id);
		d.put("deal_id", id);
		d.put("dealName", deal.getString("name"));
		d.put("dealUrl", "$BASE/h5/deal" + id + ".html");
		d.put("stage", deal.getString("stage_name"));
		JSONArray labels = new JSONArray();
		for (Object l : deal.getJSONArray("labels") == null ? new JSONArray() : deal.getJSONArray("labels")) {
			JSONObject label = new JSONObject(true);
			label.put("label_name", l);
			labels.add(label);
		}
		d.put("labels", labels);
		BigDecimal target = money(deal.getString("target_fund"));
		BigDecimal reserved = reserved(store, deal);
		BigDecimal subscribed = subscribed(store, deal);
		d.put("confirm_fund", plain(reserved.multiply(TEN_THOUSAND)));
		d.put("sub_amount", plain(subscribed.multiply(TEN_THOUSAND)));
		d.put("reserveRate", percent(reserved, target));
		d.put("subsribeRate", percent(subscribed, target));
		d.put("reserveFull", reserved.compareTo(target) >= 0 ? "1" : "0");
		d.put("reserveNum", String.valueOf(store.where(RESERVES, "deal_id", id).size()));
		d.put("orderNum", String.valueOf(paidOrders(store, deal).size()));
		d.put("teamSize", String.valueOf(store.where("ysh_team", "deal_id", id).size()));
		if (owner != null) {
			d.put("userID", owner.getString("userID"));
			d.put("user_name", owner.getString("name"));
			d.put("real_name", owner.getString("real_name") == null ? owner.getString("name") : owner.getString("real_name"));
			d.put("owner_avatar", owner.getString("headerUrl"));
		}
		d.put("isFocus", user != null && focused(store, user, deal) ? "1" : "0");
		d.put("isFriend", DetailEndpoints.relation(store, user, owner));
		if (user != null) {
			d.put("userReserveStatus", reserveStatus(store, user, deal));
			d.put("userSubscribeStatus", subscribeStatus(store, user, deal));
		}
		List<JSONObject> questions = questions(store, deal);
		d.put("commentNum", String.valueOf(questions.size()));
		d.put("comment", new JSONArray(new ArrayList<Object>(Store.page(questions, 1, 1))));
		List<JSONObject> growth = growth(store, deal);
		d.put("growthNum", String.valueOf(growth.size()));
		d.put("growth", new JSONArray(new ArrayList<Object>(Store.page(growth, 1, 1))));
		return d;
	}

	/** What the user has reserved of the deal (vo.YSHUserReserveStatus). */
	private static JSONObject reserveStatus(Store store, JSONObject user, JSONObject deal) {
		JSONObject s = new JSONObject(true);
		s.put("is_leader", "0");
		s.put("isPay", "0");
		s.put("reserve", "0");
		s.put("reserve_btn", owns(user, deal) ? "no" : "yes");
		for (JSONObject v : ownReservations(store, user, deal)) {
			if ("1".equals(v.getString("is_leader"))) {
				s.put("is_leader", v.getString("leader_status") == null ? "2" : v.getString("leader_status"));
				s.put("isPay", v.getString("deposit_paid"));
			} else {
				s.put("reserve", "1");
			}
		}
		return s;
	}

	/** Whether the user may invest in the deal now (vo.YSHUserSubscribeStatus). */
	private static JSONObject subscribeStatus(Store store, JSONObject user, JSONObject deal) {
		BigDecimal cap = money(deal.getString("target_fund"));
		if ("1".equals(deal.getString("is_exceed"))) {
			cap = cap.add(money(deal.getString("exceed_price")));
		}
		JSONObject s = new JSONObject(true);
		s.put("secBtn", subscribed(store, deal).compareTo(cap) >= 0 ? "3" : owns(user, deal) ? "5" : "1");
		s.put("leftdaysec", "0");
		s.put("tip", "");
		return s;
	}

	private static void checkReservable(Store store, JSONObject user, JSONObject deal, String leader) throws ApiError {
		if (!reserving(deal)) {
			throw new ApiError("5001", "项目当前不在预约阶段");
		}
		if (owns(user, deal)) {
			throw new ApiError("5002", "不能预约自己的项目");
		}
		for (JSONObject v : ownReservations(store, user, deal)) {
			if (leader.equals(v.getString("is_leader"))) {
				throw new ApiError("5003", "1".equals(leader) ? "您已申请过领投" : "您已预约过该项目");
			}
		}
	}

	/** A reservation as the order list shows it (vo.YSHOrderReserve). */
	private static JSONObject reserveRow(Store store, JSONObject v) throws ApiError {
		JSONObject deal = deal(store, v.getString("deal_id"));
		JSONObject row = Store.pick(v, "id", "order_sn", "deal_id", "is_leader", "reserve_time");
		row.put("order_id", v.getString("id"));
		row.put("name", deal.getString("name"));
		row.put("cover", deal.getString("cover"));
		row.put("reserve_amount", v.getString("money"));
		row.put("actual_amount", v.getString("deposit"));
		row.put("finance_status", deal.getString("finance_status"));
		JSONArray status = new JSONArray();
		if ("0".equals(v.getString("deposit_paid")) && money(v.getString("deposit")).signum() > 0) {
			status.add(status("100", "支付保证金"));
		} else {
			status.add(status("101", "预约成功"));
			if ("1".equals(v.getString("is_leader"))) {
				status.add(status("1".equals(v.getString("leader_status")) ? "103" : "102",
						"1".equals(v.getString("leader_status")) ? "领投资格已通过" : "领投资格审核中"));
			}
		}
		row.put("reserveStatus", status);
		contact(store, deal, row);
		return row;
	}

	/** An investment as the order list shows it (vo.YSHOrderInvest). */
	private static JSONObject orderRow(Store store, JSONObject o) throws ApiError {
		JSONObject deal = deal(store, o.getString("deal_id"));
		JSONObject row = Store.pick(o, "id", "order_sn", "deal_id", "sub_amount", "amount", "order_status", "invite_code", "proof",
				"subscribe_time", "pay_time", "confirm_time", "payment_id");
		row.put("user_id", o.getString("userID"));
		row.put("actual_amount", o.getString("amount"));
		row.put("security_amount", o.getString("deposit"));
		row.put("name", deal.getString("name"));
		row.put("deal_name", deal.getString("name"));
		row.put("cover", deal.getString("cover"));
		row.put("finance_status", deal.getString("finance_status"));
		row.put("target_fund", deal.getString("target_fund"));
		row.put("limit_price", deal.getString("limit_price"));
		row.put("stakes", deal.getString("stakes"));
		row.put("is_leader", "0");
		contact(store, deal, row);
		return row;
	}

	/** The deal's starter as the order's contact. */
	private static void contact(Store store, JSONObject deal, JSONObject row) {
		JSONObject owner = store.find("users", "userID", deal.getString("ownerID"));
		JSONArray left = new JSONArray();
		if (owner != null) {
			JSONObject u = new JSONObject(true);
			u.put("real_name", owner.getString("real_name") == null ? owner.getString("name") : owner.getString("real_name"));
			u.put("mobile", owner.getString("mobile"));
			u.put("userID", owner.getString("userID"));
			u.put("user_id", owner.getString("userID"));
			u.put("province", deal.getString("province"));
			u.put("city", deal.getString("city"));
			left.add(u);
		}
		row.put("showleft", "项目发起人");
		row.put("userleft", left);
	}

	private static JSONObject status(String code, String msg) {
		JSONObject s = new JSONObject(true);
		s.put("code", code);
		s.put("msg", msg);
		return s;
	}

	/** The user's rows, newest first, page p of pn. */
	private static JSONObject orderPage(List<JSONObject> rows, Request r) {
		Collections.reverse(rows);
		JSONObject data = new JSONObject(true);
		data.put("total", String.valueOf(rows.size()));
		data.put("order", new JSONArray(new ArrayList<Object>(Store.page(rows, r.intParam("p", 1), r.intParam("pn", 10)))));
		return data;
	}

	/** The deal's questions, newest first, each with its answers (vo.YSHComment). */
	private static List<JSONObject> questions(Store store, JSONObject deal) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject c : store.where("ysh_comments", "deal_id", deal.getString("projectID"))) {
			if ("0".equals(c.getString("pid"))) {
				JSONObject q = comment(store, c);
				JSONArray answers = new JSONArray();
				for (JSONObject a : store.where("ysh_comments", "pid", c.getString("id"))) {
					answers.add(comment(store, a));
				}
				q.put("is_replay", answers.isEmpty() ? "0" : "1");
				q.put("answer", answers);
				out.add(q);
			}
		}
		Collections.reverse(out);
		return out;
	}

	private static JSONObject comment(Store store, JSONObject c) {
		JSONObject out = person(store, c.getString("userID"));
		out.put("id", c.getString("id"));
		out.put("deal_id", c.getString("deal_id"));
		out.put("content", c.getString("content"));
		out.put("ctime", c.getString("ctime"));
		out.put("is_replay", "0");
		return out;
	}

	/** The deal's growth notes, newest first (vo.YSHGrowth). */
	private static List<JSONObject> growth(Store store, JSONObject deal) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject g : store.where("ysh_growth", "deal_id", deal.getString("projectID"))) {
			out.add(Store.pick(g, "content", "ctime", "cover"));
		}
		Collections.reverse(out);
		return out;
	}

	private static JSONObject person(Store store, String userId) {
		JSONObject u = store.find("users", "userID", userId);
		JSONObject out = new JSONObject(true);
		out.put("userID", userId);
		out.put("user_name", u == null ? "" : u.getString("name"));
		out.put("avatar", u == null ? "" : u.getString("headerUrl"));
		return out;
	}

	/** Keeps the deal's list figures (in yuan) in step with its reservations or paid orders. */
	private static void refreshCard(Store store, JSONObject deal) {
		BigDecimal target = money(deal.getString("target_fund"));
		BigDecimal raised = reserving(deal) ? reserved(store, deal) : subscribed(store, deal);
		int count = reserving(deal) ? store.where(RESERVES, "deal_id", deal.getString("projectID")).size() : paidOrders(store, deal).size();
		deal.put("target", plain(target.multiply(TEN_THOUSAND)));
		deal.put("supportMoney", plain(raised.multiply(TEN_THOUSAND)));
		deal.put("supportCount", String.valueOf(count));
		deal.put("progress", percent(raised, target));
	}

	static JSONObject deal(Store store, String id) throws ApiError {
		JSONObject p = store.find("projects", "projectID", id);
		if (p == null || !"2".equals(p.getString("deal_kind"))) {
			throw ApiError.notFound("项目");
		}
		return p;
	}

	private static JSONObject subscribing(Store store, String id) throws ApiError {
		JSONObject deal = deal(store, id);
		if (!"2".equals(deal.getString("finance_status"))) {
			throw new ApiError("5100", "项目当前不在认购阶段");
		}
		return deal;
	}

	/** The record of the list with this id, if it is the user's. */
	private static JSONObject own(Store store, String list, String id, JSONObject user) throws ApiError {
		JSONObject record = store.find(list, "id", id);
		if (record == null || !user.getString("userID").equals(record.getString("userID"))) {
			throw ApiError.notFound("订单");
		}
		return record;
	}

	private static boolean reserving(JSONObject deal) {
		return "1".equals(deal.getString("finance_status"));
	}

	private static boolean owns(JSONObject user, JSONObject deal) {
		return user.getString("userID").equals(deal.getString("ownerID"));
	}

	private static boolean focused(Store store, JSONObject user, JSONObject deal) {
		for (JSONObject f : store.where("focus", "userID", user.getString("userID"))) {
			if (deal.getString("projectID").equals(f.getString("projectID"))) {
				return true;
			}
		}
		return false;
	}

	private static String vip(JSONObject user) {
		return "1".equals(user.getString("ysh_vip")) ? "1" : "0";
	}

	private static List<JSONObject> ownReservations(Store store, JSONObject user, JSONObject deal) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject v : store.where(RESERVES, "deal_id", deal.getString("projectID"))) {
			if (user.getString("userID").equals(v.getString("userID"))) {
				out.add(v);
			}
		}
		return out;
	}

	/** The user's reservation of the deal whose deposit is paid, or null. */
	private static JSONObject paidReservation(Store store, JSONObject user, JSONObject deal) {
		for (JSONObject v : ownReservations(store, user, deal)) {
			if ("1".equals(v.getString("deposit_paid"))) {
				return v;
			}
		}
		return null;
	}

	private static List<JSONObject> ownOrders(Store store, JSONObject user, JSONObject deal) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : store.where(ORDERS, "deal_id", deal.getString("projectID"))) {
			if (user.getString("userID").equals(o.getString("userID")) && !"TRADE_CANCEL".equals(o.getString("order_status"))) {
				out.add(o);
			}
		}
		return out;
	}

	private static List<JSONObject> paidOrders(Store store, JSONObject deal) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : store.where(ORDERS, "deal_id", deal.getString("projectID"))) {
			if (PAID.contains(o.getString("order_status"))) {
				out.add(o);
			}
		}
		return out;
	}

	/** The reservations' total, in 10,000 yuan. */
	private static BigDecimal reserved(Store store, JSONObject deal) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject v : store.where(RESERVES, "deal_id", deal.getString("projectID"))) {
			sum = sum.add(money(v.getString("money")));
		}
		return sum;
	}

	/** The paid investments' total, in 10,000 yuan. */
	private static BigDecimal subscribed(Store store, JSONObject deal) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JSONObject o : paidOrders(store, deal)) {
			sum = sum.add(money(o.getString("sub_amount")));
		}
		return sum;
	}

	/** A positive amount the request gives, or a parameter error. */
	private static BigDecimal amount(String value, String name) throws ApiError {
		try {
			BigDecimal amount = new BigDecimal(value.trim());
			if (amount.signum() > 0) {
				return amount;
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		throw ApiError.badParam(name);
	}

	private static String percent(BigDecimal part, BigDecimal whole) {
		return whole.signum() == 0 ? "0" : part.multiply(new BigDecimal("100")).divide(whole, 0, RoundingMode.DOWN).toPlainString();
	}

	private static BigDecimal money(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String plain(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	private static String yuan(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** The value of key="value" in an Alipay order text, or null. */
	private static String field(String text, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + Pattern.quote(key) + "=\"([^\"]*)\"").matcher(text);
		return m.find() ? m.group(1) : null;
	}

	/**
	 * Returns a hex SHA-256 digest of the text joined with a fixed key. Alipay instead signs such
	 * an order text with RSA, using the merchant's private key, and the signature is
	 * base64-encoded. So the sign_type "RSA" that stockPay writes does not describe this value.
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

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date());
	}
}
