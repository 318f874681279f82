/*
 * Starts the app's launcher activity from the manifest, then plays one round of the game's ad
 * calls and prints what happened: the application and current activity, the view tree under the
 * content view after a banner opens, the messages the game side heard, and a fetched native ad. It
 * asserts nothing, so its output is the whole result.
 */
package com.garvirex.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirator.framework.LySdk;
import com.brirator.framework.ads.AdNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * Starts the app from its manifest and plays the game scripts' part once. Run by name, see the
 * README; the test command does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Pairs argument 2i with 2i+1, so map("id", "1", "status", "5") gives id=1 and status=5; a
	 * repeated key keeps its last value, and an odd count throws ArrayIndexOutOfBoundsException on
	 * the last key.
	 */
	public static HashMap<String, String> map(String... keyValues) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2)
			map.put(keyValues[i], keyValues[i + 1]);
		return map;
	}

	/**
	 * Prints depth first, two more spaces per level, with a TextView's text in quotes.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName()
				+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher's class name comes from the launch intent and must name an Activity, else
		// asSubclass throws ClassCastException.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("running activity: " + LySdk.getInstance().getActivity().getClass().getName());

		AdNative.initAdSource(map("name", "stub"));
		AdNative.loadAd(map("id", "1", "status", "1", "adSourceAgent", "stub", "adType", "banner"));
		AdNative.openAd(map("id", "1", "status", "5", "adPositionName", "main"));
		System.out.println("content after openAd:");
		print(activity.findViewById(android.R.id.content), "  ");
		System.out.println("game side heard:");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdNative"))
			System.out.println("  " + item.msg);

		HashMap<String, String> nativeParam = map("adSourceAgent", "stub");
		AdNative.loadNativeAdData(nativeParam, 2);
		System.out.println("native ads loaded: " + AdNative.getLoadedNativeAdDataCount(nativeParam));
		int id = AdNative.fetchNativeAdData(nativeParam);
		System.out.println("fetched native ad " + id + ", title: " + AdNative.getNativeAdDataValue(id, "title"));
	}
}
