/*
 * Static entry points that pass each Application lifecycle event, with its arguments unchanged, to
 * the LySdk singleton, which relays it to its managers. attachBaseContext has to be called before
 * the others: it gives LySdk its class loader and its manager list, and events forwarded before it
 * reach no manager.
 */
package com.brirator.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

///////////////////////////////////////////////////////////////////////////
//class LyApplicationLoader
///////////////////////////////////////////////////////////////////////////
public class LyApplicationLoader {
	//------------------------------------------------------------------------
	public static void attachBaseContext(Application application, Context base) {
		// Whichever of these calls comes first also creates the LySdk instance.
		LySdk.getInstance().applicationAttachBaseContext(application, base);
	}

	//------------------------------------------------------------------------
	public static void onCreate(Application application) {
		LySdk.getInstance().applicationOnCreate(application);
	}

	//------------------------------------------------------------------------
	public static void onLowMemory(Application application) {
		LySdk.getInstance().applicationOnLowMemory(application);
	}

	//------------------------------------------------------------------------
	public static void onTrimMemory(Application application, int level) {
		LySdk.getInstance().applicationOnTrimMemory(application, level);
	}

	//------------------------------------------------------------------------
	public static void onConfigurationChanged(Application application, Configuration newConfig) {
		LySdk.getInstance().applicationOnConfigurationChanged(application, newConfig);
	}
}
