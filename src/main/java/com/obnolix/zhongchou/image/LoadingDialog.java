/*
 * Loading dialog whose only content is an ImageView playing a frame animation inside a padded,
 * bordered layout. The animation starts when the dialog starts and stops when it stops. The start
 * is posted to the image view's queue through AnimationStarter rather than run directly.
 */
package com.obnolix.zhongchou.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolix.zhongchou.R;

public class LoadingDialog extends Dialog {

    /**
     * ImageView
     */
    private ImageView imageView;

    /** 动画对象 */
    AnimationDrawable animation;

    /** 上下文对象 */
    private Context context;

    /**
     *
     * @param context
     *            上下文对象
     * @param dimBackground
     *            是否让对话框背景变暗
     */
    public LoadingDialog(Context context, boolean dimBackground) {
        super(context, R.style.dialog_progress);
        this.context = context;
        // Dimmed mode darkens whatever is behind to half strength. Otherwise the window takes no
        // touches and no focus, so input passes through to the screen behind while the dialog
        // shows.
        if (dimBackground) {
            getWindow().getAttributes().dimAmount = 0.5f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        setContentView(createContentView());
        // Touching outside does not cancel the dialog; cancelling with the back key is left at the
        // Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 创建内容视图
     */
    private View createContentView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding_Progressdialog = context.getResources().getDimensionPixelSize(R.dimen.padding_progressdialog);
        layout.setPadding(padding_Progressdialog, padding_Progressdialog, padding_Progressdialog,
                padding_Progressdialog);
        layout.setBackgroundResource(R.drawable.border_progressdialog);

        imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        // The loading resource is set as the background and read back as an AnimationDrawable, so
        // it must be an animation-list drawable or the cast throws.
        imageView.setBackgroundResource(R.anim.loading);
        animation = (AnimationDrawable) imageView.getBackground();
        layout.addView(imageView);
        return layout;
    }

    /**
     * 开启加载动画
     */
    private void startAnimation() {
        // Posting delays the start until the view works through its message queue, after the
        // dialog window has been shown.
        if (imageView != null) {
            if (animation != null) {
                imageView.post(new AnimationStarter(this));
            }
        }
    }

    /**
     * 停止加载动画
     */
    private void stopAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAnimation();
    }
}
