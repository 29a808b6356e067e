/*
 * Shows the topics filed under one label in a pull-to-refresh list, loaded ten at a time from the
 * label-topics request, with an optional banner header for the label's activity that offers
 * sign-up and sharing. Every load ends in onSuccess or onError; isRefreshing decides whether a
 * page replaces the list or is appended to it. The banner's sign-up state is kept in joinState,
 * which decides what the join button does. Returns from publish, topic detail and login screens,
 * matched by request codes 1205, 1206 and 1208, trigger reloads or remove a row.
 */
package com.obnolix.zhongchou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.TopicListAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.BannerInfo;
import com.obnolix.zhongchou.vo.NewTopic;
import com.obnolix.zhongchou.vo.NewTopicItem;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * 标签列表页
 */
public class LabelListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TopicListAdapter.TopicUpdateListener,
		ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private ImageView backView;
	private TextView titleView;
	private ProgressDialog progressDialog;
	private PullToRefreshListView listView;
	private TopicListAdapter adapter;
	private ArrayList<NewTopicItem> topics;
	private View bannerBackView;

	private TextView topicTitleView;
	private TextView joinNumberView;
	private TextView contentsView;
	private TextView timeView;
	private TextView registrationView;
	private View shareView;
	FrameLayout officalLayout;
	private View joinUsView;
	private View titleLayout;

	/**
	 * True when the next successful page should replace the list (pull-down or reload); false when
	 * it should be appended (load more).
	 */
	private boolean isRefreshing;

	/**
	 * Page size sent with each request; onSuccess compares the page length with the literal 10, so
	 * the two must change together.
	 */
	private final String pageSize = "10";

	private String labelName;
	private String labelId;

	private BannerInfo bannerInfo;

	String activityTimePrefix = "活动时间:";

	private View parentView;
	private static final String SHARE_URL = "http://app.site.example/";
	File shareImageFile;// 分享用的本地图片

	private int selectedPosition; // 列表选中的位置

	private boolean headerAdded = false; // 头部是否已添加

	private int joinState = 1; // 1-可报名--0-未登录--2-已报名或已结束

	private String enrollCount; // 我的报名数量

	/**
	 * Set when login is opened so that onResume reloads; cleared only when publish or topic detail
	 * is opened, so until then every resume reloads.
	 */
	private boolean pendingRefresh = false;// 等待刷新

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayout() {
		// Android requires window features to be requested before any content view is set, so this
		// must stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.initLayout();
		Intent intent = getIntent();
		labelName = intent.getStringExtra("labelName");
		labelId = intent.getStringExtra("labelId");
		setContentView(R.layout.activity_label_list);
	}

	@Override
	protected void findViews() {
		parentView = findViewById(R.id.parent);
		joinUsView = findViewById(R.id.join_us);
		registrationView = (TextView) findViewById(R.id.registration);
		titleLayout = (RelativeLayout) findViewById(R.id.labe_ltitle);
		backView = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.label_list_view);
	}

	@Override
	protected void initAdapter() {
		// A null or empty label name falls back to the default page title.
		String text = labelName != null && !"".equals(labelName) ? labelName
				: "标签列表页";
		titleView.setText(text);
		topics = new ArrayList<NewTopicItem>();
		adapter = new TopicListAdapter(this, topics);
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setAdapter(adapter);
		adapter.setListener(this);
		listView.setOnItemClickListener(this);
		joinUsView.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 关闭
			finish();
			break;
		case R.id.join_us: // 我要报名
			// joinState 2 (already signed up or ended) falls through both branches, so the button
			// does nothing.
			if (joinState == 0) {
				openLogin();
			} else if (1 == joinState) {
				openPublish();
			}
			break;
		case R.id.banner_back: // 关闭
			finish();
			break;
		}
	}

	/** 发布话题 */
	private void openPublish() {
		pendingRefresh = false;
		Intent intent = new Intent(this, PublishTopicActivity.class);
		// bannerInfo is set in onSuccess and the join button is only made visible in showBanner,
		// so a banner is present when this runs.
		intent.putExtra("tag", bannerInfo.getTitle());
		startActivityForResult(intent, 1205);
	}

	@Override
	protected void loadTopics() {
		// Offset "0" requests the first page; the result replaces the list only if the caller set
		// isRefreshing first.
		requestLabelTopics(labelId, "0");
	}

	/** 通过标签请求话题列表 */
	private void requestLabelTopics(String label_id, String index) {
		RequestFactory.getLabelTopics(context, this, label_id, index, pageSize);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case MINE_LABEL_LIST: // 标签列表请求网络
			listView.onRefreshComplete();
			// Resets the list to pull-down-only mode after each response; load-more is controlled
			// separately through setLoadAvailable.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			NewTopic mLabelpic = (NewTopic) result.getData();
			bannerInfo = mLabelpic.getBanner_info();
			// A banner without a topic id is treated as no banner: the plain title bar is shown
			// and the join button is hidden.
			if (bannerInfo == null || AppUtils.isBlank(bannerInfo.getTopic_id())) {
				titleLayout.setVisibility(View.VISIBLE);
				joinUsView.setVisibility(View.GONE);
			} else {
				showBanner(bannerInfo);
				loadBannerThumb(bannerInfo);
			}
			ArrayList<NewTopicItem> listTopic = mLabelpic.getTopic_list();
			// An empty or missing page returns here, before the list or the load-more flag is
			// touched.
			if (listTopic == null || listTopic.isEmpty()) {
				return;
			}
			if (isRefreshing) {
				topics.clear();
			}
			topics.addAll(listTopic);
			adapter.notifyDataSetChanged();
			// A short page means there is nothing more to fetch; for example, 7 items disables
			// load-more, while 10 keeps it on.
			if (listTopic.size() < 10) {
				listView.setLoadAvailable(false);
			} else {
				listView.setLoadAvailable(true);
			}
			break;
		}
	}

	/** 显示banner */
	@SuppressWarnings("deprecation")
	private void showBanner(BannerInfo bannerInfo) {
		Resources res = getResources();
		// Starts from the signed-in, open state (1); the checks below may lower it to 0 or 2, and
		// the ended check runs last, so its text wins over "already signed".
		joinState = 1;
		registrationView.setText(res.getString(R.string.sign_up));
		registrationView.setBackgroundResource(R.color.main_blue_background);
		res.getColor(R.color.report_background);
		ImageLoader loader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.offical_topic_loading)
				.showImageOnFail(R.drawable.offical_topic_loading)
				.cacheOnDisc(true).build();
		titleLayout.setVisibility(View.GONE);
		enrollCount = bannerInfo.getEnroll_cnt();
		joinUsView.setVisibility(View.VISIBLE);

		// The banner image field is a comma-separated list and only its first entry is shown, e.g.
		// "a.jpg,b.jpg" gives "a.jpg".
		String[] images = bannerInfo.getBanner_img().split(",");
		String bannerUrl = images[0];

		String startTime = bannerInfo.getBegin_time();
		String endTime = bannerInfo.getEnd_time();
		String des = bannerInfo.getContents();
		String title = bannerInfo.getTitle();
		String joinCount = bannerInfo.getSign_per();
		boolean isEnd = isActivityEnded(endTime, bannerInfo.getCur_time());

		if (!isLoggedIn()) {
			registrationView.setText(res.getString(R.string.sign_up_first));
			registrationView.setBackgroundResource(R.color.report_background);
			joinState = 0;
		} else {
			// A stored enroll count above zero means the user has already signed up; the count is
			// parsed as an int.
			if (!AppUtils.isBlank(enrollCount)
					&& Integer.parseInt(enrollCount) > 0) {
				String strRegistration = res.getString(R.string.already_sign);
				registrationView.setText(strRegistration);
				registrationView
						.setBackgroundResource(R.color.report_background);
				joinState = 2;
			}

			if (isEnd) {
				String endActivity = res.getString(R.string.endActivity);
				registrationView.setText(endActivity);
				registrationView
						.setBackgroundResource(R.color.report_background);
				joinState = 2;
			}

		}

		final String topicId = bannerInfo.getTopic_id();
		// The header is inflated and added only once; later banners reuse the same views, which
		// keeps the list's position offsets stable for onItemClick.
		if (!headerAdded) {
			View headerView = View.inflate(this, R.layout.square_label_list_header, null);
			bannerBackView = headerView.findViewById(R.id.banner_back);
			officalLayout = (FrameLayout) headerView.findViewById(R.id.offical);
			shareView = headerView.findViewById(R.id.share);
			topicTitleView = (TextView) headerView.findViewById(R.id.topic_title);
			joinNumberView = (TextView) headerView.findViewById(R.id.join_number);
			timeView = (TextView) headerView.findViewById(R.id.time);
			contentsView = (TextView) headerView.findViewById(R.id.contents);
			listView.getRefreshableView().addHeaderView(headerView);
			headerAdded = true;
		}
		
		// Wraps the title in hash marks, e.g. "run" becomes "#run#"; a null title shows nothing.
		topicTitleView.setText(title == null ? "" : "#" + title + "#");
		joinNumberView.setText(AppUtils.isBlank(joinCount) ? "" : (res
				.getString(R.string.already) + joinCount
				+ res.getString(R.string.join_people)));
		if (startTime != null && startTime != null) {
			String endData = AppUtils.formatDateTime(endTime);
			String startDate = AppUtils.formatDateTime(startTime);
			timeView.setText(activityTimePrefix + (startDate == null ? "" : startDate)
					+ " ~ " + (endData == null ? "" : endData));
		}
		if (AppUtils.isBlank(des)) {
			contentsView.setVisibility(View.GONE);
		} else {
			// Long descriptions are cut to 100 characters plus "...", e.g. a 150-character text
			// shows its first 100; tapping the text opens the topic.
			boolean overStep = des.length() > 100;
			contentsView.setText(overStep ? des.substring(0, 100) + "..." : des);
		}
		
		bannerBackView.setOnClickListener(this);
		shareView.setOnClickListener(new LabelBannerClickListener(this,
				bannerInfo));
		loader.loadImage(bannerUrl, new BannerImageLoadListener(this));
		contentsView.setOnClickListener(new LabelTextClickListener(this, topicId));
	}

	/** 判断结束时间和当前时间的关系 true结束 false未结束 */
	/** 时间格式0000-00-00 00:00:00字符串 **/
	private boolean isActivityEnded(String endTime, String curTime) {
		try {

			// Each time must be "date time" with "-" and ":" separators; the separators are
			// dropped and the digits joined into one number, so fixed-width fields make numeric
			// order match time order.
			String[] e_time = endTime.split(" ");
			String[] c_time = curTime.split(" ");
			String[] e_time_a = e_time[0].split("-");
			String[] e_time_b = e_time[1].split(":");
			String[] c_time_a = c_time[0].split("-");
			String[] c_time_b = c_time[1].split(":");

			String e_time_end = "";
			String c_time_end = "";
			for (int i = 0; i < e_time_a.length; i++) {
				e_time_end = e_time_end + e_time_a[i];
			}
			for (int i = 0; i < e_time_b.length; i++) {
				e_time_end = e_time_end + e_time_b[i];
			}
			for (int i = 0; i < c_time_a.length; i++) {
				c_time_end = c_time_end + c_time_a[i];
			}
			for (int i = 0; i < c_time_b.length; i++) {
				c_time_end = c_time_end + c_time_b[i];

			}
			long a = Long.parseLong(e_time_end);
			long b = Long.parseLong(c_time_end);

			// Ended only when the end time is strictly before the current time; equal times count
			// as not ended.
			return a < b;
		} catch (Exception e) {
			// Any parse failure, such as null input, a missing time part or non-digit text, counts
			// as not ended.
			return false;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult errorResult) {
		switch (endpoint) {
		case MINE_LABEL_LIST: // 标签列表请求网络
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		}
		// The error message is shown for every endpoint, not only the label list.
		ToastUtil.showToast(this, errorResult.getMessage());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = true;
		loadTopics();
	}

	@Override
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLastItemVisible() {
		isRefreshing = false;
		// The number of topics already held is the offset of the next page, e.g. 20 loaded topics
		// requests from "20".
		int start = topics.size();
		requestLabelTopics(labelId, start + "");
	}

	@Override
	public void reload() {
		isRefreshing = true;
		loadTopics();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With the banner header, position 1 is the banner and is ignored, and position 2 maps to
		// topic 0; without it, position 1 maps to topic 0, because of the extra "- 1" below.
		if (headerAdded) {
			if (position == 1) {
				return;
			}
			position -= 1;
		}
		// Kept 1-based so that onActivityResult can remove the row at selectedPosition - 1 if the
		// topic is deleted.
		selectedPosition = position;
		String topicId = topics.get(position - 1).getId();
		if (!AppUtils.isEmptyOrNull(topicId)) {
			openTopicDetail(topicId);
		}
	}

	void openTopicDetail(String topicId) {
		pendingRefresh = false;
		Intent intent = new Intent(this, SquareTopicDetailActivity.class);
		intent.putExtra("topicId", topicId);
		intent.putExtra("labellist", true);
		startActivityForResult(intent, 1206);
	}

	private void loadBannerThumb(BannerInfo bannerInfo) {
		// Takes the first entry of the comma-separated thumbnail list, just as showBanner does for
		// the full image.
		String[] imgs_thumb = bannerInfo.getBanner_img_thumb().split(",");
		ImageLoader.getInstance().loadImage(imgs_thumb[0],
				new LabelImageLoadingListener(this));
	}

	final void shareBanner(BannerInfo bannerInfo) {
		MobclickAgent.onEvent(this, "share_more"); // 统计。
		if (bannerInfo != null) {
			String shareImagePath = "";

			// Uses the local banner image only if the file exists; otherwise an empty path is
			// passed, leaving the thumbnail URL as the image source.
			if (shareImageFile != null && shareImageFile.exists()) {
				shareImagePath = shareImageFile.getAbsolutePath();
			}

			ShareDialog shareDialog = new ShareDialog(this, true, parentView,
					false, null, null, "1");

			String title = bannerInfo.getTitle();
			String desc = bannerInfo.getContents();
			final String[] imgs_thumb = bannerInfo.getBanner_img_thumb().split(
					",");
			String shareImgUrl = null;
			if (imgs_thumb != null && imgs_thumb.length > 0)
				shareImgUrl = imgs_thumb[0];

			shareDialog.configureShare(SHARE_URL, title, desc, shareImagePath,
					shareImgUrl);

			shareDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1205: // 发布话题结果
			if (RESULT_OK == resultCode) {
				// 发布成功刷新列表
				reload();
			}
			break;
		case 1206: // 从话题详情有删除话题或者取消话题
			int listSize = topics.size();
			// Result 1207 from topic detail means the opened topic is gone; its row is removed at
			// once and then the whole list is reloaded.
			if (1207 == resultCode
					&& 1 <= selectedPosition && listSize >= 0
					&& selectedPosition <= listSize) {
				topics.remove(selectedPosition - 1);
				adapter.notifyDataSetChanged();
				// 重新加载
				reload();
			}
			break;
		case 1208: // 登录结果
			if (RESULT_OK == resultCode) {
				reload();
			}
			break;
		}
	}

	private boolean isLoggedIn() {
		// Being logged in means a non-empty "token" value is stored under "config".
		String token = AppUtils.getString2(this, "config", "token");
		return !AppUtils.isEmptyOrNull(token);
	}

	/** 打开登录 */
	private void openLogin() {
		// Flags a reload for onResume so the banner's sign-up state updates once login returns.
		pendingRefresh = true;
		startActivityForResult(new Intent(this, LoginNumberActivity.class),
				1208);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pendingRefresh) { // 刷新登录的状态
			reload();
		}
	}
}
