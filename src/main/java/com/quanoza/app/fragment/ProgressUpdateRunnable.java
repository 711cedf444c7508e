package com.quanoza.app.fragment;

/**
 * Runnable that sets waveView progress to the fragment's rankPercent as read when it runs, not
 * when it is posted.
 */
class ProgressUpdateRunnable implements Runnable {
    final IndexFragment fragment;

    ProgressUpdateRunnable(IndexFragment indexfragment) {
        fragment = indexfragment;
    }

    @Override
    public void run() {
        fragment.waveView.setProgress(fragment.rankPercent);
    }
}
