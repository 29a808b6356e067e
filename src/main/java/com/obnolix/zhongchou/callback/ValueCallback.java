/*
 * Lets a caller report values for an index, a step within a stage, or an index and count with a
 * label.
 */
package com.obnolix.zhongchou.callback;

public interface ValueCallback {

	public void notifyValues(int index, String... values);

	public void notifyRange(int step, int stage);

	public void notifyRangeWithLabel(int index, int count, String label);
}
