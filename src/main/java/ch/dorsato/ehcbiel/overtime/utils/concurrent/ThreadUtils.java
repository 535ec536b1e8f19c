/*
 * Tests for the main thread by comparing with the main looper's thread, and posts runnables there,
 * so they run later, never inline.
 */
package ch.dorsato.ehcbiel.overtime.utils.concurrent;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

public class ThreadUtils {

	@Inject
	public ThreadUtils() {
	}

	public boolean isMainThread() {
		return Looper.getMainLooper().getThread() == Thread.currentThread();
	}

	/**
	 * Posts the runnable to the main looper.
	 */
	public void runOnUiThread( Runnable runnable ) {
		new Handler( Looper.getMainLooper() ).post( runnable );
	}
}
