/*
 * Shows the categories a project can be started in. The category list cached under
 * "home"/"newCatelist" is loaded and reduced to entries whose launchShow is 1, then shown through
 * ClassifyAdapter. If loading yields null, the list gets no adapter and stays empty. Both the
 * title-bar back button and the hardware back key set RESULT_OK before closing.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ClassifyAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Classify;

import java.util.ArrayList;

/**
 * 发起项目-选择分类
 */
public class InitiateProjectsSelectCategory extends BaseActivity {

	// 标题栏
	private View backView;
	private TextView titleView;
	private ListView categoryList;

	private ClassifyAdapter categoryAdapter;
	private ArrayList<Classify> classifies;

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		super.initData();
		setContentView(R.layout.initiate_project_select_category_activity);
		
		try {
			// The loaded list is replaced by a filtered copy, so the adapter only sees categories
			// open for launching. Any exception here is only printed, and the screen still opens.
			classifies = (ArrayList<Classify>) AppUtils.loadObject(this, "home", "newCatelist");
			if (classifies != null) {
				ArrayList<Classify> newList = new ArrayList<Classify>();
				for (Classify classify : classifies) {
					if (classify.getLaunchShow() == 1) {// 允许发起出现
						newList.add(classify);
					} 
				}
				classifies = newList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView() {
		super.initView();

		// 标题栏
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_type);
		categoryList = (ListView) findViewById(R.id.select_category_list);
		if (classifies != null) {
			categoryAdapter = new ClassifyAdapter(this,
					classifies);
			categoryList.setAdapter(categoryAdapter);
		}
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			setResult(Activity.RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
	}

	/* 返回键：设置结果并关闭页面，事件已处理 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        boolean ret; 
        // Back is consumed here by returning true after setting RESULT_OK, matching the title-bar
        // button; other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){ 
            setResult(Activity.RESULT_OK);
			finish();
			ret = true;
        }else{ 
            ret =super.onKeyDown(keyCode, event); 
        } 
        return ret; 
} 
}
