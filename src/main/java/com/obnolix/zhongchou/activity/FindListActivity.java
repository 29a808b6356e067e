/*
 * Browses projects in a pull-to-refresh list filtered by three dropdowns: category, sort order and
 * state. selectedIndexes holds the chosen index for each dropdown, and buildUrl turns those
 * indexes into deal/list query parameters. Categories come from the cached "category" object in
 * the default SharedPreferences, and a deal/category request is sent only when that cache is
 * empty. The first load and pull-to-refresh request offset 0, while reaching the last item
 * requests offset products.size(). Responses go to callback classes that are built with this
 * activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.adapter.TypeSelectAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.vo.Classify;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

public class FindListActivity extends BaseActivity implements XListView.XListViewListener,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Indexed by selectedIndexes[1] in the same order as sortNames, and both hold four entries.
	 */
	private static final String[] SORT_CODES = new String[] {
		"sb",
		"si",
		"sf",
		"su"
	};
	/**
	 * Indexed by selectedIndexes[2] - 1 because filter index 0, "all", sends no typeID. For
	 * example, index 2 maps to "ds".
	 */
	private static final String[] TYPE_CODES = new String[] {
		"di",
		"ds"
	};
	
	
	private ImageView searchButton;
	private View backButton;
	TextView titleText;
	private String categoryId;

	ArrayList<String> classifyNames;
	private ArrayList<String> sortNames;
	private ArrayList<String> filterNames;
	private ArrayList<String> categoryIds;
	private String title;
    PullToRefreshListView listView;
	ProductAdapter adapter;

	private View classifyLayout;
	private View sortLayout;
	private View filterLayout;
	private View resultLayout;
	RelativeLayout noResultLayout;

	private View divider;

	/**
	 * One slot per dropdown: 0 is category, 1 is sort and 2 is filter. The same numbers index
	 * arrows, labels and the popup kind.
	 */
	int[] selectedIndexes = new int[3];

	ImageView[] arrows = new ImageView[3];
	TextView[] labels = new TextView[3];

	/**
	 * The adapter shows this list, and its size is the offset used for the next page.
	 */
	ArrayList<NewProduct> products = new ArrayList<NewProduct>();
	
	boolean loading;
	
	
	@Override
	protected void loadViewLayout() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.message");
		categoryId = getIntent().getStringExtra("sid");
		title = getIntent().getStringExtra("sname");
		setContentView(R.layout.sort_activity);
		adapter = new ProductAdapter(this, products);
		selectedIndexes = new int[3];
		Resources resource = getResources();
		sortNames = new ArrayList<String>();
		sortNames.add(resource.getString(R.string.default_sort));
		sortNames.add(resource.getString(R.string.most_support));
		sortNames.add(resource.getString(R.string.most_likes));
		sortNames.add(resource.getString(R.string.update_new));

		filterNames = new ArrayList<String>();
		filterNames.add(resource.getString(R.string.all_state));
		filterNames.add(resource.getString(R.string.filter_doing));
		filterNames.add(resource.getString(R.string.filter_success));
		// Must run before findViews because refreshLabels reads classifyNames there.
		loadClassifies();
	}
	

	/**
	 * Keeps only categories not named "原始会" that have no H5 URL, and keeps categoryIds parallel to
	 * classifyNames. When the cache is empty both lists stay empty and the category request is
	 * sent instead.
	 */
	final void loadClassifies() {
		classifyNames = new ArrayList<String>();
		categoryIds = new ArrayList<String>();
		ArrayList<Classify> categories = (ArrayList<Classify>) ObjectPrefsStore
				.loadObject(PreferenceManager.getDefaultSharedPreferences(this),
						"category");
		if (categories == null || categories.size() <= 0) {
			loadClassifyList();
		}else{
			for (int i= 0;i<categories.size();i++) {
				Classify classify = categories.get(i);
				if (!classify.getName().equals("原始会")
						&& (classify.getH5Url()== null || classify
								.getH5Url().length() <= 0)) {
					classifyNames.add(classify.getName());
					categoryIds.add(classify.getCategoryID());
					if (classify.getCategoryID().equals(categoryId)) {
						// The position in the filtered lists, not in the cached list, so it can
						// index classifyNames and categoryIds directly.
						selectedIndexes[0] = categoryIds.size()-1;
					}
				}
			}
		}
		
		
	}

	@Override
	protected void findViews() {
		searchButton = (ImageView) findViewById(R.id.search);
		backButton = findViewById(R.id.find_back_bt);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(title);
		arrows[0] = (ImageView) findViewById(R.id.classify_arrow);
		arrows[1] = (ImageView) findViewById(R.id.sort_arrow);
		arrows[2] = (ImageView) findViewById(R.id.filter_arrow);
		labels[0] = (TextView) findViewById(R.id.text_classify);
		labels[1] = (TextView) findViewById(R.id.text_sort);
		labels[2] = (TextView) findViewById(R.id.text_filter);
		// It also reads sortNames and filterNames, so loadViewLayout must have filled them first.
		refreshLabels();// 必须在初始化label之后调用

		// When the launching Intent had no title, the title and category label come from the
		// cached category whose id matches categoryId.
		if (AppUtils.isBlank(title)) {
			selectCurrentCategory();
		}
		listView = (PullToRefreshListView) findViewById(R.id.find_project_list);
		listView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setLoadAvailable(false);
		listView.setAdapter(adapter);
		classifyLayout = findViewById(R.id.search_result_classify_layout);
		sortLayout = findViewById(R.id.search_result_sort_layout);
		filterLayout = findViewById(R.id.search_result_filter_layout);
		noResultLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.no_result_layout, null);
		resultLayout = findViewById(R.id.search_result);
		resultLayout.setVisibility(View.VISIBLE);
		divider = findViewById(R.id.devider);
	}

	/**
	 * position counts only categories that pass the same filter as loadClassifies, so it matches
	 * the index in classifyNames. Returns at the first match.
	 */
	private void selectCurrentCategory() {
		if (!AppUtils.isBlank(categoryId)) {
			ArrayList<Classify> categories = (ArrayList<Classify>) ObjectPrefsStore
					.loadObject(PreferenceManager
							.getDefaultSharedPreferences(this), "category");

			if (categories != null && categories.size() > 0) {
				int position = 0;
				for (int i = 0, size = categories.size(); i < size; i++) {
					Classify classify = categories.get(i);
					if (!classify.getName().equals("原始会")
							&& (classify.getH5Url()== null || classify
									.getH5Url().length() <= 0)) {
						String id = classify.getCategoryID();
						if (!AppUtils.isBlank(id)
								&& id.equals(categoryId)) {
							selectedIndexes[0] = position;
							titleText.setText(classify.getName() + "");
							labels[0].setText(classify.getName() + "");
							return;
						}
						position++;
					}
				}
			}
		}
	}

	private void refreshLabels() {
		if (classifyNames.size() > 0) {
			labels[0].setText(classifyNames.get(selectedIndexes[0]));
		}
		labels[1].setText(sortNames.get(0));
		labels[2].setText(filterNames.get(0));
	}

	@Override
	protected void setListeners() {
		searchButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

		classifyLayout.setOnClickListener(this);

		sortLayout.setOnClickListener(this);

		filterLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new FindListItemClickListener(this));
	}

	/**
	 * The popup spans the screen width. Its height is estimated at 32dp per category entry for
	 * every kind. If that fits below the divider the popup wraps its content, otherwise it is
	 * capped. For example, 10 categories at 3 px per dp is 960 px, which is capped to 800 px when
	 * only 800 px remain.
	 */
	private void showPopup(int kind) {
		int[] location = new int[2];
		divider.getLocationOnScreen(location);
		int y = location[1];
		
		int width = AppUtils.getScreenWidth(this);
		int height =   AppUtils.dipToPx(this, 32.0F) * classifyNames.size();
		int availableHeight = AppUtils.getScreenHeight(this) - y;
		LinearLayout popView = (LinearLayout) View.inflate(this, R.layout.search_pop, null);
		PopupWindow window = new PopupWindow(popView, width,
				height <= availableHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : availableHeight);
		ListView listView = (ListView) popView.findViewById(R.id.type_list);

		listView.setAdapter(new TypeSelectAdapter(this,
				getOptions(kind), selectedIndexes[kind]));
		listView.setOnItemClickListener(new FilterItemClickListener(this,
				kind, window));
		window.setOnDismissListener(new FilterDismissListener(this, kind));
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.showAtLocation(divider, Gravity.LEFT | Gravity.TOP, width * kind,
				y);
		window.setOutsideTouchable(true);

		// The arrow for this dropdown is switched to its open state. FilterDismissListener
		// receives the same kind.
		arrows[kind].setImageResource(R.drawable.hide_arrow);
	}

	/**
	 * Returns the option list that kind indexes into selectedIndexes, or null for any kind outside
	 * 0 to 2.
	 */
	final ArrayList<String> getOptions(int kind) {
		ArrayList<String> options;
		switch (kind) {
		case 0:
			options = classifyNames;
			break;
		case 1:
			options = sortNames;
			break;
		case 2:
			options = filterNames;
			break;
		default:
			options = null;
			break;
		}
		return options;
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.search_result_classify_layout:
			// The category popup opens only once categories are loaded. isRapidClick ignores
			// repeated taps.
			if (classifyNames.size() > 0 && !AppUtils.isRapidClick()) {
				showPopup(0);
			}
			break;
		case R.id.search_result_sort_layout:
			if (!AppUtils.isRapidClick()) {
				showPopup(1);
			}
			break;
		case R.id.search_result_filter_layout:
			if (!AppUtils.isRapidClick()) {
				showPopup(2);
			}
			break;
		case R.id.search:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case R.id.find_back_bt:
			this.finish();
			break;
		
		}
	}
	

	@Override
	protected void processLogic() {
		loadFirstPage();
	}

	/**
	 * For example, selectedIndexes {2, 1, 0} with categoryIds[2] = "7" gives
	 * "deal/list?offset=0&categoryID=7&sort=si".
	 */
	protected String buildUrl(int offset) {
		StringBuffer buffer = new StringBuffer("deal/list?offset=" + offset);

		if (classifyNames.size() > 0) {
			buffer.append("&categoryID=" + categoryIds.get(selectedIndexes[0]));
		}
		buffer.append("&sort=" + SORT_CODES[selectedIndexes[1]]);
		if (selectedIndexes[2] > 0) {
			buffer.append("&typeID=" + TYPE_CODES[selectedIndexes[2] - 1]);
		}
		return buffer.toString();
	}

	final void loadFirstPage() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = this.buildUrl(0);
		requestVo.obj = NewProduct.class;
		requestVo.context = this.activity;
		NetRequest.submitTask(requestVo, new FindListCallback(this),"get");
	}
	

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		RequestVo requestVo = new RequestVo();
		// The offset is the number of rows already loaded, so the next page continues after them.
		requestVo.requestUrl = this.buildUrl(products.size());
		requestVo.obj = NewProduct.class;
		requestVo.context = this.activity;
		NetRequest.submitTask(requestVo, new EmptyFindListCallback(this),"get");
	}

	@Override
	public void onLastItemVisible() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = this.buildUrl(products.size());
		requestVo.obj = NewProduct.class;
		requestVo.context = this.activity;
		// Pull gestures are disabled while the next page is being requested.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		NetRequest.submitTask(requestVo, new FindListProductCallback(this),"get");
	}


	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Load-more is switched off before the list is reloaded from offset 0.
		listView.setLoadAvailable(false);
		loadFirstPage();
	}
	
	
	/**
	 * Only reached when there are no cached categories, and it requests them from "deal/category".
	 */
	private void loadClassifyList(){
		RequestVo request = new RequestVo();
		request.context = this;
		request.requestUrl = "deal/category";
		request.obj = Classify.class;
		request.version = "2";
		NetRequest.submitTask(request,new FindListCategoryCallback(this) ,"get");
	}
}
