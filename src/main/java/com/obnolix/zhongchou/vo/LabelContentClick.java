/*
 * Makes a span of text clickable so that a tap starts LabelListActivity, passing the label name
 * and id as the extras labelName and labelId. When the span is built with fromLabelList true, a
 * tap instead finishes the hosting activity, so the user returns to the previous screen rather
 * than stacking another label list. A null activity makes the tap do nothing.
 */
package com.obnolix.zhongchou.vo;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obnolix.zhongchou.activity.LabelListActivity;

/**
 * 话题内容前的标签（#标签#）的点击：打开该标签的话题列表。
 * 当前页面本身就是从标签列表打开的（fromLabelList 为 true）时，关闭当前页面回到标签列表。
 */
public class LabelContentClick extends ClickableSpan {
	private String labelName;
	private String labelId;
	private Activity activity;
	private boolean fromLabelList;

	public LabelContentClick(String labelName, String labelId, Activity activity,
			boolean fromLabelList) {
		this.labelName = labelName;
		this.labelId = labelId;
		this.activity = activity;
		this.fromLabelList = fromLabelList;
	}

	@Override
	public void onClick(View widget) {
		if (activity == null) {
			return;
		}
		if (fromLabelList) {
			activity.finish();
			return;
		}
		Intent intent = new Intent(activity, LabelListActivity.class);
		intent.putExtra("labelName", labelName);
		intent.putExtra("labelId", labelId);
		activity.startActivity(intent);
	}
}
