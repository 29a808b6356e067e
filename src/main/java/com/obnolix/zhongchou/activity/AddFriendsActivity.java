/*
 * Runs the add-friends hub screen, with entries for the address book, weixin, qq, sina and
 * tencent, plus an inline user search mode. Search mode swaps the title bar for a search bar and
 * body, and searchActive records this so the back key leaves search before leaving the screen.
 * Search history is loaded once from the stored object "config"/"searchuserhistory" and kept
 * newest first without duplicates. It is saved again after each search. Each search sends a paged
 * "user/search" request through NetRequest, and FriendsCallback receives the offset and size.
 * Load-more requests use currentPage as the offset, and this class only reads that field.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SearchHistoryAdapter;
import com.obnolix.zhongchou.adapter.UserSearchAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserVo;
import com.obnolix.zhongchou.vo.UsersVo;
import com.obnolix.zhongchou.widget.XEditText;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SNSPair;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.utils.OauthHelper;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;

public class AddFriendsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, TextView.OnEditorActionListener, XListView.XListViewListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
	
	/**
	 * initViews checks these package names with isAppInstalled to disable the weixin and qq
	 * entries.
	 */
	private final String weixinPackage = "com.tencent.mm";
	private final String qqPackage = "com.tencent.mobileqq";
	/**
	 * Result count per request. Refreshes ask from offset 0, and load-more asks from currentPage.
	 */
	private final int pageSize = 10;

    private final String baseUrl = "http://app.example/";
	private View backView;
	private LinearLayout addressLayout;
    private LinearLayout weixinLayout;
    private LinearLayout qqLayout;
    private LinearLayout sinaLayout;
    private LinearLayout tencentLayout;
    
    private TextView titleView;
    TextView noResultText;
    
    /**
     * True between showSearch and hideSearch. onKeyDown uses it to close search instead of
     * finishing the activity.
     */
    private boolean searchActive;
    private View searchLayout, cancelSearchView;
    /**
     * Null until the first showSearch loads it. Index 0 holds the most recent term.
     */
    private ArrayList<String> searchHistory;
    
    PullToRefreshListView resultListView;
    ListView historyListView;
    UserSearchAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * The same UsersVo object backs resultAdapter. showSearch clears its user list and wraps it in
     * a new adapter.
     */
    UsersVo usersResult = new UsersVo();
    /**
     * Passed as the offset when loading more results. It is only read in this class.
     */
    int currentPage;
    
    private XEditText searchEdit;
	
	@Override
	protected void setupContentView() {
		setContentView(R.layout.add_friends_activity);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.add_friends_search_title1);
		
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		
		addressLayout = (LinearLayout) findViewById(R.id.add_address_layout);
		
		weixinLayout = (LinearLayout) findViewById(R.id.add_weixin_layout);
		qqLayout = (LinearLayout) findViewById(R.id.add_qq_layout);
		sinaLayout = (LinearLayout) findViewById(R.id.add_sina_layout);
		tencentLayout = (LinearLayout) findViewById(R.id.add_tencent_layout);
		
		searchLayout = findViewById(R.id.add_friends_search_layout);
		
		View searchBar = findViewById(R.id.search_bar_layout);
		View searchBody = findViewById(R.id.add_friends_search_body);
		historyListView = (ListView) searchBody.findViewById(R.id.user_search_history_listview);
		resultListView = (PullToRefreshListView) searchBody.findViewById(R.id.user_search_result_listview);
		cancelSearchView = searchBar.findViewById(R.id.cancel_serach);
		searchEdit = (XEditText) searchBar.findViewById(R.id.edit_search);
		noResultText = (TextView) searchBody.findViewById(R.id.no_result_text);
		
		// For an app that is not installed, the entry is disabled and its state marker is made
		// visible.
		if (!isAppInstalled(weixinPackage)) {
			disableView(weixinLayout);
			View weixinState = findViewById(R.id.add_weixin_state);
			weixinState.setVisibility(View.VISIBLE);
		}
		if (!isAppInstalled(qqPackage)) {
			disableView(qqLayout);
			View qqState = findViewById(R.id.add_qq_state);
			qqState.setVisibility(View.VISIBLE);
		}
	}
	
	private void disableView(View view) {
		view.setClickable(false);
		view.setEnabled(false);
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		weixinLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		tencentLayout.setOnClickListener(this);
		
		searchLayout.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		// cancel_serach and edit_search only get this activity as their click listener inside
		// showSearch. Those two cases therefore fire only after search mode has been opened once.
		switch (view.getId()) {
			case R.id.back:
				MobclickAgent.onEvent(this, "check3211");
				finish();
				break;
			case R.id.cancel_serach:
				hideSearch();
				break;
			case R.id.edit_search://搜索历史
				showSearchHistory();
				break;
			case R.id.add_friends_search_layout:
				showSearch();
				break;
			case R.id.add_address_layout:
				MobclickAgent.onEvent(this, "check3213");
				openContacts();
				break;
			case R.id.add_weixin_layout:
				MobclickAgent.onEvent(this, "check3219");
				showWeixinShareDialog(this, weixinLayout);
				break;
			case R.id.add_qq_layout:
				MobclickAgent.onEvent(this, "check3223");
				showQqInviteDialog(this, qqLayout);
				break;
			case R.id.add_sina_layout:
				// 0 and 1 here match the platformType values that AddFriends3Activity expects.
				startShareLogin(0);
				break;
			case R.id.add_tencent_layout:
				startShareLogin(1);
				break;
			default:
				break;
		}
	}

	/**
	 * Rebuilds the history adapter so terms added since the last show appear. The result list and
	 * no-result text are hidden behind it.
	 */
	private void showSearchHistory() {
		historyListView.setVisibility(View.VISIBLE);
		historyAdapter = new SearchHistoryAdapter(this, searchHistory);
		historyListView.setAdapter(historyAdapter);
		resultListView.setVisibility(View.INVISIBLE);
		noResultText.setVisibility(View.INVISIBLE);
	}

	private void openContacts() {
		Intent intent = new Intent(this, ContactsActivity.class);
		startActivity(intent);
	}
	
	private void hideSearch() {
		View titlebar = findViewById(R.id.titlebar);
		titlebar.setVisibility(View.VISIBLE);
		View searchBar = findViewById(R.id.search_bar_layout);
		searchBar.setVisibility(View.GONE);
		View searchBody = findViewById(R.id.add_friends_search_body);
		searchBody.setVisibility(View.GONE);
		searchActive = false;
	}
	
	/**
	 * Goes straight to the platform's friend list only when AccountHelper reports the platform
	 * bound and OauthHelper has a token. Otherwise it opens AddFriends3Activity with a "type"
	 * extra. uploadSavedToken runs first in both branches, so saved credentials are uploaded even
	 * when the user goes straight to the list. Its result becomes the "time" extra.
	 */
	private void startShareLogin(int platformType) {
		Intent intent = null;
		if (platformType == 0) {
			MobclickAgent.onEvent(this, "check3226");
    		boolean time = uploadSavedToken(SHARE_MEDIA.SINA);
    		boolean hasToken = OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA);
    		if (AccountHelper.isSinaBound() && hasToken) {
    			intent = new Intent(this, AddFriendsSinaActivity.class);
    			intent.putExtra("time", time);
    		} else {
    			intent = new Intent(this, AddFriends3Activity.class);
    			intent.putExtra("type", "sina");
    			intent.putExtra("time", time);
    		}
		} else if (1 == platformType) {
			MobclickAgent.onEvent(this, "check3227");
    		boolean time = uploadSavedToken(SHARE_MEDIA.TENCENT);
    		boolean hasToken = OauthHelper.isAuthenticated(this, SHARE_MEDIA.TENCENT);
        	if (AccountHelper.isTencentBound() && hasToken) {
        		intent = new Intent(this, AddFriendsTencentActivity.class);
        		intent.putExtra("time", time);
    		} else {
    			intent = new Intent(this, AddFriends3Activity.class);
    			intent.putExtra("type", "tencent");
    			intent.putExtra("time", time);
    		}
		}
		startActivity(intent);
	}
	
	/**
	 * 上传已保存的第三方授权信息
	 */
	private boolean uploadSavedToken(SHARE_MEDIA platform) {
		boolean time = false;
		String uid = AppUtils.getString2(this, "SnsAccount" + AccountHelper.getUserId() + platform.toString(), "uid");  
		String accessToken = AppUtils.getString2(this, "SnsAccount" + AccountHelper.getUserId() + platform.toString(), "token");
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(accessToken)) {
			time = true;
			UMToken token = UMToken.buildToken(new SNSPair(platform.toString(), uid), accessToken);
			SocialHelper.uploadToken(this, token, new AddFriendsSocializeListener(this));
		}
		return time;
	}
	
	/**
	 * 显示搜索界面
	 */
	private void showSearch() {
		// History is loaded only on the first open. Any read or deserialization error is logged
		// and leaves null, which is then replaced by an empty list.
		if (searchHistory == null) {
			try {
				searchHistory = (ArrayList<String>) AppUtils.loadObject(this,
						"config", "searchuserhistory");
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (searchHistory == null) {
				searchHistory = new ArrayList<String>();
			}
		}
		View titlebar = findViewById(R.id.titlebar);
		titlebar.setVisibility(View.GONE);
		View searchBar = findViewById(R.id.search_bar_layout);
		searchBar.setVisibility(View.VISIBLE);
		View searchBody = findViewById(R.id.add_friends_search_body);
		searchBody.setVisibility(View.VISIBLE);
		
		historyAdapter = new SearchHistoryAdapter(this, searchHistory);
		historyListView.setAdapter(historyAdapter);
		
		// Previous results are cleared and the footer is hidden, so a reopened search starts
		// empty.
		resultListView.setFooterVisible(false);
		
		usersResult.getUsers().clear();
		resultAdapter = new UserSearchAdapter(this, usersResult);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnRefreshListener(this);
		resultListView.setOnLastItemVisibleListener(this);
		resultListView.setOnItemClickListener(this);
		cancelSearchView.setVisibility(View.VISIBLE);
		cancelSearchView.setOnClickListener(this);
		searchEdit.setText("");
		searchEdit.setOnEditorActionListener(this);
		// Clicks on the edit box go to handleClick, which brings the history list back over the
		// results.
		searchEdit.showKeyboard();
		searchEdit.setOnClickListener(this);
		
		searchActive = true;
		
		// Search opens on the history list. Results become visible only through other code paths,
		// since this class never sets them visible itself.
		historyListView.setVisibility(View.VISIBLE);
		resultListView.setVisibility(View.INVISIBLE);
		historyListView.setOnItemClickListener(this);
		noResultText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示微信邀请对话框
	 */
	private void showWeixinShareDialog(final BaseActivity activity, View v) {
		// The three option listeners each receive the dialog so they can dismiss it.
		final Dialog dialog = new AlertDialog.Builder(context).create();
		LinearLayout view = (LinearLayout) View.inflate(activity,
				R.layout.add_friends_weixin, null);
		view.findViewById(R.id.pop_weixin).setOnClickListener(
				new AddFriendsShareClickListener(this, dialog));
		// 分享到朋友圈
		view.findViewById(R.id.pop_weixincircle).setOnClickListener(
				new AddFriendsShareClickListener2(this, dialog));
		view.findViewById(R.id.pop_cancel).setOnClickListener(
				new AddFriendsDismissListener(this, dialog));
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.bottom_up_down_style);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width sheet
		// anchored at the bottom. The content is set after show() because an AlertDialog installs
		// its own layout when it is first shown.
		window.setLayout(-1, -2);
		dialog.setContentView(view);
	}
	
	/**
	 * 显示QQ邀请对话框
	 */
	private void showQqInviteDialog(final BaseActivity activity, View v) {
		String contentText = getString(R.string.invite_qq_friends_ensure);
		String title = getString(R.string.invite_qq_friends);
		LoadingDialogUtil.showStandardDialog(activity, title, contentText, null, null,
				new AddFriendsShareListener(this), new AddFriendsCheckListener(this));
	}
	
	/**
	 * 检测某APP是否安装
	 */
	private boolean isAppInstalled(String packagename) {
		// getPackageInfo throws NameNotFoundException for a missing package. That is logged and
		// leaves packageInfo null, so the method returns false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			return true;
		}
		return false;
	}

	@Override
	public void onRefresh() {
		// XListView refresh: searches again from offset 0 with the current text.
		searchUsers(pageSize, 0);
	}

	@Override
	public void onLoadMore() {
		searchUsers(pageSize, currentPage);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == resultListView.getRefreshableView()) {
			// The list position is one ahead of the index into usersResult, hence position-1.
			UserVo user = usersResult.getUsers().get(position-1);
			// Tapping your own account opens nothing.
			if (!AccountHelper.getUserId().equals(user.getUserID())) {
				Intent intent = new Intent(this, SupporterInfoActivity.class);
				intent.putExtra("uid", user.getUserID());
				intent.putExtra("name", user.getUserName());
				intent.putExtra("url", user.getAvatar());
				startActivity(intent);
			}
		} else if (parent == historyListView) {
			// A tapped history term is copied into the box with the cursor at its end, then
			// searched from offset 0.
			String keyText = searchHistory.get(position);
			searchEdit.setText(keyText);
			searchEdit.setSelection(keyText.length());
			searchUsers(pageSize, 0);
		}
	}

	private void searchUsers(int size, final int offset) {
		searchEdit.hideKeyboard();
		Editable Cancellable = searchEdit.getEditableText();
		if (Cancellable != null) {
			// Every space is removed, and the cleaned text is written back to the box. For
			// example, "li  ming" becomes "liming". Text that is empty after stripping only shows
			// a toast and sends no request.
			String searchValue = Cancellable.toString().replaceAll(" ", "");
			if (!TextUtils.isEmpty(searchValue)) {
				searchEdit.setText(searchValue);
				searchEdit.setSelection(searchValue.length());
				//历史记录
				boolean addToHistory = true;
				// A term already in the history keeps its old position rather than moving to the
				// front. The history is saved even when nothing was added.
				if (searchHistory != null && searchHistory.size() > 0) {
					for (String item : searchHistory) {
						if (searchValue.equals(item)) {
							addToHistory = false;
						}
					}
				}
				if (addToHistory) {
					searchHistory.add(0, searchValue);
					historyAdapter = new SearchHistoryAdapter(this, searchHistory);
					historyListView.setAdapter(historyAdapter);
				}
				try {
					AppUtils.saveObject(this, "config", "searchuserhistory",
							searchHistory);
				} catch (IOException e) {
					e.printStackTrace();
				}
				//搜索用户
				RequestVo requestVo = new RequestVo();
				requestVo.context = context;
				requestVo.version = "2";
				requestVo.requestUrl = "user/search";
				requestVo.requestDataMap = new HashMap<String, String>();
				requestVo.requestDataMap.put("count", new StringBuilder().append(size).toString());
				requestVo.requestDataMap.put("offset", new StringBuilder().append(offset).toString());
				requestVo.requestDataMap.put("key", new StringBuilder().append(searchValue).toString());
				requestVo.obj = UsersVo.class;
				// The request uses version "2" and GET, with count, offset and key sent as
				// strings. The response is parsed as UsersVo, and FriendsCallback is told the
				// offset and size it asked for.
				NetRequest.submitTask(requestVo, new FriendsCallback(this, offset, size), "get");
			} else {
				showToast(R.string.phone_username);
			}
		} else {
			showToast(R.string.phone_username);
		}
	}
	
	@Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every editor action triggers a fresh search from offset 0. Returning false lets the
		// default handling of the action continue.
		MobclickAgent.onEvent(this, "check3212");
		searchUsers(pageSize, 0);
        return false;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While search is open, back only closes the search and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchActive) {
			hideSearch();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view handles are consumed here instead of reaching the default activity
		// handling.
		return true;
	}

	@Override
	public void onLastItemVisible() {
		// Requests the page at currentPage, then disables pull gestures on the result list.
		searchUsers(pageSize, currentPage);
		resultListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-to-refresh restarts from offset 0 and hides the footer.
		searchUsers(pageSize, 0);
		resultListView.setFooterVisible(false);
	}
}
