package com.obnolix.zhongchou.widget.timedialog;

/**
 * Told when the current item of a WheelView changes.
 */
public interface WheelChangeListener {

	void onItemChanged(WheelView wheel, int oldValue, int newValue);
}
