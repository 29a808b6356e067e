/*
 * Shows a bottom-anchored wheel dialog listing bank names and reports the chosen name through a
 * ValueCallback. The constructor copies each Bank's name into items, and show() builds the dialog
 * on first use and re-shows the same instance later. Wheel changes update selectedName, which the
 * complete button passes to the callback. The buttons do not close the dialog themselves, so
 * callers call dismiss().
 */
package com.obnolix.zhongchou.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.vo.Bank;
import com.obnolix.zhongchou.widget.timedialog.TextWheelAdapter;
import com.obnolix.zhongchou.widget.timedialog.WheelChangeListener;
import com.obnolix.zhongchou.widget.timedialog.WheelView;

import java.util.ArrayList;

public class BankPickerDialog implements View.OnClickListener,WheelChangeListener {
	
	private WheelView provinceWheel;
	private Context context;
	private ArrayList<String> items = new ArrayList<String>();
	private TextWheelAdapter wheelAdapter;
	private View contentView;
	private String selectedName;
	private AlertDialog dialog;
	private ValueCallback callback;

	/**
	 * Only bank names are kept; the list must hold at least one bank, since createDialog reads
	 * items.get(0).
	 */
	public BankPickerDialog(Context c,ArrayList<Bank> coll) {
		this.context=c;
		for(int i = 0;i < coll.size();i++){
			items.add(coll.get(i).getBank_name());
		}
	}

	/**
	 * The dialog is built only once; later calls re-show it without rebuilding, so the wheel keeps
	 * its last position.
	 */
	public void show() {
		if (dialog == null) {
			createDialog();
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}
	private void createDialog() {
		dialog = new AlertDialog.Builder(context).create();
		contentView = View.inflate(context, R.layout.privince_city_district_layout, null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		provinceWheel = (WheelView) contentView.findViewById(R.id.privince);
		// The shared layout holds a second wheel, hidden here so only the bank wheel shows.
		contentView.findViewById(R.id.city).setVisibility(View.GONE);
		provinceWheel.addChangeListener(this);
		wheelAdapter = new TextWheelAdapter(context, items, 0);
		wheelAdapter.setTextSize(16);
		provinceWheel.setViewAdapter(wheelAdapter);
		// Preselects the first bank so confirming without scrolling still reports a name.
		selectedName = items.get(0);
		provinceWheel.setVisibleItems(7);
		contentView.findViewById(R.id.cancel).setOnClickListener(this);
		contentView.findViewById(R.id.complete).setOnClickListener(this);
		dialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
		dialog.show();
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; both this and setContentView
		// come after show(), so the alert's own layout, installed on first show, does not replace
		// the custom view.
		dialog.getWindow().setLayout(-1, -2);
		dialog.setContentView(contentView);
	}
	
	public void dismiss(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void onItemChanged(WheelView wheel, int oldValue, int newValue) {
		wheel.setCurrentItem(newValue);
		if (wheel == provinceWheel) {
			// A fresh adapter is built with newValue as its third argument, as createDialog does
			// with 0, and selectedName follows the new index.
			wheelAdapter = new TextWheelAdapter(context, items, newValue);
			wheelAdapter.setTextSize(16);
			wheel.setCurrentItem(newValue);
			provinceWheel.setViewAdapter(wheelAdapter);
			selectedName = items.get(newValue);
		}
	}
	
	public void setCallback(ValueCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete://确定
			if(callback != null){
				// Confirm sends a count of 1 with the selected name; cancel instead sends
				// notifyRange(0, 0).
				callback.notifyValues(1,new String[]{selectedName});
			}
			break;
		case R.id.cancel:
			if(callback != null){
				callback.notifyRange(0, 0);
			}
			break;
		}
	}
	
}
