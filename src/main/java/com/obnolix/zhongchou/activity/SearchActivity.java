/*
 * Drives the product search screen, which has two views: a home view with saved search history and
 * hot keywords from the server, and a result view with a pull-to-refresh product list and three
 * filter popups. The filters are category, sort and project state. Every entry point funnels into
 * search(): the keyboard action, a history tap, a hot keyword tap and a tag passed in the launch
 * intent. search() resets the filters, records the keyword in history and requests the first page.
 * selectedIndexes is shared state: slots 0, 1 and 2 pick entries from the category, sort and state
 * lists, and buildFilterUrl turns them into query parameters for filter changes, refreshes and
 * paging. The name lists built in initContentView must exist before initViews calls
 * refreshFilterLabels.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.adapter.SearchHistoryAdapter;
import com.obnolix.zhongchou.adapter.TypeSelectAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.vo.Classify;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XEditText;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements both XListView's listener, which supplies the no-argument onRefresh and onLoadMore,
 * and the PullToRefreshBase listeners used by the product list.
 */
public class SearchActivity extends BaseActivity implements XListView.XListViewListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {


    // 热搜关键词接口
    private static final String HT_URL = "deal/keywords";

    // 搜索结果排序类别
    private static final String[] SORT_VALUES = {"sb", "si", "sf", "su"};
    // 搜索结果类型
    private static final String[] TYPE_VALUES = {"di", "ds"};

    /**
     * Most recent first and capped at 10 entries by updateHistory; it is saved to and loaded from
     * preferences as a JSON array string.
     */
    LinkedList<String> searchHistory = new LinkedList<String>();
    private View backView, cancelView, dividerView;
    private View filterLayout, selectFilterLayout;// 过滤view
    // 热搜、过滤布局、搜索历史记录
    private LinearLayout heatLayout, keyLine1Layout, keyLine2Layout, historyLayout;
    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;
    // 搜索内容
    XEditText searchInput;
    ImageView clearButton;
    PullToRefreshListView productListView;
    ProductAdapter productAdapter;
    /**
     * Backs productAdapter; replaced on each page-zero result and appended to when paging, and its
     * size is the offset of the next page.
     */
    ArrayList<NewProduct> products = new ArrayList<NewProduct>();

    private View classifyLayout, sortLayout;

    @Override
    protected void initContentView() {
        // Starts every filter at index 0, the first option of each list.
        selectedIndexes = new int[3];
        Resources resources = getResources();

        // 排序:综合排序, 最多支持, 最受关注, 最近更新
        sortNames = new ArrayList<String>();
        // The order must match SORT_VALUES: position n here is sent as SORT_VALUES[n] by
        // buildFilterUrl.
        sortNames.add(resources.getString(R.string.default_sort));
        sortNames.add(resources.getString(R.string.most_support));
        sortNames.add(resources.getString(R.string.most_likes));
        sortNames.add(resources.getString(R.string.update_new));

        // 项目状态:全部项目, 正在进行, 已经成功
        stateNames = new ArrayList<String>();
        // Position 0 adds no typeID parameter; positions 1 and 2 map to TYPE_VALUES[0] and
        // TYPE_VALUES[1].
        stateNames.add(resources.getString(R.string.all_state));
        stateNames.add(resources.getString(R.string.filter_doing));
        stateNames.add(resources.getString(R.string.filter_success));

        // 读取项目分类
        loadClassifyNames();

        setContentView(R.layout.search_activity);
    }

    /**
     * Rebuilds classifyNames and categoryIds as parallel lists from the category list cached in
     * default shared preferences, so index i names the category whose ID is at index i. Categories
     * named 原始会, and any with a non-empty H5 URL, are skipped. When the cache is null or empty,
     * both lists stay empty and loadCategories is started. The category filter then stays
     * unavailable, because onViewClick and buildFilterUrl check classifyNames.size().
     */
    @SuppressWarnings("unchecked")
    final void loadClassifyNames() {
        classifyNames = new ArrayList<String>();
        categoryIds = new ArrayList<String>();
        ArrayList<Classify> categories = (ArrayList<Classify>)
                ObjectPrefsStore.loadObject(PreferenceManager.getDefaultSharedPreferences(this), "category");
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                Classify classify = categories.get(i);
                // 去除特殊分类
                if (!classify.getName().equals("原始会") &&
                        (classify.getH5Url() == null || classify.getH5Url().length() <= 0)) {
                    classifyNames.add(classify.getName());
                    categoryIds.add(classify.getCategoryID());
                }
            }
        } else {
            loadCategories();
        }
    }


    @Override
    protected void initViews() {
        arrowViews[0] = (ImageView) findViewById(R.id.classify_arrow);
        arrowViews[1] = (ImageView) findViewById(R.id.sort_arrow);
        arrowViews[2] = (ImageView) findViewById(R.id.filter_arrow);
        labelViews[0] = (TextView) findViewById(R.id.text_classify);
        labelViews[1] = (TextView) findViewById(R.id.text_sort);
        labelViews[2] = (TextView) findViewById(R.id.text_filter);
        // Needs labelViews filled above and the name lists from initContentView; otherwise
        // sortNames.get(0) would fail.
        refreshFilterLabels();
        backView = findViewById(R.id.back);
        cancelView = findViewById(R.id.cancel);
        heatLayout = (LinearLayout) findViewById(R.id.heat);
        keyLine1Layout = (LinearLayout) findViewById(R.id.key_line1);
        keyLine2Layout = (LinearLayout) findViewById(R.id.key_line2);

        historyLayout = (LinearLayout) findViewById(R.id.history);
        historyList = (ListView) findViewById(R.id.searchHistory);
        searchInput = (XEditText) findViewById(R.id.searchInput);
        clearButton = (ImageView) findViewById(R.id.clear_text);
        historyAdapter = new com.obnolix.zhongchou.activity.SearchHistoryAdapter(this, this, searchHistory);
        historyList.setAdapter(historyAdapter);

        selectFilterLayout = findViewById(R.id.select_filter_type_layout);

        productListView = (PullToRefreshListView) findViewById(R.id.find_project_list);

        productListView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        productListView.setOnRefreshListener(this);
        productListView.setOnLastItemVisibleListener(this);
        productAdapter = new ProductAdapter(this, products);
        productListView.setAdapter(productAdapter);
        // Paging and pull gestures start off; productsCallback turns pulling on only when a full
        // page of 10 comes back.
        productListView.setLoadAvailable(false);
        productListView.setMode(Mode.DISABLED);
        classifyLayout = findViewById(R.id.search_result_classify_layout);
        sortLayout = findViewById(R.id.search_result_sort_layout);
        filterLayout = findViewById(R.id.search_result_filter_layout);
        noResultLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.no_result_layout, null);

        searchSelectView = findViewById(R.id.search_select);
        searchResultView = findViewById(R.id.search_result);
        dividerView = findViewById(R.id.devider);
    }

    @Override
    protected void initListeners() {
        // 键盘搜索按键
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String search = textView.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    search(search);
                    return true;
                }
                return false;
            }
        });
        // 历史记录Item单击
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                search(searchHistory.get(position));
            }
        });
        // 触摸历史记录时隐藏软键盘
        historyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false keeps scrolling and item clicks working after the keyboard is
                // hidden.
                return false;
            }
        });
        backView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list reports one leading row before the products, so row i opens
                // products[i-1]. With 3 products, rows 1 to 3 open products 0 to 2, while row 0
                // and row 4 are ignored.
                if (i > products.size() || i < 1) {
                    return;
                }
                Intent intent = new Intent(SearchActivity.this, ProductDetailsActivity.class);
                intent.putExtra("pid", products.get(i - 1).getProjectID());
                startActivity(intent);
            }
        });
        // 清空搜索过滤内容
        clearButton.setOnClickListener(this);
        searchInput.setOnTextChangeListener(new XEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged2(CharSequence c) {
                // The clear button shows only while the input has text.
                if (c.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Switches back to history and hot keywords; here cancel closes the screen, and back is hidden
     * until a result view is shown again.
     */
    protected void showSearchHome() {
        clearButton.setVisibility(View.GONE);
        searchSelectView.setVisibility(View.VISIBLE);
        searchResultView.setVisibility(View.GONE);
        cancelView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.GONE);

    }

    /**
     * Empty input only shows a toast. Otherwise it switches to the result view, resets all filters
     * to their first option and requests page zero with the bare keyword URL.
     */
    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, getString(R.string.input_word), Toast.LENGTH_SHORT).show();
            return;
        }
        cancelView.setVisibility(View.GONE);
        backView.setVisibility(View.VISIBLE);
        searchSelectView.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        // Loading more is off until a page comes back.
        productListView.setLoadAvailable(false);
        // clean keyword select index
        for (int i = 0; i < selectedIndexes.length; i++) {
            selectedIndexes[i] = 0;
        }
        refreshFilterLabels();
        hideKeyboard();
        // Setting the text covers taps on history and hot keywords too; setSelection moves the
        // cursor to the end.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        // Filter code 1 moves the keyword to the front of the history.
        updateHistory(keyword, 1);
        currentKeyword = keyword;
        requestProducts(buildSearchUrl(0, keyword));
    }

    /**
     * Shows the first option of each filter; the category label is left unchanged when no
     * categories are loaded.
     */
    private void refreshFilterLabels() {
        if (classifyNames.size() > 0) {
            labelViews[0].setText(classifyNames.get(0));
        }
        labelViews[1].setText(sortNames.get(0));
        labelViews[2].setText(stateNames.get(0));
    }

    /**
     * Handles page-zero results for new searches, filter changes and refreshes. A null result
     * returns to the search home with a no-result toast and leaves products as they were.
     * Otherwise the list is replaced. Fewer than 10 items, the page size in buildSearchUrl,
     * disables pulling: 7 results give DISABLED, while 10 give BOTH.
     */
    private ApiCallback<ArrayList<NewProduct>> productsCallback = new ApiCallback<ArrayList<NewProduct>>() {
        @Override
        public void callback(ArrayList<NewProduct> vo) {
            if (vo == null) {
                showSearchHome();
                Toast.makeText(SearchActivity.this, getString(R.string.no_result), Toast.LENGTH_SHORT).show();
            } else {
                if (vo.size() < 10) {
                    productListView.setMode(Mode.DISABLED);
                } else {
                    productListView.setMode(Mode.BOTH);
                }
                // Any non-empty page allows onLastItemVisible to ask for the next one.
                hasMorePages = vo.size() > 0;
                products.clear();
                products.addAll(vo);
            }
            productAdapter.notifyDataSetChanged();
        }
    };
    RelativeLayout noResultLayout;
    private View searchSelectView;
    private View searchResultView;

    /**
     * All page-zero requests share productsCallback; obj names the item type of the list the
     * callback receives.
     */
    void requestProducts(String requestUrl) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = requestUrl;
        requestVo.obj = NewProduct.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, productsCallback, "get");
    }

    /**
     * 延迟获取焦点
     */
    private Handler delayedFocusHandler = new Handler() {
        // Any message, whatever its code, hides the clear button, focuses the input and forces the
        // soft keyboard; handleIntent posts it 200 ms after launch, and the category callback
        // posts it 250 ms after categories load.
        @Override
        public void handleMessage(Message msg) {
            clearButton.setVisibility(View.GONE);
            searchInput.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        }
    };

    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // Acts only when some view has focus and a window token; otherwise nothing is hidden.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manage = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manage.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Filter code 1 removes any earlier copy and puts the keyword first, dropping the oldest entry
     * past 10; for example, [a,b,c] with b becomes [b,a,c]. Any other code just deletes the
     * keyword. Each call then updates the section's visibility, the adapter and the saved copy.
     */
    void updateHistory(String keyword, int filter) {
        if (filter == 1) {
            searchHistory.remove(keyword);
            searchHistory.addFirst(keyword);
            if (searchHistory.size() > 10) {
                searchHistory.removeLast();
            }
        } else {
            searchHistory.remove(keyword);
        }
        historyLayout.setVisibility(searchHistory.isEmpty() ? View.GONE : View.VISIBLE);
        historyAdapter.notifyDataSetChanged();
        saveHistory(searchHistory);
    }

    /**
     * 保存搜索记录 save value : ["re","aa","bb"]
     */
    private void saveHistory(List<String> strHistory) {
        // Entries are written in list order, most recent first, under the same two names that
        // loadHistory reads.
        JSONArray sHistory = new JSONArray();
        for (String history : strHistory) {
            sHistory.put(history);
        }
        AppUtils.putStringPref(SearchActivity.this, "saveId", "searchhistory", sHistory.toString());
    }

    /**
     * load history string, to linked list: names
     */
    private void loadHistory() {
        String history;

        // Appends entries in saved order onto the in-memory list. Any exception, such as stored
        // text that isn't a JSON array, is swallowed, and whatever was added before it is kept.
        try {
            history = AppUtils.getString2(SearchActivity.this, "saveId", "searchhistory");
            JSONArray sHistory = new JSONArray(history);
            for (int i = 0; i < sHistory.length(); i++) {
                String tempHistory = sHistory.getString(i);
                searchHistory.add(tempHistory);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Page size is fixed at 10 and the keyword is URL-encoded: offset 20 and "tea cup" give
     * deal/list?offset=20&count=10&keyword=tea%20cup.
     */
    private String buildSearchUrl(int offset, String keyword) {
        return "deal/list?offset=" + offset + "&count=" + 10 + "&keyword=" + Uri.encode(keyword);
    }

    /**
     * Adds categoryID only when categories exist, always adds a sort code, and adds typeID only
     * for a state other than the first. For example, indexes {1,2,1} add categoryIds[1], then
     * sort=sf, then typeID=di.
     */
    protected String buildFilterUrl(int offset, String keyword) {
        StringBuffer url = new StringBuffer(buildSearchUrl(offset, keyword));
        if (classifyNames.size() > 0) {
            // 加分类
            url.append("&categoryID=" + categoryIds.get(selectedIndexes[0]));
        }

        // 加排序
        url.append("&sort=" + SORT_VALUES[selectedIndexes[1]]);

        // 加项目状态
        if (selectedIndexes[2] > 0) {
            url.append("&typeID=" + TYPE_VALUES[selectedIndexes[2] - 1]);
        }
        return url.toString();
    }

    /**
     * Opens a full-width list of one filter's options below the divider: 0 is category, 1 is sort,
     * 2 is state. The height estimate is 32 dp per category. If it fits in the space below the
     * divider, the popup wraps its content; otherwise it takes all of that space. For example, 12
     * rows at 3 px per dp is 1152 px, so with 900 px free the height is 900.
     */
    private void showFilterPopup(final int filterType) {
        int[] xy = new int[2];
        dividerView.getLocationOnScreen(xy);
        int locationY = xy[1];
        // 显示分类、排序、筛选、如果超出屏幕不满一行，则占满下方屏幕
        int screenWidth = AppUtils.getScreenWidth(this);
        int popupHeight = AppUtils.dipToPx(this, 32.0F) * classifyNames.size();
        int vacantHeight = AppUtils.getScreenHeight(this) - locationY;
        LinearLayout popLayout = (LinearLayout) View.inflate(this, R.layout.search_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popLayout, screenWidth, popupHeight
                <= vacantHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : vacantHeight);
        // 搜索的软键盘
        hideKeyboard();
        ListView typeListView = (ListView) popLayout.findViewById(R.id.type_list);
        typeListView.setAdapter(new TypeSelectAdapter(this, getFilterOptions(filterType), selectedIndexes[filterType]));
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the chosen index, shows its name and refetches page zero with all three
                // filters applied.
                selectedIndexes[filterType] = arg2;
                labelViews[filterType].setText(getFilterOptions(filterType).get(arg2));
                arrowViews[filterType].setImageResource(R.drawable.show_arrow);
                popupWindow.dismiss();
                requestProducts(buildFilterUrl(0, currentKeyword));
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                arrowViews[filterType].setImageResource(R.drawable.show_arrow);
            }
        });

        // A background, focusable set and outside touch together let a tap outside, or the back
        // key, dismiss the popup; the dismiss listener then restores the arrow.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(selectFilterLayout, Gravity.TOP | Gravity.LEFT, screenWidth * filterType, locationY);
        arrowViews[filterType].setImageResource(R.drawable.hide_arrow);
    }

    private ArrayList<String> sortNames;
    private ArrayList<String> stateNames;
    private ArrayList<String> classifyNames, categoryIds;

    /**
     * Returns the option list for filter 0, 1 or 2; any other index gives null.
     */
    final ArrayList<String> getFilterOptions(int type) {
        ArrayList<String> ret;
        switch (type) {
            case 0:
                ret = classifyNames;
                break;
            case 1:
                ret = sortNames;
                break;
            case 2:
                ret = stateNames;
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Set from the intent; when true, back closes the screen instead of returning to the search
     * home.
     */
    private boolean fromDetailTag = false;

    /**
     * One slot per filter, in the order category, sort and state; each is an index into that
     * filter's getFilterOptions list.
     */
    int[] selectedIndexes = new int[3];
    ImageView[] arrowViews = new ImageView[3];
    TextView[] labelViews = new TextView[3];
    /**
     * The last searched keyword, reused by filter changes, refreshes and paging.
     */
    String currentKeyword;

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (fromDetailTag) {
                    AppUtils.hideSoftKeyboard(this);
                    finish();
                } else {
                    showSearchHome();
                    searchInput.setText("");
                }
                break;
            case R.id.search_result_classify_layout:
                // The category popup opens only when categories are loaded; all three filter
                // buttons ignore rapid repeat clicks.
                if (classifyNames.size() > 0 && !AppUtils.isRapidClick())
                    showFilterPopup(0);
                break;
            case R.id.search_result_sort_layout:
                if (!AppUtils.isRapidClick())
                    showFilterPopup(1);
                break;
            case R.id.search_result_filter_layout:
                if (!AppUtils.isRapidClick())
                    showFilterPopup(2);
                break;
            case R.id.cancel:
                hideKeyboard();
                finish();
                break;
            case R.id.clear_text:
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        loadHistory();
        if (!searchHistory.isEmpty()) {
            historyLayout.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
        loadHotKeywords();
        handleIntent();
    }

    /**
     * 处理从详情页标签进入的搜索
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A tag launch searches at once; otherwise the input gets focus, and the keyboard
            // follows through the delayed handler message.
            fromDetailTag = intent.getBooleanExtra("from_tag", false);
            if (fromDetailTag) {
                String tag = intent.getStringExtra("tag");
                Logger.logInfo("SearchActivity", "from detail tag->" + tag);
                search(tag);
            } else {
                searchInput.requestFocus();
                delayedFocusHandler.sendEmptyMessageDelayed(0, 200);
            }
        }
    }

    /**
     * 获取项目热搜关键词
     */
    private void loadHotKeywords() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = HT_URL;
        requestVo.version = "2";
        requestVo.context = context;
        requestVo.obj = String.class;
        NetRequest.submitTask(requestVo, new ApiCallback<ArrayList<String>>() {
            @Override
            public void callback(ArrayList<String> vo) {
                // A null or empty list leaves the hot section untouched.
                if (vo != null && !vo.isEmpty()) {
                    showHotKeywords(vo);
                }
            }
        }, "get");
    }

    @SuppressWarnings("deprecation")
    void showHotKeywords(ArrayList<String> vo) {
        heatLayout.setVisibility(View.VISIBLE);

        int availableWidth = availableHotWidth();
        int i = 0;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(AppUtils.dipToPx(this, 11.0F),
                ViewGroup.LayoutParams.MATCH_PARENT);
        float label = 0;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 第一行热搜
        TextView textView = null;
        while (i < vo.size()) {
            textView = (TextView) View.inflate(this, R.layout.hot_text, null);
            label = textView.getPaint().measureText(vo.get(i)) + textView.getPaddingLeft() +
                    textView.getPaddingRight();
            if (availableWidth >= label) {
                textView.setText(vo.get(i));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = ((TextView) view).getText().toString();
                        searchInput.setText(keyword);
                        search(keyword);
                    }
                });
                keyLine1Layout.addView(textView, params);
                View mView = new View(this);
                keyLine1Layout.addView(mView, layoutParams);
                availableWidth -= label;
                i++;
            } else {
                break;
            }
        }
        // 第二行热搜
        if (i < vo.size()) {
            availableWidth = availableHotWidth();
            keyLine2Layout.setVisibility(View.VISIBLE);
            // Reuses the label already inflated and measured when row one stopped, so that keyword
            // comes first here; the row stops at the first keyword that doesn't fit, and the rest
            // aren't shown.
            while (i < vo.size() && availableWidth >= label) {
                textView.setText(vo.get(i));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String keyword = ((TextView) view).getText().toString();
                        searchInput.setText(keyword);
                        search(keyword);
                    }
                });
                keyLine2Layout.addView(textView, params);
                View mView = new View(this);
                keyLine2Layout.addView(mView, layoutParams);
                availableWidth -= label;
                // Returns after the last keyword, so vo.get(i) is never read past the end.
                if (i >= vo.size() - 1) {
                    return;
                }
                i++;
                textView = (TextView) View.inflate(this, R.layout.hot_text, null);
                label = textView.getPaint().measureText(vo.get(i)) + textView.getPaddingLeft() +
                        textView.getPaddingRight();
            }
        }
    }

    /**
     * Screen width minus row one's horizontal padding; both rows use this width.
     */
    private int availableHotWidth() {
        return AppUtils.getScreenWidth(this) - keyLine1Layout.getPaddingLeft() - keyLine1Layout.getPaddingRight();
    }


    @Override
    public void onRefresh() {
        requestProducts(buildFilterUrl(0, currentKeyword));
    }

    boolean hasMorePages;

    @Override
    public void onLoadMore() {

        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = buildFilterUrl(products.size(), currentKeyword);
        requestVo.obj = NewProduct.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, loadMoreCallback, "get");

    }

    /**
     * A null result stops paging and disables loading; a page is appended, and an empty page sets
     * hasMorePages to false, which ends paging.
     */
    private ApiCallback<ArrayList<NewProduct>> loadMoreCallback = new ApiCallback<ArrayList<NewProduct>>() {
        @Override
        public void callback(ArrayList<NewProduct> vo) {
            if (vo == null) {
                hasMorePages = false;
                productListView.setLoadAvailable(false);
            } else {
                hasMorePages = vo.size() > 0;
                products.addAll(vo);
                productAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onLastItemVisible() {
        if (!hasMorePages) {
            return;
        }
        // Cleared until loadMoreCallback reports the result, so one page is requested at a time.
        hasMorePages = false;
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = buildFilterUrl(products.size(), currentKeyword);
        requestVo.obj = NewProduct.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, loadMoreCallback, "get");
        // Pulling is off while the next page loads; only productsCallback turns it back on.
        productListView.setMode(Mode.DISABLED);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        productListView.setLoadAvailable(false);
        requestProducts(buildFilterUrl(0, currentKeyword));
    }

    /**
     * 加载分类信息
     */
    private void loadCategories() {
        Logger.logInfo("SearchActivity", "重新获取category");
        RequestVo requestVo = new RequestVo();
        requestVo.context = this;
        requestVo.requestUrl = "deal/category";
        requestVo.obj = Classify.class;
        requestVo.version = "2";
        NetRequest.submitTask(requestVo, new ApiCallback<ArrayList<Classify>>() {
            @Override
            public void callback(ArrayList<Classify> resultVo) {
                // A null result leaves the category lists empty; otherwise they are re-read from
                // preferences and the input is focused after 250 ms.
                if (resultVo == null) {
                    return;
                }
                loadClassifyNames();

                delayedFocusHandler.sendEmptyMessageDelayed(10, 250);
            }
        }, "get");
    }
}
