/*
 * Keeps a copy of the map describing one ad source, so later changes to the caller's map don't
 * reach it; only its "name" entry is read, and getName gives null when that key is absent.
 */
package com.brirator.framework.ads;

import java.util.HashMap;

///////////////////////////////////////////////////////////////////////////
//class AdSourceParam
///////////////////////////////////////////////////////////////////////////
public class AdSourceParam {
	//------------------------------------------------------------------------
	protected final HashMap<String, String> mParam;

	//------------------------------------------------------------------------
	public AdSourceParam(HashMap<String, String> param) {
		mParam = new HashMap<String, String>(param);
	}

	//------------------------------------------------------------------------
	public String getName() {
		return mParam.get("name");
	}
}
