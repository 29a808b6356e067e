/*
 * Dialog that lists the given projects under a header with the stored name and avatar, over a
 * background image loaded from imageUrl. onCreateDialog builds an AlertDialog, fills it from the
 * inflated layout, shows it and then sizes its window to the project rows. Taps report back
 * through OtherProjectListener: a row goes through OtherProjectItemClickListener to
 * onItemSelected, and the avatar or name to onProfileClick; either way the dialog closes only when
 * a listener is set.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.OwnProjectAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.view.blur.BaseDialog;
import com.obnolix.zhongchou.vo.OwnProject;
import com.obnolix.zhongchou.widget.roundimage.RoundedImageView;
import com.umeng.fb.util.Log;

import java.util.ArrayList;

public class OtherProjectDialogFragment extends BaseDialog implements
        View.OnClickListener {
	private ImageLoader imageLoader;
	private TextView nameView;

    private DisplayImageOptions displayOptions;
    private String imageUrl = "";
    /**
     * Read directly by OtherProjectItemClickListener; while it is null, taps leave the dialog
     * open.
     */
    public OtherProjectListener listener;
	private RoundedImageView avatarView;
	Activity activity;
	/**
	 * Rows of the list in adapter order; item-click positions index into it.
	 */
	ArrayList<OwnProject> projects;
	ImageView avatarBgView;
	public OtherProjectDialogFragment(Activity activity,ArrayList<OwnProject> projects,String imageUrl){
		this.activity=activity;
		this.projects=projects;
        this.imageUrl=imageUrl;
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_pic_loading)
                .showImageOnFail(R.drawable.ic_pic_load_fail).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(this.activity, 2.0F)))
                .build();


	}

    public void setListener(OtherProjectListener listener) {
		this.listener = listener;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        View mRoot = View.inflate(activity, R.layout.other_project, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		avatarBgView = (ImageView)mRoot.findViewById(R.id.vague_bg);
        // Starts an asynchronous load; the background view changes only once the load completes.
        loadBlurredBackground(mRoot);

        ListView lv= (ListView) mRoot.findViewById(R.id.list);
        OwnProjectAdapter ua= new OwnProjectAdapter(activity, projects);
		lv.setAdapter(ua);
		lv.setOnItemClickListener(new OtherProjectItemClickListener(this));
        nameView = ((TextView) mRoot.findViewById(R.id.name));
		nameView.setText(AppUtils.getName(activity));
		avatarView = (RoundedImageView) mRoot.findViewById(R.id.avatar_img);

        // The avatar comes from AppUtils.getHeaderUrl, a different source from the background's
        // imageUrl.
        imageLoader.displayImage(AppUtils.getHeaderUrl(activity), avatarView);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

        // AlertDialog sets up its own layout when first shown, so the custom root is set after
        // show() to replace it, and the window size is applied after that.
        dialog.show();
		Window window = dialog.getWindow();
		// Anchored to the top-left at full width; the height comes from calculateDialogHeight.
		window.setGravity(Gravity.LEFT|Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = calculateDialogHeight();
		dialog.setContentView(mRoot);
        window.setAttributes(params);

		return dialog;
		
	}
	/**
	 * Allows 110dp per project plus 50dp, capped at screen height minus the status bar. At density
	 * 2 with three projects that is 3*220 + 100 = 760px; on a 1280px screen with a 50px status bar
	 * the cap is 1230, so 760 is used, while ten projects (2300px) get 1230.
	 */
	private int calculateDialogHeight(){
		int listHeight = AppUtils.dpToPx(activity.getResources(), 110)*projects.size();
		int dialogHeight = listHeight + AppUtils.dpToPx(getResources(), 50);
		int matchHeight = AppUtils.getScreenHeight(activity)-getStatusBarHeight();
		if(dialogHeight<=matchHeight){
			return dialogHeight;
		}else{
			return matchHeight;
		}
	}
    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when it is
     * missing, which makes the cap the full screen height.
     */
    public int getStatusBarHeight() { 
    	  int result = 0;
    	  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    	  if (resourceId > 0) { 
    	    result = getResources().getDimensionPixelSize(resourceId); 
    	  }
    	  Log.d("OtherProjectFragment","statusBarHeight="+result);
    	  return result; 
    }
	/**
	 * Puts the loaded bitmap into avatarBgView as it is; start, failure and cancel are ignored,
	 * leaving the view as it was.
	 */
	private void loadBlurredBackground(View rootView) {
		imageLoader.loadImage(imageUrl,
				 new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {


                            ( avatarBgView).setImageBitmap(loadedImage);


					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatar_img:
		case R.id.name:
			// Without a listener the tap does nothing and the dialog stays open; with one, the
			// dialog is dismissed before onProfileClick runs.
			if (listener != null) {
				dismiss();
				listener.onProfileClick();
			}
			break;

		default:
			break;
		}
	}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * onItemSelected receives the tapped row's position in projects.
	 */
	public interface OtherProjectListener {
		void onItemSelected(int position);
		void onProfileClick();
	}
}
