package com.quanoza.app.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps returned byte buffers, up to sizeLimit bytes in all, and hands them out again, so reading
 * replies does not make a new buffer each time.
 */
public class ByteArrayPool {

	private final List<byte[]> buffers = new ArrayList<byte[]>();
	private final int sizeLimit;
	private int size;

	public ByteArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	/** A buffer of at least len bytes: the smallest kept one that fits, else a new one. */
	public synchronized byte[] getBuf(int len) {
		int best = -1;
		for (int i = 0; i < buffers.size(); i++) {
			byte[] buf = buffers.get(i);
			if (buf.length >= len && (best < 0 || buf.length < buffers.get(best).length)) {
				best = i;
			}
		}
		if (best < 0) {
			return new byte[len];
		}
		byte[] buf = buffers.remove(best);
		size -= buf.length;
		return buf;
	}

	/** Takes a buffer back; one that would pass the limit is left to the collector. */
	public synchronized void returnBuf(byte[] buf) {
		if (buf == null || buf.length + size > sizeLimit) {
			return;
		}
		buffers.add(buf);
		size += buf.length;
	}
}
