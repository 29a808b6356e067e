/*
 * Shows the signed-in user's own crowdfunding project in the header of a pull-to-refresh list and
 * lets them post a progress update with text and at most one image. initData requests the user's
 * projects and profile, and both answers come back through onSuccess or onError, keyed by
 * endpoint. Those handlers fill the header, choose which project to show and, after a post, clear
 * the input. Images arrive through onActivityResult from the camera (1), album (2), preview (3)
 * and progress input (12); each path rewrites imagePaths and imageFiles and rebuilds the grid.
 * Publishing uploads imageFiles first when the first path is set, and the UPLOAD_IMAGE_PROCESS
 * success then posts the progress with the returned image.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.activity.FriendDetailActivity;
import com.obnolix.zhongchou.activity.ImageSelectorActivity;
import com.obnolix.zhongchou.activity.InputProgressAcitity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.adapter.SearchResultAdapter;
import com.obnolix.zhongchou.adapter.UploadImageAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.LoadingDialogs;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.OwnProject;
import com.obnolix.zhongchou.vo.OwnProjects;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *
 * @title 我的 发布
 *
 */
public class PublishFragment extends BaseFragment implements
		View.OnClickListener, UploadImageAdapter.OnUploadImageListener, ResponseCallback,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = "MinePublishFragment";

	private MobileApplication app;

	private PullToRefreshListView listView;

	private RoundedImageView avatarView;
	private TextView nameView;

	private TextView shareView;

	private View lookView;

	private TextView targetMoneyView;

	private TextView supportNumberView;

	private TextView supportMoneyView;
	private TextView progressView;

	private TextView titleView;

	ImageView vagueBgView;

	private TextView sureView;

	private GridView gridView;

	private UploadImageAdapter imageAdapter;

	/**
	 * Backing list for the image grid. A single null entry means no image is chosen;
	 * publishProject checks only index 0, and refreshImageGrid trims the list to one entry.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	private String defaultText = "";

	private View helpView;

	Activity activity;

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	private String projectId;

	private OwnProject project;

	private String imageUrl;

	/**
	 * These defaults hold only until onAttach reads the real display metrics.
	 */
	private int screenWidth = 480;
	private int screenHeight = 800;

	private OtherProjectDialogFragment otherProjectDialog;

	/**
	 * Full project list from the last USER_PROJECT answer. currentPosition indexes into it.
	 */
	ArrayList<OwnProject> ownProjects = new ArrayList<OwnProject>();
	private View otherProjectView;

	/**
	 * Index of the displayed project in ownProjects. findProjectById sets it, and
	 * showOtherProjectDialog removes that index to build the dialog's list.
	 */
	int currentPosition = 0;

	/**
	 * Reused list handed to the other-project dialog: ownProjects minus the current entry.
	 */
	private ArrayList<OwnProject> otherProjects = new ArrayList<OwnProject>();

	private String lastProjectId = "";

	private HelpDialog tipDialog;
	private ProgressDialog progressDialog;

	
	private File imageDir;
	
	/**
	 * Fixed capture target inside imageDir. handleCameraResult reads it and saves a separately
	 * named copy, so the next capture can overwrite it.
	 */
	private File tempImageFile;
	
	/**
	 * Files actually sent by uploadImages, each as a part named imageFiles[i]. It is kept in step
	 * with imagePaths by the camera, album and progress-input handlers.
	 */
	private ArrayList<File> imageFiles = new ArrayList<File>();
	
	/**
	 * share saves vagueBgView's drawing cache only when this is true, and it starts false.
	 */
	boolean cacheEnabled = false;

	/**
	 * Keeps the host activity and application for every later request, dialog and intent, and
	 * replaces the default screen size.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		app = (MobileApplication)activity.getApplication();
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = View.inflate(activity, R.layout.fragment_publish, null);
		return view;
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
	@Override
	protected void initViews(View view) {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ArrayList<NewProduct> projects = new ArrayList<NewProduct>();
		SearchResultAdapter adapter = new SearchResultAdapter(activity, projects);
		listView = (PullToRefreshListView)view.findViewById(R.id.list_view);
		listView.setAdapter(adapter);
		View headerView = createHeaderView();
		
		/**
		 * 下拉刷新框
		 * */
		ListView refreshableView = listView.getRefreshableView();
		// The header goes on the inner ListView, so it scrolls with the list and sits below the
		// pull-to-refresh indicator.
		refreshableView.addHeaderView(headerView);
		
	}
	
	private View createHeaderView() {
		View headerView = View.inflate(activity, R.layout.publish_dynamic_header,
				null);
		helpView = headerView.findViewById(R.id.help);
		shareView = (TextView) headerView.findViewById(R.id.share);
		lookView = headerView.findViewById(R.id.look);
		targetMoneyView = (TextView) headerView.findViewById(R.id.targe_money);
		supportNumberView = (TextView) headerView
				.findViewById(R.id.support_number);
		supportMoneyView = (TextView) headerView
				.findViewById(R.id.support_money);
		progressView = (TextView) headerView.findViewById(R.id.input_progress);

		vagueBgView = (ImageView) headerView.findViewById(R.id.vague_bg);
		avatarView = (RoundedImageView) headerView
				.findViewById(R.id.avatar_img);
		nameView = (TextView) headerView.findViewById(R.id.name);
		titleView = (TextView) headerView.findViewById(R.id.project_title);
		sureView = (TextView) headerView.findViewById(R.id.sure);
		gridView = (GridView) headerView.findViewById(R.id.grid_view);
		otherProjectView = headerView.findViewById(R.id.other_project);
		
		// Resets the grid to the single null "no image" entry before the adapter is built on this
		// same list object.
		imagePaths.clear();
		imagePaths.add(null);
		imageAdapter = new UploadImageAdapter(activity, this, imagePaths, null, true); 
		imageAdapter.setListener(this);
		gridView.setAdapter(imageAdapter);
		
		imageDir = AppUtils.getImageCacheDirectory(activity);
		tempImageFile = new File(imageDir, "temp.jpg");
		bindListeners();
		return headerView;
	}

	private void bindListeners() {
		helpView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		lookView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		otherProjectView.setOnClickListener(this);
		sureView.setOnClickListener(this);
		nameView.setOnClickListener(this);
		// The progress text uses its own listener class instead of this fragment's onClick.
		progressView.setOnClickListener(new MinePublishInputClickListener(this));
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void initData() {
		// Both requests report to this fragment through ResponseCallback, and the order of their
		// answers is not fixed.
		RequestFactory.getOwnProjects(activity, this);
		RequestFactory.getUserInfo(activity, this);
	}

	@Override
	public void onClick(View v) {
		// A click judged too soon after the previous one by AppUtils.isRapidClickWithin(2) is
		// dropped, so a double tap does not publish twice.
		if (AppUtils.isRapidClickWithin(2)) {
			return;
		}
		switch (v.getId()) {
		case R.id.sure: // 发布
			publishProject();
			break;
		case R.id.help: // 帮助
			showTipDialog();
			break;
		case R.id.share: // 分享
			share();
			break;
		case R.id.avatar_img: 
		case R.id.name: // 点击头像或者昵称进入 首页
			switchToHomeTab();
			break;
		case R.id.other_project: // 选择其他项目
			showOtherProjectDialog();
			break;
		case R.id.look: // 点击后进入项目详情页面
			openProjectDetail();
			break;
		default:
			break;
		}
	}

	/**
	 * The progress dialog is shown first, and each early exit hides it again. When logged out
	 * nothing is sent; otherwise the text must be non-empty before either path runs.
	 */
	private void publishProject() {
		showProgress();
		if (app.isLoggedIn()) {
			String content = progressView.getText().toString().trim();
			if (AppUtils.isEmptyOrNull(content)) {
				ToastUtil.showToast(activity, "请输入内容");
				hideProgress();
				return;
			}
			if (!AppUtils.isEmptyOrNull(imagePaths.get(0))) { // 如果有图片，先传图片 ,暂时只有一张
				uploadImages();
			} else {
				publishWithImage(null);
			}
		} else {
			hideProgress();
		}
	}

	/**
	 * 上传图片
	 * */
	private void uploadImages() {
		// Builds a multipart request to image/upload with type 7. It sends imageFiles, not
		// imagePaths, as parts imageFiles[0], imageFiles[1] and so on, asks for the answer as an
		// ImageItem and hands it to MinePublishImageCallback.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "image/upload";
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("type", "7");
		requestVo.nameList = new ArrayList<String>();
		requestVo.fileList = new ArrayList<File>();
		for (int i = 0; i < imageFiles.size(); i++) {
			requestVo.nameList.add("imageFiles[" + i + "]");
			requestVo.fileList.add(imageFiles.get(i));
		}
		requestVo.obj = ImageItem.class;
		requestVo.context = activity;
		NetRequest.submitTask(requestVo, new MinePublishImageCallback(this), "postfile");

	}

	/**
	 * Posts a progress entry for the current projectId. With item null and text "hi", it calls
	 * addProjectProgress(..., "hi", null); with an item and empty text, it sends "" plus
	 * item.getImageUrl(). With neither, it only shows a toast.
	 */
	void publishWithImage(ImageItem item) {
		showProgress();
		String content = progressView.getText().toString().trim();
		if (item != null || !AppUtils.isEmptyOrNull(content)) {
			if (item == null) {
				 RequestFactory.addProjectProgress(activity, this, projectId, (AppUtils.isEmptyOrNull(content) ? "" : content), null);
			} else {
				 RequestFactory.addProjectProgress(activity, this, projectId, (AppUtils.isEmptyOrNull(content) ? "" : content), item.getImageUrl());
			}
		} else {
			ToastUtil.showToast(activity, "请输入内容");
		}
	} 
	 
	
	/**
	 * Copies ownProjects and removes the entry at index currentPosition (the int overload, so by
	 * position). For example, with three projects and currentPosition 1, the dialog lists entries
	 * 0 and 2. The entry point is visible only with two or more projects.
	 */
	private void showOtherProjectDialog() {
		showProgress();
		// A reference to a dialog still on screen is dropped, and a new dialog is built and shown
		// either way.
		if (otherProjectDialog != null && otherProjectDialog.isResumed()) {
			otherProjectDialog = null;
		}
		otherProjects.clear();
		otherProjects.addAll(ownProjects);
		otherProjects.remove(currentPosition);
		otherProjectDialog = new OtherProjectDialogFragment(activity,
				otherProjects, imageUrl);
		otherProjectDialog.setListener(new OtherProjectListenerAdapter(this));
		otherProjectDialog.setBottomDialogListener(new BottomDialogListener(this));
		otherProjectDialog.show(activity.getFragmentManager(),TAG);
		Logger.logDebug(TAG, "showOtherProjectWindow+currentPosition="
				+ currentPosition);
	}

	/**
	 * Does nothing until showProject has run. Deal type "5" opens the friend detail screen; any
	 * other type opens product details with the ID under "pid".
	 */
	public void openProjectDetail() {
		if (project == null) {
			return;
		}
		String pid = project.getDeal_type();
		if ("5".equals(pid)) { // 好友 项目
			FriendDetailActivity.start(activity, projectId);
		} else { // 普通项目
			Intent intent = new Intent(activity,
					ProductDetailsActivity.class);
			intent.putExtra("pid", projectId);
			activity.startActivity(intent);
		}
	}
	/**
	 * 进入项目进度输入页面
	 * */
	public void openProgressInput() {
		// Hands the current text, paths and files to the input screen. Its answer, under request
		// code 12, is applied by handleProgressResult.
		Intent intent = new Intent(activity,
				InputProgressAcitity.class);
		intent.putExtra("project_progress", progressView.getText().toString());
		intent.putExtra("project_progress_image", imagePaths);
		intent.putExtra("file_list", imageFiles);
		startActivityForResult(intent, 12);
	}

	private void showTipDialog() {
		// Created on first use and then reused for every later tap.
		if (tipDialog == null) {
			tipDialog = new HelpDialog(activity);
		}
		tipDialog.show(activity.getFragmentManager(),TAG);
	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
		// Hides the progress dialog for every endpoint before the case-specific work.
		hideProgress();
		switch (endpoint) {
		// After a successful post, the text and image slot are reset and the publish chooser
		// dialog opens.
		case ADD_PROCESS: {// 添加项目进度成功 清空输入
			progressView.setText("");
			imagePaths.clear();
			imagePaths.add(null);
			imageAdapter.notifyDataSetChanged();
			showPublishChooser();
			break;
		}
		case UPLOAD_IMAGE_PROCESS:
			// The uploaded image's ImageItem goes straight into the progress post, which shows the
			// progress dialog again.
			publishWithImage((ImageItem)result.getData());
			break;
		case USER_PROJECT: // 用户个人项目
			handleOwnProjects(result);
			// Ends the pull gesture and restores pull-from-start, so the next pull can reload.
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		case USER_INFO_JSON: // 用户个人信息
			showUserInfo(result);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示个人信息
	 * */
	private void showUserInfo(Result result) {
		// Stores the name and user ID on the application for other screens. Empty name or avatar
		// URL is shown as "".
		UserInfo userInfo = (UserInfo) result.getData();
		if (userInfo != null) {
			String name = userInfo.getName();
			String headImgUrl = userInfo.getHeaderUrl();
			app.setUserName(name);
			app.setUserId(userInfo.getUserID());
			nameView.setText(AppUtils.isEmptyOrNull(name) ? "" : name);
			imageLoader.displayImage(AppUtils.isEmptyOrNull(headImgUrl) ? ""
					: headImgUrl, avatarView);
		}
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
		hideProgress();
		switch (endpoint) {
		case USER_PROJECT:
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		default:
			break;
		}
		ToastUtil.showToast(activity, error.getMessage());
	}

	/**
	 * 发布项目进度 选择对话框
	 * */
	private void showPublishChooser() {	
		new PublishChooserDialog(activity, this).show(activity.getFragmentManager(),TAG);
	}

	/**
	 * Casts the host to MainTabsActivity, so this fragment must live in that activity. It forces a
	 * reload and selects tab index 2.
	 */
	final void switchToHomeTab() {
		MainTabsActivity tabs = (MainTabsActivity) activity;
		tabs.setForceReload(true);
		tabs.onTabSelected(2);
	}

	/**
	 * 选择 这个 那个 项目
	 * @param OWnProjects
	 * */
	private void handleOwnProjects(Result OWnProjects) {
		// Null data changes nothing, and an empty project list sends the user to the home tab.
		// Otherwise ownProjects is replaced, and the project matching projectId (or the first one)
		// is shown.
		OwnProjects projectResult = (OwnProjects) OWnProjects.getData();
		if (projectResult != null) {
			ArrayList<OwnProject> projects = projectResult.getLottery_deal();
			if (projects != null && projects.size() != 0) { // 数据有
				ownProjects.clear();
				ownProjects.addAll(projects);
				
				OwnProject showProject = null; // 要显示的项目
				if (!AppUtils.isEmptyOrNull(projectId)) { // 传过来的项目ID 就是要显示的项目
					showProject = findProjectById(projectId, projects);
				} else {
					showProject = projects.get(0);
				}
				showProject(showProject);
				updateOtherProjectVisibility();
				
			} else { // 没数据的话就切换到首页
				switchToHomeTab();
			}
		}
	}

	/**
	 * 按项目ID查找要显示的项目，找不到时返回第一个项目
	 * @param projectID 要显示的项目ID
	 * @param projects  项目列表
	 */
	private OwnProject findProjectById(String projectID, ArrayList<OwnProject> projects) {
		// Linear search by project ID. For IDs [a, b, c] and projectID "b", it sets
		// currentPosition to 1 and returns b.
		OwnProject showProject = null;
		for (int i = 0; i < projects.size(); i++) {
			showProject = projects.get(i);
			String pid = showProject.getProjectID();
			if (!AppUtils.isEmptyOrNull(projectID)
					&& projectID.equals(pid)) { // 传过来的项目ID
												// 就是要显示的项目
				currentPosition = i; // 点击了第几个显示第几个
				return showProject;
			}
		}
		// When no ID matches, the first project is returned and currentPosition is reset to 0.
		currentPosition = 0;
		showProject = projects.get(0);
		return showProject;
	}

	/**
	 * 显示 项目
	 * @param  project 要显示的项目
	 * */
	void showProject(OwnProject project) {
		// Sets project, imageUrl and projectId together. projectId then drives publishing, the
		// detail screen and sharing.
		this.project = project;
		imageUrl = project.getImageUrl();
		lastProjectId = project.getProjectID(); // 记录上次显示的项目，
		projectId = project.getProjectID(); 
		
	
		final String name = project.getName();
		String targetMoney = project.getTarget_fund();
		String supportMoney = project.getSub_amount();
		String supportNumber = project.getSupport_count();
		// Loads the project image into the blurred background, using stub placeholders while
		// loading, for an empty URL and on failure.
		imageLoader.displayImage(imageUrl, vagueBgView,
				displayOptions, new AvatarImageLoadingListener(this));
		targetMoneyView.setText(AppUtils.isEmptyOrNull(targetMoney) ? ""
				: AppUtils.formatPrice(targetMoney));
		// Raised amount is prefixed with "已筹资¥" after AppUtils.formatPrice; an empty value leaves
		// the view blank.
		supportMoneyView
				.setText(AppUtils.isEmptyOrNull(supportMoney) ? ""
						: ("已筹资¥" + AppUtils
								.formatPrice(supportMoney)));
		titleView.setText(AppUtils.isEmptyOrNull(name) ? ""
				: name);

		supportNumberView.setText(AppUtils.isEmptyOrNull(supportNumber) ? ""
				: supportNumber);
	}

	/**
	 * 显示/隐藏 其它项目
	 * */
	private void updateOtherProjectVisibility() {
		// With fewer than two projects, the dialog would have nothing left after removing the
		// current one, so the entry is hidden.
		if (ownProjects == null || ownProjects.size() < 2) {
			otherProjectView.setVisibility(View.GONE);
		} else {
			otherProjectView.setVisibility(View.VISIBLE);
		}
	}
	
	public void showChooserDialog() {
		// A new options dialog is built on each call, with the fragment wrapped in
		// OptionsListenerAdapter.
		OptionsDialog optionsDialog = new OptionsDialog(activity);
		optionsDialog.setListener(new OptionsListenerAdapter(this));
		optionsDialog.show(activity.getFragmentManager(),TAG);
	}
	

	/**
	 * Logged-out users get a toast instead. onActivityResult treats request code 1 as the camera
	 * result.
	 */
	final void takePhoto() {
		if (!app.isLoggedIn()) {
			ToastUtil.showToast(activity, "请先登录");
		} else {
			ImageUtil.startCamera(activity, tempImageFile);
		}
	}

	final void pickFromAlbum() {
		if (!app.isLoggedIn()) {
			ToastUtil.showToast(activity, "请先登录");
		} else {		
			// Resets the application's selection count before the selector opens, whose answer
			// comes back under request code 2.
			app.setSelectedImageCount(0);
			Intent intent = new Intent(activity, ImageSelectorActivity.class);	
			startActivityForResult(intent, 2);
		}
	}

	/**
	 * Needs RESULT_OK and an existing temp file. The rotated bitmap is saved under a new name, and
	 * both lists are replaced by that one file. A null bitmap returns without refreshing the grid;
	 * an exception still falls through to the refresh.
	 */
	private void handleCameraResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK != resultCode || tempImageFile == null || !tempImageFile.exists()) {
			return;
		}
		try {
			Bitmap bitmap = ImageUtil.readRotatedBitmap(tempImageFile);
			if (bitmap == null) {
				LoadingDialogUtil.dismissLoadingSafely();
				return;
			}			
			// The name comes from the hash of the current time in milliseconds, so it can be
			// negative (for example "-1234.jpg").
			File file = new File(imageDir, (String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg"));
			ImageUtil.saveBitmap(file, bitmap);
			imageFiles.clear();
			imageFiles.add(file);
			imagePaths.clear();
			imagePaths.add(file.getAbsolutePath());
		} catch (Exception e) {
			LoadingDialogUtil.dismissLoadingSafely();
			e.printStackTrace();
		}
		
		refreshImageGrid();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Routes each result by the request code used when the screen was opened.
		switch (requestCode) {
		case 1: // 拍照
			handleCameraResult(resultCode, data);
			break;
		case 2: // 相册
			handleAlbumResult(resultCode, data);
			break;
		case 3: // 预览页面
			handleDeleteResult(resultCode, data);
			break;
		case 12: // 进度输入页面
			handleProgressResult(resultCode, data);
			break;
		default:
			break;
		}
	}

	/**
	 * 进度输入页面回传值
	 * */
	private void handleProgressResult(int resultCode, Intent data) {
		// The result code is not checked, and any returned data is applied. Both lists are
		// replaced by the returned ones, and a null path list is repaired by refreshImageGrid.
		// Text longer than 5000 characters is cut, so 6000 characters keep the first 5000. A true
		// "publish" flag posts at once.
		if (data != null) {
			String content = data.getStringExtra("project_progress");
			imagePaths = data.getStringArrayListExtra("project_progress_image");
			imageFiles= (ArrayList<File>)data.getSerializableExtra("file_list");
			boolean publish = data.getBooleanExtra("publish", false);
			String input = content;
	 
			if (content.length() > 5000) {
				input = content.substring(0, 5000);
			}
			progressView.setText(input);
			refreshImageGrid();
			if (publish) {
				publishProject();
			}
		}
	}

	/**
	 * 预览
	 * */
	private void handleDeleteResult(int resultCode, Intent data) {
		// A delete from preview clears the paths, and refreshImageGrid then puts the null "no
		// image" entry back.
		if (data.getBooleanExtra("delete_back", false)) {
			imagePaths.clear();
			refreshImageGrid();
	    }
	}

	/**
	 * Each selected image is read with rotation and re-saved into imageDir. A null bitmap aborts
	 * the whole result, leaving both lists and the grid as they were. The lists are replaced only
	 * after the loop, so an exception keeps the old lists but still refreshes.
	 */
	private void handleAlbumResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {	
			try {
				ArrayList<File> files = new ArrayList<File>();
				ArrayList<String> paths = new ArrayList<String>();
				for (ImageSelectorActivity.ImageItem2 image : SelectionManager.getInstance().getSelectedImages()) {
					Bitmap bitmap = ImageUtil.readRotatedBitmap(new File(image.path));
					if (bitmap == null) {
						LoadingDialogUtil.dismissLoadingSafely();
						return;
					}
					// The name is derived from the source path, so picking the same picture again
					// overwrites the same cache file.
					File file = new File(imageDir, (Md5.md5(image.path) + ".jpg"));
					ImageUtil.saveBitmap(file, bitmap);					
					files.add(file);
					// paths is cleared on every pass, so it keeps only the last converted
					// image, while files collects every converted file.
					paths.clear();
					paths.add(file.getAbsolutePath());
				}
				imageFiles.clear();
				imageFiles.addAll(files);
				imagePaths.clear();
				imagePaths.addAll(paths);
			} catch (Exception e) {
				LoadingDialogUtil.dismissLoadingSafely();
				e.printStackTrace();
			}
						
			refreshImageGrid();
		}		
	}

	/**
	 * Normalizes imagePaths: null becomes a new list, an empty list becomes [null], and [p1, p2,
	 * p3] becomes [p1]. A new adapter is then bound to whatever list object imagePaths holds now,
	 * which handleProgressResult may have replaced.
	 */
	private void refreshImageGrid() { 
		AppUtils.hideSoftKeyboard(activity);
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		if (imagePaths.isEmpty()) {
			imagePaths.add(null);
		}
		if (imagePaths.size() > 1) {	
			String firstPath = imagePaths.get(0);
			imagePaths.clear();
			imagePaths.add(firstPath);			
		}
		imageAdapter = new UploadImageAdapter(activity, this, imagePaths, null, true); 
		imageAdapter.setListener(this);
		gridView.setAdapter(imageAdapter);
	}

	/**
	 * 预览图片
	 * */
	@Override
	public void onImageClick(int position) {	
		// The preview gets a copy without null entries, so the empty slot is never shown as a
		// photo. It is limited to one image with delete enabled, and its answer comes back under
		// request code 3.
		ArrayList<String> localImages = new ArrayList<String>();
		localImages.addAll(imagePaths);
		Iterator<String> iterator = localImages.iterator();
		while (iterator.hasNext()) {
			if (iterator.next() == null) {
				iterator.remove();
			}
		}
		
		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("selected_path_extra", localImages);
		intent.putExtra("all_photos_extra", localImages);
		intent.putExtra("position_extra", position);
		intent.putExtra("album_images_limit", 1);
		intent.putExtra("need_delete", true);
		startActivityForResult(intent, 3);
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	public void onImageRemoved(int position) {
	}

	@Override
	protected void showProgress() {
		// Created once and reused, so repeated calls show the same dialog.
		if (progressDialog == null) {
			progressDialog = LoadingDialogs.createLoadingDialog(activity);
		}
		progressDialog.show();
	}

	@Override
	protected void hideProgress() {
		// Only dismisses a showing dialog, so the many extra hide calls in the callbacks are
		// harmless.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 分享
	 * */
	void share() {
		// Does nothing beyond the analytics event until a project is shown. The share image is
		// looked up in the image library's cache directory under the URL's hash code, then
		// compressed before the share dialog gets it.
		MobclickAgent.onEvent(activity, "share_more");
		if (project != null) {
			String imagePath;
			if (imageUrl == null) {
				imagePath = null;
			} else {
				imagePath = StorageUtils.getCacheDirectory(activity)
						.getAbsolutePath()
						+ File.separator + imageUrl.hashCode();
			}
			if (imagePath != null && !(new File(imagePath).exists())) {
				if (cacheEnabled && vagueBgView != null) {
					vagueBgView.setDrawingCacheEnabled(true);
					Bitmap drawingCache = vagueBgView.getDrawingCache();
					if (drawingCache != null) {
						AppUtils.saveBitmapToCache(
								activity,
								(imageUrl.hashCode() + ""),
								drawingCache);
					}
				}
			}
			String path = AppUtils.compressImageToCache(imagePath, 50, 50,200);
			String shareUrl = project.getShareUrl();
			String name = project.getName();
			String summary = project.getSummary();
			// This local shadows the field, but showProject set both from the same project.
			String imageUrl = project.getImageUrl();
			ShareDialog dialog = new ShareDialog(
					activity,
					true,
					shareView,
					false,
					"publish",
					projectId);
			
			dialog.configureShare(shareUrl, name, summary, path, imageUrl);
			dialog.show();
			// Logs the size of the compressed share image.
			Logger.logWarn(TAG, (new File(path).length()));
		}

	}

	/**
	 * app is null before attachment, so nothing happens then. A logged-out user is sent to the
	 * home tab.
	 */
	public void checkLoginOnResume() {
		if (app != null && !app.isLoggedIn()) {
			switchToHomeTab();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull reloads both projects and profile, and the USER_PROJECT handlers end the refresh.
		listView.setRefreshing(false);
		initData();
	}

	/**
	 * Reloads only the project list, not the user profile.
	 */
	public void reloadData() {
		// Before the fragment is attached there is no activity to send with; initData loads then.
		if (activity != null) {
			RequestFactory.getOwnProjects(activity, this);
		}
	}
}
