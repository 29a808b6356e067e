/*
 * Keeps the user's recently viewed projects as one list, newest first, under a fixed store name
 * and key. Each read loads the whole list through AppUtils.loadObject, and each write replaces it
 * through AppUtils.saveObject. historyRecord reads the list, drops every earlier entry with the
 * same project id, inserts the new record at index 0 and saves. The reading and writing methods
 * are static synchronized, so one read-modify-write finishes before another begins.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;

import android.content.Context;

import com.obnolix.zhongchou.util.AppUtils;

/**
 * 项目浏览记录，保存在 SharedPreferences 中，最近浏览的在前。
 */
public class ProjectBrowseRecordUtils {
	/**
	 * Reads and writes must use the same name and key pair, or a saved history will not be found.
	 */
	private static final String PREF_NAME = "project_browse_record";
	private static final String KEY_RECORDS = "records";

	/**
	 * 所有浏览记录，最近浏览的在前；没有记录时返回空列表
	 */
	@SuppressWarnings("unchecked")
	public static synchronized ArrayList<ProjectBrowseRecord> getProBroRecordList(
			Context context) {
		ArrayList<ProjectBrowseRecord> records = null;
		// Any exception from the load, including a ClassCastException if the stored object is not
		// an ArrayList, is printed and treated as no history.
		try {
			records = (ArrayList<ProjectBrowseRecord>) AppUtils.loadObject(
					context, PREF_NAME, KEY_RECORDS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never returns null. A missing or failed load becomes a fresh empty list that the caller
		// owns.
		if (records == null) {
			records = new ArrayList<ProjectBrowseRecord>();
		}
		return records;
	}

	public static boolean hasRecord(Context context) {
		return !getProBroRecordList(context).isEmpty();
	}

	/**
	 * 记下一次浏览：同一项目的旧记录去掉，新记录放在最前
	 */
	public static synchronized void historyRecord(Context context,
			ProjectBrowseRecord record) {
		if (record == null || record.getProId() == null) {
			return;
		}
		ArrayList<ProjectBrowseRecord> records = getProBroRecordList(context);
		// Walks backwards so that remove(i) does not shift entries still to be checked, and
		// removes every duplicate. For example, [A, B, A] with a new A becomes [B] after the loop
		// and [A, B] after the insert.
		for (int i = records.size() - 1; i >= 0; i--) {
			if (record.getProId().equals(records.get(i).getProId())) {
				records.remove(i);
			}
		}
		// The list has no size cap. It grows by one for each distinct project viewed.
		records.add(0, record);
		save(context, records);
	}

	public static synchronized void clearAllProjectBrowseRecords(Context context) {
		// Saves an empty list instead of removing the key, so later reads return [].
		save(context, new ArrayList<ProjectBrowseRecord>());
	}

	private static void save(Context context, ArrayList<ProjectBrowseRecord> records) {
		try {
			AppUtils.saveObject(context, PREF_NAME, KEY_RECORDS, records);
		} catch (Exception e) {
			// A failed save is only printed. The caller is not told, and stored history keeps its
			// old content.
			e.printStackTrace();
		}
	}
}
