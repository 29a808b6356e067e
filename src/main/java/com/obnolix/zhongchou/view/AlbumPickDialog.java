/*
 * Shows a bottom-anchored, full-width picker dialog with camera, album and cancel entries and
 * reports the choice through OnPickListener. The AlertDialog and its views are built on the first
 * show() call and reused afterwards. A single onClick handles all three entries by view id,
 * calling the listener before dismissing.
 */
package com.obnolix.zhongchou.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class AlbumPickDialog implements View.OnClickListener {
    private Context context;
    private AlertDialog dialog;
    private TextView cameraText;
    private TextView albumText;
    private TextView cancelText;

    public void setPickListener(OnPickListener listener) {
        this.pickListener = listener;
    }

    /**
     * Read at click time, so the listener may be set before or after show(); when it is null, a
     * choice still dismisses the dialog.
     */
    private OnPickListener pickListener;
    private View contentView;

    public AlbumPickDialog(final Context context) {
        setContext(context);
    }


    private void setContext(final Context context) {
        this.context = context;
    }

    /**
     * The first call builds and shows the dialog; later calls only re-show it if it was dismissed,
     * keeping the same views and listener.
     */
    public void show() {
        if (dialog == null) {
            createDialog(context);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void createDialog(final Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        contentView = LayoutInflater.from(context).inflate(R.layout.camera_album_pop_layout, null);
        cameraText = (TextView) contentView.findViewById(R.id.camera_tv);
        albumText = (TextView) contentView.findViewById(R.id.album_tv);
        cancelText = (TextView) contentView.findViewById(R.id.cancel_tv);
        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
        // show() must come before setLayout and setContentView: an AlertDialog installs its own
        // layout when first shown, so content set earlier would be replaced.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView);
    }


    @Override
    public void onClick(final View v) {
        // Camera maps to pick type 0 and album to 1; any other id is ignored.
        switch (v.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.camera_tv:
                if (pickListener != null) {
                    pickListener.onPick(0);
                }
                dismiss();
                break;
            case R.id.album_tv:
                if (pickListener != null) {
                    pickListener.onPick(1);
                }
                dismiss();
                break;
        }
    }

    /**
     * Does nothing when show() was never called or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public interface OnPickListener {
        public abstract void onPick(int type);

    }
}
