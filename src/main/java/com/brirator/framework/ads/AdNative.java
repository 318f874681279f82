/*
 * Static entry points that take string maps, passed in as HashMap<String, String>, and forward the
 * requests into AdManager. loadAd builds an AdItemParam and keeps it in a map keyed by its id.
 * openAd, closeAd and checkAd look the item up by the "id" entry, and closeAd removes it. Native
 * ad data requests go to NativeAdFactory. The native methods at the end carry results back,
 * declared native and implemented outside Java.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.view.View;

import com.brirator.framework.LySdk;

import java.util.HashMap;

public class AdNative {

	//------------------------------------------------------------------------
	private static HashMap<Integer, AdItemParam> mAdItemParamMap = new HashMap<Integer, AdItemParam>();

	//------------------------------------------------------------------------
	private static AdItemParam getAdItemParam(HashMap<String, String> param) {
		// The item is looked up by the "id" entry parsed as an int, so {"id":"7"} finds key 7. A
		// missing or non-numeric id makes parseInt throw, which is caught, and the result is null,
		// just as for an unknown id.
		AdItemParam adItemParam = null;
		try {
			synchronized (mAdItemParamMap) {
				adItemParam = mAdItemParamMap.get(Integer.parseInt(param.get("id")));
			}
		} catch (Throwable e) {
		}
		return adItemParam;
	}

	//------------------------------------------------------------------------
	public static void removeAdItemParam(int adItemId) {
		synchronized (mAdItemParamMap) {
			// After removal, openAd, closeAd and checkAd with this id find nothing and return at
			// once.
			mAdItemParamMap.remove(Integer.valueOf(adItemId));
		}
	}

	//------------------------------------------------------------------------
	public static void initAdSource(HashMap<String, String> param) {
		AdSourceParam adSourceParam = new AdSourceParam(param);
		AdManager.getInstance().initAdSource(adSourceParam);
	}

	//------------------------------------------------------------------------
	public static void loadAd(HashMap<String, String> param) {
		Activity activity = LySdk.getInstance().getActivity();
		AdItemParam adItemParam = new AdItemParam(param);
		synchronized (mAdItemParamMap) {
			// The item is stored before the load is dispatched, so later requests can find it by
			// id; loading again with the same id replaces the stored item.
			mAdItemParamMap.put(adItemParam.getId(), adItemParam);
		}
		AdManager.getInstance().loadAd(activity, adItemParam);
	}
	
	//------------------------------------------------------------------------
	public static void loadNativeAdData(HashMap<String, String> param, int count) {
		Activity activity = LySdk.getInstance().getActivity();
		NativeAdParam nativeAdParam = new NativeAdParam(param);
		AdManager.getInstance().loadNativeAdData(activity, nativeAdParam, count);
	}

	//------------------------------------------------------------------------
	public static int getLoadedNativeAdDataCount(HashMap<String, String> param) {
		NativeAdParam nativeAdParam = new NativeAdParam(param);
		return NativeAdFactory.getLoadedNativeAdDataCount(nativeAdParam);
	}

	//------------------------------------------------------------------------
	public static int fetchNativeAdData(HashMap<String, String> param) {
		NativeAdParam nativeAdParam = new NativeAdParam(param);
		INativeAdData iNativeAdData = NativeAdFactory.fetchNativeAdData(nativeAdParam);
		// Returns -1 when the factory has no data to give.
		return iNativeAdData != null ? iNativeAdData.getId() : -1;
	}

	//------------------------------------------------------------------------
	public static String getNativeAdDataValue(int nativeAdDataId, String key) {
		return NativeAdFactory.getNativeAdDataValue(nativeAdDataId, key);
	}

	//------------------------------------------------------------------------
	public static void nativeAdDataOnExposured(int nativeAdDataId, String from) {
		INativeAdData iNativeAdData = NativeAdFactory.getNativeAdData(nativeAdDataId);
		if (iNativeAdData != null) {
			Activity activity = LySdk.getInstance().getActivity();
			if (activity != null) {
				// The current activity's decor view is reported as the exposed view. Nothing
				// happens if the id is unknown or there is no current activity.
				View view = activity.getWindow().getDecorView();
				iNativeAdData.onExposured(view);
			}
		}
	}

	//------------------------------------------------------------------------
	public static void nativeAdDataOnClicked(int nativeAdDataId, String from) {
		INativeAdData iNativeAdData = NativeAdFactory.getNativeAdData(nativeAdDataId);
		if (iNativeAdData != null) {
			Activity activity = LySdk.getInstance().getActivity();
			if (activity != null) {
				View view = activity.getWindow().getDecorView();
				iNativeAdData.onClicked(view);
			}
		}
	}
	
	//------------------------------------------------------------------------
	public static void destroyNativeAdData(int nativeAdDataId) {
		NativeAdFactory.destroyNativeAdData(nativeAdDataId);
	}

	//------------------------------------------------------------------------
	public static void openAd(HashMap<String, String> param) {
		AdItemParam adItemParam = getAdItemParam(param);
		if (adItemParam == null)
			return;
		synchronized (adItemParam) {
			// Opening is allowed only from status 3 or STATUS_LOAD_SUCCESS; other requests are
			// ignored. Status and position name are copied from the request before opening, so
			// showAdView looks up the callback under the new position name.
			if (adItemParam.getStatus() == 3 || adItemParam.getStatus() == AdItemParam.STATUS_LOAD_SUCCESS) {
				adItemParam.setValue("status", param.get("status"));
				adItemParam.setValue("adPositionName", param.get("adPositionName"));
				Activity activity = LySdk.getInstance().getActivity();
				AdManager.getInstance().openAd(activity, adItemParam);
			}
		}
	}

	//------------------------------------------------------------------------
	public static void closeAd(HashMap<String, String> param) {
		AdItemParam adItemParam = getAdItemParam(param);
		if (adItemParam == null)
			return;
		synchronized (adItemParam) {
			Activity activity = LySdk.getInstance().getActivity();
			// Closing is allowed only after a successful open or a click. The item is removed from
			// the map before the close is dispatched, so later requests with this id are ignored.
			if (adItemParam.getStatus() == AdItemParam.STATUS_OPEN_SUCCESS || adItemParam.getStatus() == AdItemParam.STATUS_CLICKED) {
				adItemParam.setValue("status", param.get("status"));
				removeAdItemParam(adItemParam.getId());
				AdManager.getInstance().closeAd(activity, adItemParam);
			}
		}
	}

	//------------------------------------------------------------------------
	public static void checkAd(HashMap<String, String> param) {
		AdItemParam adItemParam = getAdItemParam(param);
		if (adItemParam == null)
			return;
		// Locking on the item keeps this call from running at the same time as openAd or closeAd
		// for the same item.
		synchronized (adItemParam) {
			AdManager.getInstance().checkAd(adItemParam);
		}
	}

	//------------------------------------------------------------------------
	public static native void nativeSetAdItemStatus(int adItemId, int status);

	//------------------------------------------------------------------------
	public static native void nativeOpenAdItemResult(int adItemId, boolean isSuccess);

	//------------------------------------------------------------------------
	public static native void nativeSetAdItemManualCheckStatus(int adItemId);

	//------------------------------------------------------------------------
	public static native void nativeOnAdClicked(int adItemId);

	//------------------------------------------------------------------------
	public static native void nativeOnAdItemReward(int adItemId);

}
