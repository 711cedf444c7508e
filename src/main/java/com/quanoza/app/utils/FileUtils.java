package com.quanoza.app.utils;

import java.io.File;
import java.io.IOException;

/**
 * Makes sure the folders and files ZipUtils writes to exist.
 */
public class FileUtils {

	public static void ensureDirectory(File dir) {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
	}

	public static void ensureFile(File file) throws IOException {
		ensureDirectory(file.getParentFile());
		if (!file.exists()) {
			file.createNewFile();
		}
	}
}
