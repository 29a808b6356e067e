/*
 * Shows one square topic as a pull-to-refresh list, fetching it by the "topicId" intent extra and
 * handling likes, unlikes, replies and sharing. onCreate leads to initViews, which builds the
 * adapter over topicItems and calls loadTopic; responses then arrive in onSuccess or onError by
 * endpoint. A SQUARE_TOPIC response is flattened by buildTopicItems into typed rows: 0 for the
 * header, 1 for each image, 2 for the like bar and 3 for each comment. Like and unlike results
 * edit the type-2 row in place and refresh the adapter. share() reads the header row, so it does
 * nothing until a topic has loaded.
 */
package com.obnolix.zhongchou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.TopicDetailAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.callback.MessageCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogs;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ShareDialog.ShareCallback;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.AddLike;
import com.obnolix.zhongchou.vo.AssembleTopic;
import com.obnolix.zhongchou.vo.DelLike;
import com.obnolix.zhongchou.vo.Label;
import com.obnolix.zhongchou.vo.ReplyListener;
import com.obnolix.zhongchou.vo.SquareComment;
import com.obnolix.zhongchou.vo.SquareTopic;
import com.obnolix.zhongchou.vo.TopicDetailInfo;
import com.obnolix.zhongchou.vo.SquareUserInfo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: SquareTopicDetailActivity
 * @Description: 详细话题界面
 */
public class SquareTopicDetailActivity extends BaseFragmentActivity implements
		OnClickListener, ResponseCallback, MessageCallback, ShareCallback, ReplyListener,
		OnRefreshListener<ListView> {
	/** 返回按钮 */
	private ImageView backButton;
	/** 标题TextView */
	private TextView titleView;
	/**
	 * 是否从标签列表进入（传给适配器）
	 */
	private boolean labelList;
	/**
	 * Pull-to-refresh list; pulling down calls onRefresh, which reloads the whole topic.
	 */
	private PullToRefreshListView listView;
	private TopicDetailAdapter adapter;
	/** 筹友圈发布话题返回项目集 */
	ArrayList<AssembleTopic> topicItems = new ArrayList<AssembleTopic>();
	/**
	 * Topic id from the launching intent; every SQUARE_TOPIC request uses it.
	 */
	private String topicId;
	/**
	 * Created lazily by showWaitDialog and reused for every later like or unlike request.
	 */
	private ProgressDialog progressDialog;
	/** 分享按钮 */
	private ImageView funcImage;
	/** activity 的父视图 */
	private View parentView;
	/** 分享图片对象 */
	File shareImageFile;
	private String pendingTarget = "";
	/** 非本人话题的分享类型 */
	private final String otherShareType = "1";
	/** 本人话题的分享类型 */
	private final String selfShareType = "2";

	/**
	 * Reads the extras before initViews, because initViews passes labelList to the adapter and
	 * starts a load that needs topicId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.square_detail_topic);
		Intent args = getIntent();
		topicId = args.getStringExtra("topicId");
		labelList = args.getBooleanExtra("labellist", false);
		initViews();
	}

	/**
	 * 
	 * @Title: initViews
	 * @Description: 初始化控件
	 * @param
	 * @return void
	 * @throws
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.topic_detail_view);
		
		titleView.setText(R.string.detail_topic_title);
		
		funcImage = (ImageView) findViewById(R.id.func_img);
		funcImage.setVisibility(View.VISIBLE);
		funcImage.setImageResource(R.drawable.square_share);
		
		parentView = findViewById(R.id.parent);
		// The adapter gets the same topicItems list that the response handlers clear, refill and
		// edit before calling notifyDataSetChanged.
		adapter = new TopicDetailAdapter(this, topicItems, labelList);
		listView.setAdapter(adapter);
		bindListeners();
		// Runs last, so the response callbacks find the list, adapter and listeners already in
		// place.
		loadTopic();
	}

	private void bindListeners() {
		listView.setOnRefreshListener(this);
		backButton.setOnClickListener(this);
		adapter.setLikeListener(this);
		adapter.setReplyListener(this);
		funcImage.setOnClickListener(this);
		listView.setOnItemClickListener(new SquareTopicItemClickListener(this));
	}

	private void loadTopic() {
		RequestFactory.getSquareTopic(this, this, topicId);
	}

	/* (non-Javadoc)
	 * @see com.obnolix.zhongchou.api.ResponseCallback#onSuccess(com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint, com.obnolix.zhongchou.api.Result)
	 */
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result response) {
		// Requests name this activity as their callback, so one switch on the endpoint routes each
		// response to its handler.
		switch (endpoint) {
		case SQUARE_TOPIC:
			// 话题详情
			listView.onRefreshComplete();
			// Resets the pull mode after each load so only pulling from the top can trigger
			// another refresh.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			SquareTopic data = (SquareTopic) response.getData();
			TopicDetailInfo detailInfo = data.getTopic_info();
			ArrayList<AssembleTopic> assembleTopics = buildTopicItems(detailInfo);
			// A null result means the response had no topic info; the list keeps its old rows and
			// a deleted-topic toast is shown.
			if (assembleTopics==null) {
				ToastUtil.showToast(this, getResources().getString(R.string.topic_delete));
				break;
			}
			// Replaced in place rather than appended, so a refresh never duplicates rows.
			topicItems.clear();
			topicItems.addAll(assembleTopics);
			adapter.notifyDataSetChanged();
			loadThumbnail();//加载缩略图
			break;
		// A successful delete closes the screen with result code 1207 through finishWithResult.
		case DELETE_TOPIC:
			finishWithResult();
			break;
		case ADD_LIKE:
			dismissProgressDialog();
			applyLikeResult(response);
			break;
		case DEL_LIKE:
			dismissProgressDialog();
			applyUnlikeResult(response);
			break;
		default:
			break;
		}
	}
	
	/** 加载缩略图 */
	private void loadThumbnail(){
		// Index 0 is always the header row that buildTopicItems adds first, so after a successful
		// load this item exists.
		String images = topicItems.get(0).getImages_thumb();
		if (!AppUtils.isEmptyOrNull(images)) {
			String[] imageUrls = images.split(",");
			// Only the first thumbnail of a comma list such as "a.jpg,b.jpg" is fetched, for use
			// as the share image.
			ImageLoader.getInstance().loadImage(imageUrls[0], new SquareShareImageListener(this));
		}
	}

	/**
	 * Sets result code 1207 before finish so the calling activity can see the topic was deleted.
	 */
	private void finishWithResult() {
		setResult(1207, new Intent());
		finish();
	}

	// 封装列表项目集
	private ArrayList<AssembleTopic> buildTopicItems(TopicDetailInfo topDetailInfo) {
		// Returns null rather than an empty list so onSuccess can tell a missing topic apart from
		// one with no images or comments.
		if (topDetailInfo==null) {
			return null;
		}
		ArrayList<AssembleTopic> result = new ArrayList<AssembleTopic>();
		ArrayList<SquareComment> comments = topDetailInfo.getComm_list();// 评论列表
		String city = topDetailInfo.getCity();
		String contents = topDetailInfo.getContents();
		String create_time = topDetailInfo.getCreate_time();
		// Null when there are no images, which skips the image rows below.
		String[] imageUrls = splitImageUrls(topDetailInfo.getImages());
		{ // 标题项目
			AssembleTopic assTopic = new AssembleTopic();
			SquareUserInfo userInfo = topDetailInfo.getUser_info();
			// The header row carries the author, text, label, time and thumbnails; share() and
			// loadThumbnail read it at index 0.
			assTopic.setType(0);// 类型为标题项目
			assTopic.setContents(contents);
			assTopic.setCity(city);
			assTopic.setTopic_Type(topDetailInfo.getTopic_type());
			assTopic.setUserId(topDetailInfo.getUser_id());
			assTopic.setUserName(userInfo.getUser_name());
			assTopic.setLike_times(topDetailInfo.getLike_times());
			assTopic.setLike_status(topDetailInfo.getLike_status());
			assTopic.setUserID(userInfo.getUserID());
			ArrayList<Label> labels = topDetailInfo.getLabel_list();
			// Only the first label is kept; with no labels the label fields stay unset.
			if (labels != null && labels.size() > 0) {
				assTopic.setLabel(labels.get(0).getName());
				assTopic.setLabelId(labels.get(0).getId());
			}
			assTopic.setCreate_time(create_time);
			assTopic.setAvaterImg(userInfo.getPhoto());
			assTopic.setAction(topDetailInfo.getAction());
			assTopic.setTitle(topDetailInfo.getTitle());
			assTopic.setTopicId(topDetailInfo.getId());
			assTopic.setImages_thumb(topDetailInfo.getImages_thumb());// images_thumb
			result.add(assTopic);
		}

		// Example: images "u1,u2" plus three comments give seven rows: header, two image rows, the
		// like row and three comment rows.
		if (imageUrls != null && imageUrls.length > 0) { // 检查图片集
			for (int index = 0; index < imageUrls.length; ++index) { // 加载图片集
				AssembleTopic assTopic = new AssembleTopic();
				assTopic.setType(1);// 类型为图片项目
				assTopic.setImageUrl(imageUrls[index]);
				result.add(assTopic);
			}
		}
		
		// 赞
		AssembleTopic assTopic = new AssembleTopic();
		// The like row holds its own copy of status, count and like id; the like handlers update
		// only this type-2 row.
		assTopic.setLike_status(topDetailInfo.getLike_status());
		assTopic.setLike_times(topDetailInfo.getLike_times());
		assTopic.setLike_id(topDetailInfo.getLike_id());
		assTopic.setTopicId(topDetailInfo.getId());
		assTopic.setUserId(topDetailInfo.getUser_id());
		// Exactly one type-2 row is added per build, so the like handlers' loop changes one row.
		assTopic.setType(2);
		result.add(assTopic);
		// A null comment list yields a topic with header, images and like row only.
		if (null != comments) {
			for (int index = 0; index < comments.size(); ++index) { // 追加评论
				AssembleTopic assTopiccomm = new AssembleTopic();
				SquareComment comment = comments.get(index);
				assTopiccomm.setContents(comment.getContents());
				assTopiccomm.setUserId(comment.getUser_id());
				assTopiccomm.setUserName(comment.getUser_name());
				// Reply fields are set only when the comment names a reply target, so plain
				// comments leave them unset.
				if (!TextUtils.isEmpty(comment.getReply_user_name())) {
					assTopiccomm.setReply_user_id(comment.getReply_user_id());
					assTopiccomm.setReply_user_name(comment.getReply_user_name());
				}
				// 类型为评论
				assTopiccomm.setType(3);
				assTopiccomm.setCreate_time(comment.getCreate_time());
				assTopiccomm.setTopicId(topDetailInfo.getId());
				assTopiccomm.setImageUrl(comment.getUser_photo());
				assTopiccomm.setUserID(comment.getUserID());
				result.add(assTopiccomm);
			}
		}
		return result;
	}

	/**
	 * Returns null for a blank value. A value made only of commas splits into a zero-length array,
	 * which the length check also turns into null.
	 */
	private String[] splitImageUrls(String image_url) {
		String[] imgs = null;
		if (!AppUtils.isBlank(image_url)) {
			String delimiter = ",";
			String[] array = image_url.split(delimiter);
			if (array != null && array.length > 0) {
				imgs = array;
			}
		} 
		return imgs;
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// Runs before the switch so the pull spinner stops whatever request failed.
		listView.onRefreshComplete();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		switch (endpoint) {
		case SQUARE_TOPIC:// 话题详情
			ToastUtil.showToast(this, error.getMessage());
			break;
		// A failed delete still closes the screen, but without result code 1207.
		case DELETE_TOPIC:
			finish();
			break;
		case ADD_LIKE:// 点赞
			dismissProgressDialog();
			ToastUtil.showToast(this, error.getMessage());
			break;
		case DEL_LIKE:// 取消点赞
			dismissProgressDialog();
			ToastUtil.showToast(this, error.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadTopic();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.func_img:// 分享
			share();
			break;
		default:
			break;
		}
	}

	/**
	 * 赞
	 */
	@Override
	public void onMessage(String topicId) {
		// When not logged in, isLoggedIn has already opened the login screen, so the like request
		// is skipped.
		if (!isLoggedIn()) {
			return;
		}
		requestLike(topicId);
	}

	/**
	 * 取消赞
	 */
	@Override
	public void onMessagePair(String name, String id) {
		// Same login gate as onMessage; the two ids go to requestReply, which sends a deleteLike
		// request.
		if (!isLoggedIn()) {
			return;
		}
		requestReply(name, id);
	}

	private void requestLike(String mTopicId) {
		pendingTarget = mTopicId;
		showWaitDialog(R.string.wait_plase, false);
		RequestFactory.addLike(this, this, mTopicId);
	}

	private void requestReply(String mLikeId, String userId) {
		pendingTarget = mLikeId;
		showWaitDialog(R.string.wait_plase, false);
		RequestFactory.deleteLike(this, this, userId);
	}

	/**
	 * 检查登录与否，未登录时跳转登录界面
	 * 
	 * @return 是否已登录
	 */
	private boolean isLoggedIn() {
		// Logged in means a non-empty "token" value is stored under the "config" name.
		boolean isLogin = !AppUtils.isEmptyOrNull(AppUtils.getString2(this,
				"config", "token"));
		if (!isLogin) {
			Intent intent = new Intent(this, LoginNumberActivity.class);
			this.startActivity(intent);
		}
		return isLogin;
	}

	protected void showWaitDialog(int strResId, boolean cancelable) {
		// Only the first call's text and cancelable flag take effect; later calls show the same
		// dialog again.
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.createLoadingDialog(this,
					strResId, cancelable);
		}
		progressDialog.show();
	}

	@Override
	public void dismissProgressDialog() {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 
	 * @Description: 点赞成功 更改数据
	 * @param
	 * @return void
	 * @throws
	 */
	private void applyLikeResult(Result response) {
		// Needs a non-null AddLike payload; otherwise the rows stay as they were.
		if (null != response) {
			AddLike addedLike = (AddLike) response.getData();
			if (null != addedLike) {
				for (int i = 0; i < topicItems.size(); i++) {
					AssembleTopic assembleTopic = topicItems.get(i);
					// Only the like row (type 2) is changed; it gets status "1" and the new like
					// id from the response.
					if (assembleTopic.getType() == 2) {
						assembleTopic.setLike_status("1");
						String likeTimes = assembleTopic.getLike_times();
						try {
							// Example: "5" becomes "6". A count that does not parse as an integer
							// is written back unchanged.
							int like = Integer.parseInt(likeTimes);
							like = like + 1;
							likeTimes = like + "";
						} catch (Exception e) {
							// 非数字时保留原值
						}
						assembleTopic.setLike_times(likeTimes);
						assembleTopic.setLike_id(addedLike.getLike_id());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	/**
	 * 
	 * @Description: 取消点赞 更改数据
	 * @param
	 * @return void
	 * @throws
	 */
	private void applyUnlikeResult(Result response) {
		if (null != response) {
			DelLike delobj = (DelLike) response.getData();
			// Rows change only when the payload reports success through isStatus.
			if (null != delobj && delobj.isStatus() == true) {
				for (int i = 0; i < topicItems.size(); i++) {
					AssembleTopic assembleTopic = topicItems.get(i);
					if (2 == assembleTopic
							.getType()) {
						assembleTopic.setLike_status("0");
						String likeTimes = assembleTopic.getLike_times();
						try {
							int like = Integer.parseInt(likeTimes);
							like = like - 1;
							// Clamped at zero, so a count of "0" stays "0" instead of becoming
							// "-1".
							if (like < 0) {
								like = 0;
							}
							likeTimes = like + "";
						} catch (Exception e) {
							// 非数字时保留原值
						}
						assembleTopic.setLike_times(likeTimes);
						assembleTopic.setLike_id(assembleTopic.getLike_id());
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	public void onReply(String id, String otherId, String otherName, String replyFlag) {
		Intent intent = new Intent(this, ReplyActivity.class);
		intent.putExtra("topic_id", id);
		intent.putExtra("reply_user_id_extra", otherId);
		intent.putExtra("reply_user_name_extra", otherName);
		// The extra keyed "1" carries "1" only when replyFlag is "1"; any other flag, null
		// included, is sent as "2".
		if ("1".equals(replyFlag)) {
			intent.putExtra("1",replyFlag);
		} else {
			intent.putExtra("1","2");
		}
		// Request code 1002 is matched in onActivityResult to reload the topic after the reply
		// screen closes.
		startActivityForResult(intent, 1002);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The topic reloads for any result code, including a cancelled reply, so new comments
		// appear.
		case 1002:
			onRefresh(listView);
			break;
		default:
			break;
		}
	}
	
	/** 分享 */
	private void share(){
		// 友盟分享记录
		MobclickAgent.onEvent(this, "share_more");
		// The event is logged before this check, so a share tap counts even when no topic has
		// loaded.
		if (topicItems == null || topicItems.size() == 0) {
			return;
		}
		AssembleTopic topic = topicItems.get(0);
		if (topic != null) {
			/* 分享图片路径 */
			String imgPath = null;
			// The local image path is passed only if the file exists; otherwise the dialog gets
			// null for it.
			if (shareImageFile != null && shareImageFile.exists()) {
				imgPath = shareImageFile.getAbsolutePath();
			}
			String shareUserId = topic.getUserId();
			String userId = AppUtils.getUserId(this);
			String userName = topic.getUserName();
			ShareDialog shareDialog;
			// The fifth argument is selfShareType when the author is the current user and
			// otherShareType otherwise; the last argument is selfShareType in both cases.
			if (shareUserId.equals(userId)) {
				shareDialog = new ShareDialog(this, true, parentView, false,selfShareType,userName,selfShareType);
			} else {
				shareDialog = new ShareDialog(this, true, parentView, false,otherShareType,userName,selfShareType);
			}
			String label = topic.getLabel();// 标签
			String contents = topic.getContents();// 内容
			String images_thumb = topic.getImages_thumb();
			// A missing or empty thumbnail value makes the last share argument null; otherwise it
			// is the first URL of the comma list.
			String[] imageUrls = AppUtils.isEmptyOrNull(images_thumb) ? null : images_thumb.split(",");
			shareDialog.setCallback(this);
			shareDialog.configureShare("http://app.zhongchou.cn/", label, contents,
					imgPath, imageUrls == null ? null : imageUrls[0]);
			shareDialog.show();
		}
	}
}
