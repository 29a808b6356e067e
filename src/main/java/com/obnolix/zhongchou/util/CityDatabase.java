package com.obnolix.zhongchou.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local region database city.db (table region_conf: id, pid, name, region_level; level 1 the
 * country, 2 the provinces, 3 their cities, 4 the districts). It ships in the assets; open()
 * copies it to dataDir the first time, where the address screens then open it by path.
 */
public class CityDatabase {

	private static final String DB_NAME = "city.db";

	/** The folder city.db is copied to; set when a CityDatabase is made. */
	public static String dataDir;

	private final Context context;
	private SQLiteDatabase database;

	public CityDatabase(Context context) {
		this.context = context;
		dataDir = context.getDatabasePath(DB_NAME).getParent();
	}

	/** Copies city.db from the assets unless dataDir has it already, then opens it. */
	public SQLiteDatabase open() {
		File file = new File(dataDir, DB_NAME);
		if (!file.exists()) {
			copyFromAssets(file);
		}
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		return database;
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	private void copyFromAssets(File file) {
		file.getParentFile().mkdirs();
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(DB_NAME);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			file.delete();
			throw new IllegalStateException("cannot copy " + DB_NAME, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
