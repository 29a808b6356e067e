/*
 * Builds a one- or two-button confirmation dialog from a layout chosen by DialogType, and shows it
 * as soon as it is constructed. bindClickListeners attaches CancelClickListener and
 * OkClickListener. These read cancelListener, okListener and the AlertDialog through
 * package-private fields at click time, so listeners set after construction still take effect.
 * Text setters only change views the chosen layout contains, because lookups for absent ids come
 * back null.
 */
package com.obnolix.zhongchou.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class MessageDialog {

    AlertDialog dialog;
    private TextView titleText;
    private TextView contentText;
    private TextView cancelText;
    private TextView okText;
    private View contentView;

    View.OnClickListener cancelListener;
    View.OnClickListener okListener;

    private boolean cancelable = true;

    private DialogType buttonType;
    private Context context;

    /**
     * initViews must run before createDialog because the dialog's content is the inflated
     * contentView.
     */
    public MessageDialog(final Context context, final DialogType type) {
        buttonType = type;
        this.context = context;
        initViews(context);
        createDialog(context);

    }

    private void initViews(final Context context) {
        // Both enum constants are handled, so the default branch is not reached for a non-null
        // type; a null type throws NullPointerException at the switch.
        switch (buttonType) {
            case ONE_BUTTON:
                contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_one_button, null);
                break;
            case TWO_BUTTON:
                contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_two_button, null);
                break;
            default:
                break;
        }
        titleText = (TextView) contentView.findViewById(R.id.dialog_title_tv);
        contentText = (TextView) contentView.findViewById(R.id.dialog_content_tv);
        cancelText = (TextView) contentView.findViewById(R.id.dialog_cancel_tv);
        okText = (TextView) contentView.findViewById(R.id.dialog_ok_tv);
        bindClickListeners();
    }

    private void createDialog(final Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // cancelable starts true, so the back key closes the dialog unless setCancelable(false) is
        // called.
        dialog.setCancelable(cancelable);
        // Shown before setContentView so the custom view replaces the layout AlertDialog installs
        // on first show.
        dialog.show();
        dialog.setContentView(contentView);
    }

    private void bindClickListeners() {
        if (cancelText != null) {
            cancelText.setOnClickListener(new CancelClickListener(this));
        }
        if (okText != null) {
            okText.setOnClickListener(new OkClickListener(this));
        }

    }

    /**
     * dialog is assigned in the constructor, so after construction this only re-shows a dismissed
     * dialog.
     */
    public void show() {
        if (dialog == null) {
            createDialog(context);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setTitle(final CharSequence title) {
        if (okText != null) {
            titleText.setText(title);
        }
    }

    public void setTitleRes(final int titleRes) {
        if (okText != null) {
            titleText.setText(titleRes);
        }
    }

    public void setContent(final CharSequence message) {
        if (contentText != null) {
            contentText.setText(message);
        }
    }

    public void setContentRes(final int messageRes) {
        if (contentText != null) {
            contentText.setText(messageRes);
        }
    }

    public void setOkText(final CharSequence okText) {
        if (this.okText != null) {
            this.okText.setText(okText);
        }
    }

    public void setCancelTextRes(final int cancelTextRes) {
        if (this.cancelText != null) {
            this.cancelText.setText(cancelTextRes);
        }
    }

    public void setOkTextRes(final int okTextRes) {
        if (this.okText != null) {
            this.okText.setText(okTextRes);
        }
    }

    public void setCancelListener(final View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Giving an OnOkListener a reference back to this dialog lets its onClick(MessageDialog)
     * receive the dialog that was confirmed.
     */
    public void setOkListener(final View.OnClickListener okListener) {
        this.okListener = okListener;
        if (okListener instanceof OnOkListener) {
            ((OnOkListener) okListener).dialog = this;
        }
    }

    /**
     * An OK listener that is told which dialog was confirmed.
     */
    public abstract static class OnOkListener implements View.OnClickListener {
        /**
         * Set only by setOkListener; it stays null if the listener is attached to a view some
         * other way.
         */
        MessageDialog dialog;

        public abstract void onClick(MessageDialog dialog);

        @Override
        public void onClick(View v) {
            onClick(dialog);
        }
    }

    /**
     * Applied to the live dialog and also stored, so a dialog rebuilt by createDialog keeps the
     * setting.
     */
    public void setCancelable(final boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        this.cancelable = cancelable;
    }

    public static enum DialogType {
        ONE_BUTTON, TWO_BUTTON
    }
}
