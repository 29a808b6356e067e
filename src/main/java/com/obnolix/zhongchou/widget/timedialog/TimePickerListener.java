package com.obnolix.zhongchou.widget.timedialog;

/**
 * Receives the year ("2015") and two-digit month ("03") confirmed in a TimePickerDialog.
 */
public interface TimePickerListener {

	void onDatePicked(String year, String month);
}
