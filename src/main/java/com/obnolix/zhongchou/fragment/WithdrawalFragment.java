/*
 * Withdrawal screen that shows the stored balance and the bound card, validates a typed amount and
 * sends the withdraw request. AmountTextWatcher keeps amount and the fee views current, and a
 * click on complete runs checkAmount and then RequestFactory.withdraw with this fragment as
 * callback. A successful reply shows a PromptDialog and starts a DelayThread. WithdrawalHandler
 * dismisses the dialog and closes the activity through the package-private fields.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.WithDrawalsActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.PromptDialog;
import com.obnolix.zhongchou.vo.BindBank;
import com.obnolix.zhongchou.vo.UserBankInfo;

public class WithdrawalFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {

    Activity activity;
    private Double balance;
    private TextView balanceView;
	EditText amountInput;
	private TextView completeView;
	TextView channelMoneyView;
	TextView actualMoneyView;
	private TextView bankInfoView;
	String amount;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that constructs the fragment.
	 */
	final Handler handler = new WithdrawalHandler(this);
    
    /**
     * A Thread can be started only once, so showSuccessDialog swaps in a fresh DelayThread once
     * this one is no longer NEW.
     */
    Thread delayThread = new DelayThread(this);
    
	PromptDialog loadingDialog;
	private UserBankInfo bankInfo;
	
	/**
	 * initViews reads the card number from bankInfo, so it must be non-null and hold at least four
	 * characters.
	 */
	public WithdrawalFragment(UserBankInfo bankInfo) {
		this.bankInfo=bankInfo;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return View.inflate(activity, R.layout.fragment_with_drawals, null);
	}

	@Override
	protected void initViews(View contentView) {
		balanceView = (TextView) contentView.findViewById(R.id.balance);
		amountInput = (EditText) contentView.findViewById(R.id.withdrawals);
		completeView = (TextView) contentView.findViewById(R.id.complete);
		channelMoneyView = (TextView) contentView.findViewById(R.id.channel_money);
		actualMoneyView = (TextView) contentView.findViewById(R.id.actual_money);
		bankInfoView = (TextView) contentView.findViewById(R.id.bank_info);

		String yeStr = AppUtils.getString2(activity, "config", "yue");
		// A blank stored balance becomes 0.00, so every amount of at least 100 then fails the
		// balance check.
		if (AppUtils.isBlank(yeStr)) {
			yeStr = "0.00";
		}

		balance = Double.parseDouble(yeStr);

		balanceView.setText(yeStr);

		String cardNo = bankInfo.getCard_no();
        // Keeps only the last four characters; for example, 12345678 gives 5678.
        String lastFourDigits = cardNo.substring(cardNo.length() - 4, cardNo.length());

		bankInfoView.setText(bankInfo.getBank() + "(" + lastFourDigits + ")");

		bindListeners();
	}

	private void bindListeners() {
		completeView.setOnClickListener(this);
		bankInfoView.setOnClickListener(this);
		amountInput.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete:
			AppUtils.hideSoftKeyboard(activity);
			// The request goes out only after validation passes, using the amount the watcher last
			// stored.
			boolean result = checkAmount();

			if (result) {
				submitWithdrawal();
			}

			break;
		case R.id.bank_info:
			openBankCard();
			break;
		default:
			break;
		}
	}
	private void openBankCard() {

		if (activity instanceof WithDrawalsActivity) {
			((WithDrawalsActivity) activity).showAuthFragment();
		}
	}
	
	private void submitWithdrawal() {
		RequestFactory.withdraw(activity, this, amount);
	}

	private boolean checkAmount() {

		if (AppUtils.isEmptyOrNull(amount)) {
			ToastUtil.showToast(activity, "提现金额不能为空");

			return false;
		}
		double amountVal = Double.parseDouble(amount);
		// The limits are inclusive: 100 passes, and with a balance of 500, 500 passes while 500.01
		// fails.
		if (amountVal < 100d) {
			ToastUtil.showToast(activity, "提现金额不能小于100");
			return false;
		} else if (amountVal > balance) {
			ToastUtil.showToast(activity, "提现金额不能大于余额");
			return false;
		} else {
			return true;
		}

	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case WITHDRAWALS:
			BindBank bank = (BindBank) result.getData();
			String message = result.getMessage();

			// Success needs both non-null data and this exact message. Other non-null data shows
			// its result text, and null data shows nothing.
			if (bank != null && "申请成功".equals(message)) {
				showSuccessDialog();

			} else if (bank != null) {
				ToastUtil.showToast(activity, bank.getResult());
			}
		default:
			break;
		}
	}

	private void showSuccessDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PromptDialog(activity);
        }

        loadingDialog.show();

        if (delayThread != null) {
            // After an earlier success the thread is no longer NEW, and starting it again would
            // throw IllegalThreadStateException.
            if (delayThread.getState() != Thread.State.NEW) {
                delayThread = new DelayThread(this);
            }
            delayThread.start();
        }
    }

	@Override
	public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
		switch (endpoint) {
		case WITHDRAWALS:
			ToastUtil.showToast(activity, error.getMessage());
			break;

		default:
			break;
		}
	}

}
