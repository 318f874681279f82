/*
 * Holds one ad item as the game's string map, copied so later changes stay local, and reads its
 * id, status, type, position and agent from it. The status setters write the new code into the map
 * and then tell AdManager, and the click, reward and open result calls report through AdManager
 * too, so an agent only needs this object to talk back to the game.
 */
package com.brirator.framework.ads;

import java.util.HashMap;

///////////////////////////////////////////////////////////////////////////
//class AdItemParam
///////////////////////////////////////////////////////////////////////////
public class AdItemParam {
	//------------------------------------------------------------------------
	// The codes that the framework sets; the game sends 1 (loading), 5 (opening) and 8 (closed).
	public static final int STATUS_LOAD_SUCCESS = 2;
	public static final int STATUS_LOAD_FAIL = 4;
	public static final int STATUS_OPEN_SUCCESS = 6;
	public static final int STATUS_CLICKED = 7;
	public static final int STATUS_CLOSED = 8;

	//------------------------------------------------------------------------
	protected final HashMap<String, String> mParam;

	//------------------------------------------------------------------------
	public AdItemParam(HashMap<String, String> param) {
		mParam = new HashMap<String, String>(param);
	}

	//------------------------------------------------------------------------
	private int getInt(String key) {
		// A missing or non-numeric value gives 0, because Integer.parseInt throws
		// NumberFormatException for both null and text such as "x", while "5" gives 5.
		try {
			return Integer.parseInt(mParam.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	//------------------------------------------------------------------------
	public int getId() {
		return getInt("id");
	}

	public int getStatus() {
		return getInt("status");
	}

	public String getAdSourceAgent() {
		return mParam.get("adSourceAgent");
	}

	public String getAdType() {
		return mParam.get("adType");
	}

	public String getAdPositionName() {
		return mParam.get("adPositionName");
	}

	//------------------------------------------------------------------------
	public void setValue(String key, String value) {
		mParam.put(key, value);
	}

	//------------------------------------------------------------------------
	// What an agent reports: each status change also reaches the game.
	private void setStatus(int status) {
		// The map is updated before AdManager is told, so getStatus already returns the new code
		// during that call.
		setValue("status", String.valueOf(status));
		AdManager.getInstance().onAdStatusChanged(this, status);
	}

	public void setStatusLoadSuccess() {
		setStatus(STATUS_LOAD_SUCCESS);
	}

	public void setStatusLoadFail() {
		setStatus(STATUS_LOAD_FAIL);
	}

	public void setStatusOpenSuccess() {
		setStatus(STATUS_OPEN_SUCCESS);
	}

	public void setStatusClosed() {
		setStatus(STATUS_CLOSED);
	}

	/**
	 * Reports the status that the item holds now again, as checkAd asks.
	 */
	public void checkStatus() {
		// With no status in the map this reports 0.
		setStatus(getStatus());
	}

	//------------------------------------------------------------------------
	public void openResult(boolean isSuccess) {
		// Leaves the status as it is; only the open result goes to AdManager.
		AdManager.getInstance().openAdResult(this, isSuccess);
	}

	public void onClicked() {
		// Status 7 goes out before the click itself, so the game hears the status change first.
		setStatus(STATUS_CLICKED);
		AdManager.getInstance().onAdClicked(this);
	}

	public void onReward() {
		AdManager.getInstance().onAdReward(this);
	}
}
