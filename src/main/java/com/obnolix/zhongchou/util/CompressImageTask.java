package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Compresses the picked images (to the screen's size and at most 2000 KB, into the image cache)
 * in the background, then hands the list of compressed files to the callback on the main thread.
 * Empty entries (the grid's "add" cell) and web addresses stay as they are, in their places. If an
 * image cannot be compressed, the callback hears onError instead.
 */
public class CompressImageTask extends AsyncTask<Void, Void, ArrayList<String>> {

	public interface CompressCallback {
		void onCompressed(ArrayList<String> paths);

		void onError();
	}

	private static final int MAX_SIZE_KB = 2000;

	private final ArrayList<String> paths;
	private final int maxWidth;
	private final int maxHeight;
	private CompressCallback callback;

	public CompressImageTask(Activity activity, ArrayList<String> paths) {
		this.paths = paths == null ? new ArrayList<String>() : new ArrayList<String>(paths);
		this.maxWidth = AppUtils.getScreenWidth(activity);
		this.maxHeight = AppUtils.getScreenHeight(activity);
	}

	public void setCallback(CompressCallback callback) {
		this.callback = callback;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		ArrayList<String> compressed = new ArrayList<String>();
		for (String path : paths) {
			if (AppUtils.isEmptyOrNull(path) || path.startsWith("http://") || path.startsWith("https://")) {
				compressed.add(path);
				continue;
			}
			String out;
			try {
				out = AppUtils.compressImageFile(path, maxWidth, maxHeight, MAX_SIZE_KB);
			} catch (RuntimeException e) {
				// not a readable image (compressImageFile catches only the writing errors)
				e.printStackTrace();
				return null;
			}
			if (AppUtils.isEmptyOrNull(out)) {
				return null;
			}
			compressed.add(out);
		}
		return compressed;
	}

	@Override
	protected void onPostExecute(ArrayList<String> result) {
		if (callback == null) {
			return;
		}
		if (result == null) {
			callback.onError();
		} else {
			callback.onCompressed(result);
		}
	}
}
