/*
 * Shows the page reached after a payment or lottery entry succeeds. onCreate binds the views,
 * reads the order ID that start put in the intent, wires the clicks and requests the order detail
 * behind a progress dialog. The reply arrives through onSuccess or onError, and both close the
 * dialog first. A loaded OrderDetailsVo is kept in orderDetails and drives the red-packet panel
 * and either the lottery-code text or a support-count tip. The order-detail and share clicks do
 * nothing until that field is set, and sharing needs the project image as a local file, loading it
 * first when the disk cache lacks it.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.OrderDetailsVo;
import com.obnolix.zhongchou.vo.OrderDetailsVo.LotteryCode;
import com.obnolix.zhongchou.vo.OrderDetialHongBao;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * @description 付款成功或参与抽奖成功页面
 */
public class PaySuccessActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResponseCallback {

	private TextView titleView;

	private TextView successTipsView, payTipsView, tempView,
			orderDetailView, shareView;

	private View parentLayout, hongbaoLayout, lotteryLayout;

	private TextView lotteryCodesView;

	private String orderId;

	private ImageView backButton;

	/**
	 * Set only by handleOrderDetail when a reply holds an OrderDetailsVo, and null until then,
	 * which gates the order-detail and share clicks.
	 */
	OrderDetailsVo orderDetails;
	
	/**
	 * The order ID travels under the extra key that loadOrderId reads back, so both places must
	 * use the same key.
	 */
	public static void start(Context context, String orderId) {
		Intent starter = new Intent(context, PaySuccessActivity.class);
		starter.putExtra("extra_order_id", orderId);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);

		// Views must be found before listeners are bound and replies fill them, and the order ID
		// must be read before loadOrderDetail sends it.
		initViews();
		loadOrderId();
		bindListeners();
		loadOrderDetail();
	}

	private void initViews() {
		parentLayout = findViewById(R.id.parent_layout);
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.pay_success1);
		successTipsView = (TextView) findViewById(R.id.success_tips_tv);
		payTipsView = (TextView) findViewById(R.id.pay_success_tips_tv);
		orderDetailView = (TextView) findViewById(R.id.order_detail_tv);
		shareView = (TextView) findViewById(R.id.share_tv);
		tempView = (TextView) findViewById(R.id.temp_tv);
		hongbaoLayout = findViewById(R.id.hb_layout);
		lotteryLayout = findViewById(R.id.lottery_layout);
		lotteryCodesView = (TextView) findViewById(R.id.lottery_codes_tv);
	}

	private void loadOrderId() {
		orderId = getIntent().getStringExtra("extra_order_id");
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		orderDetailView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}

		// Until the order detail arrives, taps on the order-detail and share views are ignored,
		// while back is handled above in every case.
		if (orderDetails != null) {
			switch (v.getId()) {
			case R.id.order_detail_tv:
				// orderId may have been replaced by showLotteryCodes with the order that owns the
				// lottery codes, so this can open a different order than the one just paid.
				finish();
				OrderDetailsActivity.start(this, orderId, orderDetails
						.getProject().getProjectID());
				break;

			case R.id.share_tv:
				shareProject();
				break;
			default:
				break;
			}
		}
	}

	private void loadOrderDetail() {
		showProgressDialog();
		// The reply comes back to this activity's onSuccess or onError under ORDER_DETAIL_JSON.
		RequestFactory.getOrderDetail(this, this, orderId, true);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		dismissProgressDialog();

		switch (endpoint) {
		case ORDER_DETAIL_JSON:
			handleOrderDetail(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult result) {
		dismissProgressDialog();

		switch (endpoint) {
		case ORDER_DETAIL_JSON:
			// Concatenating an empty string turns a null message into the text "null" rather than
			// passing null to the toast.
			ToastUtil.showToast(this, result.getMessage() + "");
		default:
			break;
		}
	}

	private void handleOrderDetail(Result result) {
		// An empty reply leaves the page as laid out, with no toast.
		if (result == null || result.getData() == null) {
			return;
		}

		if (result.getData() instanceof OrderDetailsVo) {
			OrderDetailsVo orderInfo = (OrderDetailsVo) result.getData();
			orderDetails = orderInfo;

			OrderDetialHongBao hb = orderInfo.getHongbaoInfo();
			// The amount is compared as text: null or "0" hides the red-packet panel, and any
			// other value, such as "5", shows it.
			if (hb != null && hb.getAmount() != null
					&& !"0".equals(hb.getAmount())) {
				hongbaoLayout.setVisibility(View.VISIBLE);
			} else {
				hongbaoLayout.setVisibility(View.GONE);
			}

			if (orderInfo != null && orderInfo.getLottery_codes() != null
					&& orderInfo.getLottery_codes().size() != 0) {
				showLotteryCodes(orderInfo);
			} else {
				// Falls back to 1 when support_count is null or not an integer, so "3" gives 3,
				// but "abc" throws and keeps 1.
				int count = 1;
				try {
					count = Integer.valueOf(orderInfo.getSupport_count());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The tip string is rendered as HTML and filled with the project name and the
				// count as text.
				payTipsView.setText(Html.fromHtml(getString(
						R.string.pay_success_tip2, orderInfo.getProject()
								.getName(), count + "")));
			}
		}
	}

	private void shareProject() {
		// Both the order and its project are required, since every share field comes from the
		// project.
		if (orderDetails == null || orderDetails.getProject() == null) {
			return;
		}

		MobclickAgent.onEvent(this, "share_more");
		if (orderDetails != null) {
			// Looks up the project image in the disk cache by its URL; a file found there lets
			// sharing start at once with its path.
			File imageFile = com.lidroid.xutils.BitmapUtils.getInstance(PaySuccessActivity.this)
					.getBitmapFileFromDiskCache(orderDetails.getProject().getImageUrl());

			if (imageFile != null) {
				shareProjectWithImage(imageFile.getAbsolutePath());

			} else {
				// 图片未缓存时先加载，加载完成后再分享
				showProgressDialog();
				// tempView serves only as the target for the image load, and the listener is
				// handed this activity.
				com.lidroid.xutils.BitmapUtils
						.getInstance(this)
						.display(tempView, orderDetails.getProject().getImageUrl(),
								new PaySuccessImageLoadListener(this));
			}
		}
	}

	/**
	 * Builds a new share dialog on each call, anchored to the page's root layout, with the
	 * project's share URL, name, brief, local image path and image URL.
	 */
	void shareProjectWithImage(String imgPath) {
		ShareDialog dialog = new ShareDialog(this, true, parentLayout, false,
				null);
		dialog.configureShare(orderDetails.getProject().getShareUrl(),
				orderDetails.getProject().getName(), orderDetails.getProject()
						.getBrief(), imgPath, orderDetails.getProject()
						.getImageUrl());
		dialog.show();
	}

	private void showLotteryCodes(OrderDetailsVo orderVo) {
		if (orderVo != null && orderVo.getLottery_codes() != null
				&& orderVo.getLottery_codes().size() != 0) {
			lotteryLayout.setVisibility(View.VISIBLE);
			orderDetailView.setText(R.string.look_lottery_order_detail);

			// Only the first code's order ID is compared, and the other codes are not checked.
			LotteryCode one = orderVo.getLottery_codes().get(0);

			if (orderVo.getOrderID().equals(one.getOrder_id())) {
				List<LotteryCode> codes = orderVo.getLottery_codes();
				successTipsView.setText(getString(R.string.lottery_code_num,
						codes.size() + ""));

				// Each code is followed by two spaces, so codes A and B show as "A  B  " with a
				// trailing gap.
				StringBuilder s = new StringBuilder();
				for (LotteryCode o : codes) {
					s.append(o.getLottery_code()).append("  ");
				}
				lotteryCodesView.setText(s.toString());
				payTipsView.setText(R.string.lottery_tips);
			} else {
				// 抽奖码属于其他订单时，订单详情改为查看该订单
				orderId = one.getOrder_id();
				successTipsView.setText(R.string.already_get_lottery_code);
				payTipsView.setText(R.string.lottery_tips);
			}
		}
	}

}
