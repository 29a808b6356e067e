/*
 * Reacts to each edit of the withdrawal amount. It copies the text into the fragment's amount
 * field and clears input that starts with a zero or a dot. It drops decimals while the whole part
 * is below 100, then shows the channel fee and the net sum.
 */
package com.obnolix.zhongchou.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;

class AmountTextWatcher implements TextWatcher {
	final WithdrawalFragment fragment;

	AmountTextWatcher(final WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	public void afterTextChanged(final Editable s) {
	}

	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

		fragment.amount = s.toString();

		if (!AppUtils.isEmptyOrNull(fragment.amount)) {

			if (fragment.amount.startsWith("0") || fragment.amount.startsWith(".")) {
				// Clearing the text re-enters this watcher with an empty string, which the outer
				// check ignores.
				fragment.amountInput.setText("");

			} else {

				if (fragment.amount.contains(".")) {
					
					String subString = fragment.amount.subSequence(0, fragment.amount.indexOf(".")).toString();
					
					// no decimals allowed while the integer part is below 100
					if (Integer.parseInt(subString) < 100) {
						// For example, "99.5" becomes "99" with the cursor at the end. This
						// setText re-runs the watcher, which then computes fees for 99.
						fragment.amountInput.setText(subString);
						fragment.amountInput.setSelection(subString.length());
						return;
					}

				}

				

				if (AppUtils.isEmptyOrNull(fragment.amount)) {
					fragment.amount = "0";
				}

				Double d = Double.parseDouble(fragment.amount);

				// 3% channel fee
				Double channelMoney = AppUtils.truncateToTwoDecimals(d / 100 * 3);
				fragment.channelMoneyView.setText(channelMoney + "元");
				fragment.actualMoneyView.setText((d - channelMoney) + "元");

				Logger.logInfo("WithDrawalsFragment", s);
			}

		}
	}
}
