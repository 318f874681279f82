/*
 * Keeps the framework's process-wide state in one lazily created instance: the class loader of the
 * application's base context, the activity most recently created or resumed, and the managers that
 * receive every application event. applicationAttachBaseContext stores the loader and fills the
 * manager list, so it has to run before the other application events, which only loop over that
 * list. applicationOnCreate registers activity callbacks that keep the current activity up to date
 * and tell each manager about every destroyed activity.
 */
package com.brirator.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.brirator.framework.ads.AdManager;
import com.brirator.framework.base.BaseManager;

import java.util.ArrayList;
import java.util.List;

///////////////////////////////////////////////////////////////////////////
//class LySdk
///////////////////////////////////////////////////////////////////////////
public class LySdk {
	//------------------------------------------------------------------------
	private static LySdk mInstance = null;

	//------------------------------------------------------------------------
	public static LySdk getInstance() {
		// Created on first use; every later call returns the same object.
		if (mInstance == null)
			mInstance = new LySdk();
		return mInstance;
	}

	//------------------------------------------------------------------------
	private ClassLoader mClassLoader = null;
	/**
	 * Null until an activity is created or resumed, and null again after the current one is
	 * destroyed.
	 */
	private Activity mActivity = null;
	private final List<BaseManager> mManagerList = new ArrayList<BaseManager>();

	//------------------------------------------------------------------------
	public ClassLoader getClassLoader() {
		return mClassLoader;
	}

	//------------------------------------------------------------------------
	public Activity getActivity() {
		return mActivity;
	}

	//------------------------------------------------------------------------
	void applicationAttachBaseContext(Application application, Context base) {
		mClassLoader = base.getClassLoader();
		// The managers are created once the class loader is kept: AdManager looks up its plugins
		// with it.
		if (mManagerList.isEmpty())
			mManagerList.add(AdManager.getInstance());
		// The isEmpty check above keeps AdManager to one entry if this method runs again; each
		// manager, including one just added, then gets the base context.
		for (BaseManager manager : mManagerList)
			manager.applicationAttachBaseContext(application, base);
	}

	//------------------------------------------------------------------------
	void applicationOnCreate(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				mActivity = activity;
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Resume sets it too, so returning to an earlier activity makes that one current
				// again.
				mActivity = activity;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Only the current activity is cleared; destroying another activity leaves
				// mActivity as it is, while the managers below still hear of it.
				if (mActivity == activity)
					mActivity = null;
				for (BaseManager manager : mManagerList)
					manager.activityOnDestroy(activity);
			}
		});
		for (BaseManager manager : mManagerList)
			manager.applicationOnCreate(application);
	}

	//------------------------------------------------------------------------
	void applicationOnLowMemory(Application application) {
		for (BaseManager manager : mManagerList)
			manager.applicationOnLowMemory(application);
	}

	//------------------------------------------------------------------------
	void applicationOnTrimMemory(Application application, int level) {
		for (BaseManager manager : mManagerList)
			manager.applicationOnTrimMemory(application, level);
	}

	//------------------------------------------------------------------------
	void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
		for (BaseManager manager : mManagerList)
			manager.applicationOnConfigurationChanged(application, newConfig);
	}
}
