package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.view.blur.BaseDialog;

/**
 * A dialog at the bottom of the screen with three options: take a photo, pick from the album,
 * cancel. The dialog closes before the listener hears of the choice.
 */
public class OptionsDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * The choice. A listener overrides either onOptionOne/Two/Three or the named callbacks
	 * (camera, album, cancelled), which the numbered ones hand on to.
	 */
	public interface OptionsListener {
		/** The first option: take a photo. */
		default void onOptionOne() {
			onCameraSelected();
		}

		/** The second option: pick from the album. */
		default void onOptionTwo() {
			onAlbumSelected();
		}

		/** The third option: cancel. */
		default void onOptionThree() {
			onCancelled();
		}

		default void onCameraSelected() {
		}

		default void onAlbumSelected() {
		}

		default void onCancelled() {
		}
	}

	private Activity activity;
	private Dialog dialog;
	private OptionsListener listener;

	public OptionsDialog(Activity activity) {
		this.activity = activity;
	}

	public void setListener(OptionsListener listener) {
		this.listener = listener;
	}

	public void setOptionsListener(OptionsListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new AlertDialog.Builder(activity).create();
		View view = LayoutInflater.from(activity).inflate(R.layout.camera_album_pop_layout, null);
		view.findViewById(R.id.camera_tv).setOnClickListener(this);
		view.findViewById(R.id.album_tv).setOnClickListener(this);
		view.findViewById(R.id.cancel_tv).setOnClickListener(this);
		dialog.setCanceledOnTouchOutside(true);
		// AlertDialog sets up its own content when first shown, so the view is set afterwards.
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
		dialog.setContentView(view);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.camera_tv:
			listener.onOptionOne();
			break;
		case R.id.album_tv:
			listener.onOptionTwo();
			break;
		case R.id.cancel_tv:
			listener.onOptionThree();
			break;
		default:
			break;
		}
	}
}
