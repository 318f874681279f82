/*
 * Base class for plugin ad agents. A subclass supplies its name and overrides the load, open and
 * close hooks for the ad types it serves; the defaults do nothing. AdManager finds agents by that
 * name and calls the hooks. The final helpers send view placement and focus reset back to the
 * AdManager singleton, and onInitFinish is final so AdManager is always told when init ends.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.view.View;

import com.brirator.framework.base.BaseAgent;

public abstract class BaseAdAgent extends BaseAgent {

    //------------------------------------------------------------------------
    public abstract String getAdAgentName();

    //------------------------------------------------------------------------
    @Override
    public String getName() {
        // The BaseAgent name is the ad agent name, so it is the same string AdManager matches,
        // ignoring case.
        return getAdAgentName();
    }

    //------------------------------------------------------------------------
    protected final void resetGameFocus() {
        AdManager.getInstance().resetGameFocus();
    }

    //------------------------------------------------------------------------
    protected void loadAdSource(Activity activity, AdSourceParam adSourceParam) {
    }

    //------------------------------------------------------------------------
    protected void loadSplash(Activity activity, AdItemParam adItemParam) {
    }

    /**
     * The default hooks are empty, so an agent that does not override one ignores requests of that
     * ad type without reporting anything.
     */
    protected void openSplash(Activity activity, AdItemParam adItemParam) {
    }

    //------------------------------------------------------------------------
    protected void loadInterstitial(Activity activity, AdItemParam adItemParam) {
    }

    protected void openInterstitial(Activity activity, AdItemParam adItemParam) {
    }

    protected void closeInterstitial(Activity activity, AdItemParam adItemParam) {
    }

    //------------------------------------------------------------------------
    protected void loadBanner(Activity activity, AdItemParam adItemParam) {
    }

    protected void openBanner(Activity activity, AdItemParam adItemParam) {
    }

    protected void closeBanner(Activity activity, AdItemParam adItemParam) {
    }

    //------------------------------------------------------------------------
    protected void loadVideo(Activity activity, AdItemParam adItemParam) {
    }

    protected void openVideo(Activity activity, AdItemParam adItemParam) {
    }

    protected void closeVideo(Activity activity, AdItemParam adItemParam) {
    }

    //------------------------------------------------------------------------
    protected void loadNativeAdData(Activity activity, NativeAdParam nativeAdParam, int adCount) {
    }

    //------------------------------------------------------------------------
    protected void checkAd(AdItemParam adItemParam) {
    }

    //------------------------------------------------------------------------
    protected final void showAdView(AdItemParam adItemParam, View adView) {
        // Placement is decided by AdManager: a callback registered for the position, or else its
        // banner container.
        AdManager.getInstance().showAdView(this, adItemParam, adView);
    }

    protected final void removeAdView(AdItemParam adItemParam, View adView) {
        AdManager.getInstance().removeAdView(this, adItemParam, adView);
    }

    //------------------------------------------------------------------------
    protected boolean onBackPressed() {
        // By default the agent does not consume the back press; AdManager still calls every agent.
        return false;
    }

    /**
     * Final, so no subclass can skip the step: the base onInitFinish runs first, then AdManager is
     * told the agent is ready.
     */
    @Override
    public final void onInitFinish() {
        super.onInitFinish();
        AdManager.getInstance().onAgentInitFinish(this);
    }
}
