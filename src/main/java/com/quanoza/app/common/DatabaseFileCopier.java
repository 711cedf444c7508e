package com.quanoza.app.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the city and bank database shipped in assets (citybank.db, built from citybank.sql) into the
 * app's database directory, where CityBankDao opens it.
 */
public class DatabaseFileCopier {

	public static final String DB_NAME = "citybank.db";

	private final Context context;

	public DatabaseFileCopier(Context context) {
		this.context = context;
	}

	public File getDatabaseFile() {
		return context.getDatabasePath(DB_NAME);
	}

	/**
	 * Copies the database unless it is already there.
	 */
	public void copyFromAssets() {
		if (!getDatabaseFile().exists()) {
			copy();
		}
	}

	/**
	 * Replaces the database with the one in assets, e.g. after the app was updated.
	 */
	public void resetDatabase() {
		getDatabaseFile().delete();
		copy();
	}

	private void copy() {
		File file = getDatabaseFile();
		file.getParentFile().mkdirs();
		// Written under another name first, so a failed copy never leaves half a database behind.
		File part = new File(file.getPath() + ".part");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(DB_NAME);
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			if (!part.renameTo(file)) {
				throw new IOException("cannot rename " + part);
			}
		} catch (IOException e) {
			part.delete();
			throw new IllegalStateException("cannot copy " + DB_NAME, e);
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
