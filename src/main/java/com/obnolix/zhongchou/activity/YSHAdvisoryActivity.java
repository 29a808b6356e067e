/*
 * Shows a deal's comment thread in a pull-to-refresh expandable list and posts new comments, or
 * replies to a comment, through an emoji input panel. Pages of comments are requested through
 * RequestFactory, and the results come back to onSuccess and onError, which dispatch on the
 * endpoint. Shared state ties the flow together: commentList backs the adapter, pageNumber is the
 * next page to fetch, isRefreshing makes the next list result replace the list instead of
 * appending to it, and totalCount decides load-more. onReply records the reply target, onTextSend
 * submits it, and handleCommentAdded inserts the result locally and resets the input.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.AsyncImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.CommentExpandableAdapter;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DateFormatType;
import com.obnolix.zhongchou.util.DateUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.vo.YSHComment;
import com.obnolix.zhongchou.vo.YSHCommentList;
import com.obnolix.zhongchou.widget.EmojiView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshExpandableListView2;

import java.util.ArrayList;
import java.util.List;

public class YSHAdvisoryActivity extends BaseFragmentActivity implements
		View.OnClickListener, CommentExpandableAdapter.ReplyListener2,
		ResponseCallback, EmojiView.EmojiSendListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ExpandableListView> {
	private ImageView backButton;
	private TextView titleView;
	private PullToRefreshExpandableListView2 refreshList;
	private AsyncImageLoader imageLoader;
	private List<YSHComment> commentList = new ArrayList<YSHComment>();
	private CommentExpandableAdapter commentAdapter;
	EmojiView emojiView;
	String replyToUserId;
	private int replyPosition;
	private boolean isReplyingToAnswer;
	private String starterUserId;
	private String dealId;

	/**
	 * The extras written here are read back under the same keys in initData; leaving normally
	 * returns RESULT_OK.
	 */
	public static void start(Activity context, int requestCode,
			String dealId, String starterUserId) {
		Intent intent = new Intent(context, YSHAdvisoryActivity.class);
		intent.putExtra("extra_deal_id", dealId);
		intent.putExtra("extra_user_id", starterUserId);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_advisory);
		initViews();
		initData();
		initListeners();
		showProgressDialog();
		// pageNumber is still 1 and isRefreshing is false, so the first result is appended to the
		// empty list and pageNumber becomes 2.
		loadComments(pageNumber + "");
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.ysh_advisory2);
		refreshList = (PullToRefreshExpandableListView2) findViewById(R.id.ptr_lv);
		emojiView = (EmojiView) findViewById(R.id.emoji_view);
	}

	private void initData() {
		imageLoader = AsyncImageLoader.getInstance(this);
		dealId = getIntent().getStringExtra("extra_deal_id");
		starterUserId = getIntent().getStringExtra("extra_user_id");
		// The adapter receives this same list instance, so later changes to commentList show up
		// after notifyDataSetChanged.
		commentAdapter = new CommentExpandableAdapter(this, imageLoader,
				commentList);
		commentAdapter.setListView(refreshList.getRefreshableView());
		commentAdapter.setReplyListener(this);
		refreshList.getRefreshableView().setAdapter(commentAdapter);
		int count = refreshList.getRefreshableView().getCount();
		for (int i = 0; i < count; i++) {
			refreshList.getRefreshableView().expandGroup(i, false);
		}
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		refreshList.setOnRefreshListener(this);
		refreshList.setOnLastItemVisibleListener(this);
		refreshList.getRefreshableView().setOnGroupClickListener(
				new AdvisoryGroupClickListener(this));
		refreshList.setOnTouchListener(new AdvisoryTouchListener(this));
		refreshList.getRefreshableView().setOnTouchListener(new AdvisoryScrollTouchListener(this));
		emojiView.setEmojiViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// While the panel is open, back only closes it and resets the reply target to "0", which
		// onTextSend treats as a plain comment.
		if (emojiView.isEmojiPanelShown()) {
			replyToUserId = "0";
			emojiView.clearInput();
			emojiView.hidePanel();
		} else {
			setResult(RESULT_OK);
			super.onBackPressed();
		}
	}

	@Override
	public void onReply(int position, String replyToAnswerId,
			String replyToAnswerUserId, String replyToUserName) {
		// When the user is logged in but either ID is blank, nothing happens.
		if (!AppUtils.isLoggedIn(this)) {
			LoginNumberActivity.start(this);
		} else if (!AppUtils.isBlank(starterUserId)
				&& !AppUtils.isBlank(AppUtils.getUserID((Context) this))) {
			// Only the project starter may answer questions
			if (!starterUserId.equals(AppUtils.getUserID((Context) this))) {
				ToastUtil.showToastRes(this, R.string.only_starter_can_replay);
			} else {
				// replyPosition indexes commentList later in handleCommentAdded, and replyToUserId
				// becomes the reply target sent by onTextSend.
				replyPosition = position;
				this.replyToUserId = replyToAnswerUserId;
				emojiView.showEmojiPanel();
				emojiView.setHint("回复 " + replyToUserName + ": ");
			}
		}
	}

	private ApiClient pendingRequest;

	private void submitComment(String replyToAnswerId, String content) {
		RequestFactory.addDealComment(this, this, dealId, content,
				replyToAnswerId);
	}

	private int pageNumber = 1;

	private void loadComments(String pageNumber) {
		// An earlier list request still held here is cancelled before the next page is requested.
		if (null != pendingRequest) {
			pendingRequest.cancel();
		}
		pendingRequest = RequestFactory.getDealComments(this, this, dealId,
				pageNumber);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result data) {
		// Both endpoints stop the progress dialog and the refresh indicator before dispatching.
		dismissProgressDialog();
		refreshList.onRefreshComplete();
		switch (endpoint) {
		case YSH_COMMENT_LIST:
			handleCommentList(data);
			break;
		case YSH_COMMENT_ADD:
			handleCommentAdded(data);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		dismissProgressDialog();
		refreshList.onRefreshComplete();
		switch (endpoint) {
		case YSH_COMMENT_LIST:
			// Load-more stays enabled only when more than 10 but fewer than totalCount comments
			// are loaded.
			refreshList.setLoadAvailable(commentList.size() < totalCount
					&& commentList.size() > 10);
			break;
		case YSH_COMMENT_ADD:
			ToastUtil.showToast(this, "" + error.getMessage());
			break;
		default:
			break;
		}
	}

	private void handleCommentList(Result data) {
		if (null != data && null != data.getData()
				&& (data.getData() instanceof YSHCommentList)) {
			YSHCommentList datalist = (YSHCommentList) data.getData();
			// An empty page changes nothing, not even isRefreshing, so a later non-empty result
			// will still replace the list.
			if (null != datalist.getComment()
					&& !datalist.getComment().isEmpty()) {
				// A refresh has just loaded page 1, so the next page is 2; an appended page
				// advances it, so after pages 1 and 2 it is 3.
				if (isRefreshing) {
					isRefreshing = false;
					commentList.clear();
					pageNumber = 2;
				} else
					pageNumber++;
				commentList.addAll(datalist.getComment());

				try {
					// A missing or non-numeric total keeps the previous totalCount, which starts
					// at 0.
					totalCount = Integer.valueOf(datalist.getTotal());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// For example, 20 loaded of a total of 35 keeps load-more on, and 35 of 35 turns
				// it off.
				refreshList.setLoadAvailable(commentList.size() < totalCount);
				commentAdapter.notifyDataSetChanged();
			}
		} else {
			// For a null or unexpected result, load-more is enabled only when more than 10 but
			// fewer than totalCount are loaded.
			refreshList.setLoadAvailable(!(commentList.size() >= totalCount || commentList
					.size() <= 10));
		}
	}

	private void handleCommentAdded(Result data) {
		try {
			String userName = null;
			String avatar = null;
			// The saved UserInfo object supplies the name and avatar; without it, the stored name
			// and header URL are used instead.
			Object object = AppUtils.loadObject(this, "userconfig",
				       "userdata");
			UserInfo user = null;
			if (null != object) {
				user = (UserInfo) object;
				userName = user.getName();
				avatar = user.getHeaderUrl();
			} else {
				userName = AppUtils.getName((Context) this);
				avatar = AppUtils.getHeaderUrl((Context) this);
			}
			
			// Show the new comment locally; without a user name reload the list instead
			if (!AppUtils.isBlank(userName)) {
				YSHComment comment = new YSHComment();
				comment.setUser_name(userName);
				comment.setAvatar(avatar);
				// The text is read from the input at response time, which is why clearInput runs
				// only at the end of this method.
				comment.setContent("" + emojiView.getText().toString());
				comment.setCtime(DateUtils
						.formatTime(System.currentTimeMillis(),
								DateFormatType.MM_DD_HH_MM_CN));
				comment.setIs_replay("0");
				// A reply is appended to the answered comment's answer list, creating that list if
				// needed, and marks the comment as replied with "1"; a new comment goes to index
				// 0.
				if (isReplyingToAnswer) {
					YSHComment c = commentList.get(replyPosition);
					c.setIs_replay("1");
					List<YSHComment> answer = c.getAnswer();
					if (null == answer) {
						answer = new ArrayList<YSHComment>();
						c.setAnswer(answer);
					}
					answer.add(comment);
				} else {
					commentList.add(0, comment);
				}
				commentAdapter.notifyDataSetChanged();
			} else {
				onRefresh(refreshList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after an exception, so the reply target is back to "0" and the panel is
		// closed.
		replyToUserId = "0";
		emojiView.clearInput();
		emojiView.hidePanel();
	}

	@Override
	public void onLastItemVisible() {
		// Clearing isRefreshing makes the result of this request append as the next page.
		isRefreshing = false;
		loadComments(pageNumber + "");
	}

	private boolean isRefreshing = false;
	private int totalCount;

	@Override
	public void onRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		// Reloads from page 1; on success handleCommentList clears the list and sets pageNumber to
		// 2.
		isRefreshing = true;
		loadComments("1");
	}

	@Override
	public void onTextSend(CharSequence text) {
		if (!AppUtils.isLoggedIn(this)) {
			LoginNumberActivity.start(this);
		} else {
			// For example, after onReply stores "42" this is a reply; after back or a completed
			// post the target is "0", so it is a plain comment.
			isReplyingToAnswer = !AppUtils.isEmptyOrNull(replyToUserId)
					&& !("0".equals(replyToUserId));
			showProgressDialog();
			submitComment(replyToUserId, text.toString());
		}
	}
}
