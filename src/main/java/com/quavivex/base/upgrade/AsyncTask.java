/*
 * A Runnable that owns its own Thread: start() runs run() on that thread. Because a Thread can
 * start only once, a second start() throws.
 */
package com.quavivex.base.upgrade;

/**
 * 这个类可以异步操作，不会因为操作太久导致UI界面卡住
 *
 */
public class AsyncTask implements Runnable {
	private Thread thread = new Thread(this);
	
	public interface AsyncTaskCallBack{
		public void callBack(Object obj);
	}

	public AsyncTask() {
	}

	public void start() {
		if(thread!=null)
			thread.start();
	}

	@Override
	public void run() {
	}
}
