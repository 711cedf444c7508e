/*
 * File stream openers, a byte writer that always closes its stream, and a closer that never
 * throws.
 */
package com.quanoza.app.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stream helpers ZipUtils and TextUtils2 use.
 */
public class IoUtils {

	public static InputStream openInputStream(String path) throws IOException {
		return new FileInputStream(path);
	}

	public static OutputStream openOutputStream(File file) throws IOException {
		return new FileOutputStream(file);
	}

	/** Writes the bytes and closes the stream. */
	public static void writeBytes(OutputStream out, byte[] data) throws IOException {
		// The stream is closed even when the write fails, so it cannot be used after this call.
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * A null is skipped and an IOException from close is dropped, which suits finally blocks.
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
