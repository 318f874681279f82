package com.brirator.framework.ads;

import android.view.View;

///////////////////////////////////////////////////////////////////////////
//interface INativeAd: one native ad that a plugin loaded
///////////////////////////////////////////////////////////////////////////
public interface INativeAd {
	String getTitle();

	String getDesc();

	String getIconUrl();

	String getImgUrl();

	String getLogoUrl();

	void onExposured(View view);

	void onClicked(View view);

	void destroy();
}
