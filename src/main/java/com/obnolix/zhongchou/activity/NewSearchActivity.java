/*
 * Runs the project search screen: it shows hot keywords and saved search history, runs a keyword
 * search, and lists paged results that three popups can filter. The base activity's hooks fill it
 * in order: initViews reads deal_kind and builds filter names from cached category data,
 * initAdapters loads history, bindListeners wires the views, and loadInitialData fetches hot
 * keywords and fresh categories and may search a tag passed in the intent. Replies come back
 * through onSuccess, keyed by endpoint. The page field holds the last page loaded, so a
 * pull-to-refresh restarts at "0" and reaching the last row asks for the next page.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SearchHistoryAdapter;
import com.obnolix.zhongchou.adapter.SearchResultAdapter2;
import com.obnolix.zhongchou.adapter.TypeSelectAdapter;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.Card;
import com.obnolix.zhongchou.vo.CateLists;
import com.obnolix.zhongchou.vo.Categories;
import com.obnolix.zhongchou.vo.GqCategory;
import com.obnolix.zhongchou.vo.ProductProcess;
import com.obnolix.zhongchou.vo.ProjectListData;
import com.obnolix.zhongchou.vo.ProjectLists;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.RewardCategory;
import com.obnolix.zhongchou.vo.Sort;
import com.obnolix.zhongchou.vo.Stage;
import com.obnolix.zhongchou.widget.InfiniteListView;
import com.obnolix.zhongchou.widget.XEditText;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class NewSearchActivity extends BaseActivity implements ResponseCallback,OnLastItemVisibleListener,OnRefreshListener<ListView> {
	
	XEditText searchInput;
	private LinearLayout keyLine1Layout;
	private LinearLayout keyLine2Layout;
	private LinearLayout heatLayout;
	private LinearLayout historyLayout;
	private View selectLayout;
	private View searchResultLayout;
	private View classifyLayout;
	private View sortLayout;
	private View filterLayout;
	private PullToRefreshListView resultListView;
	private InfiniteListView historyListView;
	private RelativeLayout noResultView;
	private SearchHistoryAdapter historyAdapter;
	/**
	 * Shared with resultAdapter and only changed in place by clear and addAll, so the adapter
	 * always sees the current list.
	 */
	ArrayList<Card>cards;
	private SearchResultAdapter2 resultAdapter;
	private View divider;
	private ApiClient searchRequest;
	private ApiClient hintRequest;
	/**
	 * Tracks whether noResultView is attached as a list header, so it is added and removed at most
	 * once.
	 */
	private boolean hasNoResultHeader;
	/**
	 * Filter keys sent with each project request; null means no filter, and search() resets all
	 * four to null.
	 */
	String categoryId;
	String sortKey;
	String stageKey;
	private String keyword;
	String processKey;
	private String dealKind;
	private ArrayList<String> classifyNames;
	private ArrayList<String> sortNames;
	private ArrayList<String> processNames;
	/**
	 * Parallel to classifyNames: the name at index i belongs to the value at index i, and the same
	 * holds for the sort and process lists.
	 */
	ArrayList<String> classifyValues;
	ArrayList<String> sortValues;
	ArrayList<String> processValues;
	private View backButton;
	private TextView cancelButton;
	ImageView clearButton;
	/**
	 * Index 0 is classify, 1 is sort and 2 is filter, the same indexes that showFilterPopup and
	 * selectedFilterIndexes use.
	 */
	ImageView[] arrowImages = new ImageView[3];
	/**
	 * Last page number loaded, as a string; onLastItemVisible parses it and adds one.
	 */
	String page="0";
	
	/**
	 * Selected row in each of the three popups; a new search resets all three to 0, the first
	 * entry.
	 */
	int selectedFilterIndexes[] = new int[3];
	TextView[] filterLabels = new TextView[3];
	
	/**
	 * Most recent keyword first, as kept by updateHistory.
	 */
	LinkedList<String> historyKeywords = new LinkedList<String>();
	
	/**
	 * Passed to getProjectList as the search type on every request.
	 */
	private final String searchType = "sh";
	/**
	 * Chooses the JL or GQ category set, the history storage key and the adapter mode.
	 */
	boolean isJinglian = true;
	
	@Override
	protected void initViews() {
		setContentView(R.layout.activity_newsearch);
		
		// The launching intent must carry extras with deal_kind, or this line throws; only "1"
		// counts as Jinglian.
		dealKind =  getIntent().getExtras().getString("deal_kind");
		if(dealKind.equals("1")){
			isJinglian = true;
		}else {
			isJinglian = false;
		}
		
		backButton = findViewById(R.id.back);
		cancelButton = (TextView) findViewById(R.id.cancel);
		clearButton = (ImageView) findViewById(R.id.clear_text);
		searchInput = (XEditText) findViewById(R.id.searchInput);
		heatLayout = (LinearLayout) findViewById(R.id.heat);
		keyLine1Layout = (LinearLayout) findViewById(R.id.key_line1);
		keyLine2Layout = (LinearLayout) findViewById(R.id.key_line2);
		selectLayout = findViewById(R.id.newsearch_select);
		searchResultLayout = findViewById(R.id.search_result);
		historyLayout = (LinearLayout) findViewById(R.id.history);
		historyListView = (InfiniteListView) findViewById(R.id.searchHistory);
		classifyLayout = findViewById(R.id.search_result_classify_layout);
		sortLayout = findViewById(R.id.search_result_sort_layout);
		filterLayout = findViewById(R.id.search_result_filter_layout);
		arrowImages[0] = (ImageView) findViewById(R.id.classify_arrow);
		arrowImages[1] = (ImageView) findViewById(R.id.sort_arrow);
		arrowImages[2] = (ImageView) findViewById(R.id.filter_arrow);
		filterLabels[0]= (TextView) findViewById(R.id.text_classify);
		filterLabels[1]= (TextView) findViewById(R.id.text_sort);
		filterLabels[2]= (TextView) findViewById(R.id.text_filter);
		divider = findViewById(R.id.devider);
		// Must run after isJinglian is set, because it chooses which category branch to read.
		loadCategories();
		
		resultListView = (PullToRefreshListView) findViewById(R.id.result_project_list);
		// Inflated with no parent; onSuccess attaches it as a list header when a first page comes
		// back empty.
		noResultView = (RelativeLayout) getLayoutInflater().inflate(R.layout.no_result_layout, null);
		
	}
	

	/**
	 * Rebuilds all six name and value lists from the CateLists object cached in preferences under
	 * "cateLists". With no cache, the lists stay empty and refreshFilterLabels leaves the labels
	 * untouched. It runs again after a CATEGORY_JSON reply saves fresh data.
	 */
	private void loadCategories() {
		classifyNames = new ArrayList<String>();
		sortNames = new ArrayList<String>();
		processNames = new ArrayList<String>();
		
		classifyValues = new ArrayList<String>();
		sortValues = new ArrayList<String>();
		processValues = new ArrayList<String>();
		
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		CateLists cateObj = (CateLists) ObjectPrefsStore.loadObject(prefs, "cateLists");
		if(cateObj!=null&&cateObj.getCate_list()!=null&&isJinglian){
			RewardCategory rewardCategory =	cateObj.getCate_list().getJL();
			ArrayList<Categories> categories = rewardCategory.getCategories();
			for (int i=0;i<categories.size();i++) {
				classifyNames.add(i, categories.get(i).getName());
				classifyValues.add(i, categories.get(i).getValue());
			}
			
			ArrayList<Sort> sorts = rewardCategory.getSort();
			for (int i=0;i<sorts.size();i++) {
				sortNames.add(i, sorts.get(i).getName());
				sortValues.add(i, sorts.get(i).getValue());
			}
			
			ArrayList<ProductProcess> productProcess = rewardCategory.getProcess();
			for (int i=0;i<productProcess.size();i++) {
				processNames.add(i, productProcess.get(i).getName());
				processValues.add(i, productProcess.get(i).getValue());
			}
			
		}
		
		if(cateObj!=null&&cateObj.getCate_list()!=null&&!isJinglian){
			GqCategory rewardCategory =	cateObj.getCate_list().getGQ();
			ArrayList<Categories> categories = rewardCategory.getCategories();
			for (int i=0;i<categories.size();i++) {
				Categories categories2 = categories.get(i);
				classifyNames.add(i, categories2.getName());
				classifyValues.add(i, categories2.getValue());
			}
			
			// For the GQ kind, the second popup is filled from stages rather than sort entries,
			// but it still uses sortNames and sortValues, so the labels and request code need no
			// separate path.
			ArrayList<Stage> sorts = rewardCategory.getStage();
			for (int i=0;i<sorts.size();i++) {
				sortNames.add(i, sorts.get(i).getName());
				sortValues.add(i, sorts.get(i).getValue());
			}
			
			ArrayList<ProductProcess> productProcess = rewardCategory.getProcess();
			for (int i=0;i<productProcess.size();i++) {
				processNames.add(i, productProcess.get(i).getName());
				processValues.add(i, productProcess.get(i).getValue());
			}
			
		}
	}


	@Override
	protected void initAdapters() {
		// History must load before the visibility check, so the history section shows only when
		// saved keywords exist.
		loadSearchHistory();
		if(historyKeywords.size()>0){
			historyLayout.setVisibility(View.VISIBLE);
		}
		
		historyAdapter = new NewSearchHistoryAdapter(this,this, historyKeywords);
		historyListView.setAdapter(historyAdapter);
		
		cards = new ArrayList<Card>();
		// The adapter keeps this list reference, which is why onSuccess mutates cards instead of
		// replacing it.
		resultAdapter = new SearchResultAdapter2(this, cards, isJinglian);
		resultListView.setAdapter(resultAdapter);
		
		
	}


	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		resultListView.setOnRefreshListener(this);
		// Pull works only from the top; more results come from onLastItemVisible, not from pulling
		// at the bottom.
		resultListView.setMode(Mode.PULL_FROM_START);
		resultListView.setOnLastItemVisibleListener(this);
		classifyLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		
		searchInput.setOnEditorActionListener(new NewSearchEditorActionListener(this));
		searchInput.setOnTextChangeListener(new NewSearchTextWatcher(this));
		historyListView.setOnItemClickListener(new NewSearchHistoryItemClickListener(this));
		resultListView.setOnItemClickListener(new NewSearchResultItemClickListener(this));
	}

	@Override
	protected void loadInitialData() {
		// Categories are fetched fresh on each open through refreshHints; handleIntentTag runs
		// last, so the views and adapters it touches already exist.
		requestHotKeywords();
		refreshHints();
		handleIntentTag();
	}

	


	/**
	 * When from_tag is true, searches the tag extra; a null or empty tag only produces the input
	 * toast in search().
	 */
	private void handleIntentTag() {
		Intent intent = getIntent();
		if(intent != null) {
			boolean fromTag = intent.getBooleanExtra("from_tag", false);
			String tag = intent.getStringExtra("tag");
			if(fromTag) {
				search(tag);
			}
		}
	}

	/**
	 * 加载热门标签
	 */
	private void requestHotKeywords() {
		// GET deal/keywords with version 2; the reply is handled by NewSearchHistoryCallback,
		// which holds this activity.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "deal/keywords";
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = String.class;
		NetRequest.submitTask(requestVo, new NewSearchHistoryCallback(this), "get");
	}

	/**
	 * Lays out tags greedily: each tag goes on line one while it is narrower than the width left,
	 * otherwise on line two, which has no width check. Example with 1000px left and tags of 300,
	 * 400 and 350px: 1000>300 leaves 700, 700>400 leaves 300, and 350 does not fit, so it goes to
	 * line two. A later, shorter tag can still land on line one.
	 */
	void showHotKeywords(ArrayList<String> keywords) {
		heatLayout.setVisibility(View.VISIBLE);
		int hotLineWidth = hotLineWidth();
		// One 11dp-wide LayoutParams object is reused for every spacer view added after a tag.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(AppUtils.dipToPx(this, 11), ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < keywords.size(); i++) {
			TextView textView = (TextView) View.inflate(context,
					R.layout.hot_text, null);
			Paint paint = textView.getPaint();
			float textWidth = paint.measureText(keywords.get(i))
					+ textView.getPaddingRight() + textView.getPaddingLeft();
			if (hotLineWidth > textWidth) {
				textView.setText(keywords.get(i));
				keyLine1Layout.addView(textView);
				hotLineWidth -= textWidth;

				View view = new View(this);
				keyLine1Layout.addView(view,layoutParams);
			} else {
				keyLine2Layout.setVisibility(View.VISIBLE);
				textView.setText(keywords.get(i));

				keyLine2Layout.addView(textView);
				View view = new View(context);
				keyLine2Layout.addView(view,layoutParams);

			}
			textView.setOnClickListener(new NewSearchTagClickListener(this));

		}
	}

	/**
	 * 加载搜索历史记录
	 */
	private void loadSearchHistory() {
		try {
			String historyStr = null;
			if (isJinglian) {
				historyStr = AppUtils.getString2(this, "saveId", "jlsearchhistory");
			} else {
				historyStr = AppUtils.getString2(this, "saveId", "gqlsearchhistory");
			}

			JSONArray jsonArray = new JSONArray(historyStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				String item = jsonArray.getString(i);
				historyKeywords.add(item);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search_result_classify_layout:
			showFilterPopup(0);
			break;
		case R.id.search_result_sort_layout:
			showFilterPopup(1);
			break;
		case R.id.search_result_filter_layout:
			showFilterPopup(2);
			break;
		case R.id.cancel:
			finish();
			break;
		case R.id.clear_text:
			searchInput.setText("");
			break;
		}
	}
	
	/**
	 * Opens a list popup just below the divider. Its height is wrap_content when the estimated
	 * list height fits between the divider and the bottom of the screen, otherwise it is clamped
	 * to that space. Example at density 2 (1dp = 2px) with 5 entries: 5 × (2 + 64) = 330px; a
	 * divider at y=1500 on a 1920px screen leaves 420px, so the popup wraps.
	 */
	private void showFilterPopup(int index) {
		
		int[] pos = new int[2];
		divider.getLocationOnScreen(pos);
		int y = pos[1];
		int windowWidth = AppUtils.getScreenWidth(this);
		int layoutHeight = popupHeight(index);
		int screenHeight = AppUtils.getScreenHeight(this);
		int maxHeight = screenHeight - y;
		
		LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.search_pop, null);
		
		PopupWindow popupWindow = new PopupWindow(layout, windowWidth, layoutHeight<=maxHeight?ViewGroup.LayoutParams.WRAP_CONTENT:maxHeight);
		ListView typeList = (ListView) layout.findViewById(R.id.type_list);
		typeList.setAdapter(new TypeSelectAdapter(this, popupItems(index), selectedFilterIndexes[index]));
		
		typeList.setOnItemClickListener(new NewSearchFilterItemClickListener(this, index, popupWindow));
		popupWindow.setOnDismissListener(new NewSearchFilterDismissListener(this, index));
		// A background drawable is set together with outside-touchable, so a tap outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(divider, Gravity.TOP|Gravity.LEFT, windowWidth*index, y);
		arrowImages[index].setImageResource(R.drawable.hide_arrow);
	}
	
	
	/**
	 * Estimates each row as 32dp plus a 1dp divider; an unknown index gives 0.
	 */
	private int popupHeight(int index) {
		int dividerHeight = AppUtils.dpToPx(getResources(), 1);
		int height = 0;
		switch (index) {
		case 0:
			height = (dividerHeight*classifyNames.size() + AppUtils.dipToPx(this, 32)*classifyNames.size());
			break;
		case 1:
			height = (dividerHeight*sortNames.size() + AppUtils.dipToPx(this, 32)*sortNames.size());
			break;
		case 2:
			height = (dividerHeight*processNames.size() + AppUtils.dipToPx(this, 32)*processNames.size());
			break;
		default:
			break;
		}
		return height;
	}

	/**
	 * Returns the shared name list itself, not a copy; any index other than 0 to 2 gives null.
	 */
	private ArrayList<String> popupItems(int index) {
		ArrayList<String> items = null;
		switch (index) {
		case 0:
			items = classifyNames;
			break;
		case 1:
			items = sortNames;
			break;
		case 2:
			items = processNames;
			break;
		}
		return items;
	}
	
	/**
	 * Switches back from results to input mode: suggestions and the cancel button show, while
	 * results and the back button hide.
	 */
	protected void showSearchInput() {
		clearButton.setVisibility(View.GONE);
		selectLayout.setVisibility(View.VISIBLE);
		searchResultLayout.setVisibility(View.GONE);
		cancelButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
	}
	
	/**
	 * Action 1 moves the keyword to the front, removing any earlier copy first, and drops the
	 * oldest entry once the list passes ten; any other action deletes the keyword. Example:
	 * [a,b,c] with b and action 1 gives [b,a,c]. The whole list is then saved.
	 */
	void updateHistory(String keyword, int action) {
		if(action == 1) {
			historyKeywords.remove(keyword);
			historyKeywords.addFirst(keyword);
			if(historyKeywords.size() > 10) {
				historyKeywords.removeLast();
			}
		}else {
			historyKeywords.remove(keyword);
		}
		historyLayout.setVisibility(historyKeywords.isEmpty()?View.GONE:View.VISIBLE);
		historyAdapter.notifyDataSetChanged();
		saveHistory(historyKeywords);
	}

	/**
	 * Writes the list in order as a JSON array, replacing the stored string for the current deal
	 * kind.
	 */
	private void saveHistory(List<String> keywordList) {

		JSONArray jsonArray = new JSONArray();
		for (String item : keywordList) {
			jsonArray.put(item);

		}
		if (isJinglian) {
			AppUtils.putStringPref(this, "saveId", "jlsearchhistory", jsonArray.toString());
		} else {
			AppUtils.putStringPref(this, "saveId", "gqlsearchhistory", jsonArray.toString());
		}

	}

	/**
	 * Page and filter keys are cleared before the empty check, so even an empty keyword drops the
	 * current filters.
	 */
	protected void search(String keyword) {
		page="0";
		categoryId=null;
		stageKey=null;
		sortKey=null;
		processKey=null;
		if(!TextUtils.isEmpty(keyword)) {
			selectLayout.setVisibility(View.GONE);
			searchResultLayout.setVisibility(View.VISIBLE);
			// Load-more stays off until the first page's reply decides, based on its size.
			resultListView.setLoadAvailable(false);
			for (int i = 0; i < selectedFilterIndexes.length; i++) {
				selectedFilterIndexes[i] = 0; 
			}
			refreshFilterLabels();
			hideKeyboard();
			searchInput.setText(keyword);
			searchInput.setSelection(keyword.length());
			updateHistory(keyword, 1);
			
			// Stored before the request because requestProjects reads the keyword field, not a
			// parameter.
			this.keyword = keyword;
			requestProjects(page);
		}else {
			Toast.makeText(this, getString(R.string.input_word), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Shows the selected name for each popup; lists that are empty, as when no categories are
	 * cached, leave their label unchanged.
	 */
	final void refreshFilterLabels() {
		if (classifyNames.size()>0) {
			filterLabels[0].setText(classifyNames.get(selectedFilterIndexes[0]));
		}
		if (sortNames.size()>0) {
			filterLabels[1].setText(sortNames.get(selectedFilterIndexes[1]));
		}
		if (processNames.size()>0) {
			filterLabels[2].setText(processNames.get(selectedFilterIndexes[2]));
		}
		
	}
	
	
	private void hideKeyboard() {
		// The keyboard is hidden only when some view has focus and a window token.
		if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			          InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Assumes the first keyword line spans the full screen width, less its own horizontal padding.
	 */
	private int hotLineWidth() {
		int screenWidth = AppUtils.getScreenWidth(this);
		return screenWidth - keyLine1Layout.getPaddingLeft()
				- keyLine1Layout.getPaddingRight();
	}
	
	
	/**
	 * For project lists, any non-empty page, or any page other than "0", counts as results. Page 0
	 * replaces the list and later pages append. Fewer than 10 cards, the requested page size,
	 * turns off load-more. Example: page "2" with 4 cards appends them, turns load-more off and
	 * stores page "2". An empty page 0 clears the list and shows the no-result header once.
	 */
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case PROJECT_CATEGORY_JSON:
			ProjectLists lists = (ProjectLists) result.getData();
			ProjectListData list = lists.getProject_list();
			if (list.getCards().size()>0||!list.getPage().equals("0")) {
				if (hasNoResultHeader) {
					resultListView.getRefreshableView().removeHeaderView(noResultView);
					hasNoResultHeader = false;
				}
				ArrayList<Card> cards = list.getCards();
				
				// The server's page value must be numeric, or parseInt throws here.
				int pageNum = Integer.parseInt(list.getPage());
				if(cards.size() < 10) {
					resultListView.setLoadAvailable(false);
				}else {
					resultListView.setLoadAvailable(true);
				}
				if(pageNum == 0) {
					this.cards.clear();
					this.cards.addAll(cards);
				}else {
					this.cards.addAll(cards);
				}
				resultAdapter.notifyDataSetChanged();
				page = list.getPage();
			}else {
				// 暂无相关召集令~
				this.cards.clear();
				resultAdapter.notifyDataSetChanged();
				if (!hasNoResultHeader) {
					hasNoResultHeader = true;
					resultListView.getRefreshableView().addHeaderView(noResultView);
					resultListView.setLoadAvailable(false);
				}
				
			}
			

			break;
		case CATEGORY_JSON:
			// Ends the pull-to-refresh spinner here, since onRefresh starts a categories request
			// as well.
			resultListView.onRefreshComplete();
			resultListView.setMode(Mode.PULL_FROM_START);
			CateLists cateList = (CateLists) result.getData();
			if(cateList!=null){
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(this);
				// Fresh categories are cached before loadCategories, which reads them back from
				// preferences to rebuild the popup lists and labels.
				ObjectPrefsStore.saveObject(prefs, "cateLists", cateList);
				loadCategories();
				refreshFilterLabels();
			}
			
			break;
		}
	}


	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// A failure on either endpoint turns off load-more and shows the server message.
		resultListView.setLoadAvailable(false);
		ToastUtil.showToast(context, error.getMessage());
		Log.e("请求网络失败", error.getMessage());
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Refetches categories and restarts the results from page "0" with the current keyword and
		// filters.
		refreshHints();
		page="0";
		requestProjects(page);
	}
	
	/**
	 * 刷新下方筛选项
	 */
	private void refreshHints() {
		// Cancels any earlier categories request before starting another.
		if(hintRequest != null) {
			hintRequest.cancel();
		}
		hintRequest = RequestFactory.getCategories(context, this, null);
	}
	
	
	/**
	 * Sends the current filters, keyword and deal kind with a page size of "10". The page
	 * parameter shadows the field, which changes only when a reply arrives.
	 */
	void requestProjects(String page) {
		if(searchRequest != null) {
			searchRequest.cancel();
		}
		searchRequest = RequestFactory.getProjectList(context, this, searchType, categoryId, sortKey, stageKey, processKey, keyword, dealKind, page, "10");
	}


	@Override
	public void onLastItemVisible() {
		// Asks for the page after the last one loaded, for example "2" gives "3".
		requestProjects(String.valueOf((Integer.parseInt(this.page)+1)));
	}


	
}
