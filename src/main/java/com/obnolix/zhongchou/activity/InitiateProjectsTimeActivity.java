/*
 * Lets the user pick the project's funding duration, 10 to 90 days, on a seek bar and shows the
 * resulting end date. The start time in seconds comes from the application's shared project map
 * under time. Saving writes the chosen day count into the shared project vo as a string before
 * returning RESULT_OK. onProgressChanged keeps the end date, the day label and the label's
 * horizontal offset in step with the bar.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class InitiateProjectsTimeActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener {
	SeekBar seekBar;

	private View backView;
	private TextView titleView, minTimeText, maxTimeText, endTimeText, showTimeText;
	private Button saveButton;
	/**
	 * The bar runs from 0 to maxDays - minDays, so progress is an offset added to minDays.
	 */
	private final int minDays = 10, maxDays = 90;
	/**
	 * Stays at minDays if the bar is never moved, so save then stores 10.
	 */
	private int selectedDays = minDays;
	private SimpleDateFormat dateFormat;
	@SuppressLint("SimpleDateFormat") 
	private long startTime;
	/**
	 * startTime is in seconds and the sum is multiplied by 1000 for Date; 90 days is 7,776,000
	 * seconds, which fits in an int.
	 */
	private final int secondsPerDay = 86400;
	private InitiateProjectsVo projectVo;
	private HashMap<String, Object> dataMap;
	private LinearLayout timeContainer;
	int dealDays;

	@SuppressLint("SimpleDateFormat") 
	@Override
	protected void initLayout() {
		setContentView(R.layout.initiate_project_time_activity);
		projectVo = app.getInitiateProjectsVo();
		dataMap = app.getInitiateProjectsMap();
		// Formats in the device's default time zone; the fixed 23:00 suffix is appended to the
		// formatted day, not computed.
		dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		
		Intent intent=getIntent();
		if(intent!=null){
			// Throws if the map lacks time or the vo's deal days are not a number.
			startTime = Long.parseLong(dataMap.get("time").toString());
			dealDays = Integer.parseInt(projectVo.getDealDays());
		}
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_zhongchou);
		saveButton = (Button) findViewById(R.id.initiate_save_button);

		seekBar = (SeekBar) this.findViewById(R.id.initiate_seekbar);
		endTimeText = (TextView) findViewById(R.id.financing_end_time_text);
		showTimeText = (TextView) findViewById(R.id.financing_show_time);
		timeContainer = (LinearLayout)findViewById(R.id.financing_show_time_container);
		minTimeText = (TextView) findViewById(R.id.initiate_min_time);
		maxTimeText = (TextView) findViewById(R.id.initiate_max_time);
		minTimeText.setText(minDays + "天");
		maxTimeText.setText(maxDays + "天");
		// Example: max is 90 - 10 = 80, so progress 0 maps to 10 days and progress 80 to 90.
		seekBar.setMax(maxDays - minDays);
		showTimeText.setText(minDays+"天");
		
		endTimeText.setText(dateFormat.format(new Date(
				(startTime + minDays * secondsPerDay) * 1000))+" 23:00");
		// Registers a ProgressPreDrawListener, given this activity, on the bar's view tree
		// observer.
		seekBar.getViewTreeObserver().addOnPreDrawListener(new ProgressPreDrawListener(this));
	}

	@Override
	protected void initListeners() {
		seekBar.setOnSeekBarChangeListener(this);
		backView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "check325");
			finish();
			break;
		case R.id.initiate_save_button:
			MobclickAgent.onEvent(this, "initproj_endtime_save");
			// Only the save button writes the duration; back finishes with no result set.
			projectVo.setDealDays(selectedDays+"");
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Example: progress 25 gives 35 days, and the end date is startTime plus 35 × 86400
		// seconds.
		selectedDays = progress + minDays;
		endTimeText.setText(dateFormat.format(new Date(
				(startTime + selectedDays * secondsPerDay) * 1000))+" 23:00");
		// Both widths are zero before the first layout, which leaves the label at the left edge.
		int barWidth = showTimeText.getWidth();
		int containerWidth = timeContainer.getWidth();
		// Example: container 500 px, label 100 px, progress 40 of 80 gives a left padding of
		// 400 × 40 / 80 = 200 px.
		timeContainer.setPadding((containerWidth-barWidth)*progress/seekBar.getMax(), 0, 0, 0);
		showTimeText.setText(selectedDays+"天");
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
