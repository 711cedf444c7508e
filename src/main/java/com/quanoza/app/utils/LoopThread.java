/*
 * Base for Runnable workers that own one thread. start2 creates and starts that thread, named
 * after the subclass, and subclasses poll stopRequested to exit. stop blocks until the thread has
 * died, and stopAsync runs that blocking stop on a separate StopThread.
 */
package com.quanoza.app.utils;

/**
 * @description {
 * 		循环的线程
 * }
 */
public abstract class LoopThread implements Runnable{
	
	protected volatile boolean stopRequested=false;
	private Thread thread;
	

	public synchronized void start2(){
		if(thread != null)
			throw new IllegalStateException("already started");
		stopRequested = false;
		thread = new Thread(this, getThreadName());
		thread.start();
	};
	
	protected String getThreadName(){
		return this.getClass().getSimpleName();
	}
	
	
	
	// 为了实现一个块结构化的线程管理：
	// 子类应该检查stopRequested这个线程安全的状态来要求停止自身
	public boolean isStopRequested(){
		return stopRequested;
	};
	
	// 测试本线程是否仍在运行
	public boolean isRunning(){
		return thread != null ? thread.isAlive() : false;
	}
	
	/**
	 * 停止线程
	 * @see 这是一种阻塞式的停止
	 */
	public synchronized void stop(){
		if(thread != null){
			stopRequested=true;
			// Interrupts the thread and waits 10 ms, repeating until it exits; an interrupt of the
			// calling thread during join is swallowed.
			while(thread.isAlive()){
				thread.interrupt();
				try{
					thread.join(10);
				}catch(InterruptedException e){}
			}
			// Clearing the reference lets start2 be called again.
			thread = null;
		}
	}
	
	public void stopAsync(){
		if(!stopRequested) {
			new StopThread(this).start();
		}
	};

}
