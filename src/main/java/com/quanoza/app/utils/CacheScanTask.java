/*
 * Walks the cache store's directory once, recording each file's last-modified time in the store's
 * fileTimes map, then writes the summed size and the file count to the store's two counters.
 */
package com.quanoza.app.utils;

import java.io.File;

class CacheScanTask implements Runnable {

    CacheScanTask(DiskCache.CacheStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        File[] files = store.dir.listFiles();
        // 如果cacheDir被删除了
        if (files != null) {
        	int totalSize = 0, fileCount = 0;
            for (File file : files) {
            	totalSize = (int) (totalSize + DiskCache.CacheStore.sizeOf(store, file));
                fileCount += 1;
                
                store.fileTimes.put(file, file.lastModified());
            }
            
           
            // The counters are set only after the loop finishes, so they receive the full totals
            // and not running partial sums.
            store.sizeCounter.set(totalSize);
            store.countCounter.set(fileCount);
        }
    }

	final DiskCache.CacheStore store;

}
