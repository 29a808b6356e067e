/*
 * Message screen with three tabs: notices (tabType 0), private messages (1) and followed dynamics
 * (2). The starting tab comes from the "type" extra. showTab moves the tab underline and lazily
 * sets up each tab's list the first time that tab is shown: it reads a per-user cached list from
 * AppUtils storage, attaches an adapter over that list and then fetches fresh data from the
 * server. The refresh and load-more listeners and the network callbacks are separate classes that
 * each hold this activity, and they call back into the package-level load, cache and mark-read
 * methods. A broadcast receiver is registered in initContent and unregistered in onDestroy.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.DynamicAdapter;
import com.obnolix.zhongchou.adapter.MessageAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.DynamicItem;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.Notification;
import com.obnolix.zhongchou.vo.PrivateMessageVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息页面，包括私信，动态，通知
 */
public class MessNoticeActivity extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<PtrSlideListView>{

	/** 返回 */
	private View goBackView;
	/** 添加 */
	private View addressView;

	/** 新消息，动态，通知 */
	PullToRefreshSlideListView messList, noticeList, dynamicList;

	/** 私信信息List */
	List<PrivateMessageVo> messages;

	/** 通知信息 */
	List<Notification> notices;
	/** 动态信息 */
	List<DynamicItem> dynamics;

	/** 私信适配器 */
	MessageAdapter messageAdapter, noticeAdapter;

	/** 动态适配器 */
	DynamicAdapter dynamicAdapter;
	
	/**tab按钮*/
	private TextView[] tabs;
	
	/**tab线*/
	private View tabLine;
	
	/**tab选项*/
	private int tabType;
	
	/**横线水平边距*/
	private int lineOffset;
	
	/**tab宽度*/
	private int tabWidth;

	/**
	 * Cache key for the follow list: the login user id followed by "dynamic". It is built in
	 * initContent, before any tab is shown.
	 */
	String dynamicCacheKey;
	/**
	 * Created with the activity so that registerReceiver and unregisterReceiver act on the same
	 * instance.
	 */
	private BroadcastReceiver receiver = new MessNoticeBroadcastReceiver(this);

	@Override
	protected void initContent() {
		// Read before the layout is set. Defaults to 0, the notice tab. Any value other than 0, 1
		// or 2 still moves the underline but leaves every list's visibility unchanged.
		tabType = getIntent().getIntExtra("type", 0);
		dynamicCacheKey = ((MobileApplication) getApplication()).getLoginUserId()+ "dynamic";
		setContentView(R.layout.messnotice);

		// Listens for the "com.zhongchou.downdata" action for the whole life of the activity;
		// onDestroy removes the registration.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.downdata");
		this.registerReceiver(receiver, filter);
	}

	@Override
	protected void findViews() {
		goBackView = findViewById(R.id.messnotic_goback);
		addressView = findViewById(R.id.goto_address);

		messList = (PullToRefreshSlideListView) findViewById(R.id.mess_list);
		noticeList = (PullToRefreshSlideListView) findViewById(R.id.notice_list);
		dynamicList = (PullToRefreshSlideListView) findViewById(R.id.dynamic_list);

		// The array order must match the tabType values (0 notice, 1 message, 2 dynamic), because
		// updateTabLine positions the line by index.
		tabs = new TextView[3];
		tabs[0] = (TextView) findViewById(R.id.btn_notice);
		tabs[1] = (TextView) findViewById(R.id.btn_message);
		tabs[2] = (TextView) findViewById(R.id.btn_dynamic);
		
		tabLine  = findViewById(R.id.tab_line);
		
		//设置横线的距离为一个tab按钮的宽减去自身宽，再除以2即得到边距
		tabWidth = AppUtils.getScreenWidth(this)/3;
		// Worked example: on a 1080 px wide screen at density 3, tabWidth is 360 and the 56 dp
		// line is 168 px, so lineOffset is (360 - 168) / 2 = 96.
		lineOffset = (tabWidth-AppUtils.dipToPx(this, 56.0F))/2;
	}

	private void updateAddressVisibility() {
		// The compose button is shown only on the private message tab. INVISIBLE keeps its space
		// in the layout.
		addressView.setVisibility(tabType == 1 ? View.VISIBLE : View.INVISIBLE);
	}
	private void updateTabLine() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLine.getLayoutParams();
		// Shifts the line by one tab width per index; with the numbers above, tab 2 gives 96 + 2 *
		// 360 = 816 px. The cast requires tabLine to sit inside a RelativeLayout.
		params.leftMargin = lineOffset+tabType*tabWidth;
		tabLine.setLayoutParams(params);
	}
	
	@Override
	protected void bindListeners() {
		goBackView.setOnClickListener(this);
		addressView.setOnClickListener(this);

		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Each list gets its own refresh, load-more and item-click listener objects, each holding
		// this activity.
		messList
				.setOnRefreshListener(new MessNoticeRefreshListener(this));
		messList.setOnLastItemVisibleListener(new MessNoticeLoadMoreListener(this));
		messList
				.setOnItemClickListener(new PrivateMessageItemClickListener(this));

		noticeList
				.setOnItemClickListener(new NoticeItemClickListener(this));
		noticeList
				.setOnRefreshListener(new MessNoticeSyncRefreshListener(this));
		noticeList.setOnLastItemVisibleListener(new MessNoticeMoreListener(this));

		dynamicList
				.setOnRefreshListener(new MessNoticeRefreshListener2(this));
		dynamicList
				.setOnLastItemVisibleListener(new MessToAddrBookLoadMoreListener(this));
		dynamicList
				.setOnItemClickListener(new MessNoticeItemClickListener(this));
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.messnotic_goback:
			finish();
			break;
		case R.id.btn_notice:
			MobclickAgent.onEvent(this, "message_btn_notice");
			// The analytics event is logged on every tap, but showTab runs only when the tab
			// actually changes.
			if(tabType!=0){
				tabType = 0;
				showTab();
			}
			break;
		case R.id.btn_message:
			MobclickAgent.onEvent(this, "message_btn_message");
			if(tabType!=1){
				tabType = 1;
				showTab();
			}
			break;
		case R.id.btn_dynamic:
			MobclickAgent.onEvent(this, "message_btn_dynamic");
			if(tabType!=2){
				tabType = 2;
				showTab();
			}
			break;
		case R.id.goto_address:
			// isRapidClick filters double taps so the address book is not opened twice.
			if(!AppUtils.isRapidClick()){
				MobclickAgent.onEvent(this, "create_talk");
				Intent intent = new Intent(this, MessToAddrBookActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		// Only the starting tab loads now. The other tabs load their cache and network data the
		// first time they are selected.
		showTab();

	}
	private void showTab(){
		updateAddressVisibility();
		updateTabLine();
		switch (tabType) {
		case 0:
			// The null check makes the cache read and the first fetch happen once per activity
			// instance for each tab; later switches only toggle visibility.
			if (notices == null) {
				notices = new ArrayList<Notification>();
				try {
					// The key matches the one cacheNotices writes. Any failure is printed and the
					// list stays empty.
					List<Notification> tem = (List<Notification>) AppUtils.loadObject(this,
							"Notice_List" + AccountHelper.getUserId(), "Notice_ListContent");
					if (tem != null)
						notices.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MessageVo messageVo = new MessageVo();
				messageVo.setList(notices);
				// The adapter is attached before loadNotices, so cached notices show while the
				// request runs. The last argument is false here and true for the message list.
				noticeList.setAdapter(new MessageAdapter(this, noticeList, messageVo,
						false));
				Logger.logInfo("MessNotice----count",
						"数量："
								+ ((PtrSlideListView) noticeList.getRefreshableView()).getAdapter()
										.getCount());
				loadNotices();
			}
			noticeList.setVisibility(View.VISIBLE);
			messList.setVisibility(View.INVISIBLE);
			dynamicList.setVisibility(View.INVISIBLE);
			break;
		case 1:
			if (messages == null) {
				messages = new ArrayList<PrivateMessageVo>();
				try {
					// Reads the same store and key that updateMessageState writes.
					List<PrivateMessageVo> tem = (List<PrivateMessageVo>) AppUtils
							.loadObject(this, "Message_List" + AccountHelper.getUserId(),
									"Message_ListContent");
					if (tem != null)
						messages.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				}
				MessageVo messageVo = new MessageVo();
				messageVo.setMessagelist(messages);
				messList.setAdapter(new MessageAdapter(this, messList, messageVo, true));
				loadMessages();
			}
			noticeList.setVisibility(View.INVISIBLE);
			messList.setVisibility(View.VISIBLE);
			dynamicList.setVisibility(View.INVISIBLE);
			break;
		case 2:
			if (dynamics == null) {
				dynamics = new ArrayList<DynamicItem>();
				try {
					// The follow cache is keyed by dynamicCacheKey with the entry name "follow".
					List<DynamicItem> tem = (List<DynamicItem>) AppUtils
							.loadObject(this, dynamicCacheKey, "follow");
					if (tem != null)
						dynamics.addAll(tem);
				} catch (Exception e) {
					e.printStackTrace();
				}
				dynamicAdapter = new DynamicAdapter(dynamics, dynamicList, this);
				dynamicList.setAdapter(dynamicAdapter);
				loadFollows();
			}
			noticeList.setVisibility(View.INVISIBLE);
			messList.setVisibility(View.INVISIBLE);
			dynamicList.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {

	}

	/**
	 * pos must be a valid index into dynamics, or get throws. The loading dialog is shown first,
	 * and the callback receives the same pos.
	 */
	public void deleteCircle(int pos) {
		LoadingDialogUtil.showLoading(this);
		MobclickAgent.onEvent(this, "check3267");
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/delcircle?projectID=" + dynamics.get(pos).getProjectID();
		vo.version = "2";
		vo.context = this;
		NetRequest.submitTask(vo, new MessNoticeDeleteCallback(this,pos), "get");
	}

	/**
	 * 获取动态
	 */
	final void loadFollows() {
		// Load-more is turned off while the first page is fetched. The URL carries no offset or
		// count.
		dynamicList.setLoadAvailable(false);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/getmyfollow";
		vo.version = "2";
		vo.context = this;
		vo.obj = DynamicItem.class;
		NetRequest.submitTask(vo, new MessNoticeListCallback(this), "get");
	}

	/**
	 * 获取更多动态
	 */
	final void loadMoreFollows() {
		// Pull-to-refresh is disabled during paging. The offset is the current list size, so 20
		// loaded items give "offset=20&count=10".
		dynamicList.setMode(PullToRefreshBase.Mode.DISABLED);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/getmyfollow?offset=" + dynamics.size()
				+ "&count=10";
		vo.version = "2";
		vo.context = this;
		vo.obj = DynamicItem.class;
		NetRequest.submitTask(vo, new FollowListCallback(this), "get");
	}

	/**
	 * 获取消息
	 */
	final void loadMessages() {
		// Load-more is turned off before the full message list is fetched.
		messList.setLoadAvailable(false);
		// 重置计数
		if (AppUtils.getInt2(context, "GetNews" + AccountHelper.getUserId(), "Messages")
				+ AppUtils.getInt2(context, "GetNews" + AccountHelper.getUserId(), "Notices") > 0) {
			AppUtils.sendReadMessageBroadcast(
					context,
					AppUtils.getInt2(context, "GetNews" + AccountHelper.getUserId(), "Notices"));
			AppUtils.saveInt(context, "GetNews" + AccountHelper.getUserId(), "Messages", 0);
		}
		RequestVo vo = new RequestVo();
		// Unlike the notice and follow requests, the message requests set no version.
		vo.requestUrl = "user/getmessages?";
		vo.context = context;
		vo.obj = MessageVo.class;
		NetRequest.submitTask(vo, new PrivateMessageLoadCallback(this), "get");
	}

	/**
	 * 获取通知
	 */
	final void loadNotices() {
		noticeList.setLoadAvailable(false);
		RequestVo vo = new RequestVo();
		// Always requests from offset 0, with no count.
		vo.requestUrl = "user/notifications?offset=0";
		vo.obj = MessageVo.class;
		vo.context = context;
		vo.version = "2";
		NetRequest.submitTask(vo, new NoticeLoadCallback(this), "get");
	}

	/**
	 * 获取更多消息
	 */
	final void loadMoreMessages() {
		// Pages by the current messages size, the same way as loadMoreFollows.
		messList.setMode(PullToRefreshBase.Mode.DISABLED);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/getmessages?offset=" + messages.size()
				+ "&count=10";
		vo.context = context;
		vo.obj = MessageVo.class;
		NetRequest.submitTask(vo, new PrivateMessageMoreCallback(this), "get");
	}

	/**
	 * 获取更多通知
	 */
	final void loadMoreNotices() {
		noticeList.setMode(PullToRefreshBase.Mode.DISABLED);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/notifications?offset=" + notices.size()
				+ "&count=10";
		vo.obj = MessageVo.class;
		vo.context = context;
		vo.version = "2";
		NetRequest.submitTask(vo, new NoticeMoreCallback(this), "get");
	}

	/**
	 * 缓存消息
	 */
	final void updateMessageState() {
		// Persists the whole messages list under the key that showTab reads. An IOException is
		// only printed.
		try {
			AppUtils.saveObject(this, "Message_List" + AccountHelper.getUserId(),
					"Message_ListContent", messages);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 缓存通知
	 */
	final void cacheNotices() {
		// Persists notices under the key that showTab reads back for tab 0.
		try {
			AppUtils.saveObject(this, "Notice_List" + AccountHelper.getUserId(),
					"Notice_ListContent", notices);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts messageID, type and a fixed action of "1". The status argument is not sent; it goes to
	 * MarkReadCallback together with type.
	 */
	public void setMessageStatus(String messageID, String type, int status) {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/setmsgstatus";
		vo.obj = Object.class;
		vo.version = "2";
		vo.context = context;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("messageID", messageID);
		vo.requestDataMap.put("type", type);
		vo.requestDataMap.put("action", "1");

		NetRequest.submitTask(vo, new MarkReadCallback(this,type,status), "post");
	}
	

	@Override
	protected void onDestroy() {
		// Broadcasts a new-message count of 0 and removes the receiver before the base class tears
		// down.
		AppUtils.sendNewMessageBroadcast(context, 0);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 消息读取成功时处理
	 * @param vo
	 */
	void cacheMessages(MessageVo vo) {
		// Stores the response timestamp for this user, zeroes the MessageNews counter and then
		// writes the message list to cache.
		AppUtils.putStringPref(this, "MessageTime_" + AccountHelper.getUserId(),
				"timestampmessage", vo.getTimestamp());
		AppUtils.saveInt(this, "GetNews" + AccountHelper.getUserId(), "MessageNews", 0);
		updateMessageState();
	}

	@Override
	public void onLastItemVisible() {

	}
}
