/*
 * Builds the year and month strings in the constructor and creates the dialog views only on the
 * first show. Each wheel gets a TextWheelAdapter; this object listens to both wheels and, on each
 * change, stores the new index and installs a fresh adapter so the selected row is highlighted.
 * yearIndex and monthIndex thus follow the wheels, and onClick reads them to report the strings at
 * those positions.
 */
package com.obnolix.zhongchou.widget.timedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bottom dialog with a bar (cancel, title, complete) over a year wheel and a month wheel.
 * Complete reports the chosen year and two-digit month to the TimePickerListener and closes the
 * dialog; cancel only closes it. For an end date the years run from this year 30 years ahead,
 * otherwise from 80 years back to this year. The wheels start at the current year and month.
 */
public class TimePickerDialog implements View.OnClickListener, WheelChangeListener {

	private final Activity activity;
	private final String title;
	private final ArrayList<String> years = new ArrayList<String>();
	private final ArrayList<String> months = new ArrayList<String>();
	private int yearIndex;
	private int monthIndex;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private AlertDialog dialog;
	private TimePickerListener timePickerListener;
	private TextView cancelView;
	private TextView completeView;

	public TimePickerDialog(Activity activity, String title, boolean isEnd) {
		this.activity = activity;
		this.title = title;
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		// A start-date list holds 81 years ending at this year; an end-date list holds 31 years
		// starting at it.
		int firstYear = isEnd ? thisYear : thisYear - 80;
		int lastYear = isEnd ? thisYear + 30 : thisYear;
		for (int y = firstYear; y <= lastYear; y++) {
			years.add(String.valueOf(y));
		}
		for (int m = 1; m <= 12; m++) {
			// Months are zero-padded, so 3 becomes "03".
			months.add(m < 10 ? "0" + m : String.valueOf(m));
		}
		// The current year lands at index 80 of a start-date list and at index 0 of an end-date
		// list.
		yearIndex = thisYear - firstYear;
		// Calendar.MONTH counts from 0, which matches the list index directly: March gives 2,
		// pointing at "03".
		monthIndex = now.get(Calendar.MONTH);
	}

	public void setTimePickerListener(TimePickerListener listener) {
		timePickerListener = listener;
	}

	public void show(Activity activity) {
		// The first call builds and shows the dialog; later calls only reshow it. The activity
		// argument is used only for that first build, falling back to the constructor's activity
		// when null.
		if (dialog == null) {
			createDialog(activity != null ? activity : this.activity);
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	private void createDialog(Activity context) {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = Math.round(12 * density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		cancelView = barText(context, "取消", padding);
		TextView titleView = barText(context, title, padding);
		titleView.setGravity(Gravity.CENTER);
		completeView = barText(context, "完成", padding);
		bar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(completeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		yearWheel = new WheelView(context);
		monthWheel = new WheelView(context);
		setupWheel(context, yearWheel, years, yearIndex);
		setupWheel(context, monthWheel, months, monthIndex);
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);

		dialog = new AlertDialog.Builder(context).create();
		// A touch outside closes the dialog without reporting, like cancel.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
		dialog.show();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(root);
	}

	private static TextView barText(Activity context, String text, int padding) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextSize(16);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	private void setupWheel(Activity context, WheelView wheel, ArrayList<String> items, int index) {
		TextWheelAdapter adapter = new TextWheelAdapter(context, items, index);
		adapter.setTextSize(16);
		// The adapter comes first so setCurrentItem can clamp the index against the item count;
		// the listener is added last, so this initial positioning does not call onItemChanged.
		wheel.setViewAdapter(adapter);
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(index);
		wheel.addChangeListener(this);
	}

	@Override
	public void onItemChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == yearWheel) {
			yearIndex = newValue;
			// Same list, new selected index; replacing the adapter redraws the wheel with the new
			// row dark, and since the count is unchanged the wheel keeps its current item.
			TextWheelAdapter adapter = new TextWheelAdapter(activity, years, newValue);
			adapter.setTextSize(16);
			wheel.setViewAdapter(adapter);
		} else if (wheel == monthWheel) {
			monthIndex = newValue;
			TextWheelAdapter adapter = new TextWheelAdapter(activity, months, newValue);
			adapter.setTextSize(16);
			wheel.setViewAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == completeView && timePickerListener != null) {
			// Both buttons close the dialog; only complete with a listener set reports, e.g.
			// indexes 80 and 2 on a start-date list give this year and "03".
			timePickerListener.onDatePicked(years.get(yearIndex), months.get(monthIndex));
		}
		dialog.dismiss();
	}
}
