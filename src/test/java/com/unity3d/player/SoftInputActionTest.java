/*
 * Each test runs a SoftInputAction on a fresh UnityPlayer with a dismiss flag, a text and a state,
 * then reads the flags and text left on the player: dismiss is expected to win over text, null
 * text to send nothing, and state 1 to add the closed notice.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftInputActionTest {
	private static UnityPlayer run(boolean dismiss, String text, int state) {
		// A new player per run keeps the fields of one run out of the next.
		UnityPlayer player = new UnityPlayer(RuntimeEnvironment.getApplication());
		new SoftInputAction(player, dismiss, text, state).a();
		return player;
	}

	@Test
	public void dismissWinsOverText() {
		UnityPlayer player = run(true, "typed", 0);
		assertTrue(player.mSoftInputDismissed);
		assertNull(player.mInputString);
		assertFalse(player.mSoftInputClosed);
	}

	@Test
	public void textIsSentAndNullTextSendsNothing() {
		assertEquals("typed", run(false, "typed", 0).mInputString);
		UnityPlayer player = run(false, null, 0);
		assertNull(player.mInputString);
		assertFalse(player.mSoftInputDismissed);
	}

	@Test
	public void closedNoticeFollowsWhenStateIsOne() {
		UnityPlayer player = run(true, null, 1);
		assertTrue(player.mSoftInputDismissed);
		assertTrue(player.mSoftInputClosed);
		assertTrue(run(false, "typed", 1).mSoftInputClosed);
	}
}
