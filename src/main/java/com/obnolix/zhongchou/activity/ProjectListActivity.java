/*
 * Shows a pull-to-refresh list of projects for one deal kind, reward or equity, with three
 * drop-down tabs for category, sort and filter. The overridden hooks read the intent and fill the
 * category, sort and process option lists from the object cached under "cateLists" in default
 * shared preferences, or request it from the server when that cache is empty, then label the title
 * and tabs. Project pages are requested with a page number and a size of 10. Responses arrive in
 * onSuccess and onError, which fill the card list that the adapter shares and decide whether
 * scrolling to the end may load another page. selectedIndexes and the parallel name and value
 * lists tie each tab to its popup.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SearchResultAdapter2;
import com.obnolix.zhongchou.adapter.TypeSelectAdapter;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.Card;
import com.obnolix.zhongchou.vo.CateLists;
import com.obnolix.zhongchou.vo.Categories;
import com.obnolix.zhongchou.vo.GqCategory;
import com.obnolix.zhongchou.vo.ProductProcess;
import com.obnolix.zhongchou.vo.ProjectListData;
import com.obnolix.zhongchou.vo.ProjectLists;
import com.obnolix.zhongchou.vo.RewardCategory;
import com.obnolix.zhongchou.vo.Sort;
import com.obnolix.zhongchou.vo.Stage;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 分类项目列表，可按分类、排序、筛选条件切换
 */
public class ProjectListActivity extends BaseActivity implements ResponseCallback,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>{
	/**
	 * Tag passed with each project-list request.
	 */
	private final String requestTag = "ls";
	private ImageView backButton;
	private TextView titleView;
	private ImageView searchButton;
	/**
	 * Tab labels in fixed order: classify, sort, filter. The position matches the popup type and
	 * the slot in selectedIndexes and arrowViews.
	 */
	private ArrayList<TextView> tabViews;
	private PullToRefreshListView projectListView;
	private ApiClient categoryRequest;
	private RelativeLayout classifyLayout;
	private RelativeLayout sortLayout;
	private RelativeLayout filterLayout;
	//跟分类页的分类列表，排序列表和筛选内容一一对应
	private ArrayList<String> classifyNames;
	private ArrayList<String> sortNames;
	private ArrayList<String> filterNames;
	ArrayList<String> classifyValues;
	ArrayList<String> sortValues;
	ArrayList<String> filterValues;
	String categoryId;//一级分类的id
	private String sortId;//排序id
	private String categoryName;
	private View dividerView;
	/**
	 * The same list instance is handed to projectAdapter in initAdapter, so onSuccess edits it in
	 * place and then notifies the adapter rather than replacing it.
	 */
	ArrayList<Card> cards;
	private SearchResultAdapter2 projectAdapter;
	/**
	 * Defaults to true when the extra is missing. It chooses the JL or GQ branch of the cached
	 * categories, the title, and a dealKind of "1" or "2".
	 */
	boolean isReward = true;
	/**
	 * Selected row per tab, indexed 0 classify, 1 sort, 2 filter. Each starts at 0 and stays there
	 * when no cached value matches.
	 */
	int[] selectedIndexes = new int[3];
	ImageView[] arrowViews = new ImageView[3];
	/**
	 * 当前选中的筛选条件，作为请求参数
	 */
	String selectedClassify = null, selectedSort = null,selectedProcess = null;
	String dealKind = null;//交易类型，用于获取数据
	/**
	 * Both are parsed from each project response, and currentPage sets the next page that
	 * onLastItemVisible asks for.
	 */
	private int totalPages = 0;
	private int currentPage = 0;
	/**
	 * Kept so that a new project request can cancel the one still pending.
	 */
	private ApiClient projectRequest = null;
	@Override
	protected void readIntentExtras() {
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.zhongchou.message");
		Intent intent = getIntent();
		categoryId = intent.getStringExtra("sid");
		String tmpsort = intent.getStringExtra("sortID");
		// A missing or empty sortID becomes "", so the equals call in loadCategoriesFromCache has
		// a non-null receiver.
		if (!AppUtils.isEmptyOrNull(tmpsort)) {
			sortId = tmpsort;
		} else {
			sortId = "";
		}
		categoryName = intent.getStringExtra("sname");
		isReward = intent.getBooleanExtra("isReward", true);
		selectedProcess = intent.getStringExtra("processValue");
		setContentView(R.layout.activity_rewardproduct);
		// Fills the option lists now so initAdapter can label the tabs. When the cache is empty
		// the lists stay empty, and the labels are set once the category response arrives.
		loadCategoriesFromCache();
	}
	
	/**
	 * Rebuilds all six option lists from scratch on each call, so the second call after the
	 * category response replaces entries rather than appending them. With a cached object only one
	 * branch runs, chosen by isReward.
	 */
	private void loadCategoriesFromCache() {
		classifyNames = new ArrayList<String>();
		sortNames = new ArrayList<String>();
		filterNames = new ArrayList<String>();
		classifyValues = new ArrayList<String>();
		sortValues = new ArrayList<String>();
		filterValues = new ArrayList<String>();

		// Same key that onSuccess writes the fetched categories under.
		CateLists lists=(CateLists)ObjectPrefsStore.loadObject(PreferenceManager.getDefaultSharedPreferences(this),"cateLists");
		if (lists==null) {
			requestCategories();
		}else{
			if (lists!=null && lists.getCate_list()!=null && isReward) {
				RewardCategory rcat = lists.getCate_list().getJL();
				ArrayList<Categories> clist = rcat.getCategories();
				for (int i = 0; i < clist.size(); i++) {
					classifyNames.add(i,clist.get(i).getName());
					classifyValues.add(i, clist.get(i).getValue());
					// Matches the intent's sid against each value to pick the first tab's row.
					// Because equals is called on categoryId, sid must be present here.
					if(categoryId.equals(clist.get(i).getValue())){
						selectedIndexes[0] = i;
					}
				}
				ArrayList<Sort> slist = rcat.getSort();
				for (int i = 0; i < slist.size(); i++) {
					sortNames.add(i, slist.get(i).getName());
					sortValues.add(i, slist.get(i).getValue());
					// Only a matching value sets selectedSort. For example, sortId "" against
					// values "1" and "2" leaves the tab showing row 0 while selectedSort stays
					// null.
					if ((sortId.equals(slist.get(i).getValue()))) {
						selectedIndexes[1] = i;
						selectedSort = sortValues.get(selectedIndexes[1]);
					}
				}
				ArrayList<ProductProcess> flist = rcat.getProcess();
				for (int i = 0; i < flist.size(); i++) {
					filterNames.add(i, flist.get(i).getName());
					filterValues.add(i, flist.get(i).getValue());
				}
			}
			if (lists!=null && lists.getCate_list()!=null && !isReward) {
				GqCategory gcat = lists.getCate_list().getGQ();
				ArrayList<Categories> clist = gcat.getCategories();
				for (int i = 0; i < clist.size(); i++) {
					Categories subCate = clist.get(i);
					classifyNames.add(i,subCate.getName());
					classifyValues.add(i, subCate.getValue());
				}
				// Equity mode starts on the first category and replaces any sid from the intent.
				// An empty category list would make get(0) throw.
				categoryId = classifyValues.get(0);
				ArrayList<Stage> slist = gcat.getStage();
				for (int i = 0; i < slist.size(); i++) {
					sortNames.add(i, slist.get(i).getName());
					sortValues.add(i, slist.get(i).getValue());
				}
				ArrayList<ProductProcess> flist = gcat.getProcess();
				for (int i = 0; i < flist.size(); i++) {
					filterNames.add(i, flist.get(i).getName());
					filterValues.add(i, flist.get(i).getValue());
					// In equity mode, processValue from the intent picks the filter row. equals is
					// called on it, so that extra must be present.
					if (selectedProcess.equals(flist.get(i).getValue())) {
						selectedIndexes[2] = i;
					}
				}
			}
		}
	}
	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		searchButton = (ImageView) findViewById(R.id.func_img);
		tabViews = new ArrayList<TextView>();
		tabViews.add((TextView)findViewById(R.id.reward_classify));
		tabViews.add((TextView)findViewById(R.id.reward_sort));
		tabViews.add((TextView)findViewById(R.id.reward_filter));
		arrowViews[0] = (ImageView)findViewById(R.id.classify_arrow);
		arrowViews[1] = (ImageView)findViewById(R.id.sort_arrow);
		arrowViews[2] = (ImageView)findViewById(R.id.filter_arrow);
		projectListView = (PullToRefreshListView) findViewById(R.id.reward_project_list);
		classifyLayout = (RelativeLayout)findViewById(R.id.search_result_classify_layout);
		sortLayout = (RelativeLayout)findViewById(R.id.search_result_sort_layout);
		filterLayout = (RelativeLayout)findViewById(R.id.search_result_filter_layout);
		dividerView = findViewById(R.id.devider);
	}
	
	@Override
	protected void initAdapter() {
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setImageResource(R.drawable.ic_search);
		backButton.setVisibility(View.VISIBLE);
		cards = new ArrayList<Card>();
		projectAdapter = new SearchResultAdapter2(this, cards, isReward);
		projectListView.setAdapter(projectAdapter);
		updateTitleAndTabs();
	}
	
	/**
	 * Each label is set only when its list has entries, so this can run before the category
	 * response and again after it. dealKind is also set here, and loadProjects depends on that.
	 */
	final void updateTitleAndTabs(){
		if (isReward) {
			if (classifyNames.size()>0) {
				titleView.setText(classifyNames.get(selectedIndexes[0]));
			}
			dealKind = "1";
		} else {
			titleView.setText(R.string.equity_investment);
			dealKind = "2";
		}
		if (classifyNames.size()>0) {
			tabViews.get(0).setText(classifyNames.get(selectedIndexes[0]));
		}
		if(sortNames.size()>0){
			tabViews.get(1).setText(sortNames.get(selectedIndexes[1]));
		}
		if(filterNames.size()>0){
			tabViews.get(2).setText(filterNames.get(selectedIndexes[2]));
		}
	}
	
	@Override
	protected void bindListeners() {
		classifyLayout.setOnClickListener(this);
		sortLayout.setOnClickListener(this);
		filterLayout.setOnClickListener(this);
		projectListView.setOnRefreshListener(this);
		projectListView.setOnLastItemVisibleListener(this);
		// Only pull-down refresh is enabled; later pages come from onLastItemVisible rather than a
		// pull-up gesture.
		projectListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		projectListView.setOnItemClickListener(new ProjectItemClickListener(this));
	}
	
	@Override
	protected void loadProjects() {
		// Always requests the first page, "0", with a size of 10. A page-0 response clears the old
		// cards in onSuccess.
		requestProjects(categoryId, selectedClassify, selectedSort, selectedProcess, null, dealKind, "0", "10");
	}
	
	private void requestCategories() {
		if (categoryRequest != null) {
			categoryRequest.cancel();
		}
		// Any earlier category request is cancelled first, so at most one is kept.
		categoryRequest = RequestFactory.getCategories(requestContext, this, null);
	}
	
	final void requestProjects(String cateId, String sort, String category, String process,
			String combination,String deal_kind,String page,String pagesize) {
		// A refresh started while a next-page request is pending cancels that request and replaces
		// it.
		if (projectRequest != null) {
			projectRequest.cancel();
		}
		projectRequest = RequestFactory.getProjectList(requestContext, this, requestTag,this.categoryId, sort, category, process, combination,deal_kind, page, pagesize);
	}
	
	@Override
	protected void onViewClick(View v) {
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
		case R.id.func_img:
			openSearch();
			break;
		default:
			break;
		}
	}
	
	private void openSearch() {
		// Search opens with this list's deal kind, "1" for reward and "2" for equity.
		startActivity(new Intent(context,NewSearchActivity.class).putExtra("deal_kind",isReward?"1":"2"));
	}
	
	/**
	 * Builds a new popup for tab type 0, 1 or 2 just below the divider and lists that tab's names
	 * with the current index preselected. Item clicks and dismissal go to listener objects given
	 * the same type.
	 */
	private void showFilterPopup(int type){
		int[] location = new int[2];
        dividerView.getLocationOnScreen(location);
        // Screen y of the divider. The popup is anchored there and may use at most the screen
        // height below it.
        int yOffset = location[1];
        int xOffset =AppUtils.getScreenWidth(this) ;
        int height = calcPopupHeight(type);
        int permitHeight = AppUtils.getScreenHeight(this)-yOffset;
		LinearLayout contentView = (LinearLayout)View.inflate(this, R.layout.search_pop, null);
	    PopupWindow filterWindow = new PopupWindow(contentView,xOffset,
	    		height<=permitHeight?LayoutParams.WRAP_CONTENT:permitHeight);
	    ListView filterItemsView = (ListView)contentView.findViewById(R.id.type_list);
	    TypeSelectAdapter filterItemsAdapter = new TypeSelectAdapter(this, getFilterItems(type), selectedIndexes[type]);
	    filterItemsView.setAdapter(filterItemsAdapter);
	    filterItemsView.setOnItemClickListener(new FilterItemClickListener2(this, type, filterWindow));
	    filterWindow.setOnDismissListener(new FilterDismissListener2(this, type));
	    filterWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    filterWindow.setFocusable(true);
	    filterWindow.setOutsideTouchable(true);
	    filterWindow.showAtLocation(dividerView, Gravity.LEFT|Gravity.TOP, xOffset*type,yOffset);
	    // Changes the tab's arrow image while its popup is open.
	    arrowViews[type].setImageResource(R.drawable.hide_arrow);
	}
	
	/**
	 * Estimates the list height as the number of rows times one 32dp row plus one 1dp divider. An
	 * unknown type gives 0.
	 */
	private int calcPopupHeight(int type) {
		int result = 0;
		int dividerHeight = AppUtils.dpToPx(getResources(), 1);
		switch (type) {
		case 0:
			result = AppUtils.dipToPx(this, 32)*classifyNames.size()+dividerHeight*classifyNames.size();
			break;
		case 1:
			result = AppUtils.dipToPx(this, 32)*sortNames.size()+dividerHeight*sortNames.size();
			break;
		case 2:
			result = AppUtils.dipToPx(this, 32)*filterNames.size()+dividerHeight*filterNames.size();
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Returns the tab's own name list, not a copy. An unknown type gives null.
	 */
	private ArrayList<String> getFilterItems(int type){
		ArrayList<String> result = null;
		switch (type) {
		case 0:
			result = classifyNames;
			break;
		case 1:
			result = sortNames;
			break;
		case 2:
			result = filterNames;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case CATEGORY_JSON:
			// A non-null category payload is stored first, so loadCategoriesFromCache reads it
			// back; the lists are then rebuilt and the tabs relabelled. A null payload changes
			// nothing.
			CateLists endResult=(CateLists)result.getData();
			if (endResult!=null) {
				ObjectPrefsStore.saveObject(PreferenceManager.getDefaultSharedPreferences(this),"cateLists",endResult);
				loadCategoriesFromCache();
				updateTitleAndTabs();
			}
			
			break;
		case PROJECT_CATEGORY_JSON:
			ProjectListData projectRootData = ((ProjectLists)result.getData()).getProject_list();
			ArrayList<Card> cards = projectRootData.getCards();
			// Integer.parseInt throws NumberFormatException if page or total_page is not a whole
			// number.
			this.currentPage = Integer.parseInt(projectRootData.getPage());
			this.totalPages = Integer.parseInt(projectRootData.getTotal_page());
			if (cards!=null) {
				// Page 0 means a fresh load, so old cards are dropped before the new ones are
				// added; other pages append.
				if (this.currentPage == 0) {
					this.cards.clear();
				}
				this.cards.addAll(cards);
				projectAdapter.notifyDataSetChanged();
				// Loading more is allowed only when the server reports a later page and this page
				// came back full. For example, page 1 of 3 with 10 cards enables it, while 7
				// cards, or page 3 of 3, disables it.
				if (this.currentPage<this.totalPages&&cards.size()>=10) {
					projectListView.setLoadAvailable(true);
				}else {
					projectListView.setLoadAvailable(false);
				}
			}else {
				projectListView.setLoadAvailable(false);
			}
			// Ends any pull animation and restores pull-down-only mode whether or not cards came
			// back.
			projectListView.onRefreshComplete();
			projectListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult errorResult) {
		// Only project failures show a message. A failed category request leaves the lists as they
		// were.
		switch (endpoint) {
		case PROJECT_CATEGORY_JSON:
			ToastUtil.showToast(this, errorResult.getMessage());
			projectListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Blocks load-more while page 0 reloads. onSuccess turns it back on when the new page
		// allows.
		this.projectListView.setLoadAvailable(false);
		this.loadProjects();
	}
	@Override
	public void onLastItemVisible() {
		// Requests the page after currentPage without changing it. For example, after page 2 has loaded this
		// asks for "3". A successful response then overwrites currentPage with the server's page.
		this.requestProjects(categoryId,selectedClassify,selectedSort,selectedProcess,null, dealKind, String.valueOf(this.currentPage + 1), "10");
	}
}
