// Stand-in for Umeng's update SDK (com.umeng.update; the discontinued SDK is not served by any
// registry; its resources, umeng_update_* in the given R, are in src/main/res). There is no update
// service: the version on offer is the one a test or run has set with setLatest(version, notes),
// and with none set no newer version is out. update() compares it with the installed version (the
// package's versionName) and, for a newer one, shows the SDK's dialog (layout umeng_update_dialog:
// the version and its notes, update and ignore). Call setLatest(null, null) between tests.
package com.umeng.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class UpdateAgent {

	private static String latestVersion;
	private static String latestNotes;

	private UpdateAgent() {
	}

	/** Test and run hook: the version the update service offers, with its notes; null offers none. */
	public static void setLatest(String version, String notes) {
		latestVersion = version;
		latestNotes = notes;
	}

	/**
	 * Asks the update service for a version newer than the installed one; for one, shows the update
	 * dialog on the activity and answers true.
	 */
	public static boolean update(Activity activity) {
		String installed;
		try {
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			installed = "0";
		}
		if (latestVersion == null || compare(latestVersion, installed) <= 0) {
			return false;
		}
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(resource(activity, "layout", "umeng_update_dialog"));
		((TextView) dialog.findViewById(resource(activity, "id", "umeng_update_content")))
				.setText("新版本 " + latestVersion + (latestNotes == null ? "" : "\n" + latestNotes));
		final String version = latestVersion;
		dialog.findViewById(resource(activity, "id", "umeng_update_id_ok")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// the SDK downloads the new package here; there is no update service to fetch it from
				android.util.Log.d("UpdateAgent", "update to " + version + ": no update service to download from");
				dialog.dismiss();
			}
		});
		dialog.findViewById(resource(activity, "id", "umeng_update_id_ignore")).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return true;
	}

	/** The SDK's resources are the app's, found by name. */
	private static int resource(Activity activity, String type, String name) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	/** Compares dotted versions part by part as numbers ("1.10" is after "1.9"); a missing part is 0. */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = (b == null ? "0" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
