/*
 * Edits one reward for the reward list screen. Started with a non-empty "data" map, it fills the
 * form from that map and shows the delete button; otherwise it starts blank with a 15-day pay
 * point. The field values present after loading are kept as originals, so saveReturn can report
 * which fields changed when numberYM is "1". Submitting validates and normalizes the inputs,
 * uploads any picked images first, and returns the map under "data" with type 1 for an edit or 0
 * for a new reward; deleting an existing reward returns type 2. Picked images are copied into the
 * cache directory and kept in imageFiles and imgContainer in the same order.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.UIEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑/添加回报
 */
public class InitiateProjectsReturnSettingDetailActivity extends BaseActivity
		implements TextWatcher {

	// 标题栏
	private View backView;
	private TextView titleView;
	private TextView funcTextView;

	private EditText moneyEdit;// 支持金额
	private EditText personEdit;// 每人限额
	private EditText freightEdit;// 运费
	UIEditText contentEdit;// 回报内容

	TextView timeText;// 回报支付点
	/**
	 * Cache copies made by addImage, in the same order as their views in imgContainer; removeImage
	 * relies on that order to remove both at photoIndex.
	 */
	ArrayList<File> imageFiles;// 当前选中的回报照片
	/**
	 * Taken unchanged from the incoming map and handed back by saveReturn.
	 */
	ArrayList<String> imageIds;// 回报照片ID

	private TextView currentNumView;// 回报内容当前字数
	private TextView contentTitleView;// 回报内容标题文字
	private Button deleteButton;
	LinearLayout imgContainer;
	private ImageView addImageView;

	private File cacheDir;
	private File tempFile;

	private ArrayList<String> dayOptions = new ArrayList<String>();
	private HashMap<String, Object> data;

	private String supportAmount;
	private String limitUser;
	private String deliveryFee;
	private String repaidDay;
	private String description;

	/**
	 * Only the value "1" turns on change reporting in saveReturn.
	 */
	private String numberYM;

	/**
	 * Position of the image to drop when a request-code 3 result arrives; the same index is used
	 * for imageFiles and imgContainer.
	 */
	int photoIndex;

	private String originalAmount;// 原始回报支持金额
	private String originalLimitUser;
	private String originalDeliveryFee;
	private String originalRepaidDay;
	private String originalDescription;

	private final String defaultDay = "15";
	private boolean isEditing = false;

	@Override
	protected void initData() {
		setContentView(R.layout.initiate_project_return_setting_detail_activity);

		cacheDir = AppUtils.getImageCacheDirectory(this);
		tempFile = new File(cacheDir, "temp.jpg");
	}

	@Override
	protected void initView() {
		// 标题栏
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_return_setting_title);

		funcTextView = (TextView) findViewById(R.id.func_text);
		funcTextView.setText(R.string.initiate_finish);
		funcTextView.setVisibility(View.VISIBLE);

		currentNumView = (TextView) findViewById(R.id.initiate_return_current_num);// /当前输入字符数
		moneyEdit = (EditText) findViewById(R.id.initiate_return_money);// 回报金额
		personEdit = (EditText) findViewById(R.id.initiate_return_person);// 每人限额
		contentEdit = (UIEditText) findViewById(R.id.initiate_return_content);// 回报内容
		freightEdit = (EditText) findViewById(R.id.initiate_return_freight);// 运费
		timeText = (TextView) findViewById(R.id.initiate_return_time_text);// 回报支付点
		contentTitleView = (TextView) findViewById(R.id.initiate_return_content_title);// /回报内容文字
		deleteButton = (Button) findViewById(R.id.initiate_return_delete);// 删除按钮
		imgContainer = (LinearLayout) findViewById(R.id.initiate_return_img_container);// 已选中的图片容器
		addImageView = (ImageView) findViewById(R.id.initiate_return_img_add);// 添加图片

		contentEdit.addTextChangedListener(this);
		// 更新页面显示、数据
		Intent intent = getIntent();
		// 初始回报支付点
		String defaultTime = getString(R.string.initiate_return_time2);
		// TIME in the template is replaced by the day number for display, while the bare number
		// goes in the tag, which submitReturn reads instead of the shown text.
		timeText.setText(defaultTime.replace("TIME", defaultDay));
		timeText.setTag(defaultDay);
		originalRepaidDay = defaultTime.replace("TIME", defaultDay);

		if (intent != null) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> data = (HashMap<String, Object>) intent
					.getSerializableExtra("data");
			this.data = data;
			this.numberYM = intent.getStringExtra("numberYM");
			if (data != null && !data.isEmpty()) {
				deleteButton.setVisibility(View.VISIBLE);
				isEditing = true;
				// 回报金额
				String supportAmount = (String) data.get("supportAmount");
				moneyEdit.setText(supportAmount);
				originalAmount = (String) data.get("supportAmount");
				// 回报内容
				String description = (String) data.get("description");
				contentEdit.setText(description);
				originalDescription = (String) data.get("description");
				// 每人限额
				String limitUser = (String) data.get("limitUser");
				// A stored 0 means no limit (and, below, no fee), so the field is left empty
				// rather than showing 0.
				if (!"0".equals(limitUser)) {
					personEdit.setText(limitUser);
					originalLimitUser = limitUser;
				}

				// 运费设置
				String deliveryFee = (String) data.get("deliveryFee");
				if (!"0".equals(deliveryFee)) {
					freightEdit.setText(deliveryFee);
					originalDeliveryFee = deliveryFee;
				}

				// 回报支付点
				String repaidDay = (String) data.get("repaidDay");
				timeText.setText(defaultTime.replace("TIME", repaidDay));
				timeText.setTag(data.get("repaidDay"));
				originalRepaidDay = defaultTime.replace("TIME",
						(String) data.get("repaidDay"));

				// 获取当前选中的回报照片
				ArrayList<File> imgfiles = (ArrayList<File>) data
						.get("imgfiles");
				// 回报照片ID
				imageIds = (ArrayList<String>) data.get("imageIDs");

				if (imgfiles != null) {
					for (File imgfile : imgfiles) {
						// Existing images go through addImage, so an edit works on fresh cache
						// copies rather than the incoming files.
						addImage(imgfile);
					}
				}
			}
		}

		// The originals are re-read from the widgets, overriding the values set above, so they
		// have the same form that submitReturn will read. An empty limit or fee becomes "0" just
		// as submitReturn defaults them, so an untouched field compares as unchanged.
		originalAmount = moneyEdit.getEditableText().toString();
		originalDeliveryFee = freightEdit.getEditableText().toString();
		originalLimitUser = personEdit.getEditableText().toString();
		Object tag = timeText.getTag();
		if (tag != null) {
			originalRepaidDay = tag.toString();
		}
		originalDescription = contentEdit.getEditableText().toString();
		if (TextUtils.isEmpty(originalLimitUser)) {
			originalLimitUser = "0";
		}
		if (TextUtils.isEmpty(originalDeliveryFee)) {
			originalDeliveryFee = "0";
		}
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		funcTextView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		timeText.setOnClickListener(this);
		contentTitleView.setOnClickListener(this);
		addImageView.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			submitReturn();
			break;
		case R.id.initiate_return_time_text:
			showDayPicker();
			break;
		case R.id.initiate_return_content_title:
			focusContent();
			break;
		case R.id.initiate_return_img_add:
			MobclickAgent.onEvent(this, "check328");
			pickImage();
			break;
		case R.id.initiate_return_delete:
			deleteReturn();
			break;
		}
	}

	/**
	 * 选择图片，并显示
	 */
	private void pickImage() {
		if (imageFiles == null) {
			imageFiles = new ArrayList<File>();
		}
		contentEdit.hideKeyboard();
		// The popup is given tempFile, which the request-code 1 result later reads.
		ImageUtil.showPhotoPopup(this, addImageView, tempFile);
	}

	/**
	 * 聚焦回报内容输入框
	 */
	private void focusContent() {
		contentEdit.requestFocus();
		contentEdit.showKeyboard();
	}

	/**
	 * 删除本回报
	 */
	private void deleteReturn() {
		// Only an existing reward sends type 2. A new one just closes without setting a result,
		// and the list screen, seeing no RESULT_OK, keeps its blank card.
		if (isEditing) {
			Intent intent = new Intent();
			intent.putExtra("type", 2);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 提交回报
	 */
	private void submitReturn() {
		supportAmount = moneyEdit.getEditableText().toString();
		limitUser = personEdit.getEditableText().toString();
		deliveryFee = freightEdit.getEditableText().toString();

		Object tag = timeText.getTag();
		if (tag != null) {
			repaidDay = tag.toString();
		}
		description = contentEdit.getEditableText().toString();

		if (TextUtils.isEmpty(supportAmount)) {
			showToast(R.string.please_input_money);
			return;
		} else {
			// Parsing normalizes the amount, so "007" becomes "7"; text that is not an int, such
			// as "12.5", is rejected, and "0" or "000" both reach the zero check after
			// normalizing.
			try {
				int n = Integer.parseInt(supportAmount);
				supportAmount = n + "";
			} catch (Exception e) {
				showToast(R.string.input_format_error);
				return;
			}

			if ("0".equals(supportAmount)) {
				showToast(R.string.supportmoney_not_zero);
				return;
			}
		}

		if (TextUtils.isEmpty(repaidDay)) {
			showToast(R.string.input_back_time);
			return;
		}

		if (TextUtils.isEmpty(description)) {
			showToast(R.string.input_back_content);
			return;
		}

		// An empty limit is stored as "0", which the list screen treats as unlimited; the value is
		// then normalized the same way as the amount.
		if (TextUtils.isEmpty(limitUser)) {
			limitUser = "0";
		}
		try {
			int n = Integer.parseInt(limitUser);
			limitUser = n + "";
		} catch (Exception e) {
			showToast(R.string.input_format_error);
			return;
		}
		// The fee is only defaulted, not parsed, so any non-empty text is kept as typed.
		if (TextUtils.isEmpty(deliveryFee)) {
			deliveryFee = "0";
		}

		// 上传回报对应的相关照片
		if (imageFiles != null && imageFiles.size() > 0) {
			uploadImages();
		} else {
			saveReturn();
		}
	}

	/**
	 * 上传图片，回调处理回报保存
	 */
	private void uploadImages() {
		// Sends one multipart request of type 6 in which file i is part imageFiles[i] and its
		// absolute path goes under descriptions[i]. For example, two images give imageFiles[0],
		// imageFiles[1] and descriptions[0], descriptions[1]. The response is parsed as ImageItem,
		// and the loading dialog is shown before the task is submitted.
		RequestVo requestVo = new RequestVo();
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.requestUrl = "media/addimage";
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("type", "6");
		for (int i = 0; i < imageFiles.size(); i++) {
			requestVo.requestDataMap.put("descriptions[" + i + "]", imageFiles
					.get(i).getAbsolutePath());
		}
		requestVo.nameList = new ArrayList<>();
		requestVo.fileList = imageFiles;
		for (int i = 0; i < imageFiles.size(); i++) {
			requestVo.nameList.add("imageFiles[" + i + "]");
		}
		requestVo.obj = ImageItem.class;
		LoadingDialogUtil.showLoading(this);
		NetRequest.submitTask(requestVo, new ReturnImagesCallback(this ),
				"postfile");

	}

	final void saveReturn() {
		if (numberYM.equals("1")) {// 若数据项发生变化则上报
			reportChangedFields();
		}

		// 保存回报
		HashMap<String, Object> reportData = new HashMap<String, Object>();
		reportData.put("supportAmount", supportAmount);
		reportData.put("limitUser", limitUser);
		reportData.put("deliveryFee", deliveryFee);
		reportData.put("repaidDay", repaidDay);
		reportData.put("description", description);
		reportData.put("imgfiles", imageFiles);
		reportData.put("imageIDs", imageIds);

		// The keys match the ones the list screen reads (supportAmount, limitUser, description,
		// imgfiles). The type tells it whether to replace a blank card (0) or rebind an existing
		// one (1).
		Intent intent = new Intent();
		intent.putExtra("data", reportData);
		if (isEditing) {
			intent.putExtra("type", 1);
		} else {
			intent.putExtra("type", 0);
		}

		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 比较回报中哪几个字段发生变化，并将数据发送到友盟
	 */
	private void reportChangedFields() {
		if (!originalAmount.equals(supportAmount)) {
			trackEvent("initiateproject_money");
		}
		if (!originalLimitUser.equals(limitUser)) {
			trackEvent("initiateproject_peoplenumber");
		}
		if (!originalDeliveryFee.equals(deliveryFee)) {
			trackEvent("initiateproject_freight");
		}
		// Both sides are bare day numbers here: the original was taken from the tag in initView
		// and the new value from the tag in submitReturn.
		if (!originalRepaidDay.equals(repaidDay)) {
			trackEvent("initiateproject_timeym");
		}
		if (!originalDescription.equals(description)) {
			trackEvent("initiateproject_content");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The counter shows the full character count after each change, including text set in code
		// during initView.
		int length = s.toString().length();
		currentNumView.setText(length + "");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * 显示日期选择框
	 */
	private void showDayPicker() {
		// The options for 10 to 90 days (81 entries) are built once and reused on later opens; -1
		// means no item is preselected.
		if (dayOptions.size() == 0) {
			for (int i = 10; i <= 90; i++) {
				dayOptions.add("" + i + "天");
			}
		}

		new AlertDialog.Builder(this)
				.setSingleChoiceItems(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, dayOptions), -1,
						new ReturnTimeDialogListener(this))
				.setNegativeButton(R.string.btn_str_cancel, null).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Code 1 reads the camera shot from tempFile, code 2 takes a gallery path from the
			// intent, and code 3 removes the image at photoIndex. Results other than RESULT_OK are
			// ignored.
			if (requestCode == 1) {
				addImage(tempFile);
			} else if (requestCode == 2) {
				// 图片路径
				String imgPath = ImageUtil.getPathFromIntent(data, this);
				if (imgPath != null) {
					File dstFile = new File(imgPath);
					addImage(dstFile);
				}
			} else if (requestCode == 3) {
				removeImage();
			}
		}
	}

	private void addImage(File dstFile) {
		// Missing files, undecodable bitmaps and failed saves are dropped without any message.
		if (dstFile != null && dstFile.exists()) {
			if (imageFiles == null) {
				imageFiles = new ArrayList<File>();
			}
			try {
				Bitmap bitmap = ImageUtil.readRotatedBitmap(dstFile);
				if (bitmap == null) {
					return;
				}
				// The timestamp gives each copy a distinct name, so reusing tempFile for the next
				// shot does not overwrite earlier picks.
				File file = new File(cacheDir, "nexttime"
						+ System.currentTimeMillis() + ".jpg");
				try {
					ImageUtil.saveBitmap(file, bitmap);
				} catch (Exception e) {
					return;
				}
				imageFiles.add(file);
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View imgview = inflater.inflate(R.layout.add_init_img, null);
				ImageView returnImg = (ImageView) imgview
						.findViewById(R.id.init_return_img);
				returnImg.setImageBitmap(bitmap);
				returnImg.setOnClickListener(new ReturnImagePickListener(this ));
				// 显示删除按钮
				ImageView deleteImage = (ImageView) imgview
						.findViewById(R.id.init_return_delete_img);
				deleteImage.setVisibility(View.VISIBLE);
				deleteImage.setOnClickListener(new ReturnImageDeleteListener(this ));
				// 添加图片
				float density = AppUtils.getScreenDensity(this);
				// Sizes are scaled from dip; at density 2.0 the padding is 10 px (5*2+0.5,
				// truncated) and each image is 120 px square.
				int padding = (int) (5 * density + 0.5);
				int imageSize = (int) (60 * density + 0.5);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageSize, imageSize);
				params.setMargins(padding, padding, padding, padding);
				params.gravity = Gravity.CENTER_VERTICAL;
				// Each image is inserted before the container's last child, which keeps that child
				// at the end and the images in pick order, matching imageFiles.
				imgContainer.addView(imgview,
						imgContainer.getChildCount() - 1, params);
				// The count includes that last child, so the add view hides once the container
				// holds five children.
				if (imgContainer.getChildCount() == 5) {
					addImageView.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移除指定图片
	 */
	final void removeImage() {
		// Removes at the same index in both places, which stays correct only while the image views
		// start at child 0 and follow imageFiles order.
		imageFiles.remove(photoIndex);
		imgContainer.removeViewAt(photoIndex);
		if (imgContainer.getChildCount() < 5) {
			addImageView.setVisibility(View.VISIBLE);
		}
	}

	private void trackEvent(String event) {
		MobclickAgent.onEvent(this, event);
	}
}
