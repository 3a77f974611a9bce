package com.rallarex.android.wedding.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;

/**
 * The start example (README: mvn -q test -Dtest=AppLauncher): starts the backend replacement,
 * launches the app from its launcher activity, follows each screen it opens and prints the final one;
 * then logs in and launches again, as a returning user does.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		AppRunner app = new AppRunner();
		app.launch(WelcomeActivity.class);
		app.run(1500);
		System.out.println("== " + app.top().getClass().getSimpleName() + " (first launch) ==");
		// On a first launch the front screen is the intro; going back from it leads on to the main
		// screen.
		app.top().onBackPressed();
		app.until(MainActivity.class);
		// The home list has loaded once a distance shows.
		app.until(() -> app.screen().contains("km"));
		System.out.println("== " + app.top().getClass().getSimpleName() + " ==\n" + app.screen());

		app.login("13800000001", "123456");
		// Every activity is marked finishing; follow() pops them all, so the next launch starts on
		// an empty stack like a cold start.
		ActivityManager.getInstance().finishAll();
		app.follow();
		app.launch(WelcomeActivity.class);
		app.run(1500);
		// A logged-in user goes on to the main screen.
		app.until(MainActivity.class);
		System.out.println("== WelcomeActivity -> chat login -> " + app.top().getClass().getSimpleName()
				+ " (logged in as 13800000001) ==");
	}
}
