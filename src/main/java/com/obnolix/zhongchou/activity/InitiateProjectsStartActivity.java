/*
 * Entry screen for starting a project. The go button moves on to InitiateProjectsForActivity, and
 * closes this screen, only while the agreement box is ticked. All four clickable views route to
 * handleClick, which also logs a Umeng analytics event for back and for go.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.umeng.analytics.MobclickAgent;

public class InitiateProjectsStartActivity extends BaseActivity{
	private TextView titleView,clauseView;
	private Button goButton;
	private View backView;
	private ImageView agreeImage;
	/**
	 * Starts true, so go works until the user unticks the box.
	 */
	private boolean agreed = true;
	
	@Override
	protected void initData() {
		super.initData();
		setOptionEnabled(false);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.initiate_project_start_activity);
	}

	@Override
	protected void initViews() {
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.initiate_projects);
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		goButton = (Button)findViewById(R.id.initiate_go_button);
		agreeImage = (ImageView)findViewById(R.id.initiate_agree_image);
		clauseView = (TextView)findViewById(R.id.initiate_clause);
	}

	@Override
	protected void initListeners() {
		goButton.setOnClickListener(this);
		agreeImage.setOnClickListener(this);
		backView.setOnClickListener(this);
		clauseView.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "check3263");
			finish();
			break;
		case R.id.initiate_go_button:
			MobclickAgent.onEvent(this, "check3262");
			// When unticked, the click is still logged but nothing opens; the colour change is
			// only visual and does not disable the button.
			if(agreed){
				startActivity(new Intent(this,InitiateProjectsForActivity.class));
				finish();
			}
			
			break;
		case R.id.initiate_agree_image:
			// Each tap flips the flag, then restyles both the button background and the check icon
			// from the new value, so neither can disagree with it.
			agreed=!agreed;
			if(agreed){
				goButton.setBackgroundColor(getResources().getColor(R.color.initiate_page_title));
				agreeImage.setImageResource(R.drawable.check_select);
			}else{
				goButton.setBackgroundColor(getResources().getColor(R.color.initiate_button_disable));
				agreeImage.setImageResource(R.drawable.check_normal);
			}
			break;
		case R.id.initiate_clause:
			// Opens the clause page without finishing, so back returns here with the tick state as
			// it was.
			startActivity(new Intent(this, InitiateProjectsClauseActivity.class)); 
		default:
			break;
		}
	}

	@Override
	protected void onRelease() {

	}
}
