/*
 * Shows a preview of a project being initiated and lets the user change its cover, rewards and
 * detail text before submitting it. initData takes the shared project object and draft map from
 * UserConfig. initViews fills the list header and reward list from them, and bindListeners routes
 * clicks to onViewClick. A new cover goes through a chooser dialog, a 4:3 crop, a JPEG saved to
 * the cache directory and an upload, with each step's result arriving in onActivityResult by
 * request code. submitProject checks the project, flattens and serializes the rewards and posts
 * everything in one request, while voice playback uses one MediaPlayer that lives from initVoice
 * until onDestroy.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductSupportAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.BitmapFileUtil;
import com.obnolix.zhongchou.util.DraftManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.InitiateProjectSuccessVo;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.obnolix.zhongchou.vo.ProductSupportContent;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目发起时显示整个项目的预览情况
 * @see InitiateProjectsPreViewActivity#confirmGiveUp() 取消项目的发起,用户可以点击放弃发起
 * @see InitiateProjectsPreViewActivity#updateVoiceTime() 更新语音的长度播放时间
 * @see InitiateProjectsPreViewActivity#initVoice(String) 初始化播放器
 * @see InitiateProjectsPreViewActivity#cropImage(Uri) 裁剪成自己需要的比例
 * @see InitiateProjectsPreViewActivity#submitProject() 提交数据
 *
 */
@SuppressWarnings({ "deprecation", "static-access" })
public class InitiateProjectsPreViewActivity extends BaseActivity{
	// Shared project object from UserConfig; the reward-setting and detail result cases read it
	// again without fetching it anew, so they show whatever the other screens left in it.
	InitiateProjectsVo projectVo;
	private TextView saveDraftText;
	// Cache directory from Universal Image Loader; each cropped cover is written here under a
	// fresh name.
	File cacheDir;//存放修改后照片的地址
	private ProductSupportAdapter supportAdapter;
	private TextView returnNumberView;//定义回报数量TextView
	private ListView previewList;
	private TextView titleView;//定义标题TextView
	private ArrayList<ProductSupportContent> supportContents;//回报内容列表
	private Bitmap coverBitmap;
	private final String imageMimeType;
	private ImageView backAllImage;
	private ImageView userImage;//定义个人头像图标
	private View backView;
	MediaPlayer mediaPlayer;//音频播放器
	private LinearLayout returnSettingLayout;//定义回报布局
	TextView summaryView;
	ImageView coverImage;
	private TextView voiceTimeView;//定义音频时长TextView
	private ProgressBar progressBar;
	private TextView userNameView;//定义用户名TextView
	private View headView;
	private Button ensureButton;//定义确定Button
	// Draft values read here by key (coverfilepath, useVoice, voiceurl, name, url, savedraftkey);
	// each is cast to String, so any other type stored under these keys throws ClassCastException.
	HashMap<String, Object> draftData;
	private TextView targetMoneyView;//定义目标资金TextView
	private TextView dayLeftView;
	File coverFile; //封面图片文件
	private TextView supporterInfoFirst;
	private TextView supporterInfoSecond;
	private TextView supporterInfoThird;
	private View supporterMoreLayout;
	private boolean voiceEnabled;//是否有语音
	private LinearLayout voicePlayLayout;
	// Whole seconds; updateVoiceTime shows voiceDuration minus playedSeconds as the remaining
	// time.
	int playedSeconds;
	int voiceDuration;
	Button playButton;
	View supporterHeadView;
	String draftKey;
	// Read by the camera result case, so it must point at the captured photo before that result
	// arrives.
	File cameraImageFile;
	
	Dialog giveUpDialog;
	// Request codes for startActivityForResult; onActivityResult switches on them, so each value
	// must stay distinct.
	private final int requestNone=0;
	private final int requestCamera=1;//相机
	private final int requestAlbum=2;//相册
	private final int requestCrop=3;//裁剪
	private final int requestReturnSetting=4;//设置回报的时候
	private final int requestDetail=5;
	
	public InitiateProjectsPreViewActivity(){
		
		imageMimeType="image/*";		
	}
	
	@Override
	protected void initData() {
		initWindow(false);
		setContentView(R.layout.initiate_project_preview_activity);
		// Must run before initViews, which dereferences projectVo and draftData without null
		// checks.
		cacheDir = StorageUtils.getCacheDirectory(this);
		projectVo=UserConfig.getProjectVo();
		draftData=UserConfig.getDraftData();
	}

	@Override
	protected void initViews() {

		previewList = (ListView) findViewById(R.id.initiate_preview_list); //预览的列表
		headView = View.inflate(this, R.layout.initiate_project_preview_head, null);	
		// Added before updateSupportList calls setAdapter; older Android versions reject headers
		// added after an adapter is set.
		previewList.addHeaderView(headView);
		titleView = (TextView) findViewById(R.id.title); //定义标题的文字

		titleView.setText(projectVo.getTitle());   //获取标题，因为之前已经保存在projectVo里面了
		ensureButton = (Button) findViewById(R.id.initiate_ensure_button); //定义确定按钮
		
		backView = findViewById(R.id.back);  //标题的返回按钮
		backView.setVisibility(View.VISIBLE); //显示返回按钮

		//headview里面的视图
		returnSettingLayout=(LinearLayout) headView.findViewById(R.id.initiate_return_setting);  //回报设置的布局
		coverImage = (ImageView) headView.findViewById(R.id.initiate_preview_image);  //封面的图片
		// Looked up in the activity layout, unlike the neighbouring views, which live in the list
		// header.
		backAllImage=(ImageView) findViewById(R.id.initiate_ensure_backAllImg); //关闭按钮
		userNameView = (TextView) headView.findViewById(R.id.initiate_user_name);  //显示姓名
		userImage = (ImageView) headView.findViewById(R.id.initiate_user_image);  //显示头像
		summaryView = (TextView) headView.findViewById(R.id.initiate_preview_summary);  //显示摘要
		targetMoneyView = (TextView) headView.findViewById(R.id.target_Money);  //显示目标资金
		dayLeftView = (TextView) headView.findViewById(R.id.dayLeft); //还剩下几天的视图
		returnNumberView = (TextView) headView.findViewById(R.id.initiate_return_number);		
		voiceTimeView = (TextView) headView.findViewById(R.id.initiate_preview_time); //显示录音时间		
		playButton = (Button) headView.findViewById(R.id.initiate_preview_play); //初始化播放按钮
		voicePlayLayout = (LinearLayout) headView.findViewById(R.id.initiate_preview_playlayout);  //录音布局
		
		saveDraftText=(TextView)findViewById(R.id.func_text); //保存草稿
		//进度条初始化
		progressBar = (ProgressBar) headView.findViewById(R.id.progressBar);
		//三个支持者的文本信息		
		supporterInfoFirst = (TextView) headView.findViewById(R.id.supporter_info1);
		supporterInfoSecond = (TextView) headView.findViewById(R.id.supporter_info2);
		supporterInfoThird = (TextView) headView.findViewById(R.id.supporter_info3);
		supporterMoreLayout = headView.findViewById(R.id.supporter_info_more_layout);
		supporterHeadView = headView.findViewById(R.id.supporter_head);
		
		//显示保存草稿按钮
		saveDraftText.setVisibility(View.VISIBLE);		
		saveDraftText.setText(R.string.initiate_savedraft);  //名称
		// The target amount is appended as-is after the label, with no number formatting.
		targetMoneyView.setText(getString(R.string.target_money) + projectVo.getTargetAmount()); //显示目标金钱
		dayLeftView.setText(projectVo.getDealDays() + getString(R.string.day)); 
		progressBar.setProgress(0);
		//上述为初始化	
		
		//显示回报列表
		updateSupportList();
		
		// An empty or missing path leaves the default cover and a null coverFile; a later crop
		// replaces both.
		String coverfilepath=(String) draftData.get("coverfilepath");
		if(!TextUtils.isEmpty(coverfilepath)){
			coverImage.setImageURI(Uri.parse(coverfilepath)); 
			coverFile = new File(coverfilepath);
		}
		//是否使用了音频
		voiceEnabled = Boolean.parseBoolean((String)draftData.get("useVoice")); //用音频则显示音频		
		if(voiceEnabled){
			voicePlayLayout.setVisibility(View.VISIBLE);
			// The player is only created on this branch; onDestroy null-checks it for the no-voice
			// case.
			initVoice((String)draftData.get("voiceurl"));
		}
		
		userNameView.setText((String)draftData.get("name")); //获取用户名
		String imageurl=(String)draftData.get("url");
		// Avatar options: the default head image while loading and on failure, corners rounded by
		// 3 dp converted to pixels, disk caching, and RGB_565 at 2 bytes per pixel instead of 4.
		if(!TextUtils.isEmpty(imageurl)){ //用户头像的处理	
			ImageLoader.getInstance().displayImage(
					imageurl,
					userImage,
					new DisplayImageOptions.Builder()
					      .showImageOnLoading(R.drawable.ulogin_default_headimg)
					      .showImageOnFail(R.drawable.ulogin_default_headimg)
					      .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(this, 3.0F)))
					      .cacheOnDisc(true)
					      .bitmapConfig(Bitmap.Config.RGB_565)
					      .build());
		}		
		
		//布局完成才开始做数据处理
		coverImage.getViewTreeObserver().addOnPreDrawListener(new LayoutHeightListener(this)); 
		supporterHeadView.getViewTreeObserver()
		.addOnGlobalLayoutListener(new IntroductionLoader(this));	
			
	}
	//更新回报列表
	private void updateSupportList(){
		
		ArrayList<HashMap<String, Object>> items=projectVo.getItems();
		// The count view shows the number of items, or 0 when there are none.
		returnNumberView.setText(new StringBuilder().append(items!=null?items.size():0).toString());
		
		buildSupportContents();
		// buildSupportContents resets supportContents to an empty list when there are no items,
		// so the previous rewards are cleared from the list.
		if(supportContents!=null){
			// A fresh adapter is built on every call, both from initViews and after the
			// reward-setting screen returns.
			supportAdapter = new ProductSupportAdapter(this,supportContents);
			previewList.setAdapter(supportAdapter);
		}		
	}
	
	// Turns each reward map in projectVo into a ProductSupportContent for the list; for example
	// {supportAmount:"50", imgfiles:[/a/b.jpg]} gives originalPrice "50" and imageUrls
	// ["/a/b.jpg"].
	private void buildSupportContents(){
		ArrayList<HashMap<String, Object>> items=projectVo.getItems();		
		// Replaced on every call, so supportContents is never null after this returns, even with
		// no items.
		supportContents=new ArrayList<ProductSupportContent>();		
		if(items==null||items.isEmpty()){ //项目里面没有回报条目
			return;
		}
		for(HashMap<String, Object> map:items){
			ProductSupportContent content=new ProductSupportContent();
			content.setDeliveryFee((String) map.get("deliveryFee"));
			content.setOriginalPrice((String) map.get("supportAmount"));
			content.setLimit((String) map.get("limitUser"));
			content.setRepay((String) map.get("description"));
			content.setTime((String) map.get("repaidDay"));
			// A preview has no supporters yet, so the count is fixed at zero.
			content.setSupportCount("0");
			//imgfiles
			ArrayList<File> fileList= (ArrayList<File>) map.get("imgfiles");
			if(fileList!=null&&fileList.size()>0){
				ArrayList<String> imgUrlList=new ArrayList<String>();
				for(File file:fileList){
					imgUrlList.add(file.getAbsolutePath());
				}
				content.setImageUrls(imgUrlList);
			}		
			
			supportContents.add(content);				
		}
	}
	
	final void openUserRelationProject(){
		startActivity(new Intent(this, UserRelationProjectActivity.class));
	}
	
	//绑定点击事件
	@Override
	protected void bindListeners() {
		// The detail link sits in the list header, so it is found through headView.
		headView.findViewById(R.id.initiate_preview_detail_text).setOnClickListener(this);
		ensureButton.setOnClickListener(this);
		backView.setOnClickListener(this);
		returnSettingLayout.setOnClickListener(this);
		coverImage.setOnClickListener(this);
		voicePlayLayout.setOnClickListener(this);		
		backAllImage.setOnClickListener(this);
		saveDraftText.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClick(View view) {
		switch(view.getId()){
		case R.id.back:{
			MobclickAgent.onEvent(this, "check327");
			closeActivity();
			break;
		}
		case R.id.initiate_return_setting:{						
			openReturnSetting();
			break;
		}
		case R.id.initiate_preview_detail_text: //打开详情页面
			openDetailH5();
			break;
		case R.id.initiate_ensure_button:
			submitProject();
			break;
		case R.id.initiate_preview_playlayout:
			togglePlayVoice();
			break;
		//修改封面照片
		case R.id.initiate_preview_image:
			MobclickAgent.onEvent(this, "initproje_preview_img");
			showImageChooser();//判断相册还是拍照
			break;
		
		case R.id.initiate_ensure_backAllImg:
			MobclickAgent.onEvent(this, "initproje_preview_close");//关闭发起
			confirmGiveUp(); //是否要放弃发起	
			break;
		case R.id.func_text://草稿
			MobclickAgent.onEvent(this, "check329");
			// Saves the draft, then stores this class's hashCode under "where" plus the draft's
			// savedraftkey; a missing key makes the name "wherenull".
			DraftManager.getInstance().saveDraft(this);	
			AppUtils.saveInt(this, "savedraft", "where"+(String)draftData.get("savedraftkey"), InitiateProjectsPreViewActivity.class.hashCode());
			break;
		}
	}
	//提交项目
	private void submitProject(){
		// Nothing is sent and no loading dialog appears unless the cover and reward checks pass.
		if(!validateProject()){
			return;
		}
		MobclickAgent.onEvent(this, "initproje_preview_surebutt");  //确定发起
		MobclickAgent.onEvent(this, "initproje_preview_setimg");
		
		LoadingDialogUtil.showLoading(context);
		
		//数据预处理
		RequestVo requestVo=new RequestVo(); //封装数据
		requestVo.context=context;
		requestVo.requestUrl="deal/create";//apiurl
		requestVo.obj=InitiateProjectSuccessVo.class;//返回对象的类型
		requestVo.version="2";//版本号
		
		requestVo.requestDataMap=new HashMap<String, String>();
		requestVo.requestDataMap.put("title", projectVo.getTitle());
		requestVo.requestDataMap.put("targetAmount", projectVo.getTargetAmount());
		requestVo.requestDataMap.put("dealDays", projectVo.getDealDays());//传天数
		requestVo.requestDataMap.put("summary", projectVo.getSummary());
		requestVo.requestDataMap.put("cateID", projectVo.getCateID());//类型		
		requestVo.requestDataMap.put("bankID", projectVo.getBankID());
		// Each reward map is copied so that encodeImageIds replaces imageIDs in the copies only,
		// leaving projectVo's lists intact for later edits; getItems is non-null here because
		// validateProject checked it.
		ArrayList<HashMap<String, Object>> items=new ArrayList<HashMap<String, Object>>();
		for(HashMap<String, Object> item:projectVo.getItems()){
			items.add(new HashMap<String, Object>(item));
		}
		encodeImageIds(items);
		// Rewards travel as one JSON string field, with imageIDs already flattened to text.
		requestVo.requestDataMap.put("items", itemsToJson(items));		
		requestVo.requestDataMap.put("imageID", projectVo.getImageID());//封面
		requestVo.requestDataMap.put("remindUsers", joinUserIds(projectVo.getUserList()));//发送消息的人		
		putDetailImageIds(requestVo.requestDataMap);
		// The voice ID is sent only when the draft turned voice on, matching whether the player
		// section is shown.
		if(voiceEnabled){
			requestVo.requestDataMap.put("voiceID", projectVo.getVoiceID());//语音ID
		}
		//回调、运行
		NetRequest.submitTask(requestVo,new InitiateSuccessCallback(this),"post");		
	}
	
	// Joins each reward's image ID list with "|", for example ["11","12"] becomes "11|12"; missing
	// or empty lists stay as they are.
	private void encodeImageIds(ArrayList<HashMap<String, Object>> items){
		for(HashMap<String, Object> item:items){
			ArrayList<String> employableIDs=(ArrayList<String>) item.get("imageIDs");
			if(employableIDs!=null&&employableIDs.size()>0){
				StringBuilder builder=new StringBuilder();
				for(String id:employableIDs){
					builder.append(id);
					builder.append("|");
				}
				// Strips the trailing separator; a single empty ID leaves just "|" of length 1,
				// which is kept.
				if(builder.length()>1){
					builder.deleteCharAt(builder.length()-1);
				}
				item.put("imageIDs", builder.toString());
			}
		}
	}
	
	/**
	 * 检查封面和支持内容
	 */
	private boolean validateProject(){
		// The first failing check shows its toast and wins; an empty but non-null reward list
		// passes.
		boolean result=false; //是否满足提交的要求
		
		if(projectVo.getImageID()==null){ //封面
			showToast(R.string.please_up_cover);
		}else if(projectVo.getItems()==null){
			showToast(R.string.write_back); //回报还没有设置
		}else{
			result=true;
		}
		return result;
	}
	
	@Override
	protected void onPostInit() {
		
	}
	
	private void initVoice(String url) {
		mediaPlayer=MediaPlayer.create(this, Uri.parse(url));
		mediaPlayer.setOnCompletionListener(new PreviewCompletionListener(this));
		// Milliseconds are truncated to whole seconds, for example 65900 ms becomes 65.
		voiceDuration=mediaPlayer.getDuration()/1000;
		// Shows the full length at once, since playedSeconds is still at its default of 0.
		updateVoiceTime();
	}
	
	/**
	 * 更新语音剩余的播放时间
	 */
	final void updateVoiceTime(){
		// Example: 65 seconds left gives min 1 and sec 5, shown as "1:5 '" because seconds are not
		// zero-padded.
		int seconds=voiceDuration-playedSeconds;
		int min = seconds / 60;
		int sec = seconds % 60;
		voiceTimeView.setText(new StringBuilder().append(min).append(":").append(sec).append(" '").toString());//更新时间
	}
	
	/**
	 * 设置回报的界面
	 */
	private void openReturnSetting(){
		// The result comes back in the requestReturnSetting case, which rebuilds the reward list.
		startActivityForResult(new Intent(this, InitiateProjectsReturnSettingActivity.class),requestReturnSetting); 
	}
	
	private void openDetailH5(){
		Intent intent = new Intent(this,InitiateProjectsH5DetailActivity.class);
		startActivityForResult(intent,requestDetail);
	}
	
	private void togglePlayVoice() {
		//正在播放	
		if(mediaPlayer.isPlaying()){
			mediaPlayer.pause();
			playButton.setBackgroundResource(R.drawable.play);
			//没在播放			
		}else{
			mediaPlayer.start();
			playButton.setBackgroundResource(R.drawable.play);
			// Progress updates are posted to the handler only when playback starts, not when it
			// pauses.
			getHandler().post(new PreviewProgressTask(this));
		}
	}
	
	/** 显示选择图片的弹出框 */
	private void showImageChooser() {
		showPickerDialog(new CharSequence[] {
				getString(R.string.take_photo),
				getString(R.string.choose_photo_album),
				getString(R.string.btn_str_cancel) });
	}
	
	private void showPickerDialog(CharSequence[] items) {
		// ImageSourceDialogListener receives the picked index, matching the order of take photo,
		// album, cancel.
		Dialog pickerDialog = new AlertDialog.Builder(this).setItems(items, new ImageSourceDialogListener(this)).create();
		//不让背景变暗
		pickerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		pickerDialog.show();
		pickerDialog.setCancelable(true);
		pickerDialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 各个页面的返回结果统一处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored for every request, so a cancelled camera or album pick
		// never opens the crop screen.
		if (resultCode == RESULT_CANCELED){
			return;
		}
		switch (requestCode) {
		case requestAlbum:
			if(data!=null){
				cropImage(data.getData());
			}			
			break;
		case requestCamera:
			// The camera result is read from cameraImageFile rather than from the returned intent.
			cropImage(Uri.fromFile(cameraImageFile));
			break;
		case requestCrop: //将图像处理好以后将图像显示在主界面
			if(data!=null){
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap is in the "data" extra because cropImage asks for
					// return-data.
					coverBitmap = extras.getParcelable("data");
					if(coverBitmap!=null){						
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						coverBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos); //将图片处理好
						long l=System.currentTimeMillis();
						// The millisecond timestamp gives each cover a new name, for example
						// nexttime<millis>cover.jpg, so earlier files are not overwritten.
						String path=cacheDir+File.separator+"nexttime"+l+"cover.jpg"; //这里决定图片的命名格式
						coverFile = BitmapFileUtil.saveBitmapToCache(context,path,coverBitmap); 
						coverImage.setImageBitmap(coverBitmap);
						// Uploads only after coverFile points at the newly saved JPEG, since the
						// upload sends that file.
						uploadCoverImage(); //上传封面
					}else{
						showToast(R.string.useless_image);
					}
				}
			}
			break;
		case requestReturnSetting: //回报设置完成的处理
			updateSupportList();
			break;
		case requestDetail:
			// The detail screen edits projectVo, so only the summary text needs refreshing here.
			summaryView.setText(projectVo.getSummary());
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Posts coverFile as a multipart file; fileList and nameList are matched by index, so the
	// single file goes out as "imageFiles[0]" and CoverUploadCallback handles the reply.
	private void uploadCoverImage(){
		LoadingDialogUtil.showLoading(this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl ="media/addimage";
		requestVo.obj=ImageItem.class;
		requestVo.version = "2";
		requestVo.context = context;
		
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("type", "5");
		requestVo.fileList = new ArrayList<File>(); 
		requestVo.fileList.add(coverFile);
		requestVo.nameList = new ArrayList<String>();
		requestVo.nameList.add("imageFiles[0]"); //一个图片
		NetRequest.submitTask(requestVo,new CoverUploadCallback(this),"postfile");
	}
	
	/** 设置裁剪4：3 400*300 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,requestCrop);
	}
	
	
	// fastjson serializes the list of maps into a JSON array of objects.
	private String itemsToJson(ArrayList<HashMap<String, Object>> snapShot){
		return JSON.toJSONString(snapShot);
	}
	
	// Joins the reminded users' IDs with "|", for example IDs 7 and 9 give "7|9"; an empty list
	// gives "" and a null list gives "1".
	private String joinUserIds(ArrayList<FriendVo> userList){
		String result = "1";
		if(userList != null){ 
			StringBuilder builder = new StringBuilder();
			int length = userList.size();
			if (length != 0) {
				for (int i = 0; i < length; i++) {
					String userId = userList.get(i).getUserID();
					builder.append(userId);
					builder.append("|");
				}
				// Safe to drop the last character because the loop ran at least once, so it always
				// ends in "|".
				builder.deleteCharAt(builder.length()-1);
				result = builder.toString();
			}else{
				result =  "";
			}
			
		}
		return result;
	}
	
	/**
	 * 添加详情图片的ID
	 * @param requestDataMap 请求参数
	 */
	private void putDetailImageIds(HashMap<String, String> requestDataMap) {
		ArrayList<String> detailImageIDs = projectVo.getDetailImageIDs(); 
		if (null != detailImageIDs) {  //遍历imageID
			int length = detailImageIDs.size();
			for (int i = 0; i < length; i++) {
				requestDataMap.put("detailImageIDs[" + i + "]", detailImageIDs.get(i));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stop and release free the player's resources, and nulling the field keeps the object
		// from being reused.
		if(mediaPlayer!=null){
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		super.onDestroy();
	}
	
	private void closeActivity() {
		finish();
	}
	
	@Override
	public void finish() {
		// Every way out through finish (back view, back key) returns projectVo with RESULT_OK, so
		// the caller always gets the current project.
		Intent res = new Intent();
		res.putExtra("InitiateProjectsVo", projectVo);//项目所有的信息
		setResult(RESULT_OK, res);
		
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through closeActivity so the result above is set; other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void confirmGiveUp(){
		// Confirm dialog carrying the give-up message, with UploadResultCallback handling the
		// user's answer.
		giveUpDialog=LoadingDialogUtil.createConfirmDialog(
				this,
				0,
				"",
				getString(R.string.give_up),
				new UploadResultCallback(this));
		giveUpDialog.show();
	}
	
	// Spreads the text over up to three TextViews by line, using each view's own wrapping after
	// newlines are removed. For example, if it wraps to several lines in the first view, the first
	// keeps line one and the rest moves to the second. The second keeps its first line and passes
	// the rest to the third, and the "more" link appears only if the second view wrapped past two
	// lines. Empty text hides everything but the first view.
	void updateSummaryText(String text){
		if(TextUtils.isEmpty(text)){
			supporterInfoSecond.setVisibility(View.GONE);
			supporterInfoThird.setVisibility(View.GONE);
			supporterMoreLayout.setVisibility(View.GONE);
		}else{
			String summaryWhite = text.replaceAll("\n", "");
			supporterInfoFirst.setText(summaryWhite);
			Layout layout = supporterInfoFirst.getLayout();
			// getLayout is null before the view is laid out; in that case no split is done.
			if(layout!=null){
				int lines = layout.getLineCount();
				if(lines > 1){
					supporterInfoSecond.setVisibility(View.VISIBLE);
					supporterInfoThird.setVisibility(View.VISIBLE);
					int startOffset = layout.getLineStart(1);
					supporterInfoFirst.setText(summaryWhite.substring(0,startOffset));
					final String second = summaryWhite.substring(startOffset);
					supporterInfoSecond.setText(second);
					Layout secondLayout = supporterInfoSecond.getLayout();
					if(secondLayout!= null){
						supporterInfoThird.setVisibility(View.VISIBLE);
						int secondLines = secondLayout.getLineCount();
						if(secondLines > 1){
							int secondStart = secondLayout.getLineStart(1);
							supporterInfoSecond.setText(second.substring(0, secondStart));
							String third = second.substring(secondStart);
							supporterInfoThird.setText(third);
						}else{
							supporterInfoThird.setVisibility(View.GONE);
						}
						if(secondLines > 2){
							supporterMoreLayout.setVisibility(View.VISIBLE);
							// The listener gets the whole text after the first line, not just what
							// the third view shows.
							supporterMoreLayout.setOnClickListener(new SupporterInfoClickListener(this, second));
						}else{
							supporterMoreLayout.setVisibility(View.GONE);
						}
					}
				}else{
					supporterInfoSecond.setVisibility(View.GONE);
					supporterInfoThird.setVisibility(View.GONE);
					supporterMoreLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
}
