/*
 * Shows categories two to a row. Row n holds category 2n on the left and 2n+1 on the right.
 * getView binds both halves and attaches a LeftClassifyClickListener or RightClassifyClickListener
 * to each image. Those listeners read and write the package-visible fields categories,
 * selectedFlags, project, appData and activity. selectedFlags is the shared selection state, with
 * one flag per category. The name stored in the application data map under "categoryname" marks
 * the category to check when the list first binds. Every row gets the same height, a fixed
 * fraction of the screen height.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Classify;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassifyAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<Classify> categories;
	InitiateProjectsVo project;
	HashMap<String, Object> appData;
	private int itemHeight;
	/**
	 * Divisor applied to the screen height to get each row's height. For example, a
	 * 1600-pixel-high screen gives rows of (int)(1600 / 3.2) = 500 pixels.
	 */
	private final float itemScale = (float) 3.2;
	/**
	 * leftItem and rightItem are overwritten at the start of every getView call, so they describe
	 * only the row currently being bound.
	 */
	private Classify leftItem;
	private Classify rightItem;
	/**
	 * Indexed the same way as categories. Written by getView when the stored name matches, and by
	 * the click listeners, which clear every flag and then set one.
	 */
	boolean[] selectedFlags;
	/**
	 * Set to null by the first row whose name matches it, so the stored name marks a category only
	 * once. After that, only selectedFlags drives the check marks.
	 */
	private String selectedCategoryName;
    private DisplayImageOptions displayOptions;
	public ClassifyAdapter(Activity act, ArrayList<Classify> in) {
		activity = act;
		categories = in;
		// The flag array is sized once, here, so the categories list is expected to keep this size
		// for the adapter's lifetime.
		selectedFlags = new boolean[categories.size()];
		itemHeight = (int) (AppUtils.getScreenHeight(activity) / itemScale);
		// project and appData come from the application object, so a selection written by the
		// click listeners is visible outside this screen.
		project = ((MobileApplication) activity.getApplication()).getInitiateProject();
		appData = ((MobileApplication) activity.getApplication()).getDataMap();
        // Shows the stub drawable while loading and on failure, and caches in memory and on disk.
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheOnDisc(true).cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
		// HashMap.get returns null when the key is absent. In that case no category is
		// pre-checked.
		selectedCategoryName=(String)appData.get("categoryname");
	}

	/**
	 * The count rounds up, so an odd count leaves a last row with only a left item. For example, 5
	 * categories give (5 + 1) / 2 = 3 rows.
	 */
	@Override
	public int getCount() {
		// each row shows two categories
		return (categories.size() + 1) / 2;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CategoryViewHolder holder;
		// Index 2 * position always exists because getCount rounds up. Only the right index needs
		// the bounds check. For example, with 5 categories row 2 has left index 4, and right index
		// 5 is out of range, so rightItem is null.
		leftItem = categories.get(position * 2);
		if (categories.size() > (position * 2 + 1)) {
			rightItem = categories.get(position * 2 + 1);
		} else {
			rightItem = null;
		}
		if (view == null) {
			view = View.inflate(activity, R.layout.category_item, null);
			holder = new CategoryViewHolder();
			holder.titleLeft = (TextView) view.findViewById(R.id.categorytl);
			holder.titleRight = (TextView) view.findViewById(R.id.categorytr);
			holder.imageLeft = (ImageView) view.findViewById(R.id.categoryibl);
			holder.imageRight = (ImageView) view
					.findViewById(R.id.categoryibr);
			holder.selectedLeft = (ImageView) view
					.findViewById(R.id.categoryisl);
			holder.selectedRight = (ImageView) view
					.findViewById(R.id.categoryisr);
			view.setTag(holder);
		} else {
			holder = (CategoryViewHolder) view.getTag();
		}
		// Visibility is set on every bind because a recycled view still carries the check marks of
		// the row it showed before.
		holder.selectedLeft
				.setVisibility(selectedFlags[position * 2] ? View.VISIBLE
						: View.INVISIBLE);
		// For an odd category count, the last row's right slot has no flag, so its check mark
		// stays hidden.
		if (selectedFlags.length > (position * 2 + 1)) {
			holder.selectedRight
					.setVisibility(selectedFlags[position * 2 + 1] ? View.VISIBLE
							: View.INVISIBLE);
		} else {
			holder.selectedRight.setVisibility(View.INVISIBLE);
		}
		String leftName = leftItem.getName();
		holder.titleLeft.setText(leftName);
		// When the stored name matches, the flag is also set so the check survives later rebinds
		// once selectedCategoryName has been cleared.
		if (selectedCategoryName!=null&&leftName.equals(selectedCategoryName)) {
			selectedCategoryName=null;
			holder.selectedLeft.setVisibility(View.VISIBLE);
			selectedFlags[position * 2] = true;
		}
	    ImageLoader imageLoader = ImageLoader.getInstance();
	    imageLoader.displayImage(leftItem.getImageUrl(),holder.imageLeft,displayOptions);
		// A fresh listener is attached on every bind so it captures this row's position, replacing
		// the one left on a recycled view.
		holder.imageLeft.setOnClickListener(new LeftClassifyClickListener(this,position));
		if (rightItem != null) {
			holder.titleRight.setVisibility(View.VISIBLE);
			holder.imageRight.setVisibility(View.VISIBLE);
			String rightName = rightItem.getName();
			holder.titleRight.setText(rightName);
			if (selectedCategoryName!=null&&rightName.equals(selectedCategoryName)) {
				selectedCategoryName=null;
				holder.selectedRight.setVisibility(View.VISIBLE);
				selectedFlags[position * 2 + 1] = true;
			}
		    ImageLoader loader = ImageLoader.getInstance();
		    loader.displayImage(rightItem.getImageUrl(),holder.imageRight,displayOptions);
			holder.imageRight.setOnClickListener(new RightClassifyClickListener(this,position));
		} else {
			// GONE removes the empty right half from the layout rather than leaving a blank area.
			holder.titleRight.setVisibility(View.GONE);
			holder.imageRight.setVisibility(View.GONE);
		}
		// A view inflated with a null parent has no layout params yet. In that case, list params
		// are created before the height is forced to itemHeight.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
		if (lp == null) {
			lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
		}
		lp.height = itemHeight;
		view.setLayoutParams(lp);
		// Clears any row-level click handler so that only the two images respond to taps.
		view.setOnClickListener(null);
		return view;
	}

	/**
	 * Caches the six child views of a row so that rebinding a recycled view avoids findViewById.
	 */
	class CategoryViewHolder {
		ImageView selectedLeft;
		ImageView selectedRight;
		ImageView imageLeft;
		ImageView imageRight;
		TextView titleLeft;
		TextView titleRight;
	}

}
