package com.brirator.framework;

import android.os.Handler;
import android.os.Looper;

///////////////////////////////////////////////////////////////////////////
//class LyThread
///////////////////////////////////////////////////////////////////////////
public class LyThread {
	//------------------------------------------------------------------------
	public static void runOnUiThread(Runnable runnable) {
		// Runs at once on the main thread, else posts to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper())
			runnable.run();
		else
			new Handler(Looper.getMainLooper()).post(runnable);
	}
}
