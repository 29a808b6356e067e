/*
 * Shows the notification preferences for the current user. Stored values are mirrored as "1"/"0"
 * strings into toggles, and each change is tracked in a field. The stored PushSetting stays as the
 * baseline. In onDestroy, the activity uploads the four values and saves them locally, but only if
 * any of them differs from that baseline. The activity toggle has a listener but no case, so its
 * state is never kept.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.PushSettingUtil;
import com.obnolix.zhongchou.vo.PushSetting;

public class SetNoticeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
    private TextView titleView;
    private ToggleButton togglePm;
    private ToggleButton toggleActivity;
    private ToggleButton toggleFriend;
    private ToggleButton toggleDynamic;
    private ToggleButton toggleProject;
    private View backView;

    private PushSetting pushSetting;

    /**
     * Default "1" (on) for each value, used when no stored setting exists.
     */
    private String pmValue = "1";
    private String friendValue = "1";
    private String feedValue = "1";
    private String projectValue = "1";

    @Override
    protected void setLayout() {
        setContentView(R.layout.setnotice);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.notice_set);

        togglePm = (ToggleButton) findViewById(R.id.toggle_privatemess);
        toggleActivity = (ToggleButton) findViewById(R.id.toggle_activity);
        toggleFriend = (ToggleButton) findViewById(R.id.toggle_addfriend);
        toggleDynamic = (ToggleButton) findViewById(R.id.toggle_dynamic);
        toggleProject = (ToggleButton) findViewById(R.id.toggle_projectstate);

        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListeners() {
        togglePm.setOnCheckedChangeListener(this);
        toggleActivity.setOnCheckedChangeListener(this);
        toggleFriend.setOnCheckedChangeListener(this);
        toggleDynamic.setOnCheckedChangeListener(this);
        toggleProject.setOnCheckedChangeListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        try {
            // A read failure is only printed, leaving pushSetting null so the default branch below
            // runs.
            pushSetting = AppUtils.getNoticeSetting(context, AccountHelper.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored setting counts only when its pm value is non-null. parseSwitch calls equals on
        // each value, so a null friend, feed or project value here would throw.
        if (pushSetting != null && pushSetting.getPm() != null) {
            pmValue = pushSetting.getPm();
            friendValue = pushSetting.getFriend();
            feedValue = pushSetting.getFeed();
            projectValue = pushSetting.getProject();

            togglePm.setChecked(parseSwitch(pushSetting.getPm()));
            toggleFriend.setChecked(parseSwitch(pushSetting.getFriend()));
            toggleDynamic.setChecked(parseSwitch(pushSetting.getFeed()));
            toggleProject.setChecked(parseSwitch(pushSetting.getProject()));
        } else {
            // A fresh setting filled with the all-"1" defaults becomes the baseline onDestroy
            // compares against.
            pushSetting = new PushSetting();
            pushSetting.setFeed(feedValue);
            pushSetting.setPm(pmValue);
            pushSetting.setFriend(friendValue);
            pushSetting.setProject(projectValue);
        }
    }

    private boolean parseSwitch(String value) {
        // Only the exact string "1" is on; "0" or any other value is off.
        return value.equals("1");
    }

    private String toSwitchValue(boolean checked) {
        return checked ? "1" : "0";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // toggle_activity has no case and falls through to default, so it changes nothing.
        switch (buttonView.getId()) {
            case R.id.toggle_privatemess:// 私信订阅
                pmValue = toSwitchValue(isChecked);
                break;
            case R.id.toggle_addfriend:// 添加好友订阅
                friendValue = toSwitchValue(isChecked);
                break;
            case R.id.toggle_dynamic:// 项目更新订阅
                feedValue = toSwitchValue(isChecked);
                break;
            case R.id.toggle_projectstate:// 项目进行订阅
                projectValue = toSwitchValue(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Uploads and saves only when some value changed. For example, turning off private
        // messages makes pmValue "0" against a stored "1", which triggers the sync. pushSetting is
        // never null here because loadData assigns it on both branches.
        if (!pushSetting.getPm().equals(pmValue)
                || !pushSetting.getFriend().equals(friendValue)
                || !pushSetting.getFeed().equals(feedValue)
                || !pushSetting.getProject().equals(projectValue)) {
            PushSettingUtil.uploadPushSetting(this, pmValue, friendValue, feedValue, projectValue);// 跟服务器同步

            pushSetting.setFeed(feedValue);
            pushSetting.setPm(pmValue);
            pushSetting.setFriend(friendValue);
            pushSetting.setProject(projectValue);
            try {
                // A save failure is printed and not rethrown, so super.onDestroy still runs.
                AppUtils.saveNoticeSetting(context, AccountHelper.getUserId(), pushSetting);// 存储在本地
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
