// Stand-in for the Unity engine's player, which is not rebuilt here: only what SoftInputAction uses.
// It keeps what it received, so that a run can read it.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	String mInputString = null;
	boolean mSoftInputDismissed = false;
	boolean mSoftInputClosed = false;

	public UnityPlayer(Context context) {
		super(context);
	}

	// A task that the player runs; a() does its work.
	abstract class d {
		d(byte b) {
		}

		public abstract void a();
	}

	// Dismisses the soft input.
	static void access$14800(UnityPlayer player) {
		player.mSoftInputDismissed = true;
	}

	void nativeSetInputString(String s) {
		mInputString = s;
	}

	void nativeSoftInputClosed() {
		mSoftInputClosed = true;
	}
}
