/*
 * Builds the tab bar in code: init creates one vertical LinearLayout per entry in LABELS, each
 * holding an ImageView and a TextView, and stores those in the icons and labels arrays at the same
 * index. LABELS, NORMAL_ICONS and SELECTED_ICONS are indexed in parallel, and child i of this
 * layout is tab i. A tap runs setSelectedTab before the listener, so the bar is already
 * highlighted when the callback fires.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

/**
 * Bottom tab bar of the main screen with three tabs: home (0), initiate (1) and mine (2). A tap
 * highlights the tab and reports its index to the OnTabSelectedListener.
 */
public class MyTabWidget extends LinearLayout {

	private static final String[] LABELS = { "首页", "发起", "我的" };
	/**
	 * The initiate tab uses the same drawable in both arrays, so only its label colour changes
	 * when it is selected.
	 */
	private static final int[] NORMAL_ICONS = { R.drawable.ic_home_normal, R.drawable.initiate_icon,
			R.drawable.ic_mine_normal };
	private static final int[] SELECTED_ICONS = { R.drawable.ic_home_press, R.drawable.initiate_icon,
			R.drawable.ic_mine_press };

	private final ImageView[] icons = new ImageView[LABELS.length];
	private final TextView[] labels = new TextView[LABELS.length];
	private OnTabSelectedListener onTabSelectedListener;
	/**
	 * Stays -1 until init selects tab 0; setSelectedTab is its only writer.
	 */
	private int selectedIndex = -1;

	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	public MyTabWidget(Context context) {
		super(context);
		init(context);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// Puts 4 dp above and below each tab, converted to pixels for the current screen density.
		int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics()));
		for (int i = 0; i < LABELS.length; i++) {
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(LinearLayout.VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, padding, 0, padding);
			icons[i] = new ImageView(context);
			tab.addView(icons[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			labels[i] = new TextView(context);
			labels[i].setText(LABELS[i]);
			labels[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			tab.addView(labels[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSelectedTab(getContext(), index);
					if (onTabSelectedListener != null) {
						onTabSelectedListener.onTabSelected(index);
					}
				}
			});
			// Width 0 with weight 1 splits the bar into equal thirds, whatever the label lengths.
			addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setSelectedTab(context, 0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		onTabSelectedListener = listener;
	}

	/**
	 * Highlights the tab at index without reporting it to the listener.
	 */
	public void setSelectedTab(Context context, int index) {
		// Out-of-range indexes are ignored, leaving the previous highlight and selectedIndex as
		// they were.
		if (index < 0 || index >= LABELS.length) {
			return;
		}
		selectedIndex = index;
		int selectedColor = context.getResources().getColor(R.color.main_blue_background);
		int normalColor = context.getResources().getColor(R.color.gray);
		for (int i = 0; i < LABELS.length; i++) {
			boolean selected = i == selectedIndex;
			icons[i].setImageResource(selected ? SELECTED_ICONS[i] : NORMAL_ICONS[i]);
			labels[i].setTextColor(selected ? selectedColor : normalColor);
			// getChildAt(i) relies on the tabs being the only children, added in order by init;
			// adding other views to this layout would shift these indexes.
			getChildAt(i).setSelected(selected);
		}
	}
}
