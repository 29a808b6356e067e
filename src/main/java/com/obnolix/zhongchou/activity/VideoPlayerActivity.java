/*
 * Plays a video whose page address arrives in the launching intent: initData parses an id from
 * that address and asks a remote play-info service, and the reply goes to a callback object. A
 * VideoView fills the screen beneath two popup bars, a control bar at the bottom and a title bar
 * at the top. showControls and hideControls show and hide the bars, and scheduleHide posts message
 * 1 to the shared handler to hide them after ten seconds; cancelHide removes that pending message.
 * Touches reach a gesture detector first, and the listener objects built in bindListeners get this
 * activity and work on its package-visible fields and methods. findViews must run before
 * bindListeners and initData, because both use the fields it fills.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.VideoIdParser;
import com.obnolix.zhongchou.view.VideoView;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.YoukuVideo;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 类名称：VideoPlayer 描述：播放器
 * <p/>
 * 根据视频网址请求优酷播放信息，并提供自定义的播放器控制面板
 */
public class VideoPlayerActivity extends BaseActivity {
	static int playbackState = -1;
	static int screenWidth = 0;// 屏幕宽度
	private static int screenHeight = 0;// 屏幕高度
	/**
	 * Used in showControls as the pixel height of the bottom bar popup; topBarHeight plays the
	 * same role for the title popup.
	 */
	static int bottomBarHeight = 190;// 播放控制条的高度
	static int topBarHeight = 100;// 视频标题条的高度
	/** Host of the Youku play-info service that requestVideoInfo asks; runs and tests point it elsewhere. */
	public static String youkuApiUrl = "http://api.3g.youku.com/";

	private String videoUrl;// APP页面上提交过来的视频地址
	private String videoId;// 视频id
	String videoKey;
	String savedVideoName;
	ImageButton playPauseButton;// 播放暂停按钮
	private Button soundButton;// 声音控制按钮
	private Button brightnessButton;// 屏幕亮度控制按钮
	int maxVolume;// 最大声音
	int currentVolume; // 当前声音
	float savedBrightness; // 保存的屏幕亮度

	LinearLayout loadingLayout;// 视频源加载中面板
	private TextView loadingText;// 加载中提示文字
	Button fullscreenButton; // 全屏|退出全屏按钮
	private Button backButton; // 返回按钮

	public AudioManager audioManager;
	private View popupContentView; // 通用的弹出面板

	PopupWindow volumePopup;// 音量控制面板
	TextView volumePercentText;// 声音百分比
	SeekBar volumeSeekBar; // 声音动点

	PopupWindow brightnessPopup; // 屏幕亮度
	private SeekBar brightnessSeekBar;// 屏幕亮度条
	private TextView brightnessPercentText; // 屏幕亮度百分比

	private PopupWindow extraPopup;// 额外面板
	TextView hintText = null;

	boolean isSeeking = false; // 标志，是否正在拖动

	VideoView videoView = null;// 播放器

	SeekBar playerSeekBar = null; // 进度拖动条
	TextView durationText = null; // 视频总时长
	TextView playedText = null; // 视频已播放时长

	private GestureDetector gestureDetector = null; // 手势检测

	private View controlView = null;// 视频进度板
	PopupWindow controlPopup = null;// 视频进度板

	private View titleView = null; // 标题信息版
	PopupWindow titlePopup = null; // 标题信息详情

	/**
	 * showControls and hideControls set this flag; onConfigurationChanged reads it to decide
	 * whether to redraw the bars at the new size.
	 */
	boolean controlsVisible = true;// 进度条的显示隐藏标识

	/**
	 * When true, onConfigurationChanged pauses the video again after the relayout.
	 */
	boolean pausedByUser = false;// 记录播放暂停的标识
	boolean isFullscreen = false; // 是否全屏 默认否

	TextView batteryPercentText; // 电量百分比
	ImageView batteryStateImage; // 电量状态图片
	private TextView currentTimeText; // 显示当前时间

	/**
	 * Shared with scheduleHide and cancelHide, where message 1 is the delayed hide; onDestroy also
	 * removes message 0 before releasing the video.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PlaybackProgressHandler(this);
	/**
	 * onResume registers this receiver and onPause unregisters it, so battery updates arrive only
	 * while the activity is in the foreground.
	 */
	BroadcastReceiver batteryReceiver = new BatteryReceiver(this); // 电量广播接收器 用于获取当前电池的信息

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The detector is built here because onTouchEvent dereferences it, so it must exist before
		// the first touch.
		super.onCreate(savedInstanceState);
		// 创建手势检测器
		gestureDetector = new GestureDetector(new VideoGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent mEvent) {
		// The gesture detector sees each touch first; the default activity handling runs only when
		// the detector doesn't consume the event.
		boolean result = gestureDetector.onTouchEvent(mEvent);
		if (!result) {
			mEvent.getAction();
			result = super.onTouchEvent(mEvent);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The screen size is read again first, because showControls and setVideoLayout size their
		// views from screenWidth and screenHeight.
		updateScreenSize();
		// 如果进度条当前是显示的，则刷新控制面板的位置
		if (controlsVisible) {
			// The pending hide is cancelled, then the bars are hidden and shown again at the new
			// screen width, and the ten-second timer restarts, so the bars don't keep their old
			// width.
			cancelHide();
			hideControls();
			showControls();
			scheduleHide();
		}

		// 1：按视频比例缩放，0：铺满屏幕
		if (isFullscreen) {
			setVideoLayout(1);
		} else {
			setVideoLayout(0);
		}

		// 重置全屏按钮图标
		isFullscreen = isFullscreen ? false : true;

		// A video the user paused stays paused after the relayout, and the fullscreen button is
		// disabled while it is paused.
		if (pausedByUser) {
			videoView.pause();
			playPauseButton.setImageResource(R.drawable.ppsplayer_play);
			fullscreenButton.setEnabled(false);
		}

	}

	@Override
	protected void onPause() {
		// activity暂停的时候，暂停视频播放
		videoView.pause();
		playPauseButton.setImageResource(R.drawable.ppsplayer_play);
		// 注销电池电量广播监听
		unregisterReceiver(batteryReceiver);
		super.onPause();

	}

	@Override
	protected void onResume() {
		// activity恢复的时候重新获取焦点
		if (videoView.isPlaying()) {
			// Both branches restart the hide timer; they differ only in the icon and in the pause
			// call.
			playPauseButton.setImageResource(R.drawable.ppsplayer_pause);
			scheduleHide();
		} else {
			videoView.pause();
			playPauseButton.setImageResource(R.drawable.ppsplayer_play);
			scheduleHide();
		}

		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// 注册电池电量广播监听
		registerReceiver(batteryReceiver, batteryFilter);
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Only the control popup is checked, and the title popup is dismissed together with it.
		if (controlPopup.isShowing()) {
			controlPopup.dismiss();
			titlePopup.dismiss();
		}
		// Both message kinds are removed before the video is released, so no queued message
		// reaches the views after destroy.
		handler.removeMessages(0);
		handler.removeMessages(1);
		Log.i("activity destroy!", "");
		videoView.releaseVideo();
		super.onDestroy();
	}

	/**
	 * 重新更新屏幕尺寸
	 */
	private void updateScreenSize() {
		// The display size changes with rotation, so it is read fresh each time; the results go
		// into the static fields that the layout code reads.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	/**
	 * 隐藏控制面板
	 */
	final void hideControls() {
		updateScreenSize();
		// The volume, brightness and extra panels are dismissed only when the control bar itself
		// is showing; the title bar is checked on its own.
		if (controlPopup.isShowing()) {

			controlPopup.dismiss();
			controlsVisible = false;
			if (extraPopup != null && extraPopup.isShowing()) {
				extraPopup.dismiss();
			}
			if (volumePopup != null && volumePopup.isShowing()) {
				volumePopup.dismiss();
			}
			if (brightnessPopup != null && brightnessPopup.isShowing()) {
				brightnessPopup.dismiss();
			}
		}
		if (titlePopup.isShowing()) {
			titlePopup.dismiss();
		}
	}

	/**
	 * controlView隐藏 调用delay方法：10秒后隐藏
	 */
	final void scheduleHide() {
		// 定时10秒
		handler.sendEmptyMessageDelayed(1, 1000 * 10);
	}

	/**
	 * 显示控制面板
	 */
	final void showControls() {
		// 弹出视频底部控制条框 此处坐标系以屏幕左下角为原点(0,0)
		if (controlPopup != null && videoView.isShown()) {
			// The bar is shown only while the video view is on screen, since the popup is anchored
			// to it; update then sizes the bar to screenWidth by bottomBarHeight pixels.
			controlPopup.showAtLocation(videoView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
			// 重新定位控制条框
			controlPopup.update(0, 0, screenWidth, bottomBarHeight);
		}
		// 弹出视频顶部标题条框 此处坐标系以屏幕左上角为原点(0,0)
		if (titlePopup != null && videoView.isShown()) {
			titlePopup.showAtLocation(videoView, Gravity.TOP | Gravity.LEFT, 0, 0);
			titlePopup.update(0, 0, screenWidth, topBarHeight);
		}
		// The flag is set even when neither popup could be shown.
		controlsVisible = true;
	}

	/**
	 * 停止scheduleHide,以便进行播放暂停按钮点击之后，进度条一直显示
	 */
	final void cancelHide() {
		handler.removeMessages(1);
	}

	/**
	 * 根据playerMode类型，设置videoView的大小
	 * 
	 * @param playerMode 1：按视频比例缩放，0：铺满屏幕
	 */
	final void setVideoLayout(int playerMode) {
		switch (playerMode) {
		case 1:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			// Mode 1 fits the video inside screenWidth by screenHeight minus 25 without
			// stretching, by shrinking the side that would overflow. Example: a 1280x720 video on
			// a 1080x1970 screen gives an area of 1080x1945. Since 1280*1945 > 1080*720, height
			// becomes 1080*720/1280 = 607 and width stays 1080.
			int width = screenWidth;
			int height = screenHeight - 25;

			// If the video size is not yet known (zero or negative), the fit is skipped and the
			// whole area is used.
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					// For a narrower video the width shrinks instead: 480x1280 on 1080x1945 gives
					// width 1945*480/1280 = 729. When the two ratios are equal, neither branch
					// runs.
					width = height * videoWidth / videoHeight;
				}
			}
			videoView.resizeVideo(width, height);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 0:
			// Mode 0 stretches the video to the full screen size whatever its aspect ratio.
			videoView.resizeVideo(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
	}

	/**
	 * 实例化音量面板
	 */
	protected void initVolumePopup() {
		// popupContentView is reused by initBrightnessPopup, so it holds only the panel built most
		// recently.
		popupContentView = getLayoutInflater().inflate(R.layout.player_volume_controler, null, false);
		volumePopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 使其聚集
		volumePopup.setBackgroundDrawable(new ColorDrawable(0));
		volumePercentText = (TextView) popupContentView.findViewById(R.id.volume_controler_percent_text);
		volumeSeekBar = (SeekBar) popupContentView.findViewById(R.id.volume_controler_seekbar);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// 得到最大音量
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 得到设定好的音量
		volumeSeekBar.setMax(maxVolume);
		currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		volumeSeekBar.setProgress(currentVolume);
		// The percent uses integer division, so volume 7 of a maximum of 15 shows "46 %".
		volumePercentText.setText((currentVolume * 100) / maxVolume + " %");

		// 监听音量控制动点
		volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
	}

	/**
	 * 显示|关闭音量控制面板
	 */
	final void toggleVolumePopup() {
		// The first call builds the panel; once it exists, later calls dismiss it.
		if (volumePopup != null) {
			volumePopup.dismiss();
		} else {
			initVolumePopup();
		}
	}

	/**
	 * 实例化屏幕亮度面板
	 */
	protected void initBrightnessPopup() {
		popupContentView = getLayoutInflater().inflate(R.layout.player_brightness_controler, null, false);
		brightnessPopup = new PopupWindow(popupContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		brightnessPopup.setBackgroundDrawable(new ColorDrawable(0));
		brightnessPercentText = (TextView) popupContentView.findViewById(R.id.brightness_controler_percent_text);
		brightnessSeekBar = (SeekBar) popupContentView.findViewById(R.id.brightness_controler_seekbar);

		// The bar runs from 0 to 100, and BrightnessSeekListener receives its changes.
		brightnessSeekBar.setMax(100);
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
	}

	/** 供亮度拖动条监听调用私有的亮度设置方法 */
	static void applyBrightness(VideoPlayerActivity activity, float brightness) {
		activity.setBrightness(brightness);
	}

	/** 设置当前屏幕亮度值 */
	private void setBrightness(float brightness) {
		// 亮度为0时改用0.01
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.screenBrightness = (brightness == 0) ? 0.01f : brightness;
		getWindow().setAttributes(lp);
		// The label shows the value read back from the window attributes, as a fraction string
		// such as "0.5" rather than a percent.
		WindowManager.LayoutParams lp2 = getWindow().getAttributes();
		brightnessPercentText.setText(String.valueOf(lp2.screenBrightness));
	}

	/**
	 * 显示|关闭屏幕亮度控制面板
	 */
	final void toggleBrightnessPopup() {
		if (brightnessPopup != null) {
			brightnessPopup.dismiss();
		} else {
			initBrightnessPopup();
		}
	}

	@Override
	protected void setupContentView() {
		// Keeps the screen on while the player window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.player);
		new IntentFilter().addAction(Intent.ACTION_SCREEN_OFF);//过滤器
	}

	@Override
	protected void findViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLinearLayout);
		loadingText = (TextView) findViewById(R.id.loadingTextView);

		// 视频控制条
		controlView = getLayoutInflater().inflate(R.layout.player_controler, null);// controler视频底部控制条
		// The popup is created with no size; showControls gives it one through update.
		controlPopup = new PopupWindow(controlView);// 给控制条实例化个弹窗

		durationText = (TextView) controlView.findViewById(R.id.duration);// 视频总时间条
		playedText = (TextView) controlView.findViewById(R.id.has_played);// 视频已播放条
		// 视频标题
		titleView = getLayoutInflater().inflate(R.layout.player_title, null);
		titlePopup = new PopupWindow(titleView);

		backButton = (Button) titleView.findViewById(R.id.ppsplayer_back);
		fullscreenButton = (Button) titleView.findViewById(R.id.ppsplayer_switch_fullscreen);
		batteryPercentText = (TextView) titleView.findViewById(R.id.battery_percent);
		batteryStateImage = (ImageView) titleView.findViewById(R.id.battery_state_img);

		currentTimeText = (TextView) titleView.findViewById(R.id.current_time);
		playPauseButton = (ImageButton) controlView.findViewById(R.id.btn_play_pause);// 开始暂停ImageButton
		// 声音
		soundButton = (Button) controlView.findViewById(R.id.btn_sound);
		brightnessButton = (Button) controlView.findViewById(R.id.btn_brightness);

		playerSeekBar = (SeekBar) controlView.findViewById(R.id.seekbar);// 播放拖动条

		videoView = (VideoView) findViewById(R.id.vv);// video播放器
	}

	@Override
	protected void bindListeners() {
		// Each listener gets this activity and works on its fields, so these calls need the views
		// that findViews filled.
		backButton.setOnClickListener(new CloseClickListener2(this));
		fullscreenButton.setOnClickListener(new ScreenModeClickListener(this));
		videoView.setOnErrorListener(new VideoPlayerErrorListener(this));
		videoView.setMySizeChangeLinstener(new VideoPlayerEventListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		soundButton.setOnClickListener(new ControlPanelClickListener(this));
		brightnessButton.setOnClickListener(new SettingsPopupClickListener(this));
		playerSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
	}

	@Override
	protected void onViewClicked(View v) {
	}

	@Override
	protected void initData() {
		// 获取视频页面 传递过来的url,id等数据
		videoUrl = this.getIntent().getExtras().getString("videoUrl");
		videoId = VideoIdParser.parseVideoId(videoUrl);
		videoKey = VideoIdParser.getVideoKey(videoId);

		/**
		 * queueIdle获得当前线程的消息队列，并给该对列添加一个空闲状态下的回调接口，当该线程中的消息队列中全部消息执行完后就会回调它的 queueIdle方法。
		 */
		Looper.myQueue().addIdleHandler(new PopupRefreshIdleHandler(this));

		currentTimeText.setText(currentTimeString());
		loadingText.setText("");
		// The screen size is read before the request goes out, so the layout code has values to
		// use.
		updateScreenSize();
		requestVideoInfo();
	}

	// 设置时间的格式为HH:mm 不足两位 前边添0
	private String currentTimeString() {
		long now = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(now);
		// Hours and minutes are zero-padded to two digits, so 9:05 gives "09:05" and 14:30 stays
		// "14:30".
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
		String hourstr = String.valueOf(hourOfDay);
		if (hourOfDay < 10) {
			hourstr = "0" + hourstr;
		}
		int minuteOfDay = cal.get(Calendar.MINUTE);
		String minuteStr = String.valueOf(minuteOfDay);
		if (minuteOfDay < 10) {
			minuteStr = "0" + minuteStr;
		}
		return (new StringBuilder(hourstr).append(":").append(minuteStr)).toString();
	}

	private void requestVideoInfo() {
		// The id from initData is the only variable part of the request; the other query
		// parameters are fixed.
		String requestUrl = youkuApiUrl + "layout/phone2_1/play?point=1&id=" + videoId
				+ "&pid=YOUR_YOUKU_PID&format=4&language=guoyu&audiolang=1"
				+ "&guid=YOUR_DEVICE_GUID&ver=2.3.1&operator"
				+ "=%E4%B8%AD%E5%9B%BD%E8%81%94%E9%80%9A_46001&network=WIFI";
		// absUrl carries the full address while requestUrl stays empty. The reply is parsed as
		// YoukuVideo and handed to YoukuVideoCallback along with this activity.
		RequestVo requestVo = new RequestVo();
		requestVo.absUrl = requestUrl;
		requestVo.requestUrl = "";
		requestVo.context = context;
		requestVo.obj = YoukuVideo.class;
		requestVo.requestDataMap = new HashMap<String, String>();
		NetRequest.submitTask(requestVo, new YoukuVideoCallback(this), "get");
	}

}
