/*
 * Keeps a copy of the game's map for a native ad request; NativeAdFactory matches loaded ads to it
 * by its "adSourceAgent" entry, ignoring case.
 */
package com.brirator.framework.ads;

import java.util.HashMap;

///////////////////////////////////////////////////////////////////////////
//class NativeAdParam
///////////////////////////////////////////////////////////////////////////
public class NativeAdParam {
	//------------------------------------------------------------------------
	protected final HashMap<String, String> mParam;

	//------------------------------------------------------------------------
	public NativeAdParam(HashMap<String, String> param) {
		mParam = new HashMap<String, String>(param);
	}

	//------------------------------------------------------------------------
	public String getAdSourceAgent() {
		// Null when the map has no such entry.
		return mParam.get("adSourceAgent");
	}
}
