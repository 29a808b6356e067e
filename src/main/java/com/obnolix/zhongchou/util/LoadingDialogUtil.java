/*
 * Static helpers that build and show the app's dialogs and popups. One non-cancelable loading
 * dialog is shared through the static loadingDialog field, so the show methods create a new one
 * only when none is showing, and the dismiss methods close whatever that field holds. The
 * text-entry dialog saves its context and edit box in static fields, which KeyboardHandler later
 * reads through showKeyboard. Several AlertDialogs are shown before their content view and window
 * size are set.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.view.MessageDialog;

public class LoadingDialogUtil {
	/**
	 * The field keeps the last dialog after it is dismissed, so the show methods and isLoading
	 * test isShowing and not only null.
	 */
	public static  Dialog loadingDialog;

	/**
	 * Because a dialog is created only when none is showing, repeated calls never stack dialogs,
	 * and one already on screen is reused.
	 */
	public static void showLoading(Context context) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = createLoadingDialog(context);
		}

	}
	/**
	 * The text is applied only when a new dialog is created here, and a dialog already showing
	 * keeps its text. The loadingdialog layout must contain progress_word, or setText throws
	 * NullPointerException.
	 */
	public static void showLoadingWithText(Context context, String text) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = createLoadingDialog(context);
			TextView textView = (TextView)loadingDialog.getWindow().getDecorView().findViewById(R.id.progress_word);
			textView.setText(text);
		}

	}
	public static void showLoadingDialog(Context context) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = createLoadingDialog(context);
		}

	}

	/**
	 * Does nothing when no dialog was ever created or it is already closed. Unlike
	 * dismissLoadingSafely, an exception thrown by dismiss propagates to the caller.
	 */
	public static void dismissLoading() {
		if (null == loadingDialog) {
			return;
		} else {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}
	/**
	 * The returned dialog is already showing, with dimming behind it turned off and the back key
	 * unable to cancel it. Its whole window content is the loadingdialog layout.
	 */
	private static Dialog createLoadingDialog(Context context) {
		AlertDialog dialog ;
		dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// show comes before setContentView because the AlertDialog installs its own layout on
		// first show, which would replace any content set earlier.
		dialog.show();
		dialog.setCancelable(false);

		View v = View.inflate(context, R.layout.loadingdialog, null);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setContentView(v);

		return dialog;
	}

	/**
	 * Same as dismissLoading, except that any exception thrown by dismiss is swallowed.
	 */
	public static void dismissLoadingSafely() {
		if (loadingDialog == null) {
			return;
		}
		if (loadingDialog.isShowing()) {
			try{
				loadingDialog.dismiss();
			} catch (Exception e){
				// 忽略关闭时的异常
			}
		}
	}

	public static boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	/**
	 * Returns the dialog without showing it, so the caller must call show. The OK label sits in
	 * the builder's negative slot and cancel in the positive slot, and both listeners receive the
	 * callback and choice.
	 */
	public static Dialog createConfirmDialog(Context context,
			int choice,
			String title,
			String message,
			final ConfirmCallback listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		Dialog dialog = builder.setTitle(title)
				.setMessage(message)
				.setNegativeButton(R.string.btn_str_ok, new ChoiceConfirmListener(listener,choice))
				.setPositiveButton(R.string.btn_str_cancel, new ChoiceCancelListener(listener,choice))
				.create();
		return dialog;
	}

	public static void showLoginRequiredDialog(final Activity activity, final String fromActivity) {
		MessageDialog dialog = new MessageDialog(activity, MessageDialog.DialogType.TWO_BUTTON);
		dialog.setContent("请先登录");
		dialog.setOkText("登录");
		dialog.setOkListener(new LoginNavigateListener(activity, fromActivity));
		dialog.show();
	}

	public static void showCopyPopup(BaseActivity baseActivity, String text, View anchor) {
		// A null anchor shows nothing, since the popup's position is computed from it.
		if (anchor != null) {
			LayoutInflater inflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.copy_text, null);
			final PopupWindow popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// An empty background drawable combined with outside-touchable lets a touch outside
			// close the popup, and focusable lets it take the back key.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			// 设置各个控件的点击响应
			contentView.findViewById(R.id.copy).setOnClickListener(new CopyTextListener(text, baseActivity, popupWindow));


			// 获取位置
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			float dpi = AppUtils.getScreenDensity(baseActivity);

			// 控制位置
			int dis = (int)(30 * dpi + 0.5);
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getMeasuredWidth() / 2 - dis, location[1] - dis);
		}
	}

	public interface ConfirmCallback {
		void onConfirm(int choice);
		void onCancel(int choice);
	}
	/**
	 * Builds a non-cancelable dialog from standard_dialog. An empty title or content hides that
	 * view, and an empty button text keeps the layout's label. The window is fixed at 278 by 148
	 * dp, set after show and setContentView so the size applies to the shown window.
	 */
	public static void showStandardDialog(Context context,
			String title,
			String content,
			String yesText,
			String noText,
			View.OnClickListener yesListener,
			View.OnClickListener noListener){
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(R.layout.standard_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		TextView tvTitle = (TextView) layout.findViewById(R.id.standard_title);
		if(!TextUtils.isEmpty(title)){
			tvTitle.setText(title);
		}else{
			tvTitle.setVisibility(View.GONE);
		}
		TextView tvContent = (TextView) layout.findViewById(R.id.standard_content);
		if(!TextUtils.isEmpty(content)){
			tvContent.setText(content);
		}else{
			tvContent.setVisibility(View.GONE);
		}

		Button btnYes = (Button) layout.findViewById(R.id.standard_yes);
		if(!TextUtils.isEmpty(yesText)){
			btnYes.setText(yesText);
		}
		btnYes.setOnClickListener(new StandardYesListener ( yesListener, dialog));
		
		
		Button btnNo = (Button) layout.findViewById(R.id.standard_no);
		if(!TextUtils.isEmpty(noText)){
			btnNo.setText(noText);
		}
		btnNo.setOnClickListener(new StandardNoListener ( noListener, dialog));
		
		dialog.show();

		dialog.setContentView(layout);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int width = AppUtils.dipToPx(context, 278);
		int height = AppUtils.dipToPx(context, 148);
		lp.width = width;
		lp.height = height;
		dialogWindow.setAttributes(lp);
		
	}

	
	/**
	 * When showThird is true, arr needs at least three entries and the third row is shown; otherwise it
	 * needs two. state 0, 1 or 2 marks the initially selected row; any other value leaves the
	 * marks as in the layout.
	 */
	public static void showSelectDialog(Context context, boolean showThird,String[] arr, String title, int state,final View.OnClickListener listener) {
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(R.layout.select_white_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		View first = layout.findViewById(R.id.ll_first);
		View second = layout.findViewById(R.id.ll_second);
		View third = layout.findViewById(R.id.ll_third);
		View select_cancel = layout.findViewById(R.id.select_cancel);

		final ImageView select_first = (ImageView) layout.findViewById(R.id.select_first);
		final ImageView select_second = (ImageView) layout.findViewById(R.id.select_second);
		final ImageView select_third = (ImageView) layout.findViewById(R.id.select_third);
		TextView select_Title = (TextView) layout.findViewById(R.id.select_Title);
		TextView first_tv = (TextView) layout.findViewById(R.id.first_tv);
		TextView second_tv = (TextView) layout.findViewById(R.id.second_tv);
		TextView third_tv = (TextView) layout.findViewById(R.id.third_tv);
		
		select_Title.setText(title);
		if(showThird){
			third.setVisibility(View.VISIBLE);
			
			
			first_tv.setText(arr[0]);
			second_tv.setText(arr[1]);
			third_tv.setText(arr[2]);
		}else{
			third.setVisibility(View.GONE);
			first_tv.setText(arr[0]);
			second_tv.setText(arr[1]);
		}
		updateSelectState(select_first,select_second,select_third,state);
		
		first.setOnClickListener(new PhotoOption1Listener( listener, dialog,
				select_first, select_second, select_third));

		second.setOnClickListener(new PhotoOption2Listener( listener, dialog,
				select_first, select_second, select_third));

		third.setOnClickListener(new PhotoOption3Listener( listener, dialog,
				select_first, select_second, select_third));

		select_cancel.setOnClickListener(new DialogDismissClickListener(dialog));

		dialog.show();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		int width = AppUtils.dipToPx(context, 278);
		lp.width = width;
		// The 0 is always replaced below: 225 dp when the third row is shown, 185 dp for two rows.
		lp.height = 0;
		
		if(showThird){
			int height = AppUtils.dipToPx(context, 225);
			lp.height = height;
		}else{
			int height = AppUtils.dipToPx(context, 185);
			lp.height = height;
		}
		

		// Content is set after show, as in createLoadingDialog, and the size is applied last so it
		// holds for the shown window.
		dialog.setContentView(layout);

		dialogWindow.setAttributes(lp);

	}

	/**
	 * 选择事件
	 * @param listener
	 * @param dialog
	 * @param view
	 * @param state
	 * @param select_first
	 * @param select_second
	 * @param select_third
	 */
	protected static void onSelectClicked(View.OnClickListener listener, Dialog dialog, View view, int state, ImageView select_first, ImageView select_second, ImageView select_third) {
		// The listener runs first, while the dialog is still open, and gets the clicked row's
		// view; a null listener is skipped. The dialog is then dismissed and the marks move to
		// state.
		if(listener != null){
			listener.onClick(view);
		}

		dialog.dismiss();
		updateSelectState(select_first,select_second,select_third,state);
	}

	/**
	 * 切换选中状态
	 * @param select_first
	 * @param select_second
	 * @param select_third
	 * @param state
	 */
	private static	void updateSelectState(ImageView select_first,
			ImageView select_second, ImageView select_third,int state) {
		// The marks use the enabled flag. For 0, 1 or 2 exactly that image is enabled and the
		// other two disabled. Any other state, such as -1, leaves every mark as it was.
		switch (state) {
		case 0:
			select_first.setEnabled(true);
			select_second.setEnabled(false);
			select_third.setEnabled(false);

			break;

		case 1:
			select_first.setEnabled(false);
			select_second.setEnabled(true);
			select_third.setEnabled(false);
			break;
		case 2:
			select_first.setEnabled(false);
			select_second.setEnabled(false);
			select_third.setEnabled(true);
			break;


		default:
			break;
		}
	}
	/**
	 * showGroupSendDialog fills context and contentEdit, and each later call overwrites them, so
	 * showKeyboard always targets the most recent edit box.
	 */
	private static Context context;
	/**
	 * Created when the class loads. The no-argument Handler constructor binds to that thread's
	 * Looper and throws if the thread has none, so the class must first be used on a Looper thread
	 * such as the main thread.
	 */
	private static Handler handler = new KeyboardHandler();
	static EditText contentEdit;
	/**
	 * 群发Dialog
	 * @param context
	 * @param title
	 * @param hint
	 */
	public static void showGroupSendDialog(final Context context,String title,String hint,final ValueCallback listener,int choice){
		LoadingDialogUtil.context = context;
		View layout = View.inflate(context, R.layout.group_send_dialog_layout, null);
		TextView titleTv = (TextView) layout.findViewById(R.id.title_tv);
		TextView cancelTv = (TextView) layout.findViewById(R.id.cancel_tv);
		TextView sendTv = (TextView) layout.findViewById(R.id.send_tv);
		contentEdit = (EditText)layout.findViewById(R.id.content_edit);
		// Focus comes first, then a delayed message. At least 200 ms later KeyboardHandler calls
		// showKeyboard, and by then dialog.show below has already run in this same call.
		contentEdit.requestFocus();
		handler.sendEmptyMessageDelayed(0, 200);
		titleTv.setText(title);
		contentEdit.setHint(hint);

		// The back key or a touch outside closes this dialog, and the cancel text has its own
		// dismiss listener.
		final Dialog dialog = new Dialog(context,R.style.dialog_dim);
		dialog.setCancelable(true);


		cancelTv.setOnClickListener(new DialogDismissListener(dialog));
		sendTv.setOnClickListener(new SendMessageListener(choice, context, listener, dialog));

		dialog.setContentView(layout);
		dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}
	/**
	 * Does nothing until showGroupSendDialog has run. After that it asks the input method, through
	 * the stored context and with no flags, to show the keyboard for the stored edit box.
	 */
	public static void showKeyboard() {
		if (contentEdit !=null){
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.showSoftInput(contentEdit, 0);
		}


	}

}
