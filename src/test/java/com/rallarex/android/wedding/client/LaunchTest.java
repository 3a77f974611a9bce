/*
 * Checks the first-launch path in Robolectric: welcome, then the intro, then the main screen whose
 * home list loads providers from the backend, and that backing out of the welcome screen stops the
 * chain so nothing follows it.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rallarex.android.common.cache.BooleanCache;
import com.rallarex.android.wedding.client.controller.IntroActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;

/** First launch: welcome, the intro, then the home tab listing providers from the backend. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchGoesThroughIntroToHomeList() {
		AppRunner app = new AppRunner();
		app.launch(WelcomeActivity.class);
		app.run(1500);
		IntroActivity intro = app.until(IntroActivity.class);
		intro.onBackPressed();
		app.until(MainActivity.class);
		// Reaching the main screen stores the first-launch flag as false, so the intro is not
		// shown again.
		assertFalse(BooleanCache.isDefTrue("APP_FIRST"));
		app.until(() -> app.screen().contains("光影阿杰"));
		// The km text shows the rows carry distances.
		assertTrue(app.screen().contains("km"));
	}

	@Test
	public void backOnTheWelcomeScreenOpensNothingAfterIt() {
		AppRunner app = new AppRunner();
		app.launch(WelcomeActivity.class).onBackPressed();
		app.run(1500);
		// After the wait that would normally bring the intro, nothing is left on the stack.
		assertNull(app.top());
	}
}
