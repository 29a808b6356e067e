/*
 * Shows a payment-success page for one project and sends every exit to FriendDetailActivity for
 * that project. The project ID comes from the intent extra set by start. The toolbar back icon is
 * hidden, its action label becomes the return link, and the system back key is overridden to do
 * the same. Sharing builds its dialog once and reuses it on later taps.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.ShareData;

public class PaySuccessFriendActivity extends BaseFragmentActivity implements OnClickListener {

    private String projectId;

    private TextView funcTextView;

    private View shareView;

    private ShareDialog shareHelper;

    public static void start(Context context, String projectID) {
        final Intent starter = new Intent(context, PaySuccessFriendActivity.class);
        starter.putExtra("projectID", projectID);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_success_friend);

        projectId = getIntent().getStringExtra("projectID");
        // Only sets up the toolbar and share views and binds their clicks.
        initSocialSdk();
    }

    private void initSocialSdk() {
        findViewById(R.id.back).setVisibility(View.INVISIBLE);

        shareView = findViewById(R.id.share_tv);
        funcTextView = (TextView) findViewById(R.id.func_text);
        funcTextView.setVisibility(View.VISIBLE);
        funcTextView.setText(getResources().getString(R.string.back_to_project));

        bindListeners();
    }

    private void bindListeners() {
        funcTextView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.share_tv:
                share();
                break;

            case R.id.func_text:
                openProjectDetail();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        openProjectDetail();
    }

    private void share() {
        ShareData data = ShareData.getInstance("","","","");
        // With an empty or null title, no dialog is built or shown.
        if (AppUtils.isEmptyOrNull(data.getTitle())) return;
        // The dialog is configured only on first use, so later taps show the same content.
        if (shareHelper == null) {
            shareHelper = new ShareDialog(this, true, shareView, false);
            shareHelper.configureShare(data.getUrl(), data.getTitle(), data.getDesc(), data.getImg(), null);
        }
        shareHelper.show();
    }

    private void openProjectDetail() {
        // Finishing first means that going back from the project page will not return here.
        finish();

        FriendDetailActivity.start(this, projectId);
    }
}
