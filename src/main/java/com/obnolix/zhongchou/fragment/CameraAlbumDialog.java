/*
 * Bottom-anchored dialog offering camera, album or cancel, and reporting the choice through
 * CameraAlbumListener. onCreateDialog builds an AlertDialog, inflates the three-option layout and
 * wires each option to onClick. It then shows the dialog and sets its window gravity, size,
 * animation and content. onClick dismisses the dialog and calls the listener method that matches
 * the tapped view; setListener must be called before a tap for camera or album to have any effect.
 */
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
 * 拍照/相册选择对话框
 */

public class CameraAlbumDialog extends BaseDialog implements View.OnClickListener {

    private View cameraView;
    private View albumView;
    private View cancelView;

    private Activity activity;
    /**
     * Held so that onClick can dismiss the same dialog that onCreateDialog returned.
     */
    private AlertDialog dialog;

    private CameraAlbumListener listener;

    public void setListener(CameraAlbumListener listener) {
        this.listener = listener;
    }

    public CameraAlbumDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(activity).create();

        View view = LayoutInflater.from(activity).inflate(R.layout.camera_album_pop_layout, null);

        cameraView = view.findViewById(R.id.camera_tv);
        albumView = view.findViewById(R.id.album_tv);
        cancelView = view.findViewById(R.id.cancel_tv);

        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        dialog.setCanceledOnTouchOutside(true);
        // Window gravity, size and animation are set on the dialog's window after show(), and the
        // content view is set last.
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//diaog的大小
        dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);//进出动画效果
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                // Cancel always dismisses, even with no listener set, and notifies the listener
                // only if one exists.
                if (dialog != null)
                    dialog.dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.camera_tv:
                // Without a listener, camera and album taps leave the dialog open and do nothing.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onCameraSelected();
                }
                break;
            case R.id.album_tv:
                if (listener != null) {
                    dialog.dismiss();
                    listener.onAlbumSelected();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface CameraAlbumListener {
        void onCameraSelected();

        void onAlbumSelected();

        void onCancel();
    }

}
