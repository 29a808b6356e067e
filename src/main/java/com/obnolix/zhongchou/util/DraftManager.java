package com.obnolix.zhongchou.util;

import android.content.Intent;
import android.text.TextUtils;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InitiateProjectsForActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsMoreActivity;
import com.obnolix.zhongchou.activity.InitiateProjectsPreViewActivity;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * this is for the InitiateProject Activities
 */
public class DraftManager {
	private static DraftManager instance;

	/**
	 * Created on first call, with no locking.
	 */
	public static DraftManager getInstance() {
		if (instance == null)
			instance = new DraftManager();

		return instance;
	}

	private boolean saving = false;;
	private boolean restored = false;
	private Timer draftTimer;

	private DraftManager() {
		draftTimer = new Timer();
	}

	/**
	 * Saves the project vo and its map held by the application as a draft.
	 */
	public void saveDraft(BaseActivity activity) {
		MobileApplication application = (MobileApplication) activity
				.getApplication();

		InitiateProjectsVo vo = application.getInitiateProjectsVo();

		HashMap map = application.getInitiateProjectsMap();
		// The time becomes the key suffix. For 1000, the vo is stored as initprojvo1000 in
		// "initproj"+userId and the map as initprojmap1000 in "initproj1"+userId.
		long time = System.currentTimeMillis();
		vo.setCreatTime(time);
		// the map keeps the key of the latest draft; the previous draft is removed
		String oldKey = null;
		if (map != null) {
			// The previous key is kept until the new draft is written. A missing key is null,
			// and removeDraft ignores it.
			oldKey = (String) map.get("savedraftkey");
			map.put("savedraftkey", "initprojvo" + time);
		}
		try {
			AppUtils.saveObject(activity,
					"initproj"
							+ application.getLoginUserId(),
					"initprojvo" + time, vo);
			AppUtils.saveObject(activity,
					"initproj1"
							+ application.getLoginUserId(),
					"initprojmap" + time, map);
		} catch (IOException e) {
			// The previous draft is kept at this point, and no broadcast is sent.
			activity.showMessage(R.string.save_draft_fail);
			e.printStackTrace();
			return;
		}
		removeDraft(activity, oldKey);
		activity.sendBroadcast(new Intent(
				"com.zhongchou.savedraft"));

		activity.showMessage(R.string.saved_draft);
	}

	/**
	 * The key must be the vo key, and the map key is derived from it. Both are set on the
	 * application only after both loads succeed; any failure leaves the current ones.
	 */
	public void restoreDraft(BaseActivity activity, String key) {
		restored = false;
		try {
			MobileApplication application = (MobileApplication) activity
					.getApplication();
			InitiateProjectsVo vo = (InitiateProjectsVo) AppUtils.loadObject(
					activity, "initproj"
							+ application.getLoginUserId(), key);

			HashMap map = (HashMap) AppUtils
					.loadObject(
							activity,
							"initproj1"
									+ application.getLoginUserId(),
							key.replace(
									"initprojvo",
									"initprojmap"));
			application.setInitiateProjectsVo(vo);
			application.setInitiateProjectsMap(map);
			restored = true;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	public void openDraftActivities(BaseActivity activity, String key) {
		restoreDraft(activity, key);
		if (!restored)
			return;

		// The stored value is compared against activity class hashCodes to choose where to reopen.
		int k = AppUtils.getInt2(
				activity,
				"savedraft",
				"where" + key);

		ArrayList<Intent> arrayList = new ArrayList<Intent>();

		// The stack always starts with For and More. Preview is added only when the stored value
		// matches its hashCode, and any other value opens at More.
		arrayList.add(new Intent(activity, InitiateProjectsForActivity.class));
		arrayList.add(new Intent(activity, InitiateProjectsMoreActivity.class));

		if (k == InitiateProjectsMoreActivity.class.hashCode()) {
			;
		} else if (k == InitiateProjectsPreViewActivity.class.hashCode()) {
			arrayList.add(new Intent(activity,
					InitiateProjectsPreViewActivity.class));
		}

		activity.startActivities(arrayList
				.toArray(new Intent[arrayList.size()]));
	}

	/**
	 * Removes the stored draft (vo and map) with the given key.
	 * 
	 * @param key
	 *            the key of the draft's vo
	 */
	public void removeDraft(BaseActivity activity, String key) {
		MobileApplication application = (MobileApplication) activity
				.getApplication();
		// A null or empty key removes nothing.
		if (!TextUtils.isEmpty(key)) {
			AppUtils.removePreference(activity, "initproj"
					+ application.getLoginUserId(), key);
			AppUtils.removePreference(activity, "initproj1"
					+ application.getLoginUserId(), key.replace(
					"initprojvo",
					"initprojmap"));
		}
	}
}
