/*
 * Shows the home screen: a pull-to-refresh list of recommended projects under a header with an
 * advert banner and its dots, a paged category grid, up to three special images and a rotating
 * news line. initData binds cached home data and the cached list first, then submits the home and
 * list requests, whose callbacks feed results back into this fragment. bindMainData refreshes each
 * header section in place and saves the MainData to the same cache key that loadCachedHome reads.
 * The header views must exist before any binding, because bindMainData and setListeners use them
 * directly. News rotation is shared with NewsTicker through handler, newsList and newsIndex.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FindListActivity;
import com.obnolix.zhongchou.activity.HomeGallayActivity;
import com.obnolix.zhongchou.activity.LuckDrawActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.NoviceWelfareListActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.ProjectListActivity;
import com.obnolix.zhongchou.activity.RankListActivity;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ObjectPrefsStore;
import com.obnolix.zhongchou.util.TouchListeners;
import com.obnolix.zhongchou.vo.CateLists;
import com.obnolix.zhongchou.vo.Classify;
import com.obnolix.zhongchou.vo.HomeGalleryProject;
import com.obnolix.zhongchou.vo.MainData;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Sort;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.widget.InfiniteViewPager;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements
        ViewSwitcher.ViewFactory, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, com.obnolix.zhongchou.callback.GalleryClickCallback {

    /**
     * 推荐列表
     */
    PullToRefreshListView productList;

    /**
     * Shares the newProducts instance, so appending to newProducts and calling
     * notifyDataSetChanged is how the list gets updated.
     */
    com.obnolix.zhongchou.adapter.SearchResultAdapter newProductAdapter;
    /**
     * 推荐的众筹项目
     */
    ArrayList<NewProduct> newProducts;

    /**
     * 广告列表
     */
    ArrayList<HomeGalleryProject> advertList;

    /**
     * 广告图
     */
    private InfiniteViewPager productGallery;

    /**
     * Wraps advertList, which bindMainData refills in place before calling refreshData, so that
     * list instance must never be replaced.
     */
    private com.obnolix.zhongchou.adapter.ActivityBannerPagerAdapter bannerAdapter;

    /**
     * 广告小点点
     */
    private LinearLayout galleryPointLayout;

    /**
     * 广告指示点
     */
    private ImageView[] galleryPoints;


    /**
     * 分类页指示点
     */
    ImageView[] catePoints;

    /**
     * 更多查找按钮轮播图
     */
    private InfiniteViewPager catePager;

    /**
     * Holds one dot per category page with spacer views between them, and is hidden when all
     * categories fit on one page.
     */
    private LinearLayout catePointLayout;

    /**
     * Set in onAttach and used as the context everywhere; bindMainData casts it to
     * MainTabsActivity, so any other host activity throws ClassCastException there.
     */
    Activity activity;

    // 专题区域
    private LinearLayout specialLayout;
    /**
     * Three fixed slots; bindMainData fills at most three of them.
     */
    private ImageView[] specialImages;

    /**
     * 新闻标签
     */
    TextSwitcher newsTextSwitcher;
    /**
     * 新闻数据及当前下标
     */
    int newsIndex;
    /**
     * Replaced on each bindNews and read by NewsTicker on every tick, together with newsIndex.
     */
    List<HomeGalleryProject> newsList;
    // 标签切换动画
    private Animation textInAnimation;
    private Animation textOutAnimation;

    private View newProjectView;
    /**
     * Inflated in initViews but attached to the list only by addListFooter, and only once.
     */
    private View footerView;
    // 全部分类ID
    String categoryId;

    /**
     * 图片显示配置
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_stub)
            .showImageOnFail(R.drawable.ic_stub).cacheOnDisc(true).build();

    /**
     * Guards addListFooter so the footer is never added to the ListView twice.
     */
    private boolean footerAdded = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so the context is available when the views are built.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_reward, container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        productList = (PullToRefreshListView) view
                .findViewById(R.id.homefragment_list);

        // Also creates advertList and bannerAdapter, which bindMainData relies on.
        View headView = createHeaderView();
        newProducts = new ArrayList<NewProduct>();
        newProductAdapter = new com.obnolix.zhongchou.adapter.SearchResultAdapter(activity, newProducts);
        productList.setAdapter(newProductAdapter);

        productList.getRefreshableView().addHeaderView(headView);
        footerView = View.inflate(activity, R.layout.home_list_footer, null);

        // Must run after createHeaderView, because it sets listeners on productGallery and
        // newProjectView.
        setListeners();
    }

    // ///ListView HeaderView
    private View createHeaderView() {
        View head = View.inflate(activity, R.layout.main_head, null);

        productGallery = (InfiniteViewPager) head
                .findViewById(R.id.productGallery);
        catePager = (InfiniteViewPager) head.findViewById(R.id.cate_pager);

        newsTextSwitcher = (TextSwitcher) head
                .findViewById(R.id.text_switcher);
        // ViewSwitcher calls makeView twice here, once for each of the two views it alternates
        // between.
        newsTextSwitcher.setFactory(this);
        textInAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.main_text_in);
        textOutAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.main_text_out);
        newsTextSwitcher.setInAnimation(textInAnimation);
        newsTextSwitcher.setOutAnimation(textOutAnimation);

        newProjectView = head.findViewById(R.id.new_project);

        // 专题
        specialLayout = (LinearLayout) head.findViewById(R.id.special_layout);
        specialImages = new ImageView[3];
        specialImages[0] = (ImageView) head.findViewById(R.id.special_1);
        specialImages[1] = (ImageView) head.findViewById(R.id.special_2);
        specialImages[2] = (ImageView) head.findViewById(R.id.special_3);

        // The category pager stays still, while the banner starts auto-scrolling in
        // setupBannerPoints.
        catePager.stopAutoScroll();

        catePager.setHeightWrapContent(true);

        galleryPointLayout = (LinearLayout) head
                .findViewById(R.id.gallery_point_linear);
        catePointLayout = (LinearLayout) head
                .findViewById(R.id.cate_point_linear);

        advertList = new ArrayList<HomeGalleryProject>();
        // Receives this fragment, which implements GalleryClickCallback, alongside the list it
        // displays.
        bannerAdapter = new com.obnolix.zhongchou.adapter.ActivityBannerPagerAdapter(activity, this, advertList);
        productGallery.setAdapter(bannerAdapter);

        return head;
    }

    /**
     * 绑定首页数据
     *
     * @param main MainData
     */
    void bindMainData(MainData main) {
        String yuanzhengHui = main.getYuanshihui();
        MainTabsActivity activity = (MainTabsActivity) this.activity;
        // A non-empty value is passed to the host activity's setTabType; null or empty leaves the
        // tab type unchanged.
        if(yuanzhengHui != null &&  !yuanzhengHui.isEmpty()) {
            activity.setTabType(yuanzhengHui);
        }
        if (main != null) {
            // Each section is replaced only when the new data has entries, so an empty advert list
            // keeps the banners already shown.
            if (main.getAdv().size() > 0) {
                advertList.clear();
                advertList.addAll(main.getAdv());
                bannerAdapter.refreshData();
                // Resetting to page 0 before the dots are rebuilt makes setupBannerPoints
                // highlight the first dot, since it compares against getCurrentItem.
                productGallery.setCurrentItem(0);
                setupBannerPoints(advertList.size());
            }
            if (main.getCate().size() > 0) {
                bindCategories(main);
            }

            if (main.getSpecial().size() > 0) {
                specialLayout.setVisibility(View.VISIBLE);

                final List<HomeGalleryProject> specials = main.getSpecial();
                // 最多显示三张
                int imageCount = Math.min(3, main.getSpecial().size());
                for (int i = 0; i < imageCount; i++) {
                    ImageLoader
                            .getInstance()
                            .displayImage(main.getSpecial().get(i)
                                    .getImageUrl(), specialImages[i],
                                    imageOptions);
                    // Each slot gets its index as tag plus a listener over the same specials list.
                    specialImages[i].setTag(i);
                    specialImages[i].setOnClickListener(new CategoryTabListener(this, specials));
                    specialImages[i].setOnTouchListener(TouchListeners.darkenOnTouch);
                }
            } else {
                specialLayout.setVisibility(View.GONE);
            }

            // News is bound on every call, unlike the other sections, so an empty news list blanks
            // the text.
            bindNews(main);

            try {
                // Stored under "home"/"main", the key loadCachedHome reads; a save failure is
                // ignored and the screen stays bound.
                AppUtils.saveObject(activity, "home", "main", main);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 处理Banner点击跳转
     */
    void handleBannerAction(int action) {
        // Only codes 1 and 2 do anything; every other code is ignored.
        switch (action) {
            case 1:
                // 1=新上项目
                openProjectList("begin_time");
                break;
            case 2:
                // 2=抽奖
                openLuckDraw();
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到抽奖活动
     */
    private void openLuckDraw() {
        startActivity(new Intent(activity, LuckDrawActivity.class));
    }

    /**
     * 跳转到新上项目
     */
    private void openProjectList(String sortId) {
        Intent intent = new Intent(activity, ProjectListActivity.class);
        SharedPreferences	spPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // The category lists come from an object cached in the default shared preferences; if none
        // is cached, the passed sortId is used unchanged.
        CateLists cateLists = (CateLists) ObjectPrefsStore.loadObject(spPreferences,"cateLists");

        if(cateLists != null && cateLists.getCate_list()!= null) {
            ArrayList<Sort> sorts = cateLists.getCate_list().getJL().getSort();
            // The loop does not stop at a match, so the last sort named "最新上线" wins; with no
            // match, the caller's value such as "begin_time" stays.
            for(int i= 0; i< sorts.size(); i++) {
                Sort sort = sorts.get(i);
                if("最新上线".equals(sort.getName())) {
                    sortId = sort.getValue();
                }
            }
        }
        // categoryId is set by bindCategories and stays null until categories have been bound.
        intent.putExtra("sid", categoryId);
        intent.putExtra("sortID", sortId);
        activity.startActivity(intent);
    }

    /**
     * 绑定新闻信息
     */
    private void bindNews(MainData main) {
        newsList = main.getNews();
        if (newsList != null && newsList.size() > 0) {
            // A single item is shown statically, so any ticker still pending is cancelled.
            if (newsList.size() == 1) {
                handler.removeCallbacksAndMessages(null);
                newsTextSwitcher.setText("" + newsList.get(0).getTitle());
            } else {
                newsIndex = 0;
                newsTextSwitcher.setText("" + newsList.get(0).getTitle());
                // Clearing before posting keeps repeated binds from stacking several tickers that
                // would each advance the index.
                handler.removeCallbacksAndMessages(null);
                // The first switch comes after 4 seconds; from then on NewsTicker reposts itself.
                handler.postDelayed(newsTicker, 4000);
            }
        } else {
            newsTextSwitcher.setText("");
        }
    }

    /**
     * 绑定分类菜单
     */
    private void bindCategories(MainData main) {
        List<Classify> categories = main.getCate();
        // 获取全部分类ID
        for (int j = 0; j < categories.size(); j++) {
            if ("全部".equals(categories.get(j).getName())) {
                categoryId = categories.get(j).getCategoryID();
            }
        }

        // EACH PAGE HAS 8 CATEGORIE
        int cate_pages = (categories.size() - 1) / 8 + 1;
        ArrayList<View> catePages = new ArrayList<View>();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true).build();
        // A quarter of the screen width per item, giving four items per row.
        LayoutParams itemParams = new LayoutParams(
                AppUtils.getScreenWidth(activity) / 4, LayoutParams.MATCH_PARENT);
        for (int i = 0; i < cate_pages; i++) {
            View catePageView = View.inflate(activity, R.layout.cate_grid, null);

            LinearLayout line1 = (LinearLayout) catePageView
                    .findViewById(R.id.grid_line1);
            LinearLayout line2 = (LinearLayout) catePageView
                    .findViewById(R.id.grid_line2);
            // Full pages hold 8 items and the last page holds (size-1)%8+1; with 17 categories
            // that is 16%8+1 = 1.
            int pageCount = i < cate_pages - 1 ? 8 : (categories.size() - 1) % 8 + 1;
            for (int j = 0; j < pageCount; j++) {
                // Page i covers categories i*8 to i*8+7.
                Classify categorie = categories.get(i * 8 + j);
                View gridItem = View.inflate(activity, R.layout.categrid_item,
                        null);

                CircleImageView cateIcon = (CircleImageView) gridItem
                        .findViewById(R.id.cate_icon);
                cateIcon.setBorderWidth(3);
                cateIcon.setBorderColor(getResources()
                        .getColor(R.color.transparent));

                ImageLoader.getInstance().displayImage(
                        categorie.getImageUrl(), cateIcon, options);
                TextView cateName = (TextView) gridItem
                        .findViewById(R.id.cate_name);
                cateName.setText(categorie.getName());

                // Items 0 to 3 of a page fill the first row, and items 4 to 7 fill the second.
                if (j < 4) {
                    line1.addView(gridItem, itemParams);
                } else {
                    line2.addView(gridItem, itemParams);
                }
                gridItem.setOnClickListener(new CategoryClickListener(this, categorie));
            }
            catePages.add(catePageView);
        }
        // A fresh adapter is built on each bind, so pages from an earlier bind are dropped.
        catePager.setAdapter(new ViewPagerAdapter(catePages));
        if (cate_pages > 1) {
            catePointLayout.setVisibility(View.VISIBLE);
            int dipToPx = AppUtils.dipToPx(activity, 7.0F);
            LayoutParams pointParams = new LinearLayout.LayoutParams(dipToPx, dipToPx);
            LayoutParams viewParams = new LinearLayout.LayoutParams(
                    AppUtils.dipToPx(activity, 8.0F),
                    LayoutParams.MATCH_PARENT);
            catePoints = new ImageView[cate_pages];

            // Old dots are cleared so that a rebind does not append to the previous set.
            catePointLayout.removeAllViews();
            for (int i = 0; i < cate_pages; i++) {
                catePoints[i] = new ImageView(activity);
                View view = new View(activity);
                catePoints[i].setLayoutParams(pointParams);
                view.setLayoutParams(viewParams);
                // Only the page currently shown gets the selected drawable.
                catePoints[i].setImageResource(i == catePager
                        .getCurrentItem() ? R.drawable.banner_point_select
                        : R.drawable.cate_point_normal);
                catePointLayout.addView(catePoints[i]);
                // Spacers go only between dots; 3 pages give dot, gap, dot, gap, dot.
                if (i < cate_pages - 1) {
                    catePointLayout.addView(view);
                }
            }
        } else {
            catePointLayout.setVisibility(View.GONE);
        }

        catePager.setOnPageChangeListener(new IndicatorPageListener(this));
    }

    /**
     * 设置banner point
     *
     * @param pointNumber
     */
    private void setupBannerPoints(int pointNumber) {

        // With zero banners the method returns early, leaving galleryPoints and the dot layout
        // untouched and auto-scroll not started.
        if (pointNumber == 0) {
            return;
        }

        final int dipToPx = AppUtils.dipToPx(activity, 7.0F);
        LayoutParams pointParams = new LinearLayout.LayoutParams(dipToPx, dipToPx);
        // The array is replaced on each call, and selectBannerPoint walks its length, so it must
        // match the banner count.
        galleryPoints = new ImageView[pointNumber];

        galleryPointLayout.removeAllViews();
        for (int i = 0, pointCnt = pointNumber; i < pointCnt; i++) {
            galleryPoints[i] = new ImageView(activity);
            galleryPoints[i].setLayoutParams(pointParams);
            galleryPoints[i].setImageResource(i == productGallery
                    .getCurrentItem() ? R.drawable.banner_point_select
                    : R.drawable.banner_point_normal);
            galleryPointLayout.addView(galleryPoints[i]);

            View view = new View(activity);
            // The spacer uses the same 7dp square as the dots.
            view.setLayoutParams(pointParams);
            if (i < pointCnt - 1) {
                galleryPointLayout.addView(view);
            }
        }
        // Auto-scroll starts only once at least one banner exists.
        productGallery.startAutoScroll();
    }

    protected void setListeners() {
        productList.setOnRefreshListener(this);
        productList.setOnLastItemVisibleListener(this);

        // Image loading is handed to ImageScrollListener from the shared ImageLoader instance
        // while the list scrolls.
        productList.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        productList.setLoadAvailable(false);
        // The handlers receive this fragment so clicks can call back into openProductDetail and
        // the other navigation methods.
        productList.setOnItemClickListener(new ProductItemClickListener(this));
        productGallery.setOnPageChangeListener(new BannerPageListener(this));

        // 新项目入口
        newProjectView.setOnClickListener(new NoticeClickListener(this));

        // 查看更多
        footerView.setOnClickListener(new ProjectListClickListener(this));
    }

    @Override
    protected void initData() {
        // Cached content is bound before each matching request is submitted, so the screen is
        // filled from the last saved state first.
        loadCachedHome();
        requestHomeData();
        loadCachedList();
        // The first page is 30 items from offset 0.
        requestRecommendList(0, 30);
    }

    /**
     * 请求推荐列表数据
     *
     * @param start 起始记录
     * @param limit 限定条数
     */
    private void requestRecommendList(int start, int limit) {
        RequestVo requestVo = new RequestVo();
        requestVo.context = activity;
        // Paging is by offset and limit; with 30 items loaded, onLastItemVisible asks for
        // offset=30&limit=30.
        requestVo.requestUrl = "deal/recommendlist?offset=" + start + "&limit=" + limit;
        requestVo.obj = NewProduct.class;
        requestVo.version = "3";

        NetRequest.submitTask(requestVo, new MainListCallback(this), "get");
    }

    /**
     * 请求首页数据
     */
    private void requestHomeData() {
        RequestVo requestVo = new RequestVo();
        requestVo.context = activity;
        requestVo.requestUrl = "index/home";
        requestVo.obj = MainData.class;
        requestVo.version = "2";

        // The home data is sent with "post", while the recommend list uses "get".
        NetRequest.submitTask(requestVo, new MainDataCallback(this), "post");
    }

    /**
     * 缓存主页数据
     */
    private void loadCachedHome() {
        // A missing or unreadable cache is ignored, and the header stays empty until
        // requestHomeData returns.
        try {
            MainData cached = (MainData) AppUtils.loadObject(activity,
                    "home", "main");
            if (cached != null) {
                bindMainData(cached);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 缓存推荐列表数据
     */
    private void loadCachedList() {
        try {
            Object cached = AppUtils.loadObject(activity, "home", "mainlist");
            if (cached != null) {
                // Cached items are appended to newProducts, not swapped in; if the stored object
                // is not an ArrayList the cast throws and the catch ignores it.
                newProducts.addAll((ArrayList<NewProduct>) cached);
                newProductAdapter.notifyDataSetChanged();
                // The "see more" footer appears only once some items are shown.
                addListFooter();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 为商品显示加上footer
     */
    final void addListFooter() {
        if (!footerAdded) {
            productList.getRefreshableView()
                    .addFooterView(footerView);
            footerAdded = true;
        }
    }

    /**
     * Only the dot whose index equals position is selected; a position outside 0 to length-1
     * leaves every dot normal.
     */
    protected void selectBannerPoint(int position) {
        for (int i = 0; i < galleryPoints.length; i++) {
            if (position == i) {
                // 轮播点点
                galleryPoints[i]
                        .setImageResource(R.drawable.banner_point_select);
            } else {
                galleryPoints[i]
                        .setImageResource(R.drawable.banner_point_normal);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull reloads both the header data and the first page of the list from offset 0.
        productList.setLoadAvailable(false);
        requestHomeData();
        requestRecommendList(0, 30);
    }

    @Override
    public void onLastItemVisible() {
        // Pulling is disabled while the next page is requested at the current item count; for
        // example, 60 items request offset=60.
        productList.setMode(PullToRefreshBase.Mode.DISABLED);
        requestRecommendList(newProducts.size(), 30);
    }

    /**
     * 首页banner点击回调
     */
    public void onGalleryItemClick(HomeGalleryProject project) {
        // A null or non-numeric type fails to parse and stays 0, which matches no case, so the
        // click is ignored.
        int type = 0;
        try {
            type = Integer.parseInt(project.getType());
        } catch (Exception e) {
        }
        switch (type) {
            case 1:
                // Type 1 opens details only when the banner has a project ID.
                if (!TextUtils.isEmpty(project.getProjectID())) {
                    openProductDetail(project.getProjectID());
                }
                break;
            case 2:
                //Banner html
                openH5Page(project);
                break;
            case 3:
                // 首页新手福利点击事件 + 1
                MobclickAgent.onEvent(activity, "banner_welfare");
                final Intent intent = new Intent(activity,
                        NoviceWelfareListActivity.class);
                activity.startActivity(intent);
                break;
            case 6:
                // Banner 目标项目
                openGalleryTarget(project);
                break;
        }
    }

    /**
     * 打开H5页面
     */
    void openH5Page(HomeGalleryProject project) {
        // Without an H5 URL nothing opens.
        if (!TextUtils.isEmpty(project.getH5Url())) {
            final Intent intent = new Intent(activity, HomeGallayActivity.class);
            intent.putExtra("url", project.getH5Url());
            intent.putExtra("img", project.getImageUrl());
            intent.putExtra("title", project.getTitle());
            activity.startActivity(intent);
        }
    }

    /**
     * 打开Banner目标页面
     */
    private void openGalleryTarget(HomeGalleryProject project) {
        if (project != null) {
            final String targetUrl = project.getH5Url();
            final String targetTilte = project.getTitle();
            final String categoryID = project.getCategoryID();
            // 排行榜
            if (!AppUtils.isBlank(categoryID) && "4a97e4c86616541a0f75e22f".equals(categoryID)) {
                openRankList();
            } else if (!AppUtils.isBlank(targetUrl)) {
                // 跳转H5页面
                final Intent intent = new Intent(activity, HomeGallayActivity.class);
                intent.putExtra("url", targetUrl);
                intent.putExtra("img", project.getImageUrl());
                intent.putExtra("title", targetTilte);
                activity.startActivity(intent);
            } else {
                // 进入界面搜索项目
                final Intent intent = new Intent(activity, FindListActivity.class);
                intent.putExtra("sname", targetTilte);
                intent.putExtra("sid", project.getCategoryID());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 跳转排行榜
     */
    private void openRankList() {
        Intent intent = new Intent(activity, RankListActivity.class);
        // The rank list title comes from a string resource, not from the banner.
        intent.putExtra("title_extra", getString(R.string.ranking_list));
        activity.startActivity(intent);
    }

    /**
     * 打开商品详情
     */
    protected void openProductDetail(String pid) {
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("pid", pid);
        activity.startActivity(intent);
    }

    @Override
    public View makeView() {
        // Single-line text ellipsized at the end, so long news titles never wrap the header.
        TextView tview = new TextView(activity);
        tview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tview.setEllipsize(TruncateAt.END);
        tview.setSingleLine();
        tview.setTextColor(Color.BLACK);
        return tview;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; bindNews clears all of its
     * pending ticks with removeCallbacksAndMessages(null).
     */
    Handler handler = new Handler();

    /**
     * One ticker instance is reused, so it is the only runnable bindNews ever posts.
     */
    private Runnable newsTicker = new NewsTicker(this);

}
