/*
 * The dialog is built once, on the first show(), and later show() calls only reshow it, so the
 * wheels keep their positions between openings. provinceIndex and cityIndex follow the wheels
 * through onItemChanged. cities() derives the city list from provinceIndex on each call, and
 * onClick reads both indexes to pick the entries it reports. A province index at or beyond the
 * list end yields an empty city list, and a city index at or beyond it yields empty city name and
 * id, rather than an error.
 */
package com.obnolix.zhongchou.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.vo.BankLocation;
import com.obnolix.zhongchou.widget.timedialog.TextWheelAdapter;
import com.obnolix.zhongchou.widget.timedialog.WheelChangeListener;
import com.obnolix.zhongchou.widget.timedialog.WheelView;

import java.util.ArrayList;

/**
 * Bottom dialog with a province wheel and a city wheel (the cities of the chosen province).
 * Complete reports notifyValues(1, province, city, province id, city id); cancel reports
 * notifyRange(0, 0). Neither closes the dialog; that is left to dismiss().
 */
public class LocationPickerDialog implements View.OnClickListener, WheelChangeListener {

	private final Activity activity;
	private final ArrayList<BankLocation> provinces;
	/**
	 * Index into provinces of the chosen province; starts at 0, the first province, and is changed
	 * only by the province wheel.
	 */
	private int provinceIndex;
	/**
	 * Index into the current province's city list; reset to 0 whenever the province changes, so it
	 * does not point into the previous province's list.
	 */
	private int cityIndex;
	private WheelView provinceWheel;
	private WheelView cityWheel;
	private AlertDialog dialog;
	private ValueCallback callback;
	private TextView cancelView;
	private TextView completeView;

	public LocationPickerDialog(Activity activity, ArrayList<BankLocation> provinces) {
		this.activity = activity;
		// A null list becomes empty, so the name loops and size checks need no null test; with no
		// provinces both wheels are empty and complete reports nothing.
		this.provinces = provinces != null ? provinces : new ArrayList<BankLocation>();
	}

	public void setCallback(ValueCallback callback) {
		this.callback = callback;
	}

	public void show() {
		// The first call builds the dialog, and createDialog shows it itself.
		if (dialog == null) {
			createDialog();
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private void createDialog() {
		// 12dp in pixels: at density 2.0 this gives 24px of padding around each bar button.
		int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		cancelView = barText("取消", padding);
		completeView = barText("完成", padding);
		bar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A zero-width spacer with weight 1 takes up the spare width, pushing cancel to the left
		// edge and complete to the right.
		bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 0, 1));
		bar.addView(completeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(activity);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = new WheelView(activity);
		cityWheel = new WheelView(activity);
		provinceWheel.setVisibleItems(7);
		cityWheel.setVisibleItems(7);
		// Both wheels start at the stored indexes, which are 0 for a new dialog.
		provinceWheel.setViewAdapter(adapter(provinceNames(), provinceIndex));
		cityWheel.setViewAdapter(adapter(cityNames(), cityIndex));
		provinceWheel.addChangeListener(this);
		cityWheel.addChangeListener(this);
		wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		cancelView.setOnClickListener(this);
		completeView.setOnClickListener(this);

		dialog = new AlertDialog.Builder(activity).create();
		// Closing by an outside touch calls neither callback method, so the caller hears of
		// neither complete nor cancel.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
		// Layout and content are set after show(); the AlertDialog sets up its own window content
		// when first shown, and this order keeps the custom root at full width.
		dialog.show();
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(root);
	}

	private TextView barText(String text, int padding) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextSize(16);
		view.setPadding(padding, padding, padding, padding);
		return view;
	}

	private TextWheelAdapter adapter(ArrayList<String> items, int current) {
		TextWheelAdapter adapter = new TextWheelAdapter(activity, items, current);
		adapter.setTextSize(16);
		return adapter;
	}

	private ArrayList<String> provinceNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (BankLocation province : provinces) {
			names.add(province.getName());
		}
		return names;
	}

	/**
	 * The chosen province's cities; an out-of-range province, or one with a null city list, gives
	 * a new empty list.
	 */
	private ArrayList<BankLocation> cities() {
		if (provinceIndex < provinces.size() && provinces.get(provinceIndex).getCityList() != null) {
			return provinces.get(provinceIndex).getCityList();
		}
		return new ArrayList<BankLocation>();
	}

	private ArrayList<String> cityNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (BankLocation city : cities()) {
			names.add(city.getName());
		}
		return names;
	}

	@Override
	public void onItemChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the province adapter around the new current item, then
		// rebuilds the city wheel from the new province's list.
		if (wheel == provinceWheel) {
			provinceIndex = newValue;
			provinceWheel.setViewAdapter(adapter(provinceNames(), provinceIndex));
			// A new province starts at its first city.
			cityIndex = 0;
			cityWheel.setViewAdapter(adapter(cityNames(), 0));
			cityWheel.setCurrentItem(0);
		} else if (wheel == cityWheel) {
			cityIndex = newValue;
			cityWheel.setViewAdapter(adapter(cityNames(), cityIndex));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == completeView) {
			// With no callback or no provinces, complete reports nothing. A province whose city
			// list is empty still reports, with empty city fields: for such a province the call is
			// notifyValues(1, its name, "", its id, "").
			if (callback != null && provinceIndex < provinces.size()) {
				BankLocation province = provinces.get(provinceIndex);
				ArrayList<BankLocation> cities = cities();
				BankLocation city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
				callback.notifyValues(1, province.getName(), city != null ? city.getName() : "", province.getId(),
						city != null ? city.getId() : "");
			}
		} else if (v == cancelView && callback != null) {
			// Cancel leaves both indexes as they are, so reopening the dialog shows the same
			// selection.
			callback.notifyRange(0, 0);
		}
	}
}
