/*
 * Collects the remaining details of a project being initiated: category, end date, payee
 * information, return items, invited friends, description and a voice note. All of it lives in a
 * shared InitiateProjectsVo and data map taken from AccountHelper. Each row opens a sub-screen
 * under a request code, and onActivityResult refreshes the matching row from those shared objects.
 * The isTimeSet, isPersonInfoSet and isReturnSet flags, together with the category and summary,
 * decide whether checkPublishable lets the preview open. A dialog records up to two minutes of AMR
 * audio to a cache file, then plays it back or uploads it, using fields shared with listener and
 * callback objects built around this activity.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DraftManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.BankInfo;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.obnolix.zhongchou.vo.PredataVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.VoiceVo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 更多资料界面
 * 
 */
public class InitiateProjectsMoreActivity extends BaseActivity {
    private Button previewButton;
    private TextView endTimeText;
    /**
     * Package-visible fields such as this one, unlike the private ones, can be reached by other
     * classes in this package, including the listener and callback objects below that are
     * constructed with this activity.
     */
    TextView personInfoStateText;
    private TextView categoryText;
    private TextView moreTimeText;
    private TextView showAllFriendsText;
    private TextView returnStateText;
    private LinearLayout callFriendsLayout;
    private LinearLayout typeLayout;
    private LinearLayout endTimeLayout;
    private LinearLayout detailLayout;
    private LinearLayout soundRecordingLayout;
    private LinearLayout receiveInfoLayout;
    private LinearLayout returnLayout;
    FrameLayout microphoneLayout;
    private LinearLayout callFriendsShowLayout;
    LinearLayout recordTextLayout;
    LinearLayout recordButtonLayout;

    private View backButton;
    private TextView titleText;
    private TextView funcText;

    /**
     * Shared draft data keyed by strings: categoryname, bankinfo and savedraftkey are read here,
     * and time is written before the end-time screen opens.
     */
    HashMap<String, Object> dataMap;
    private ArrayList<FriendVo> friendList;
    BankInfo bankInfo;
    /**
     * Shared draft object that the refresh methods read; checkPublishable, buildSummary and the
     * end-date code write deal days and summary into it.
     */
    InitiateProjectsVo projectVo;

    final private int defaultDealDays = 15;

    private final int samplingRate = 8000; // 采样率:8KHz
    private final int maxRecordDuration = 2 * 60 * 1000; // 最长录音时长：2min
    private final int secondsPerDay = 24 * 60 * 60; // 每天秒数
    private View friendShowView;

    /**
     * These flags feed checkPublishable; refreshBankInfo and refreshReturnInfo recompute the last
     * two, while isTimeSet starts false and is only read in this class.
     */
    boolean isTimeSet = false;
    boolean isPersonInfoSet = false;
    private boolean isReturnSet = false;

    /**
     * One fixed file in the app cache directory, so a recording left from an earlier dialog is
     * found again and offered for playback.
     */
    File recordFile;
    Dialog recordDialog;
    private TextView recordTimeText;
    private Button reRecordButton;
    private Button confirmRecordButton;
    Button recordButton;
    Button playRecordButton;
    MediaRecorder recorder;
    MediaPlayer player;
    /**
     * Recording length in whole seconds, truncated from the player's milliseconds; it is also sent
     * as voiceTime on upload.
     */
    int voiceDuration;
    /**
     * Seconds played so far; updatePlayTimeText shows voiceDuration minus this as a countdown.
     */
    int playedSeconds;
    /**
     * When true, stopRecording leaves the recorder and the dialog views untouched.
     */
    boolean isRecordCancelled;
    /**
     * Held in seconds, not milliseconds: it is passed on as the time entry and added to deal days
     * times 86400 before formatEndDate multiplies by 1000.
     */
    long startTimeSeconds;
    /**
     * Seven level indicators, with index 0 holding voice_strength7 and index 6 voice_strength1;
     * all start invisible whenever the dialog opens.
     */
    ImageView[] voiceStrengthViews;
    LinearLayout moreTimePlayLayout;

    @Override
    protected void initLayout() {
        // projectVo and dataMap are loaded here because the refresh calls at the end of initViews
        // read them.
        setContentView(R.layout.initiate_project_more_activity);
        projectVo = AccountHelper.getProjectVo();
        dataMap = AccountHelper.getProjectDataMap();
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.initiate_projects);
        previewButton = (Button) findViewById(R.id.initiate_preview);
        endTimeText = (TextView) findViewById(R.id.initiate_end_time_text);
        personInfoStateText = (TextView) findViewById(R.id.initiate_person_info_state);
        categoryText = (TextView) findViewById(R.id.initiate_category);
        moreTimeText = (TextView) findViewById(R.id.initiate_more_time);
        showAllFriendsText = (TextView) findViewById(R.id.initiate_more_show_all_friends);
        returnStateText = (TextView) findViewById(R.id.initiate_return_state);
        typeLayout = (LinearLayout) findViewById(R.id.initiate_type);

        callFriendsLayout = (LinearLayout) findViewById(R.id.initiate_call_friends);
        // The friend-calling and voice-recording rows are hidden here, though initListeners still
        // attaches click handlers to them.
        callFriendsLayout.setVisibility(View.GONE);
        endTimeLayout = (LinearLayout) findViewById(R.id.initiate_end_time);
        detailLayout = (LinearLayout) findViewById(R.id.initiate_detail);
        soundRecordingLayout = (LinearLayout) findViewById(R.id.initiate_sound_recording);
        soundRecordingLayout.setVisibility(View.GONE);
        receiveInfoLayout = (LinearLayout) findViewById(R.id.initiate_receive_info);
        callFriendsShowLayout = (LinearLayout) findViewById(R.id.initiate_call_friends_show);
        moreTimePlayLayout = (LinearLayout) findViewById(R.id.initiate_more_playlayout);

        returnLayout = (LinearLayout) findViewById(R.id.initiate_return_layout);
        funcText = (TextView) findViewById(R.id.func_text);
        funcText.setVisibility(View.VISIBLE);
        funcText.setText(R.string.initiate_savedraft);

        // Fills each row from the shared draft so that a reopened draft shows its saved returns,
        // payee, invitees and category; the first two calls also recompute the publish flags.
        refreshReturnInfo();
        refreshBankInfo();
        refreshFriends();
        refreshCategory();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        callFriendsLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        soundRecordingLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        receiveInfoLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        funcText.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // Rows that open a screen by Intent set both requestCode and intent and are launched once
        // after the switch; rows handled by helper methods start their own activities, and a row
        // whose check fails leaves intent null so nothing is launched.
        int requestCode = -1;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.func_text:// 保存为草稿
                // After DraftManager saves the draft, this class's hash code is passed to
                // AppUtils.saveInt under the savedraft name with a key made of "where" plus the
                // savedraftkey entry.
                DraftManager.getInstance().saveDraft(this);
                AppUtils.saveInt(this, "savedraft",
                        "where" + (String) dataMap.get("savedraftkey"), InitiateProjectsMoreActivity.class.hashCode());
                break;
            case R.id.initiate_type:// 选择分类
                openCategorySelect();
                break;
            case R.id.initiate_receive_info:// 个人信息
                MobclickAgent.onEvent(this, "initiateproject_initerinfo");
                requestCode = 1;
                intent = new Intent(this, BankActivity.class);
                break;
            case R.id.initiate_return_layout:
                MobclickAgent.onEvent(this, "initiateproject_setreturn");
                openReturnSetting();
                break;
            case R.id.initiate_call_friends:// 召集好友
                MobclickAgent.onEvent(this, "initiateproject_selectfriend");
                requestCode = 2;
                intent = new Intent(this, SelectFriendActivity.class);
                break;
            case R.id.initiate_end_time:// 截止时间
                MobclickAgent.onEvent(this, "initproj_endtime");
                // The end-time screen opens only once isTimeSet is true, and the current
                // startTimeSeconds is handed over as text in dataMap under time.
                if (isTimeSet) {
                    requestCode = 3;
                    dataMap.put("time", startTimeSeconds + "");
                    intent = new Intent(this, InitiateProjectsTimeActivity.class);
                } else {
                    showToast(R.string.no_time);
                }
                break;
            case R.id.initiate_detail:// 项目说明
                MobclickAgent.onEvent(this, "initproj_projectdes");
                requestCode = 4;
                intent = new Intent(this, ProjectDesActivity.class);
                break;
            case R.id.initiate_sound_recording:
                // Request code 5 is set but no intent is created, so the recording dialog opens in
                // place and nothing is launched after the switch.
                requestCode = 5;
                showSoundRecordDialog();
                break;
            case R.id.initiate_preview:// 预览
                MobclickAgent.onEvent(this, "initproje_preview");
                openPreview();
                break;
            default:
                break;
        }
        if (null != intent && -1 != requestCode) {
            startActivityForResult(intent, requestCode);
        }
    }

    private void openReturnSetting() {
        Intent intent = new Intent(this, InitiateProjectsReturnSettingActivity.class);
        // The draft object goes along as an extra; a RESULT_OK under code 6 makes onActivityResult
        // recount the return items.
        intent.putExtra("InitiateProjectsVo", projectVo);
        startActivityForResult(intent, 6);
    }

    private void openCategorySelect() {
        startActivityForResult(new Intent(this, InitiateProjectsSelectCategory.class), 8);
    }

    private void showFriendAvatars(ArrayList<FriendVo> friends) {
        friendShowView = ((LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.friend_show, null);

        // Five avatar slots, where slot i shows friend i, so only the first five friends in list
        // order get pictures.
        int[] imageViewIds = { R.id.friend_show_image1, R.id.friend_show_image2,
                R.id.friend_show_image3, R.id.friend_show_image4, R.id.friend_show_image5 };
        int showcount = friends.size();
        // 最多显示5个头像
        if (showcount > imageViewIds.length) {
            showcount = imageViewIds.length;
        }
        // Example: 8 friends give showcount 5, five avatars, and the total text built with 8; an
        // empty list gives the no_warn text and a zero-length array, so no image is loaded.
        if (0 == showcount) {
            ((TextView) friendShowView.findViewById(R.id.friend_show_text))
                .setText(R.string.no_warn);
        } else {
            ((TextView) friendShowView.findViewById(R.id.friend_show_text)).setText(getString(R.string.total_word)
                + friends.size() + getString(R.string.people));
        }

        ImageView[] imageViews = new ImageView[showcount];
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) friendShowView.findViewById(imageViewIds[i]);
            imageViews[i].setVisibility(View.VISIBLE);
            // Each avatar shows the default header icon while loading and on failure; RGB_565 uses
            // two bytes per pixel instead of four.
            ImageLoader
                .getInstance()
                .displayImage(
                        friends.get(i).getHeaderUrl(),
                        imageViews[i],
                        new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.default_header_ico)
                            .showImageOnFail(R.drawable.default_header_ico).cacheOnDisc(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build());
        }
        // The newly inflated view replaces whatever the row held, so repeated refreshes do not
        // stack views.
        callFriendsShowLayout.removeAllViews();
        callFriendsShowLayout.addView(friendShowView);
    }

    @SuppressLint("SimpleDateFormat")
    String formatEndDate(long milliSecondLong) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(milliSecondLong * 1000);
        String str = format.format(date);
        endTimeText.setText(str);
        return str;
    }

    @Override
    protected void loadPredata() {
        // Issues a GET to deal/predata at API version 2, asking for a PredataVo; PredataCallback
        // is given this activity to handle the reply.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "deal/predata";
        requestVo.version = "2";
        requestVo.context = this.context;
        requestVo.obj = PredataVo.class;
        NetRequest.submitTask(requestVo, new PredataCallback(this), "get");
    }

    final void buildSummary() {
        // Fills the template's TITLE and MONEY placeholders; a target of 5000 puts 5000 followed
        // by the rmb string into the MONEY slot, and String.replace throws NullPointerException if
        // the title is null.
        String string = getString(R.string.initiate_summary);
        string = string.replace("TITLE", projectVo.getTitle()).replace(
                "MONEY", projectVo.getTargetAmount() + getString(R.string.rmb));
        projectVo.setSummary(string);
    }

    private void openPreview() {
        // A RESULT_OK under request code 7 refreshes the return info when the preview closes.
        if (checkPublishable()) {
            startActivityForResult(new Intent(this, InitiateProjectsPreViewActivity.class), 7);
        }
    }

    private boolean checkPublishable() {
        // Checks run in a fixed order and only the first unmet one is reported: category, end
        // time, payee info, return items, then summary. Within this class the summary is set only
        // by buildSummary after the end-time screen returns OK.
        boolean isPublishable = false;
        if (TextUtils.isEmpty(projectVo.getCateID())) {
            showToast(R.string.no_category);
        } else if (!isTimeSet) {
            showToast(R.string.no_time);
        } else if (!isPersonInfoSet) {
            showToast(R.string.initiate_person_info_finish);
        } else if (!isReturnSet) {
            showToast(R.string.set_backinfo);
        } else if (null == projectVo.getSummary()) {
            showToast(R.string.write_dela);
        } else {
            // Deal days default to 15 only once every check has passed, so a failed check leaves
            // the draft unchanged.
            if (null == projectVo.getDealDays()) {
                projectVo.setDealDays("15");
            }
            isPublishable = true;
        }
        return isPublishable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK refreshes anything; codes 4 and 5 have no case, so those screens change
        // no row here.
        if (RESULT_OK == resultCode) {// 通过resultCode请求更新的界面
            switch (requestCode) {
                case 1:// 个人信息
                    refreshBankInfo();
                    break;
                case 7:// 预览
                    refreshReturnInfo();
                    break;
                case 6:// 回报设置
                    refreshReturnInfo();
                    break;
                case 8:// 类型选择
                    refreshCategory();
                    break;
                case 2:// 召集朋友
                    refreshFriends();
                    break;
                case 3:// 融资周期
                    // The end date is computed from the deal days returned by that screen before
                    // the summary is rebuilt.
                    refreshEndTime();
                    // 项目简介
                    buildSummary();
                    break;
            }
        }
    }

    // 项目分类显示
    private void refreshCategory() {
        // An empty or missing name leaves whatever text the row already had.
        String categoryName = (String) dataMap.get("categoryname");
        if (!TextUtils.isEmpty(categoryName)) {
            categoryText.setText(categoryName);
        }
    }

    /**
     * 显示录音窗口
     */
    private void showSoundRecordDialog() {
        // The cache directory is created if absent; the recording always goes to sound_record.amr
        // inside it.
        File sdcardPath = StorageUtils.getCacheDirectory(this);
        if (!sdcardPath.exists()) {
            sdcardPath.mkdirs();
        }
        recordFile = new File(sdcardPath, "sound_record.amr"); // 录音文件
        LayoutInflater layoutInflater = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.sound_record_dialog, null);
        // The dialog is shown before its content view and width are set.
        recordDialog = new AlertDialog.Builder(this, R.style.sound_record_dialog).create();
        recordDialog.show();
        recordDialog.setCancelable(true);
        recordDialog.setContentView(view);
        // 设置Dialog尺寸
        Window dialogWin = recordDialog.getWindow();
        WindowManager windowManager = dialogWin.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        // Width is 80 percent of the screen, truncated to int: a 1080 pixel wide display gives
        // 864.
        lp.width = (int) (dm.widthPixels * 0.8);
        dialogWin.setAttributes(lp);
        // 控件初始化
        recordTimeText = (TextView) view.findViewById(R.id.sound_record_time);
        recordButtonLayout = (LinearLayout) view.findViewById(R.id.sound_record_button_layout);
        recordTextLayout = (LinearLayout) view.findViewById(R.id.sound_record_text_layout);
        reRecordButton = (Button) view.findViewById(R.id.sound_record_button1);
        confirmRecordButton = (Button) view.findViewById(R.id.sound_record_button2);
        recordButton = (Button) view.findViewById(R.id.sound_record_button);
        playRecordButton = (Button) view.findViewById(R.id.sound_record_play_button);
        microphoneLayout = (FrameLayout) view.findViewById(R.id.sound_record_microphone);
        voiceStrengthViews = new ImageView[7];
        int[] voiceIds = { R.id.voice_strength7, R.id.voice_strength6, R.id.voice_strength5,
                R.id.voice_strength4, R.id.voice_strength3, R.id.voice_strength2,
                R.id.voice_strength1 };
        for (int i = 0; i < voiceStrengthViews.length; i++) {
            voiceStrengthViews[i] = (ImageView) microphoneLayout.findViewById(voiceIds[i]);
            voiceStrengthViews[i].setVisibility(View.INVISIBLE);
        }
        // 录音文件存在则显示按钮栏,否则显示录音按钮
        if (recordFile.exists()) {
            // The player is prepared first, so the countdown already shows the existing clip's
            // length, and the confirm button offers deletion instead of use.
            preparePlayer();
            recordButton.setVisibility(View.GONE);
            microphoneLayout.setVisibility(View.GONE);
            recordTextLayout.setVisibility(View.VISIBLE);
            recordButtonLayout.setVisibility(View.VISIBLE);
            confirmRecordButton.setText(R.string.initiate_record_delete);
        } else {
            recordButtonLayout.setVisibility(View.GONE);
            microphoneLayout.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.VISIBLE);
            recordTextLayout.setVisibility(View.GONE);
            confirmRecordButton.setText(R.string.initiate_record_use);
        }
        reRecordButton.setText(R.string.initiate_record_again);
        playRecordButton.setBackgroundResource(R.drawable.play);
        // The record button reacts to touch events rather than clicks; each listener is built with
        // this activity and works through its fields and methods.
        recordButton.setOnTouchListener(new RecordTouchListener(this));
        playRecordButton.setOnClickListener(new PlayToggleListener(this));
        reRecordButton.setOnClickListener(new ShowPanelListener(this));
        confirmRecordButton.setOnClickListener(new RecordDialogButtonListener(this));

        view.findViewById(R.id.sound_record_cancel).setOnClickListener(new RecordDialogCancelListener(this));
        // Every way of closing the dialog, including the cancel view and outside taps allowed by
        // setCancelable, runs DialogDismissListener.
        recordDialog.setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * 开始录音
     */
    final void startRecording() {
        // Any earlier take is deleted first, so the file only ever holds the latest recording.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        recordButton.setBackgroundColor(getResources().getColor(R.color.initiate_page_title));
        recordButton.setText(R.string.initiate_release_stop);
        recorder = new MediaRecorder();
        recorder.setAudioSamplingRate(samplingRate); // 采样率
        // MediaRecorder needs the source set before the output format, and the format before the
        // encoder and output file; the 3GP container here holds AMR narrowband audio.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        // 设置音频编码
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        // 设置最大录音时长
        recorder.setMaxDuration(maxRecordDuration);
        // If prepare or start throws, the message is shown as a toast and the amplitude thread is
        // not started.
        try {
            // 准备、开始
            recorder.prepare();
            recorder.start();
            startRecordingThread();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            showToastText(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            showToastText(e.getMessage());
        }
    }

    /**
     * 启动线程,传递声音分贝值
     */
    private void startRecordingThread() {
        // Each recording starts a fresh background thread running AmplitudeUpdater with this
        // activity.
        new Thread(new AmplitudeUpdater(this)).start();
    }

    /**
     * 准备播放录音
     */
    final void preparePlayer() {
        // MediaPlayer.create returns null when the file cannot be prepared; getDuration gives
        // milliseconds, so 4700 becomes 4 seconds.
        player = MediaPlayer.create(this, Uri.fromFile(recordFile));
        player.setOnCompletionListener(new PlaybackCompletionListener(this));
        voiceDuration = player.getDuration() / 1000;
        updatePlayTimeText();
    }

    /**
     * 播放
     */
    final void startPlayback() {
        // The counter is reset before the text update so the countdown starts at the full length;
        // the progress task is posted to the activity's handler and runs on that handler's thread.
        playedSeconds = 0;
        updatePlayTimeText();
        playRecordButton.setBackgroundResource(R.drawable.stop);
        player.start();
        // 显示播放进度
        getHandler().post(new PlaybackProgressTask(this));
    }

    /**
     * 播放结束
     */
    final void onPlaybackStopped() {
        // Restores the play icon and the use label, then stopPlayer rewinds only if the player is
        // still playing.
        playRecordButton.setBackgroundResource(R.drawable.play);
        confirmRecordButton.setText(R.string.initiate_record_use);
        stopPlayer();
    }

    /**
     * 停止录音
     */
    final void stopRecording() {
        // A cancelled recording skips everything below, including stopping and releasing the
        // recorder.
        if (!isRecordCancelled) {
            recordButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            microphoneLayout.setVisibility(View.GONE);
            recordTextLayout.setVisibility(View.VISIBLE);
            recordButton.setText(R.string.initiate_press_speak);
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured,
                // such as after a very short press; the broken file is then deleted and the
                // microphone view returns so the user can record again.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
                recorder.reset();
                recorder.release();
                recordFile.delete();
                microphoneLayout.setVisibility(View.VISIBLE);
                recordTextLayout.setVisibility(View.GONE);
                return;
            }
            // After a good stop the recorder is reset and released, the button bar replaces the
            // record button, and preparePlayer reads the new length.
            recorder.reset();
            recorder.release();
            recordButton.setVisibility(View.GONE);
            recordButtonLayout.setVisibility(View.VISIBLE);
            preparePlayer();
        }
    }

    /**
     * 停止播放
     */
    final void stopPlayer() {
        // player is null until a recording has been prepared. It is paused and rewound only while
        // it is playing, so a later start plays it again from the beginning.
        if (null != player && player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    final void updatePlayTimeText() {
        // Example: voiceDuration 125 and playedSeconds 0 give 2:05, since seconds below ten get a
        // leading zero; the same value goes to the dialog and, with a trailing quote mark, to the
        // more-time row.
        int time = voiceDuration - playedSeconds;
        final int minute = time / 60;
        final int second = time % 60;
        recordTimeText.setText(minute + ":" + (second < 10 ? "0" : "") + second);
        moreTimeText.setText(minute + ":" + (second < 10 ? "0" : "") + second + " '");
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released and the recorder released, each then set to null,
        // before the base class teardown runs.
        if (null != player) {
            player.stop();
            player.release();
            player = null;
        }
        if (null != recorder) {
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }

    /**
     * 上传录音文件
     */
    final void uploadVoice() {
        // The loading dialog is shown before the request is built; the reply goes to
        // VoiceUploadCallback with this activity.
        LoadingDialogUtil.showLoading(context);
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "media/addvoice";
        requestVo.context = this.context;
        requestVo.obj = VoiceVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        // Form fields are type 1 and voiceTime in whole seconds; one file goes under the name
        // voiceFile, and the request is sent with the file method.
        requestVo.requestDataMap.put("type", "1");
        requestVo.requestDataMap.put("voiceTime", voiceDuration + "");
        requestVo.version = "2";
        requestVo.nameList = new ArrayList<String>();
        requestVo.nameList.add("voiceFile");
        requestVo.fileList = new ArrayList<File>();
        requestVo.fileList.add(recordFile);
        NetRequest.submitTask(requestVo, new VoiceUploadCallback(this), "file");
    }

    /* 改写物理按键——返回的逻辑 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back finishes the screen directly and reports the key as handled; every other key goes
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    // 刷新被邀请人信息
    private void refreshFriends() {
        // With no invitee list, the placeholder text view takes the row's place; any list, even an
        // empty one, goes through showFriendAvatars.
        if (projectVo != null) {
            friendList = projectVo.getUserList();
            if (friendList != null) {
                showFriendAvatars(friendList);
            } else {
                callFriendsShowLayout.removeAllViews();
                callFriendsShowLayout.addView(showAllFriendsText);
            }
        }

    }

    // 刷新回报设置信息
    private void refreshReturnInfo() {
        // The text is cleared only when the flag was set, so a draft that never had items keeps
        // the row's layout text.
        if (projectVo != null) {
            if (isReturnSet) {
                returnStateText.setText("");
                isReturnSet = false;
            }
            if (projectVo.getItems() != null) {
                int num = projectVo.getItems().size();
                // isReturnSet becomes true only when there is at least one return item. It is
                // cleared above before the items are counted again.
                if (num != 0) {
                    // Example: three return items turn NUM in the template into 3.
                    String string = getString(R.string.initiate_return_num1);
                    returnStateText.setText(string.replace("NUM", num + ""));
                    isReturnSet = true;
                }
            }
        }
    }

    // 刷新个人信息
    private void refreshBankInfo() {
        if (projectVo != null) {
            // Payee data comes from dataMap under bankinfo, not from projectVo, which is only
            // checked for null.
            bankInfo = (BankInfo)dataMap.get("bankinfo");
            if (bankInfo != null) {
                String name = bankInfo.getUserName();
                // A non-null name is shown and sets the flag, but the check below clears it again
                // unless bank ID, user name and mobile are all non-empty, so an empty name still
                // shows while the flag stays false; a null bankinfo entry leaves the flag as it
                // was.
                if (name != null) {
                    personInfoStateText.setText(name);
                    isPersonInfoSet = true;
                }
                // 银行id为空 或 用户名为空 或手机号为空
                if (TextUtils.isEmpty(bankInfo.getBankID()) || TextUtils.isEmpty(bankInfo.getUserName())
                        || TextUtils.isEmpty(bankInfo.getMobile())) {
                    isPersonInfoSet = false;
                }
            }
        }
    }

    // 刷新截止日期
    private void refreshEndTime() {
        if (projectVo != null) {
            // Deal days must be numeric text, since Integer.parseInt throws on null or other text.
            // Example: start 1000000 with deal days 15 gives 1000000 + 15 * 86400 = 2296000
            // seconds.
            formatEndDate(startTimeSeconds + Integer.parseInt(projectVo.getDealDays()) * secondsPerDay);
        }
    }
}
