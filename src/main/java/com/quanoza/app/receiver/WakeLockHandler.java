/*
 * Holds the push receiver's wake lock for five seconds after message 1, and message 2 releases it.
 * A new message 1 removes any pending release and schedules a fresh one.
 */
package com.quanoza.app.receiver;

import android.os.Handler;
import android.os.Message;

class WakeLockHandler extends Handler{
	
	final PushReceiver receiver ;

	WakeLockHandler(PushReceiver pushReceiver) {
		super();
		this.receiver = pushReceiver;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what) {
		case 1:
			//获取唤醒锁，5 秒后释放
			receiver.wakeLock.acquire();
			//清除尚未执行的释放消息
			this.removeMessages(2);
			this.sendMessageDelayed(this.obtainMessage(2, 0, 0), 5000);
			break;
		case 2:
			receiver.wakeLock.release();
			break;
		}
	}
}
