/*
 * Shows the user's wallet: the balance, credits, coupon and red-bag counts, and the invite code.
 * These are read first from values saved under "config", then a user/info request is sent whose
 * reply goes to WalletUserInfoCallback. onCreate refreshes from the saved values and sends the
 * request, and onResume sends it again, so coming back to the screen asks once more. onClick
 * routes each row to its screen. Withdrawal opens only when the saved balance is at least 100, and
 * the credits and invite screens open only when their saved URL is present.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;

/**
 * 钱包界面
 *
 */
public class WalletActivity extends BaseActivity {
	private ImageView backButton; // 返回
	private TextView titleText; // 标题

	private TextView balanceText; // 显示用户的余额(￥)

	private RelativeLayout creditsLayout; // 积分布局区域
	private TextView creditsText; // 积分

	private RelativeLayout couponLayout; // 优惠券布局区域
	private TextView couponText; // 优惠券数量

	private RelativeLayout redBagLayout; // 红包布局
	private TextView redBagText; // 红包数量

	private RelativeLayout invitationLayout; // 好友邀请布局
	private TextView invitationText; // 好友邀请

	private View withdrawalsLayout; // 我要提现 布局容器
	private View balanceDetailLayout; // 余额明细 布局容器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化数据
		refreshLocalInfo();
		doRequestUserInfo();
	}

	@Override
	protected void setupContentView() {
		super.setupContentView();
		setContentView(R.layout.activity_wallet);
	}

	@Override
	protected void onResume() {
		super.onResume();
		doRequestUserInfo();
	}

	@Override
	protected void findViews() {
		super.findViews();
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.wallet);

		balanceText = (TextView) findViewById(R.id.balance_tv);

		creditsLayout = (RelativeLayout) findViewById(R.id.credits_layout);
		creditsText = (TextView) findViewById(R.id.credits_tv);

		couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
		couponText = (TextView) findViewById(R.id.coupon_tv);

		redBagLayout = (RelativeLayout) findViewById(R.id.red_bag_layout);
		redBagText = (TextView) findViewById(R.id.red_bag_tv);

		invitationLayout = (RelativeLayout) findViewById(R.id.invitation_layout);
		invitationText = (TextView) findViewById(R.id.invitation_tv);

		withdrawalsLayout = (View) findViewById(R.id.withdrawals_layout);
		balanceDetailLayout = (View) findViewById(R.id.balance_detail_layout);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		creditsLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		redBagLayout.setOnClickListener(this);
		invitationLayout.setOnClickListener(this);

		backButton.setOnClickListener(this);
		withdrawalsLayout.setOnClickListener(this);
		balanceDetailLayout.setOnClickListener(this);
	}

	/**
	 * 用本地保存的配置刷新钱包信息
	 */
	final void refreshLocalInfo() {
		// Login is judged only by whether an islogin value exists, whatever that value holds.
		boolean isLogin = AppUtils.getString2(this, "config", "islogin") != null;
		if (isLogin) {
			// 重新获取优惠券数量
			String couponNum = AppUtils.getString2(this, "config", "coupon");
			// The coupon count is set even when it is empty or null; the other fields keep their
			// layout text in that case.
			couponText.setText(couponNum);
			String hongbao = AppUtils.getString2(this, "config", "hongbao");// 红包
			if (!AppUtils.isEmptyOrNull(hongbao)) {
				redBagText.setText(hongbao);
			}
			String balance = AppUtils.getString2(this, "config", "yue");// 余额
			// A missing or empty balance shows as "￥0.00".
			balance = AppUtils.isEmptyOrNull(balance) ? "0.00" : balance;
			balanceText.setText("￥" + balance);
			String credits = AppUtils.getString2(this, "config", "credits");// 积分
			if (!AppUtils.isEmptyOrNull(credits)) {
				creditsText.setText(credits + "");
			}
			String inviteCode = AppUtils.getString2(this, "config", "inviteCode");// 好友邀请
																					// 邀请码
			if (!AppUtils.isEmptyOrNull(inviteCode)) {
				invitationText.setText(inviteCode + "");
			}
		}
	}

	/**
	 * 网络请求 --> 获取用户信息
	 */
	private void doRequestUserInfo() {
		Logger.logInfo("WalletActivity", "需要请求个人信息");
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/info";
		requestVo.obj = UserInfo.class;
		requestVo.context = context;
		// The reply is parsed as UserInfo and handed to WalletUserInfoCallback along with this
		// activity.
		NetRequest.submitTask(requestVo, new WalletUserInfoCallback(this), "get");
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then this method dispatches on the view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.withdrawals_layout:// 我要提现
			openWithdrawals();
			break;
		case R.id.balance_detail_layout:// 余额明细
			openBalanceDetail();
			break;
		case R.id.coupon_layout:// 优惠券
			openCoupon();
			break;
		case R.id.red_bag_layout:// 红包
			openRedBag();
			break;
		case R.id.credits_layout:// 积分
			openCredits();
			break;
		case R.id.invitation_layout:// 好友推荐
			openInvite();
			break;

		default:
			break;
		}
	}

	/**
	 * 打开 “我要提现”
	 */
	private void openWithdrawals() {
		String balance = AppUtils.getString2(this, "config", "yue");
		balance = AppUtils.isEmptyOrNull(balance) ? "0.00" : balance;
		// The cast truncates, so a balance of 99.99 becomes 99 and is refused, while 100.5 becomes
		// 100 and opens the withdrawal screen.
		int tmp = (int) Double.parseDouble(balance);
		if (tmp >= 100) {
			Intent intent = new Intent(this, WithDrawalsActivity.class);
			startActivity(intent);
		} else {
			ToastUtil.showToast(this, "余额不足100");
		}
	}

	/**
	 * 打开 "余额明细"
	 */
	private void openBalanceDetail() {
		Intent intent = new Intent(this, BanlanceDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开 积分
	 */
	private void openCredits() {
		// Without a saved credits URL the click does nothing; with one, the URL is passed on under
		// the "credits" extra.
		String url = AppUtils.getString2(this, "config", "credits_url");
		if (!AppUtils.isEmptyOrNull(url)) {
			Intent intent = new Intent(this, UserCredits.class);
			intent.putExtra("credits", url);
			startActivity(intent);
		}
	}

	/**
	 * 打开 邀请好友
	 */
	private void openInvite() {
		// The invite screen works the same way: the click does nothing without a saved inviteUrl,
		// and otherwise the URL is passed on under the "inviteUrl" extra.
		String url = AppUtils.getString2(this, "config", "inviteUrl");
		if (!AppUtils.isEmptyOrNull(url)) {
			Intent intent = new Intent(this, InviteActivity.class);
			intent.putExtra("inviteUrl", url);
			startActivity(intent);
		}
	}

	/**
	 * 打开优惠券显示
	 */
	private void openCoupon() {
		Intent intent = new Intent(this, CouponActivity.class);
		startActivity(intent);
	}

	/**
	 * 打开红包
	 */
	private void openRedBag() {
		Intent intent = new Intent(this, RedBagActivity.class);
		startActivity(intent);
	}
}
