/*
 * Thread that calls stop on its LoopThread target, so the blocking stop runs off the caller's
 * thread.
 */
package com.quanoza.app.utils;

class StopThread extends Thread{
		final LoopThread target;

		StopThread(LoopThread target) {
			this.target = target;
		}

		@Override
		public void run() {
			target.stop();
		}
	}
