package com.rallarex.android.wedding.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;

/**
 * The start example (README: mvn -q test -Dtest=AppLauncher): starts the backend replacement,
 * launches the app from its launcher activity, follows each screen it opens and prints the final one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		AppRunner app = new AppRunner();
		app.launch(WelcomeActivity.class);
		app.run(1500);
		System.out.println("== " + app.top().getClass().getSimpleName() + " ==");
		app.until(() -> !(app.top() instanceof WelcomeActivity));
		System.out.println("== " + app.top().getClass().getSimpleName() + " ==\n" + app.screen());
		app.top().onBackPressed();
		app.until(MainActivity.class);
		app.until(() -> app.screen().contains("km"));
		System.out.println("== " + app.top().getClass().getSimpleName() + " ==\n" + app.screen());
	}
}
