/*
 * Lets the starter build the reward list for the draft project held by UserConfig, with each
 * reward shown as one child of returnsContainer whose view tag is that reward's data map. Saved
 * rewards are rebuilt as filled cards at start, and the add button appends blank cards tagged with
 * an empty map. Results from the detail screen replace, rebind or remove the card held in
 * selectedReturnView. Finishing walks the children, collects the non-empty maps, checks that the
 * capped rewards can reach the target amount, and writes the list back to the project before
 * returning RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发起项目：设置回报
 */
@SuppressLint("UseSparseArrays")
public class InitiateProjectsReturnSettingActivity extends BaseActivity {

	private View backView;
	private TextView titleView;
	private LinearLayout addButton;
	private LinearLayout returnsContainer;

	private TextView funcTextView;

	/**
	 * Number used for the next card's title and listener index; addReturnEntry bumps it before
	 * use, and deleting a card resets it to the remaining child count.
	 */
	private int returnCount = 0;
	// 发起项目数据
	private InitiateProjectsVo project;

	private LayoutInflater inflater;

	/**
	 * The card a detail-screen result applies to; onActivityResult replaces, rebinds or removes
	 * this view, so it must still be a child of returnsContainer when a result arrives.
	 */
	View selectedReturnView;

	/**
	 * Set when submitReturns sees a return with limitUser 0, and cleared at the start of each
	 * submit.
	 */
	private boolean unlimitedUser = false;// 不限量

	@Override
	protected void initData() {
		setContentView(R.layout.initiate_project_return_setting_activity);
		// The shared draft project; submitReturns writes the finished reward list back into this
		// same object.
		project = UserConfig.getInitiateProjectsVo();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected void initView() {
		// 标题栏
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_return_setting_title);

		// 完成按钮
		funcTextView = (TextView) findViewById(R.id.func_text);
		funcTextView.setText(R.string.initiate_finish);
		funcTextView.setVisibility(View.VISIBLE);

		addButton = (LinearLayout) findViewById(R.id.initiate_return_add_button);
		returnsContainer = (LinearLayout) findViewById(R.id.initiate_returns_container);

		// insertReturnView reads returnCount before it is bumped here, so restored item i gets
		// listener index i and returnCount ends equal to the item count. With no saved items, one
		// blank entry is added so the list never starts empty (a draft without rewards has none).
		ArrayList<HashMap<String, Object>> items = project.getItems();
		int size = items == null ? 0 : items.size();
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				insertReturnView(i, items.get(i));
				returnCount = i + 1;
			}
		} else {
			addReturnEntry();
		}
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		funcTextView.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "check323");
			finish();
			break;
		case R.id.func_text:
			MobclickAgent.onEvent(this, "check324");
			submitReturns();
			break;
		case R.id.initiate_return_add_button:
			addReturnEntry();
			break;
		}
	}

	/**
	 * Appends a blank reward card; its empty map tag marks it as unfilled, so submitReturns skips
	 * it until a detail result replaces it.
	 */
	private void addReturnEntry() {

		// The counter is bumped first so the first card is numbered 1; the first two cards log
		// their own events (initiateproject_return1, initiateproject_return2) and every later card
		// logs one shared event.
		returnCount++;
		if (returnCount <= 2) {
			MobclickAgent.onEvent(this, "initiateproject_return" + returnCount);
		} else {
			MobclickAgent.onEvent(this, "initiateproject_returnbutton");
		}
		View view = inflater.inflate(R.layout.added_return, null);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// This bottom margin is in raw pixels, while filled cards built by insertReturnView use 20
		// dip.
		params.setMargins(0, 0, 0, 40);
		view.setLayoutParams(params);

		returnsContainer.addView(view);
		// 为新添加的回报设置标题文本
		((TextView) view.findViewById(R.id.return_setting_text)).setText(getString(R.string.back) + returnCount + getString(R.string.check_set));
		view.setTag(new HashMap<String, Object>());
		setItemClickListener(view, returnCount);
	}

	@Override
	protected void releaseResources() {
	}

	/**
	 * 提交并保存各回报数据
	 */
	private void submitReturns() {
		// Blank cards, whose maps are empty, are left out of the saved list.
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		unlimitedUser = false;
		int count = returnsContainer.getChildCount();
		long totalNum = 0;
		for (int i = 0; i < count; i++) {
			try {
				View itemView = returnsContainer.getChildAt(i);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> dataStore = (HashMap<String, Object>) itemView.getTag();
				if (dataStore != null && !dataStore.isEmpty()) {
					items.add(dataStore);
					// Both values are stored as strings; a missing key or non-numeric text makes
					// parseLong throw, which shows input_wrong and aborts without saving anything.
					long supportAmount = Long.parseLong((String) dataStore.get("supportAmount"));
					long limitUser = Long.parseLong((String) dataStore.get("limitUser"));

					if (0 == limitUser) {
						unlimitedUser = true;
					}
					// 累计各回报在限定人数下的筹款总额
					totalNum = totalNum + limitUser * supportAmount;
				}
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.input_wrong);
				return;
			}
		}
		// 若无不限量回报且筹款总额小于目标筹款额
		if (!unlimitedUser && totalNum < Long.parseLong(project.getTargetAmount())) {
			// Example: a reward of 50 for at most 10 people and one of 100 for at most 5 people
			// give 500 + 500 = 1000, so a target of 2000 lands here and nothing is saved. Any
			// reward with limit 0 skips this check because its takings have no cap.
			showToast(R.string.wrong_info);
			return;
		}
		// The project's list is replaced only after every check passes; it holds the same map
		// objects that were the card tags.
		project.setItems(items);
		setResult(Activity.RESULT_OK);
		finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && data != null) {
			// Type codes come from the detail screen: 0 for a newly filled reward, 1 for an edited
			// one and 2 for a deleted one. A missing extra reads as 0.
			int type = data.getIntExtra("type", 0);
			switch (type) {
			case 0:// 新增回报
				HashMap<String, Object> returnData = (HashMap<String, Object>) data.getSerializableExtra("data");
				selectedReturnView.setTag(returnData);
				// The blank card is swapped for a filled card at the same position, so the
				// container order, and with it the saved order, is kept.
				int index = returnsContainer.indexOfChild(selectedReturnView);
				returnsContainer.removeView(selectedReturnView);
				insertReturnView(index, (HashMap<String, Object>) selectedReturnView.getTag());
				break;
			case 1:// 绑定数据到回报
				HashMap<String, Object> returnData2 = (HashMap<String, Object>) data.getSerializableExtra("data");
				selectedReturnView.setTag(returnData2);
				bindReturnView(selectedReturnView);
				break;
			case 2:// 删除回报
				returnsContainer.removeView(selectedReturnView);
				// After removal the counter equals the remaining card count, and every title is
				// renumbered from 1 so there are no gaps; for example, deleting card 2 of 3 turns
				// card 3 into card 2.
				returnCount = returnsContainer.getChildCount();
				for (int i = 0; i < returnCount; i++) {
					View view = returnsContainer.getChildAt(i);
					if (view != null) {
						TextView textView = (TextView) view.findViewById(R.id.return_setting_text);
						if (textView != null) {
							textView.setText(new StringBuilder().append(getString(R.string.back)).append(i + 1).append(getString(R.string.check_set))
									.toString());
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Fills a card's text and image row from its tag map. A limitUser that is zero or not a
	 * parseable integer hides the limit line, which matches the rule in submitReturns that 0 means
	 * unlimited.
	 */
	private void bindReturnView(View returnView) {
		HashMap<String, Object> dataMap = (HashMap<String, Object>) returnView.getTag();
		TextView returnMoneyView = (TextView) returnView.findViewById(R.id.return_setting_finish_money);
		TextView returnPersonView = (TextView) returnView.findViewById(R.id.return_setting_finish_person);
		TextView returnDesView = (TextView) returnView.findViewById(R.id.return_setting_finish_description);
		if (dataMap != null) {
			returnMoneyView.setText("¥" + dataMap.get("supportAmount"));
			String limitUser = (String) dataMap.get("limitUser");
			
			int userLimit;
			try {
				userLimit = Integer.parseInt(limitUser);
			} catch (Exception e) {
				e.printStackTrace();
				userLimit = 0;
			}
			if (userLimit == 0) {
				returnPersonView.setVisibility(View.GONE);
			} else {
				returnPersonView.setVisibility(View.VISIBLE);
				returnPersonView.setText(getString(R.string.limit) + limitUser + getString(R.string.people));
			}
			returnDesView.setText((String) dataMap.get("description"));
		}

		ArrayList<File> imgfiles = (ArrayList<File>) dataMap.get("imgfiles");
		if (imgfiles != null && imgfiles.size() > 0) {
			LinearLayout imgContainer = (LinearLayout) returnView.findViewById(R.id.initiate_return_img_container);
			imgContainer.setVisibility(View.VISIBLE);
			// The row is cleared first so that rebinding after an edit shows the current images
			// instead of adding them to the old ones.
			imgContainer.removeAllViews();
			for (File imgfile : imgfiles) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View imgview = inflater.inflate(R.layout.add_init_img, null);

				ImageView returnImg = (ImageView) imgview.findViewById(R.id.init_return_img);
				returnImg.setImageBitmap(BitmapFactory.decodeFile(imgfile.getAbsolutePath()));
				// Each image's listener gets the container and the whole file list, not just its
				// own file.
				returnImg.setOnClickListener(new ReturnImageClickListener(this ,imgContainer, imgfiles));
				imgContainer.addView(imgview);
			}
		} else {
			LinearLayout imgContainer = (LinearLayout) returnView.findViewById(R.id.initiate_return_img_container);
			imgContainer.removeAllViews();
			imgContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示/插入回报设置视图
	 * 
	 * @param index
	 * @param dataStore
	 */
	private void insertReturnView(int index, HashMap<String, Object> dataStore) {
		// Builds a filled card around the given map and inserts it at index, so callers control
		// its position; the map becomes the tag that submitReturns reads.
		View returnView = inflater.inflate(R.layout.added_return_finish, null);
		returnView.setTag(dataStore);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) returnView.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		params.setMargins(0, 0, 0, AppUtils.dipToPx(this, 20.0F));
		returnView.setLayoutParams(params);
		bindReturnView(returnView);
		returnsContainer.addView(returnView, index);
		setItemClickListener(returnView, returnCount);
	}

	/**
	 * 已添加的回报设置项点击事件
	 * 
	 * @param view
	 * @param index
	 */
	private void setItemClickListener(View view, final int index) {
		view.setOnClickListener(new ReturnSettingClickListener(this ,index));
	}
}
