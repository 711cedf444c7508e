/*
 * Unpacks a zip stream one entry at a time, reading each entry's bytes fully into memory before
 * acting on it. Directory entries become directories under the target dir, and file entries go
 * with their bytes to a ZipEntryHandler. DirectoryEntryWriter is the handler the path-based
 * helpers pass, and it writes each entry under that same target dir. Both directory creation and
 * the writer first check with isInsideDir that the entry's canonical path stays in that dir. The
 * zip stream is closed in a finally block whatever happens.
 */
package com.quanoza.app.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

	private static class DirectoryEntryWriter implements ZipEntryHandler {

		private File targetDir;

		public DirectoryEntryWriter(String targetDir) {
			this.targetDir = new File(targetDir);
			FileUtils.ensureDirectory(this.targetDir);
		}

		/**
		 * An entry outside the dir or a failed write is only logged, so unpacking carries on with
		 * the next entry.
		 */
		public void onEntry(String entryName, byte[] data) {
			try {
				File file = new File(targetDir, entryName);
				if (!isInsideDir(targetDir, file)) {
					throw new IOException("Entry is outside of the target dir: " + entryName);
				}
				FileUtils.ensureFile(file);
				IoUtils.writeBytes(IoUtils.openOutputStream(file), data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Canonical paths resolve "..", so "../x" under /data/out becomes /data/x and fails. The
	 * separator is appended so that /data/outside does not pass as a child of /data/out.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = new File(dir, ".").getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	public interface ZipEntryHandler {

		/**
		 * 每个Entry回调
		 */
		public void onEntry(String entryName, byte[] data);
	}

	public static void unzipEntries(InputStream in, String targetDir, ZipEntryHandler handler) throws IOException {

		ZipInputStream is = new ZipInputStream(new BufferedInputStream(in));
		try {
			ZipEntry ze;
			while ((ze = is.getNextEntry()) != null) {

				byte[] buffer = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int readLen;
				// read returns -1 at the end of the current entry, not of the archive, so this
				// loop gathers one whole entry in memory however large it is.
				while ((readLen = is.read(buf)) != -1) {
					baos.write(buf, 0, readLen);
				}

				String outputFileName = ze.getName();

				buffer = baos.toByteArray();
				if (ze.isDirectory()) {
					File targetDirFile = new File(targetDir, outputFileName);
					// An escaping directory entry throws here and ends the unzip, while an
					// escaping file entry in the writer is only logged.
					if (!isInsideDir(new File(targetDir), targetDirFile)) {
						throw new IOException("Entry is outside of the target dir: " + outputFileName);
					}
					FileUtils.ensureDirectory(targetDirFile);
					continue;
				}
				handler.onEntry(outputFileName, buffer);
			}
		} finally {
			is.close();
		}
	}

	public static void unzipFile(String infile, String targetDir) throws IOException {
		ZipUtils.unzipEntries(IoUtils.openInputStream(infile), targetDir, new DirectoryEntryWriter(targetDir));
	}

	public static String unzipToFileNamed(InputStream in, String targetDir, ZipEntryHandler handler, String filename) throws IOException {

		String outputFile = "";
		ZipInputStream is = new ZipInputStream(new BufferedInputStream(in));
		try {
			ZipEntry ze;
			while ((ze = is.getNextEntry()) != null) {

				byte[] buffer = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int readLen;
				while ((readLen = is.read(buf)) != -1) {
					baos.write(buf, 0, readLen);
				}

				String outputFileName = ze.getName();

				buffer = baos.toByteArray();
				if (ze.isDirectory()) {
					// With a filename set, directory entries create nothing, because file entries
					// are renamed to that single name.
					if (TextUtils.isEmpty(filename)) {
						File targetDirFile = new File(targetDir, outputFileName);
						if (!isInsideDir(new File(targetDir), targetDirFile)) {
							throw new IOException("Entry is outside of the target dir: " + outputFileName);
						}
						FileUtils.ensureDirectory(targetDirFile);
					}
					continue;
				}
				// With a filename, every file entry gets the same name, so later entries overwrite
				// earlier ones. The path returned is the last one, or "" for an empty archive.
				if (!TextUtils.isEmpty(filename)) {
					outputFileName = filename;
				}
				handler.onEntry(outputFileName, buffer);
				File file = new File(targetDir, outputFileName);
				outputFile = file.getAbsolutePath();
			}
		} finally {
			is.close();
		}
		return outputFile;
	}

	public static String unzipFileRenamed(String infile, String targetDir, String filename) throws IOException {
		return ZipUtils.unzipToFileNamed(IoUtils.openInputStream(infile), targetDir, new DirectoryEntryWriter(targetDir), filename);
	}
}
