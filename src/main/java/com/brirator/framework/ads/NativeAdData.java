/*
 * Wraps one loaded INativeAd together with the NativeAdParam it was loaded for and a numeric id
 * from a static counter. The getters and the exposure and click reports pass straight through to
 * the wrapped ad. destroy hands the object to NativeAdFactory, while destroyNativeAd releases the
 * wrapped ad itself.
 */
package com.brirator.framework.ads;

import android.view.View;

///////////////////////////////////////////////////////////////////////////
//class NativeAdData
///////////////////////////////////////////////////////////////////////////
public final class NativeAdData implements INativeAdData {
	//------------------------------------------------------------------------
	private static int count_id = 0;
	
	//------------------------------------------------------------------------
	protected final NativeAdParam mAdSourceItemParam;
	protected boolean mIsUsed = false;

	//------------------------------------------------------------------------
	protected final int mId = ++count_id;	
	/**
	 * Title, description, URLs and the exposure and click reports all come from this wrapped ad.
	 */
	protected final INativeAd mINativeAd;
	
	//------------------------------------------------------------------------
	NativeAdData(NativeAdParam adSourceItemParam, INativeAd iNativeAd) {
		// The ++count_id field initialiser runs before these assignments, so the first object gets
		// id 1 and the next gets 2; ids start at 1, which keeps them apart from the -1 that
		// fetchNativeAdData returns when nothing is found.
		mAdSourceItemParam = adSourceItemParam;
		mINativeAd = iNativeAd;
	}
	
	//------------------------------------------------------------------------
	public final NativeAdParam getAdSourceItemParam() {
		return mAdSourceItemParam;
	}
	
	//------------------------------------------------------------------------
	@Override
	public final int getId() {
		return mId;
	}
	
	//------------------------------------------------------------------------
	@Override
	public String getTitle() {
		return mINativeAd.getTitle();
	}
	
	//------------------------------------------------------------------------
	@Override
	public String getDesc() {
		return mINativeAd.getDesc();
	}

	//------------------------------------------------------------------------
	@Override
	public String getIconUrl() {
		return mINativeAd.getIconUrl();
	}

	//------------------------------------------------------------------------
	@Override
	public String getImgUrl() {
		return mINativeAd.getImgUrl();
	}

	//------------------------------------------------------------------------
	@Override
	public String getLogoUrl() {
		return mINativeAd.getLogoUrl();
	}

	//------------------------------------------------------------------------
	@Override
	public void onExposured(View view) {
		// The view passed here is the one the caller gives, such as the decor view from AdNative.
		mINativeAd.onExposured(view);
	}
	
	//------------------------------------------------------------------------
	@Override
	public void onClicked(View view) {
		mINativeAd.onClicked(view);
	}
	
	//------------------------------------------------------------------------
	@Override
	public void destroy() {
		// Destruction is handed to NativeAdFactory with this object rather than done here
		// directly.
		NativeAdFactory.destroyNativeAdData(this);
	}
	
	//------------------------------------------------------------------------
	protected void destroyNativeAd() {
		// Releases the wrapped ad itself; the wrapper's id and param stay unchanged.
		mINativeAd.destroy();
	}
}
