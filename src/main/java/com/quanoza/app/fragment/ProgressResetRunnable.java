package com.quanoza.app.fragment;

/**
 * Runnable that sets IndexFragment's waveView progress back to 0 when it runs.
 */
class ProgressResetRunnable implements Runnable {
    final IndexFragment fragment;

    ProgressResetRunnable(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void run() {
        fragment.waveView.setProgress(0);
    }
}
