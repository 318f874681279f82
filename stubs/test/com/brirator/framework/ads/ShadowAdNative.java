// Stand-in for the game's native side, which the engine implements: a Robolectric shadow of
// AdNative's native methods that logs each call with its arguments (tag "AdNative").
package com.brirator.framework.ads;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdNative.class)
public class ShadowAdNative {
	private static final String TAG = "AdNative";

	@Implementation
	protected static void nativeSetAdItemStatus(int adItemId, int status) {
		Log.d(TAG, "nativeSetAdItemStatus " + adItemId + " " + status);
	}

	@Implementation
	protected static void nativeOpenAdItemResult(int adItemId, boolean isSuccess) {
		Log.d(TAG, "nativeOpenAdItemResult " + adItemId + " " + isSuccess);
	}

	@Implementation
	protected static void nativeSetAdItemManualCheckStatus(int adItemId) {
		Log.d(TAG, "nativeSetAdItemManualCheckStatus " + adItemId);
	}

	@Implementation
	protected static void nativeOnAdClicked(int adItemId) {
		Log.d(TAG, "nativeOnAdClicked " + adItemId);
	}

	@Implementation
	protected static void nativeOnAdItemReward(int adItemId) {
		Log.d(TAG, "nativeOnAdItemReward " + adItemId);
	}
}
