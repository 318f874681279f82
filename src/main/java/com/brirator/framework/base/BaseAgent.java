/*
 * Base for each ad plugin agent: the subclass gives its name, and the finished flag starts false
 * and becomes true only through onInitFinish, which nothing here undoes.
 */
package com.brirator.framework.base;

import android.app.Activity;

///////////////////////////////////////////////////////////////////////////
//class BaseAgent
///////////////////////////////////////////////////////////////////////////
public abstract class BaseAgent {
	//------------------------------------------------------------------------
	private boolean mIsInitFinish = false;

	//------------------------------------------------------------------------
	public abstract String getName();

	//------------------------------------------------------------------------
	/**
	 * Returns whether init started; a plugin calls onInitFinish once it is done.
	 */
	public boolean init(Activity activity) {
		// This default does no work and never calls onInitFinish, so an agent that keeps it stays
		// unfinished.
		return true;
	}

	//------------------------------------------------------------------------
	public boolean isInitFinish() {
		return mIsInitFinish;
	}

	//------------------------------------------------------------------------
	public void onInitFinish() {
		mIsInitFinish = true;
	}
}
