/*
 * Routes ad requests to plugin ad agents and places their views on screen. A single manager is
 * created by getInstance. Each request carries an agent name, and the manager finds the
 * BaseAdAgent in mAgentList whose getAdAgentName matches it, ignoring case, then calls the hook
 * for the ad type. initAdSource adds agents the first time they are needed, creating them by
 * reflection from mAgentClassNameList. Agents hand views back through showAdView and removeAdView,
 * and their results go to the native side through the AdNative native methods. Banners are placed
 * in a container cached per activity unless a callback is registered for the ad position.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirator.framework.LySdk;
import com.brirator.framework.LyThread;
import com.brirator.framework.base.BaseAgent;
import com.brirator.framework.base.BaseManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

///////////////////////////////////////////////////////////////////////////
//class AdManager
///////////////////////////////////////////////////////////////////////////
public class AdManager extends BaseManager {
	//------------------------------------------------------------------------
	private static final String TAG = "AdManager";
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static AdManager mInstance = null;

	//------------------------------------------------------------------------
	public static AdManager getInstance() {
		// The first call builds the manager and runs init once, so every later caller gets a
		// manager whose plugin package is already set.
		if (mInstance == null) {
			mInstance = new AdManager();
			mInstance.init();
		}
		return mInstance;
	}

	//------------------------------------------------------------------------
	@Override
	public void init() {
		super.init();
		// Gives BaseManager the plugin package and the required agent base class; initAdSource
		// later loads candidate classes from mAgentClassNameList.
		initSetPluginsPackagePath("com.brirator.plugins.ads", BaseAdAgent.class);
	}

	//------------------------------------------------------------------------
	@Override
	public void applicationOnCreate(Application application) {
		super.applicationOnCreate(application);
		// Agents are dropped when the application is created, so each agent comes back only when
		// initAdSource finds it and initialises it.
		mAgentList.clear();
	}

	//------------------------------------------------------------------------
	public BaseAdAgent getAdAgent(String adSourceAgent) {
		// Returns the first agent that has finished init and whose name equals adSourceAgent
		// ignoring case, so "GDT" matches "gdt". An agent still initialising is skipped, so the
		// caller gets null for it just as for an unknown name.
		for (BaseAgent agent : mAgentList) {
			BaseAdAgent adAgent = (BaseAdAgent) agent;
			if (adAgent.isInitFinish() == false)
				continue;
			if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
				return adAgent;
			}
		}
		return null;
	}

	//------------------------------------------------------------------------
	protected void initAdSource(final AdSourceParam adSourceParam) {
		// Works in two passes inside the posted Runnable. The first pass reuses an agent already
		// listed under the source name. The second pass, reached only if none is listed, scans the
		// plugin class names for a BaseAdAgent whose name matches.
		LyThread.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = LySdk.getInstance().getActivity();
				String adSourceName = adSourceParam.getName();
				for (BaseAgent agent : mAgentList) {
					BaseAdAgent adAgent = (BaseAdAgent) agent;
					if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceName) == false)
						continue;

					// A listed agent that has not finished init is initialised again, and the load
					// goes ahead whatever init returns.
					if (adAgent.isInitFinish() == false)
						adAgent.init(activity);
					adAgent.loadAdSource(activity, adSourceParam);
					// Returning here skips the plugin class scan below.
					return;
				}

				// No registered agent matches: look it up among the plugin classes
				ClassLoader classLoader = LySdk.getInstance().getClassLoader();
				for (String className : mAgentClassNameList) {
					// If loading, the cast, a missing getInstance method or the invoke fails, the
					// exception is caught and the next class name is tried.
					try {
						Class<?> c = classLoader.loadClass(className);
						if (BaseAdAgent.class.isAssignableFrom(c)) {
							Method getInstanceMethod = c.getMethod("getInstance");
							// invoke(null) calls getInstance as a static method, so each plugin
							// class must offer a static no-argument getInstance.
							BaseAdAgent adAgent = (BaseAdAgent) getInstanceMethod.invoke(null);
							if (adAgent == null)
								continue;
							if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceName)) {
								if (adAgent.init(activity)) {
									adAgent.loadAdSource(activity, adSourceParam);
									// The agent is added only after init returns true, so an agent
									// that failed stays out of the list and the next initAdSource
									// call tries it again.
									mAgentList.add(adAgent);
								}
								// The scan stops at the first agent whose name matches, whether or
								// not its init succeeded.
								break;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	//------------------------------------------------------------------------
	public void onAgentInitFinish(BaseAdAgent adAgent) {
	}

	//------------------------------------------------------------------------
	public interface ShowAdCallback {
		/**
		 * Receives the ad view after showAdView has removed it from any earlier parent; the
		 * callback then decides where the view goes.
		 */
		public void onShow(View adView);
	}

	//------------------------------------------------------------------------
	HashMap<String, ShowAdCallback> mShowAdCallbackMap = new HashMap<String, ShowAdCallback>();

	/**
	 * Each position name holds one callback, and a later call replaces the earlier one. Storing
	 * null makes the map return null for that position, so showAdView falls back to its own banner
	 * placement.
	 */
	public void setAdViewOnShow(String adPositionName, ShowAdCallback showAdCallback) {
		mShowAdCallbackMap.put(adPositionName, showAdCallback);
	}

	//------------------------------------------------------------------------
	protected void loadAd(final Activity activity, final AdItemParam adItemParam) {
		synchronized (this) {
			LyThread.runOnUiThread(new Runnable() {
				//------------------------------------------------------------------------
				@Override
				public void run() {
					String adSourceAgent = adItemParam.getAdSourceAgent();
					String adType = adItemParam.getAdType();
					// A matching agent that has not finished init marks the item as failed, and
					// the search continues for another agent of the same name. The first
					// initialised match handles the load and ends the loop. With no match nothing
					// is called and the item's status is left unchanged.
					for (BaseAgent agent : mAgentList) {
						BaseAdAgent adAgent = (BaseAdAgent) agent;
						if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent) == false)
							continue;
						if (adAgent.isInitFinish() == false) {
							adItemParam.setStatusLoadFail();
							continue;
						}

						Log.d(TAG, "loadAd, id = " + adItemParam.getId() + ", adSourceAgent = " + adSourceAgent + ", adType = " + adType);
						// Type names are compared ignoring case; any type other than splash,
						// banner, interstitial or video is logged and then ignored.
						if ("splash".equalsIgnoreCase(adType)) {
							adAgent.loadSplash(activity, adItemParam);
						} else if ("banner".equalsIgnoreCase(adType)) {
							adAgent.loadBanner(activity, adItemParam);
						} else if ("interstitial".equalsIgnoreCase(adType)) {
							adAgent.loadInterstitial(activity, adItemParam);
						} else if ("video".equalsIgnoreCase(adType)) {
							adAgent.loadVideo(activity, adItemParam);
						}
						break;
					}
				}
			});
		}
	}

	//------------------------------------------------------------------------
	protected void loadNativeAdData(final Activity activity, final NativeAdParam nativeAdParam, final int count) {
		// Unlike loadAd, the lookup runs directly on the calling thread. Only the first
		// initialised agent with the matching name is asked, and count is passed through
		// unchanged.
		synchronized (this) {
			String adSourceName = nativeAdParam.getAdSourceAgent();
			for (BaseAgent agent : mAgentList) {
				BaseAdAgent adAgent = (BaseAdAgent) agent;
				if (adAgent.isInitFinish()) {
					if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceName)) {
						adAgent.loadNativeAdData(activity, nativeAdParam, count);
						break;
					}
				}
			}
		}
	}

	//------------------------------------------------------------------------
	protected void openAd(final Activity activity, final AdItemParam adItemParam) {
		synchronized (this) {
			LyThread.runOnUiThread(new Runnable() {
				//------------------------------------------------------------------------
				@Override
				public void run() {
					String adSourceAgent = adItemParam.getAdSourceAgent();
					String adType = adItemParam.getAdType();
					// Unlike loadAd, neither init state nor a break is checked here, so every
					// agent with the matching name receives the open call.
					for (BaseAgent agent : mAgentList) {
						BaseAdAgent adAgent = (BaseAdAgent) agent;
						if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
							Log.d(TAG, "openAd, id = " + adItemParam.getId() + ", adSourceAgent = " + adSourceAgent + ", adType = " + adType);
							if ("splash".equalsIgnoreCase(adType)) {
								adAgent.openSplash(activity, adItemParam);
							} else if ("banner".equalsIgnoreCase(adType)) {
								adAgent.openBanner(activity, adItemParam);
							} else if ("interstitial".equalsIgnoreCase(adType)) {
								adAgent.openInterstitial(activity, adItemParam);
							} else if ("video".equalsIgnoreCase(adType)) {
								adAgent.openVideo(activity, adItemParam);
							}
						}
					}
				}
			});
		}
	}

	//------------------------------------------------------------------------
	protected void closeAd(final Activity activity, final AdItemParam adItemParam) {
		synchronized (this) {
			LyThread.runOnUiThread(new Runnable() {
				//------------------------------------------------------------------------
				@Override
				public void run() {
					String adSourceAgent = adItemParam.getAdSourceAgent();
					String adType = adItemParam.getAdType();
					// As in openAd, every agent with a matching name is called, and init state is
					// not checked.
					for (BaseAgent agent : mAgentList) {
						BaseAdAgent adAgent = (BaseAdAgent) agent;
						if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
							Log.d(TAG, "closeAd, id = " + adItemParam.getId() + ", adSourceAgent = " + adSourceAgent + ", adType = " + adType);
							// Banner, interstitial and video are closed; any other type is ignored.
							if ("banner".equalsIgnoreCase(adType)) {
								adAgent.closeBanner(activity, adItemParam);
							} else if ("interstitial".equalsIgnoreCase(adType)) {
								adAgent.closeInterstitial(activity, adItemParam);
							} else if ("video".equalsIgnoreCase(adType)) {
								adAgent.closeVideo(activity, adItemParam);
							}
						}
					}
				}
			});
		}
	}

	//------------------------------------------------------------------------
	protected void checkAd(final AdItemParam adItemParam) {
		synchronized (this) {
			LyThread.runOnUiThread(new Runnable() {
				//------------------------------------------------------------------------
				@Override
				public void run() {
					String adSourceAgent = adItemParam.getAdSourceAgent();
					String adType = adItemParam.getAdType();
					// Every matching agent gets checkAd, whatever the ad type.
					for (BaseAgent agent : mAgentList) {
						BaseAdAgent adAgent = (BaseAdAgent) agent;
						if (adAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
							Log.d(TAG, "checkAd, id = " + adItemParam.getId() + ", adSourceAgent = " + adSourceAgent + ", adType = " + adType);
							adAgent.checkAd(adItemParam);
						}
					}
				}
			});
		}
	}

	//------------------------------------------------------------------------
	protected void showAdView(BaseAdAgent adAgent, final AdItemParam adItemParam, View adView) {
		// A View can have only one parent, and ViewGroup.addView throws IllegalStateException for
		// a view that already has one, so the view is detached first.
		if (adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);

		// A registered callback for the position takes the view for any ad type. Without one, only
		// banners are placed here; views of other types are left detached.
		ShowAdCallback showAdCallback = mShowAdCallbackMap.get(adItemParam.getAdPositionName());
		if (showAdCallback != null) {
			showAdCallback.onShow(adView);
		} else {
			if ("banner".equalsIgnoreCase(adItemParam.getAdType())) {
				// The banner goes into the activity that LySdk reports as current, not one
				// supplied by the agent.
				Activity activity = LySdk.getInstance().getActivity();
				RelativeLayout bannerAdContainer = mBannerAdContainerMap.get(activity);
				// The first banner in an activity builds a full-screen RelativeLayout added with
				// addContentView, holding a container pinned to the bottom centre. Both are cached
				// for that activity, and later banners reuse the container.
				if (bannerAdContainer == null) {
					RelativeLayout adRelativeLayout = new RelativeLayout(activity);
					activity.addContentView(adRelativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					mAdRelativeLayoutMap.put(activity, adRelativeLayout);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

					bannerAdContainer = new RelativeLayout(activity);
					adRelativeLayout.addView(bannerAdContainer, layoutParams);
					mBannerAdContainerMap.put(activity, bannerAdContainer);
				}

				// The ad view keeps its own width and height but gets RelativeLayout params, so
				// the bottom-centre rules apply. For example, params of 320 by 50 stay 320 by 50
				// pixels; a view with no params wraps its content.
				ViewGroup.LayoutParams oldlayoutParams = adView.getLayoutParams();
				RelativeLayout.LayoutParams newlayoutParams = null;
				if (oldlayoutParams != null) {
					newlayoutParams = new RelativeLayout.LayoutParams(oldlayoutParams.width, oldlayoutParams.height);
				} else {
					newlayoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				newlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				newlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adView.setLayoutParams(newlayoutParams);

				bannerAdContainer.addView(adView);
			}
		}
	}

	//------------------------------------------------------------------------
	protected void removeAdView(BaseAdAgent adAgent, final AdItemParam adItemParam, View adView) {
		// Only detaches the view; the cached overlay and banner container stay in place for later
		// banners.
		if (adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
	}

	/**
	 * Both maps are keyed by Activity and cleared for it in activityOnDestroy.
	 */
	HashMap<Activity, RelativeLayout> mAdRelativeLayoutMap = new HashMap<Activity, RelativeLayout>();
	HashMap<Activity, RelativeLayout> mBannerAdContainerMap = new HashMap<Activity, RelativeLayout>();

	//------------------------------------------------------------------------
	@Override
	public void activityOnDestroy(Activity activity) {
		super.activityOnDestroy(activity);
		// Dropping both entries means a destroyed activity's layouts are not reused for banners
		// and the maps stop referencing them.
		mAdRelativeLayoutMap.remove(activity);
		mBannerAdContainerMap.remove(activity);
	}

	//------------------------------------------------------------------------
	public boolean onBackPressed() {
		// Every agent is called even after one has consumed the press, and the result is true if
		// any agent returned true. For example, with agents returning false, true, false, all
		// three run and the result is true.
		boolean consumed = false;
		for (BaseAgent agent : mAgentList) {
			BaseAdAgent adAgent = (BaseAdAgent) agent;
			if (consumed)
				adAgent.onBackPressed();
			else
				consumed = adAgent.onBackPressed();
		}
		return consumed;
	}

	//------------------------------------------------------------------------
	protected void onAdStatusChanged(final AdItemParam adItemParam, final int status) {
		// The status is reported to the native side by item id through AdNative.
		LyThread.runOnUiThread(new Runnable() {
			//------------------------------------------------------------------------
			@Override
			public void run() {
				AdNative.nativeSetAdItemStatus(adItemParam.getId(), status);
			}
		});
	}

	//------------------------------------------------------------------------
	protected void openAdResult(final AdItemParam adItemParam, final boolean isSuccess) {
		LyThread.runOnUiThread(new Runnable() {
			//------------------------------------------------------------------------
			@Override
			public void run() {
				AdNative.nativeOpenAdItemResult(adItemParam.getId(), isSuccess);
			}
		});
	}

	//------------------------------------------------------------------------
	protected void onAdClicked(final AdItemParam adItemParam) {
		LyThread.runOnUiThread(new Runnable() {
			//------------------------------------------------------------------------
			@Override
			public void run() {
				AdNative.nativeOnAdClicked(adItemParam.getId());
			}
		});
	}

	//------------------------------------------------------------------------
	protected void onAdReward(final AdItemParam adItemParam) {
		LyThread.runOnUiThread(new Runnable() {
			//------------------------------------------------------------------------
			@Override
			public void run() {
				AdNative.nativeOnAdItemReward(adItemParam.getId());
			}
		});
	}

	//------------------------------------------------------------------------
	Runnable mOnResetGameFocusRunnable = null;

	/**
	 * A later call replaces the earlier runnable, and passing null turns the reset off.
	 */
	public void setOnResetGameFocus(Runnable runnable) {
		mOnResetGameFocusRunnable = runnable;
	}

	//------------------------------------------------------------------------
	protected void resetGameFocus() {
		LyThread.runOnUiThread(new Runnable() {
			//------------------------------------------------------------------------
			@Override
			public void run() {
				// The field is read when the posted task runs, so the runnable set most recently
				// before then is the one used.
				if (mOnResetGameFocusRunnable != null)
					mOnResetGameFocusRunnable.run();
			}
		});
	}

}
