/*
 * The constructor picks one of two layouts by mode and looks up the title, message and button
 * views by id. A view missing from the layout leaves its field null, and every setter and listener
 * hookup skips a null view. onClick tells the buttons apart only by comparing the clicked view
 * with okText.
 */
package com.obnolix.zhongchou.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

/**
 * Prompt with a title, a message and one button (OK) or two (cancel on the left, OK on the
 * right). A button click reports whether the right (OK) button was pressed and closes the dialog.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

	public enum ButtonMode {
		ONE_BUTTON, TWO_BUTTON
	}

	public interface OnButtonClickListener {
		void onDialogButtonClicked(boolean isRightButton);
	}

	private TextView titleText;
	private TextView messageText;
	private TextView cancelText;
	private TextView okText;
	private OnButtonClickListener onButtonClickListener;

	public PromptDialog(Context context) {
		this(context, ButtonMode.ONE_BUTTON);
	}

	public PromptDialog(Context context, ButtonMode mode) {
		super(context);
		// Must come before setContentView, because Android throws when a window feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View contentView = LayoutInflater.from(context).inflate(
				mode == ButtonMode.TWO_BUTTON ? R.layout.layout_dialog_two_button : R.layout.layout_dialog_one_button,
				null);
		setContentView(contentView);
		titleText = (TextView) contentView.findViewById(R.id.dialog_title_tv);
		messageText = (TextView) contentView.findViewById(R.id.dialog_content_tv);
		cancelText = (TextView) contentView.findViewById(R.id.dialog_cancel_tv);
		okText = (TextView) contentView.findViewById(R.id.dialog_ok_tv);
		if (cancelText != null) {
			cancelText.setOnClickListener(this);
		}
		if (okText != null) {
			okText.setOnClickListener(this);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (titleText != null) {
			titleText.setText(titleId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public void setMessage(int messageId) {
		if (messageText != null) {
			messageText.setText(messageId);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		onButtonClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (onButtonClickListener != null) {
			// Any view other than okText, such as the cancel button, reports false; the listener
			// runs before dismiss, so the dialog is still open when it is called.
			onButtonClickListener.onDialogButtonClicked(v == okText);
		}
		dismiss();
	}
}
