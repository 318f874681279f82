/*
 * Checks that the app's own Application subclass starts from the manifest and wires LySdk: its
 * class loader comes from the base context, its current activity follows an activity's setup and
 * destroy, and calling the application's onCreate again drops AdManager's agents.
 */
package com.garvirex.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brirator.framework.LySdk;
import com.brirator.framework.ads.AdManager;
import com.brirator.framework.ads.AdNative;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void appStartsFromManifestAndLySdkFollowsTheRunningActivity() {
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof AppApplication);
		assertSame(((AppApplication) application).getBaseContext().getClassLoader(), LySdk.getInstance().getClassLoader());

		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		assertSame(controller.get(), LySdk.getInstance().getActivity());
		controller.destroy();
		// Cleared because the destroyed activity was the current one.
		assertNull(LySdk.getInstance().getActivity());
	}

	@Test
	public void applicationOnCreateReachesAdManager() {
		Robolectric.setupActivity(UnityPlayerActivity.class);
		// The agent has to exist first, so that its absence after onCreate shows the drop.
		AdNative.initAdSource(StartApp.map("name", "stub"));
		assertNotNull(AdManager.getInstance().getAdAgent("stub"));
		// AdManager drops its agents when the application is created.
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(AdManager.getInstance().getAdAgent("stub"));
	}
}
