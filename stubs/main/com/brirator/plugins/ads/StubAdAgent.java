// Stand-in for the ad service, which is not rebuilt here: an ad plugin whose ads are plain
// placeholder views, one solid colour each with the ad type as its word.
package com.brirator.plugins.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brirator.framework.ads.AdItemParam;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.INativeAd;
import com.brirator.framework.ads.NativeAdFactory;
import com.brirator.framework.ads.NativeAdParam;

import java.util.HashMap;

public class StubAdAgent extends BaseAdAgent {
	private static final String TAG = "StubAdAgent";
	private static StubAdAgent mInstance = null;

	public static StubAdAgent getInstance() {
		if (mInstance == null)
			mInstance = new StubAdAgent();
		return mInstance;
	}

	private final HashMap<AdItemParam, View> mAdViewMap = new HashMap<AdItemParam, View>();
	private int mNativeAdCount = 0;

	@Override
	public String getAdAgentName() {
		return "stub";
	}

	@Override
	public boolean init(Activity activity) {
		onInitFinish();
		return true;
	}

	//------------------------------------------------------------------------
	private void load(Activity activity, final AdItemParam adItemParam) {
		String adType = adItemParam.getAdType();
		TextView adView = new TextView(activity);
		adView.setText(adType);
		adView.setGravity(Gravity.CENTER);
		adView.setTextColor(Color.WHITE);
		adView.setBackgroundColor("banner".equalsIgnoreCase(adType) ? Color.BLUE
				: "interstitial".equalsIgnoreCase(adType) ? Color.rgb(0, 100, 0)
				: "video".equalsIgnoreCase(adType) ? Color.rgb(150, 0, 0) : Color.DKGRAY);
		adView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adItemParam.onClicked();
			}
		});
		mAdViewMap.put(adItemParam, adView);
		adItemParam.setStatusLoadSuccess();
	}

	private void open(AdItemParam adItemParam) {
		showAdView(adItemParam, mAdViewMap.get(adItemParam));
		adItemParam.setStatusOpenSuccess();
		adItemParam.openResult(true);
	}

	private void close(AdItemParam adItemParam) {
		View adView = mAdViewMap.remove(adItemParam);
		if (adView != null)
			removeAdView(adItemParam, adView);
	}

	//------------------------------------------------------------------------
	@Override
	protected void loadSplash(Activity activity, AdItemParam adItemParam) {
		load(activity, adItemParam);
	}

	@Override
	protected void openSplash(Activity activity, AdItemParam adItemParam) {
		open(adItemParam);
	}

	@Override
	protected void loadInterstitial(Activity activity, AdItemParam adItemParam) {
		load(activity, adItemParam);
	}

	@Override
	protected void openInterstitial(Activity activity, AdItemParam adItemParam) {
		open(adItemParam);
	}

	@Override
	protected void closeInterstitial(Activity activity, AdItemParam adItemParam) {
		close(adItemParam);
	}

	@Override
	protected void loadBanner(Activity activity, AdItemParam adItemParam) {
		load(activity, adItemParam);
	}

	@Override
	protected void openBanner(Activity activity, AdItemParam adItemParam) {
		open(adItemParam);
	}

	@Override
	protected void closeBanner(Activity activity, AdItemParam adItemParam) {
		close(adItemParam);
	}

	@Override
	protected void loadVideo(Activity activity, AdItemParam adItemParam) {
		load(activity, adItemParam);
	}

	@Override
	protected void openVideo(Activity activity, AdItemParam adItemParam) {
		open(adItemParam);
		adItemParam.onReward();
	}

	@Override
	protected void closeVideo(Activity activity, AdItemParam adItemParam) {
		close(adItemParam);
	}

	//------------------------------------------------------------------------
	@Override
	protected void checkAd(AdItemParam adItemParam) {
		adItemParam.checkStatus();
	}

	@Override
	protected boolean onBackPressed() {
		// A back press closes a showing interstitial.
		for (AdItemParam adItemParam : mAdViewMap.keySet()) {
			int status = adItemParam.getStatus();
			if ("interstitial".equalsIgnoreCase(adItemParam.getAdType())
					&& (status == AdItemParam.STATUS_OPEN_SUCCESS || status == AdItemParam.STATUS_CLICKED)) {
				close(adItemParam);
				adItemParam.setStatusClosed();
				resetGameFocus();
				return true;
			}
		}
		return false;
	}

	//------------------------------------------------------------------------
	@Override
	protected void loadNativeAdData(Activity activity, NativeAdParam nativeAdParam, int adCount) {
		for (int i = 0; i < adCount; i++) {
			final String name = getAdAgentName() + " " + (++mNativeAdCount);
			NativeAdFactory.addNativeAd(nativeAdParam, new INativeAd() {
				public String getTitle() {
					return name + " title";
				}

				public String getDesc() {
					return name + " desc";
				}

				public String getIconUrl() {
					return "stub://" + name + "/icon";
				}

				public String getImgUrl() {
					return "stub://" + name + "/img";
				}

				public String getLogoUrl() {
					return "stub://" + name + "/logo";
				}

				public void onExposured(View view) {
					Log.d(TAG, name + " exposured");
				}

				public void onClicked(View view) {
					Log.d(TAG, name + " clicked");
				}

				public void destroy() {
				}
			});
		}
	}
}
