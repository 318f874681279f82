/*
 * Keeps every native ad that agents hand in, each wrapped in a NativeAdData under its id, in one
 * static map shared by the whole process. The game counts and fetches ads by ad source agent,
 * reads their text and links by key, and destroys them by id; a fetched ad is marked used so no
 * later count or fetch sees it, but it stays in the map until destroyed. Every method that touches
 * the map directly is synchronized on the class.
 */
package com.brirator.framework.ads;

import java.util.LinkedHashMap;

///////////////////////////////////////////////////////////////////////////
//class NativeAdFactory
///////////////////////////////////////////////////////////////////////////
public final class NativeAdFactory {
	//------------------------------------------------------------------------
	// In load order, so the oldest comes first.
	private static final LinkedHashMap<Integer, NativeAdData> mNativeAdDataMap = new LinkedHashMap<Integer, NativeAdData>();

	//------------------------------------------------------------------------
	/**
	 * An agent hands in each native ad that it loaded for nativeAdParam.
	 */
	public static synchronized NativeAdData addNativeAd(NativeAdParam nativeAdParam, INativeAd iNativeAd) {
		NativeAdData nativeAdData = new NativeAdData(nativeAdParam, iNativeAd);
		mNativeAdDataMap.put(nativeAdData.getId(), nativeAdData);
		return nativeAdData;
	}

	//------------------------------------------------------------------------
	private static boolean isLoaded(NativeAdData nativeAdData, NativeAdParam nativeAdParam) {
		// Loaded, not yet fetched, and from the ad source that the param names.
		return nativeAdData.mIsUsed == false
				&& nativeAdData.getAdSourceItemParam().getAdSourceAgent().equalsIgnoreCase(nativeAdParam.getAdSourceAgent());
	}

	public static synchronized int getLoadedNativeAdDataCount(NativeAdParam nativeAdParam) {
		int count = 0;
		for (NativeAdData nativeAdData : mNativeAdDataMap.values()) {
			// For example, two unused ads from "stub" and one already fetched give 1; agent names
			// are compared ignoring case.
			if (isLoaded(nativeAdData, nativeAdParam))
				count++;
		}
		return count;
	}

	public static synchronized NativeAdData fetchNativeAdData(NativeAdParam nativeAdParam) {
		// Marks and returns the first unused match, so two fetches give two different ads; null
		// when none is left.
		for (NativeAdData nativeAdData : mNativeAdDataMap.values()) {
			if (isLoaded(nativeAdData, nativeAdParam)) {
				nativeAdData.mIsUsed = true;
				return nativeAdData;
			}
		}
		return null;
	}

	//------------------------------------------------------------------------
	public static synchronized NativeAdData getNativeAdData(int nativeAdDataId) {
		return mNativeAdDataMap.get(nativeAdDataId);
	}

	/**
	 * An unknown id, or a key other than the five below, gives null; the ad's own getters run
	 * outside the class lock.
	 */
	public static String getNativeAdDataValue(int nativeAdDataId, String key) {
		NativeAdData nativeAdData = getNativeAdData(nativeAdDataId);
		if (nativeAdData == null)
			return null;
		if ("title".equals(key))
			return nativeAdData.getTitle();
		if ("desc".equals(key))
			return nativeAdData.getDesc();
		if ("iconUrl".equals(key))
			return nativeAdData.getIconUrl();
		if ("imgUrl".equals(key))
			return nativeAdData.getImgUrl();
		if ("logoUrl".equals(key))
			return nativeAdData.getLogoUrl();
		return null;
	}

	//------------------------------------------------------------------------
	public static synchronized void destroyNativeAdData(int nativeAdDataId) {
		// Removed before it is destroyed, so a second call for the same id finds nothing and does
		// nothing.
		NativeAdData nativeAdData = mNativeAdDataMap.remove(nativeAdDataId);
		if (nativeAdData != null)
			nativeAdData.destroyNativeAd();
	}

	public static void destroyNativeAdData(NativeAdData nativeAdData) {
		destroyNativeAdData(nativeAdData.getId());
	}
}
