/*
 * Drives AdNative's game-facing static calls against the plugin named "stub" in a Robolectric app,
 * and checks what reached the game by reading the messages AdNative logged under its own tag.
 * Before each test an activity is set up and the ad source initialised, so loads have an agent and
 * a current activity; each test then loads, opens, clicks and closes items by id.
 */
package com.brirator.framework.ads;

import static com.garvirex.game.StartApp.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirator.framework.base.BaseAgent;
import com.brirator.framework.base.BaseManager;
import com.brirator.plugins.ads.StubAdAgent;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The ads jobs as the game calls them, in the app started from its manifest; what the game side
 * heard is read from the AdNative shadow's log.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNativeTest {
	private ActivityController<UnityPlayerActivity> mController;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so LySdk's lifecycle
		// callbacks make it the current activity.
		mController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		AdNative.initAdSource(map("name", "stub"));
	}

	private static List<String> heard() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNative"))
			messages.add(item.msg);
		return messages;
	}

	private static void load(String id, String adType) {
		AdNative.loadAd(map("id", id, "status", "1", "adSourceAgent", "stub", "adType", adType));
	}

	private static void open(String id, String adPositionName) {
		AdNative.openAd(map("id", id, "status", "5", "adPositionName", adPositionName));
	}

	private static void close(String id) {
		AdNative.closeAd(map("id", id, "status", "8"));
	}

	private static ViewGroup bannerContainer(Activity activity) {
		// Expects the banner layer as the second child of the content view and the banner
		// container as that layer's first child.
		ViewGroup layer = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		return (ViewGroup) layer.getChildAt(0);
	}

	@Test
	public void initAdSourceFindsThePluginOnTheClassPathAndAnUnknownSourceGetsNoAgent() {
		// The upper-case name checks that the agent lookup ignores case.
		assertTrue(AdManager.getInstance().getAdAgent("STUB") instanceof StubAdAgent);
		AdNative.initAdSource(map("name", "nowhere"));
		assertNull(AdManager.getInstance().getAdAgent("nowhere"));
	}

	@Test
	public void eachAdTypeLoads() {
		load("10", "splash");
		load("11", "banner");
		load("12", "interstitial");
		load("13", "video");
		// Every ad type reports status 2, load success, in load order.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 10 2", "nativeSetAdItemStatus 11 2",
				"nativeSetAdItemStatus 12 2", "nativeSetAdItemStatus 13 2"), heard());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anotherAgentStillInInitDoesNotFailTheLoad() throws Exception {
		// Reflection reaches the protected agent list so that an agent which never calls
		// onInitFinish can be put ahead of the stub agent.
		Field agentList = BaseManager.class.getDeclaredField("mAgentList");
		agentList.setAccessible(true);
		((List<BaseAgent>) agentList.get(AdManager.getInstance())).add(0, new BaseAdAgent() {
			@Override
			public String getAdAgentName() {
				return "pending";
			}
		});
		load("14", "banner");
		// The unfinished agent ahead of it neither fails the load nor adds a message.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 14 2"), heard());
	}

	@Test
	public void bannersShareTheBottomCentreLayerOfTheirActivityUntilClosed() {
		load("20", "banner");
		open("20", "top");
		load("21", "banner");
		open("21", "bottom");
		// Positions "top" and "bottom" both land in the same container, so one layer per activity
		// holds every open banner.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 20 2", "nativeSetAdItemStatus 20 6", "nativeOpenAdItemResult 20 true",
				"nativeSetAdItemStatus 21 2", "nativeSetAdItemStatus 21 6", "nativeOpenAdItemResult 21 true"), heard());
		ViewGroup container = bannerContainer(mController.get());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
		assertTrue(params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0 && params.getRule(RelativeLayout.CENTER_HORIZONTAL) != 0);
		assertEquals(2, container.getChildCount());
		assertEquals("banner", ((TextView) container.getChildAt(0)).getText().toString());

		close("20");
		assertEquals(1, container.getChildCount());

		// A new activity gets its own layer; the destroyed one's is dropped.
		Activity second = Robolectric.setupActivity(UnityPlayerActivity.class);
		load("22", "banner");
		open("22", "bottom");
		assertNotSame(container, bannerContainer(second));
		assertEquals(1, bannerContainer(second).getChildCount());
		mController.destroy();
		// mBannerAdContainerMap is package-private, which this test in the same package reads to
		// see that the destroyed activity's entry is gone.
		assertFalse(AdManager.getInstance().mBannerAdContainerMap.containsKey(mController.get()));
	}

	@Test
	public void positionCallbackPlacesAVideoThatRewardsIsClickedAndCloses() {
		final FrameLayout holder = new FrameLayout(mController.get());
		// A callback set for the position "reward" is handed the ad view, so the test can hold it
		// in its own layout.
		AdManager.getInstance().setAdViewOnShow("reward", new AdManager.ShowAdCallback() {
			@Override
			public void onShow(View adView) {
				holder.addView(adView);
			}
		});
		load("30", "video");
		open("30", "reward");
		assertEquals(1, holder.getChildCount());
		holder.getChildAt(0).performClick();
		// The reward message comes from StubAdAgent's openVideo, and the click gives status 7
		// before the click message.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 30 2", "nativeSetAdItemStatus 30 6", "nativeOpenAdItemResult 30 true",
				"nativeOnAdItemReward 30", "nativeSetAdItemStatus 30 7", "nativeOnAdClicked 30"), heard());
		close("30");
		assertEquals(0, holder.getChildCount());
	}

	@Test
	public void openAndCloseActOnlyAtTheirStatusesAndBadIdsDoNothing() {
		load("40", "interstitial");
		close("40");
		AdNative.checkAd(map("id", "40"));
		// Closing an item that is only loaded is not heard, while checkAd sends its status 2
		// again.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 40 2", "nativeSetAdItemStatus 40 2"), heard());

		open("40", "middle");
		open("40", "middle");
		AdNative.checkAd(map("id", "40"));
		// The second open of an item already at status 6 is not heard; checkAd then resends 6.
		assertEquals(Arrays.asList("nativeSetAdItemStatus 40 6", "nativeOpenAdItemResult 40 true",
				"nativeSetAdItemStatus 40 6"), heard().subList(2, 5));

		close("40");
		open("40", "middle");
		AdNative.checkAd(map("id", "40"));
		AdNative.openAd(map("status", "5"));
		AdNative.closeAd(map("id", "x"));
		AdNative.checkAd(map("id", "404"));
		// After the close, the reopen and checkAd for 40, an open with no id, a non-numeric id and
		// an unknown id add nothing, so the count stays at five.
		assertEquals(5, heard().size());
	}

	@Test
	public void removedItemIsNotOpened() {
		load("41", "splash");
		AdNative.removeAdItemParam(41);
		open("41", "start");
		assertEquals(Arrays.asList("nativeSetAdItemStatus 41 2"), heard());
	}

	@Test
	public void backPressIsTrueOnlyWhenItClosesAShowingInterstitial() {
		final int[] resets = {0};
		AdManager.getInstance().setOnResetGameFocus(new Runnable() {
			@Override
			public void run() {
				resets[0]++;
			}
		});
		assertFalse(AdManager.getInstance().onBackPressed());
		load("50", "interstitial");
		open("50", "full");
		assertTrue(AdManager.getInstance().onBackPressed());
		// Fourth after load, open and open result, the closed status 8 comes from the back press.
		assertEquals("nativeSetAdItemStatus 50 8", heard().get(3));
		assertEquals(1, resets[0]);
		assertFalse(AdManager.getInstance().onBackPressed());
	}

	@Test
	public void nativeAdDataIsLoadedFetchedUsedAndDestroyed() {
		HashMap<String, String> param = map("adSourceAgent", "stub");
		// Read first because the factory's map is static and may already hold unused stub ads.
		int loaded = AdNative.getLoadedNativeAdDataCount(param);
		AdNative.loadNativeAdData(param, 2);
		assertEquals(loaded + 2, AdNative.getLoadedNativeAdDataCount(param));
		int id = AdNative.fetchNativeAdData(param);
		assertEquals(loaded + 1, AdNative.getLoadedNativeAdDataCount(param));
		// StubAdAgent numbers its ads across calls, so only the prefix of the title and link is
		// fixed.
		assertTrue(AdNative.getNativeAdDataValue(id, "title").startsWith("stub "));
		assertTrue(AdNative.getNativeAdDataValue(id, "imgUrl").startsWith("stub://"));

		AdNative.nativeAdDataOnExposured(id, "game");
		AdNative.nativeAdDataOnClicked(id, "game");
		// Both calls reach the native ad, which logs one line each under the StubAdAgent tag.
		assertEquals(2, ShadowLog.getLogsForTag("StubAdAgent").size());
		AdNative.destroyNativeAdData(id);
		assertNull(NativeAdFactory.getNativeAdData(id));
		// -1 stands for no unused ad from that source.
		assertEquals(-1, AdNative.fetchNativeAdData(map("adSourceAgent", "nowhere")));
	}
}
