/*
 * Drives the progress bar, progress text and retry label for one image page from the load states
 * and byte counts reported by ScaledImageView; a retry asks the viewer activity to refresh its
 * download button for that page.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.scaleimg.ScaledImageView;

class ImageLoadStateListener implements ScaledImageView.LoadStateListener {

    final ScaledImageSwitcherActivity.ImagePagerAdapter adapter;
    private final ProgressBar progressBar;
    private final TextView retryView;
    private final TextView progressText;
    /**
     * Adapter position of the page, mapped to a real image index by getRealPosition before use.
     */
    private final int position;

    ImageLoadStateListener(ScaledImageSwitcherActivity.ImagePagerAdapter adapter, ProgressBar progressBar,
                           TextView retryView, TextView progressText, int position) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.retryView = retryView;
        this.progressText = progressText;
        this.position = position;
    }

    @Override
    public void onStateChanged(int state) {
        // 0: loading, 1: completed, -1: failed
        if (state == ScaledImageView.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
        } else {
            // Any non-loading state hides the progress views and clears the text so stale numbers
            // do not linger.
            progressBar.setVisibility(View.GONE);
            progressText.setText("");
            progressText.setVisibility(View.GONE);
            // Only the failed state shows the retry label with its prompt text.
            if (state == ScaledImageView.STATE_COMPLETED) {
                retryView.setVisibility(View.GONE);
            } else if (state == ScaledImageView.STATE_FAILED) {
                retryView.setVisibility(View.VISIBLE);
                retryView.setText(R.string.re_down_imgae);
            }
        }
    }

    @Override
    public void onProgress(long progressed, long total) {
        // The progress text is shown on each update, since a finished load hides it again.
        progressText.setVisibility(View.VISIBLE);
        progressText.setText(ScaledImageSwitcherActivity.formatProgress(progressed, total));
    }

    @Override
    public void onRetry() {
        ((ScaledImageSwitcherActivity) adapter.context).updateDownloadButton(adapter.getRealPosition(position));
    }

}
