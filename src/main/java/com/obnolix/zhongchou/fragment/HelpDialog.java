/*
 * Shows a centred help dialog built from a custom layout on a transparent window background, which
 * closes when the user touches outside it or presses its confirm button.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.view.blur.BaseDialog;

public class HelpDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;

    public HelpDialog() {
    }

    /**
     * The no-argument constructor leaves activity null; onCreateDialog then falls back to the
     * activity the fragment is attached to.
     */
    public HelpDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
        View view = View.inflate(activity, R.layout.dialog_help, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        // 设置点击外部可以被取消
        dialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.sure).setOnClickListener(this);

        // The dialog is shown before setContentView, because AlertDialog installs its own layout
        // when it is first shown and would replace content set earlier.
        dialog.show();

        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // The transparent background lets the inflated layout's own shape and edges show instead
        // of the default dialog frame.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
