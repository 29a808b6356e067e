/*
 * Lets the user pick one of four report types for a topic and submit the report. onCreate reads
 * the topic id from the intent, initView binds the header and the four option rows, and bind sends
 * all their clicks to onClick. Tapping a row stores its type in the report field and shows only
 * that row's check icon. The header action sends topicId and report through RequestFactory, with
 * this activity as the callback. Both the success and the error callback for TOPIC_REPORT show a
 * toast and close the page.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;

/**
 * 话题举报页面：
 * 选择举报类型后提交举报，请求返回后结束页面
 */
public class TopicReportActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {
	/**
	 * 返回按钮
	 */
	private ImageView iv_back;
	/**
	 * 标题文本
	 */
	private String titletxt;
	private TextView tv_title; // 标题
	private TextView tv_func;
	private View one;
	private View two;
	private View three;
	private View four;
	private ImageView imageview_one;
	private ImageView imageview_two;
	private ImageView imageview_three;
	private ImageView imageview_four;
	private String topicId;
	/**
	 * Sent as it stands on submit even if no row was ever tapped, so type 1 goes out unless the
	 * user picks another.
	 */
	private int report = 1; //举报类型，默认为1

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_report);
		topicId = getIntent().getStringExtra("topicId");
		initView();
	}

	/**
	 * 绑定控件+点击事件
	 */
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.back);
		tv_title = (TextView) findViewById(R.id.title);
		tv_func = (TextView) findViewById(R.id.func_text);
		// The header action text is shown and labelled as the report button, because clicking it
		// is what submits the report.
		tv_func.setVisibility(View.VISIBLE);
		tv_func.setText(getResources().getString(R.string.report));
		one = findViewById(R.id.one);
		two = findViewById(R.id.two);
		three = findViewById(R.id.three);
		four = findViewById(R.id.four);
		imageview_one = (ImageView) findViewById(R.id.oneImg);
		imageview_two = (ImageView) findViewById(R.id.twoImg);
		imageview_three = (ImageView) findViewById(R.id.threeImg);
		imageview_four = (ImageView) findViewById(R.id.fourImg);
		titletxt = getResources().getString(R.string.topic_report);
		tv_title.setText(titletxt);
		bind();
	}

	private void bind() {
		iv_back.setOnClickListener(this);
		tv_func.setOnClickListener(this);
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			// 提交举报
			postReport();
			break;
		case R.id.one:
			// 选中1
			drawReportPic(1);
			break;
		case R.id.three:
			// 选中3
			drawReportPic(3);
			break;
		case R.id.two:
			// 选中2
			drawReportPic(2);
			break;
		case R.id.four:
			// 选中4
			drawReportPic(4);
			break;
		default:
			break;
		}
	}

	/**
	 * 记录选中的举报类型，并只显示对应的选中图标
	 * 
	 * @param report
	 */
	private void drawReportPic(int report) {
		// The type is stored before the switch, so the value submitted matches the last tapped
		// row; each case hides the other three icons so exactly one check icon stays visible.
		this.report = report;
		switch (report) {
		case 1:
			imageview_one.setVisibility(View.VISIBLE);
			imageview_two.setVisibility(View.INVISIBLE);
			imageview_three.setVisibility(View.INVISIBLE);
			imageview_four.setVisibility(View.INVISIBLE);
			break;
		case 2:
			imageview_one.setVisibility(View.INVISIBLE);
			imageview_two.setVisibility(View.VISIBLE);
			imageview_three.setVisibility(View.INVISIBLE);
			imageview_four.setVisibility(View.INVISIBLE);
			break;
		case 3:
			imageview_one.setVisibility(View.INVISIBLE);
			imageview_two.setVisibility(View.INVISIBLE);
			imageview_three.setVisibility(View.VISIBLE);
			imageview_four.setVisibility(View.INVISIBLE);
			break;
		case 4:
			imageview_one.setVisibility(View.INVISIBLE);
			imageview_two.setVisibility(View.INVISIBLE);
			imageview_three.setVisibility(View.INVISIBLE);
			imageview_four.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * 发布举报
	 */
	private void postReport() {
		// A blank topic id makes the click do nothing, with no request and no message; the type is
		// turned into text for the request, e.g. 3 becomes "3".
		if (!AppUtils.isBlank(topicId))
			RequestFactory.reportTopic(this, this, topicId, report + ""); 
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result response) {
		// Only the TOPIC_REPORT result is handled and other endpoints are ignored; the page closes
		// right after the success toast.
		switch (endpoint) {
		case TOPIC_REPORT:
			ToastUtil.showToast(this, "举报话题成功");		
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// A failed report also closes the page, so the user has to reopen it to try again.
		switch (endpoint) {
		case TOPIC_REPORT:
			ToastUtil.showToast(this, "举报话题失败");		
			finish();
			break;
		default:
			break;
		}
	}
}
