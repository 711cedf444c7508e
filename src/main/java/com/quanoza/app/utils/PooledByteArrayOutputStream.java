package com.quanoza.app.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ByteArrayOutputStream implementation that takes its buffers from a ByteArrayPool and returns them to it.
 */
public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private static final int DEFAULT_SIZE = 256;
    
	private final ByteArrayPool pool;

    /**
     * Creates a new byte array output stream. The buffer capacity is initially 256 bytes, though its size
     * increases if necessary.
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool) {
        this(pool, DEFAULT_SIZE);
    }

    /**
     * Creates a new byte array output stream, with a buffer capacity of the specified size, in bytes.
     * 
     * @param size the initial size, at least 256.
     */
    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
		this.pool = pool;
        buf = this.pool.getBuf(Math.max(size, DEFAULT_SIZE));
    }

    @Override
    public void close() throws IOException {
    	pool.returnBuf(buf);
    	buf = null;
        super.close();
    }
    
    @Override
    public void finalize(){
    	// 回收时把缓冲区还给缓冲池
    	pool.returnBuf(buf);
    }

    private void ensureCapacity(int appending) {
        // Opportunistically check if the append is already fitting.
        int newCount = count + appending;
        if (newCount > buf.length) {
        	byte[] new_buf = pool.getBuf(newCount * 2);
        	System.arraycopy(buf , 0, new_buf , 0 , count);
        	pool.returnBuf(buf);
        	buf = new_buf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
