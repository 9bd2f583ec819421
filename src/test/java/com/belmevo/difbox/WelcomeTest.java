/*
 * Checks the splash screen. It starts loading the four effects and opens Menu only once the loads
 * are done and its DELAY has passed, timed on the paused main looper. The static load flag in
 * MediaPlayerManager is reset first, so leftovers from other tests cannot satisfy the checks.
 */
package com.belmevo.difbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.belmevo.Host;
import com.belmevo.tools.MediaPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void splashLoadsTheEffectsAndOpensMenuAfterItsDelay() {
		// soundRes is zeroed so that the 4 seen after create counts only this splash's loads.
		MediaPlayerManager.loadCompleted = false;
		MediaPlayerManager.soundRes = 0;
		Welcome welcome = Robolectric.buildActivity(Welcome.class).create().get();
		ViewGroup content = welcome.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals(4, MediaPlayerManager.soundRes);

		Host.finishLoads();
		assertTrue(MediaPlayerManager.loadCompleted);
		// Back is ignored while the splash shows.
		welcome.onBackPressed();
		assertFalse(welcome.isFinishing());
		// At DELAY - 1 ms nothing has started; the last millisecond opens Menu and finishes the
		// splash.
		Host.idleFor(welcome.DELAY - 1);
		assertNull(shadowOf(welcome).getNextStartedActivity());

		Host.idleFor(1);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Menu.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void splashThatOutlastsTheLoadsWaitsWithTheMainThreadFree() {
		MediaPlayerManager.loadCompleted = false;
		Welcome welcome = Robolectric.buildActivity(Welcome.class).create().get();
		// The delay passes while the loads are still pending, so nothing opens. Once the pool
		// reports all four loads, a further DELAY is enough to open Menu.
		Host.idleFor(welcome.DELAY);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());

		Host.finishLoads();
		Host.idleFor(welcome.DELAY);
		assertEquals(Menu.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}
}
