/*
 * Exercises the home tab and its satellite screens in Robolectric: the paged provider list with
 * pull to refresh, the occupation, ranking and price filters, the city picker with its index bar
 * and keyboard handling, location fallback and the search screen. Each test starts the app through
 * the welcome and intro screens, then waits with app.until for the backend's answer to reach the
 * list before asserting. Several tests set system properties to choose the located point, the
 * price ranges or the page size the server uses, and clear them in finally blocks so later tests
 * see the defaults. List contents are read through the adapter, not the visible rows, so
 * off-screen entries count too.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rallarex.android.wedding.client.AppRunner.rows;
import static com.rallarex.android.wedding.client.AppRunner.text;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.wedding.client.controller.IntroActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.controller.home.SearchActivity;
import com.rallarex.android.wedding.client.controller.user.CityActivity;
import com.rallarex.android.wedding.client.controller.user.UserActivity;

/** Home jobs: the home list, its filters, the city picker, location and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private final AppRunner app = new AppRunner();

	@Test
	public void homeListShowsProvidersRefreshesAndOpensOne() {
		PullToRefreshListView lv = home();
		// The default location gives these eight providers in this order.
		assertEquals(Arrays.asList("光影阿杰", "镜头阿明", "主持人大伟", "小鹿摄影", "美妆小雪", "时光记录", "小林主持", "丽丽造型"), names(lv));
		assertTrue(app.screen().contains("唯美")); // tag label of the nearest provider
		// Pulling from the start sets the list refreshing; the test then waits for the spinner to
		// close and checks the same eight rows came back.
		AppRunner.pull(lv, Mode.PULL_FROM_START);
		assertTrue(lv.isRefreshing());
		app.until(() -> !lv.isRefreshing()); // page 0 again, spinner closed
		assertEquals(8, names(lv).size());
		lv.getRefreshableView().performItemClick(null, 3, 3); // row 3 under the list's header
		OccupationDetailActivity d = app.until(OccupationDetailActivity.class);
		// The detail screen receives the chosen provider's ID as an intent extra.
		assertEquals("7", d.getIntent().getStringExtra("ID"));
	}

	@Test
	public void pullUpAppendsNextPageAndPullDownReplacesWithFirst() {
		// a located city not in area.json: no city sent, so all 12 seed providers (pages of 10)
		System.setProperty("stub.location", "30.27,120.15,别处");
		PullToRefreshListView lv = home();
		// With no city filter the first answer holds one full page of ten.
		assertEquals(10, names(lv).size());
		List<String> first = names(lv);
		AppRunner.pull(lv, Mode.PULL_FROM_END);
		app.until(() -> names(lv).size() == 12);
		// Pulling up appends page 1 after the first ten rather than replacing them.
		assertEquals(first, names(lv).subList(0, 10));
		AppRunner.pull(lv, Mode.PULL_FROM_END);
		// A further pull with nothing left only toasts and leaves the list at twelve.
		app.until(() -> "已无更多数据".equals(AppRunner.toast()));
		assertEquals(12, names(lv).size());
		List<String> all = names(lv);
		AppRunner.pull(lv, Mode.PULL_FROM_START);
		// Pulling down reloads page 0 and replaces the list, dropping back to ten.
		app.until(() -> names(lv).size() == 10);
		assertEquals(first, names(lv));
		app.until(() -> !lv.isRefreshing());
		// Here the page counter must have reset with the replace; a counter still at 2 would not
		// return the same twelve.
		AppRunner.pull(lv, Mode.PULL_FROM_END); // page 1 again after the list was replaced
		app.until(() -> names(lv).size() == 12);
		assertEquals(all, names(lv));
	}

	@Test
	public void filtersChangeTheListTheServerReturns() {
		PullToRefreshListView lv = home();
		Activity main = app.top();
		main.findViewById(R.id.occupation).performClick();
		// Each filter tap sends a new request and the list is replaced with the server's answer.
		radio(main.findViewById(R.id.occupationV), 1).performClick(); // 摄像师
		app.until(() -> names(lv).equals(Arrays.asList("镜头阿明", "时光记录")));
		radio(main.findViewById(R.id.occupationV), 4).performClick(); // 全部
		app.until(() -> names(lv).size() == 8);
		main.findViewById(R.id.hot).performClick();
		radio(main.findViewById(R.id.hotV), 0).performClick(); // 等级最高
		// Ordering by level puts these two first among all eight.
		app.until(() -> names(lv).size() == 8 && names(lv).get(0).equals("时光记录"));
		assertEquals("丽丽造型", names(lv).get(1));
		main.findViewById(R.id.price).performClick();
		AdapterView<?> prices = main.findViewById(R.id.priceV).findViewById(R.id.gridview);
		app.until(() -> prices.getAdapter().getCount() == 10); // 9 ranges from price.htm's own answer and 全部
		// Position 4 in the price grid is the 4000 to 5000 range.
		prices.performItemClick(null, 4, 4); // 4000~5000
		app.until(() -> names(lv).equals(Arrays.asList("小鹿摄影", "美妆小雪")));
		prices.performItemClick(null, 9, 9); // 全部: no price range
		app.until(() -> names(lv).size() == 8);
	}

	@Test
	public void allPricesAfterFewerRangesListsEveryone() {
		// The server is told to answer with only three price ranges, moving the all-prices cell
		// from position 9 to position 3.
		System.setProperty("stub.server.prices", "3");
		try {
			PullToRefreshListView lv = home();
			Activity main = app.top();
			main.findViewById(R.id.price).performClick();
			AdapterView<?> prices = main.findViewById(R.id.priceV).findViewById(R.id.gridview);
			app.until(() -> prices.getAdapter().getCount() == 4); // 3 ranges and 全部
			prices.performItemClick(null, 2, 2); // 2000~3000
			app.until(() -> names(lv).equals(Arrays.asList("光影阿杰")));
			// Tapping the last cell must clear the range even though it sits at a different
			// position than with the default nine ranges.
			prices.performItemClick(null, 3, 3); // 全部
			app.until(() -> names(lv).size() == 8);
		} finally {
			// Cleared in finally so a failing assertion still leaves the default ranges for later
			// tests.
			System.clearProperty("stub.server.prices");
		}
	}

	@Test
	public void scrolledRowsShowOnlyTheirOwnTags() {
		ListView l = home().getRefreshableView();
		// Scrolls 100 pixels at a time, at most ten times, until the wanted row is laid out, so it
		// is drawn in a recycled view.
		for (int i = 0; i < 10 && shownRow(l, "小鹿摄影") == null; i++) { // rows with three tags scroll off, their views come back
			l.scrollListBy(100);
			app.run(0);
		}
		View row = shownRow(l, "小鹿摄影");
		assertEquals("复古", text(row, R.id.tag1));
		// A recycled view must hide the third tag slot when its new row has no such tag, not keep
		// the previous row's tag.
		assertEquals(View.GONE, row.findViewById(R.id.tag3).getVisibility()); // no attach tag
	}

	@Test
	public void cityPickerReturnsCityAndHomeListsItsProviders() {
		PullToRefreshListView lv = home();
		app.top().findViewById(R.id.city).performClick();
		CityActivity city = app.until(CityActivity.class);
		// The picker shows the located city once location resolves; waiting here keeps that later
		// update from interfering.
		app.until(() -> ((TextView) city.findViewById(R.id.location)).getText().toString().equals("杭州市"));
		((EditText) city.findViewById(R.id.search_content)).setText("上海");
		ListView list = city.findViewById(R.id.city_list);
		// Typing filters the list to its header row plus the single match.
		assertEquals(1 + 1, list.getAdapter().getCount()); // header and 上海市
		// Position 1 is the first city after the header.
		list.performItemClick(null, 1, 1);
		app.until(MainActivity.class);
		// Choosing a city sends the main screen back with that city's providers only.
		app.until(() -> names(lv).equals(Arrays.asList("慢放工作室", "老周影像"))); // nearer Hangzhou first
		assertEquals("上海市", ((TextView) app.top().findViewById(R.id.city)).getText().toString());
	}

	@Test
	public void cityIndexJumpsToLetterAndLocatedCityIsPickable() {
		PullToRefreshListView lv = home();
		app.top().findViewById(R.id.city).performClick();
		CityActivity city = app.until(CityActivity.class);
		ListView list = city.findViewById(R.id.city_list);
		View bar = city.findViewById(R.id.side_bar);
		touch(bar, 'S');
		// The side bar touch selects the first city under that letter; six cities sort before it,
		// plus the header at 0.
		assertEquals(1 + 6, list.getSelectedItemPosition()); // 上海市 after 北京 成都 广州 杭州 宁波 南京
		touch(bar, '#');
		// The # entry jumps back to the header.
		assertEquals(0, list.getSelectedItemPosition());
		TextView located = city.findViewById(R.id.location);
		app.until(() -> located.getText().toString().equals("杭州市"));
		located.performClick();
		app.until(MainActivity.class);
		app.until(() -> "杭州市".equals(((TextView) app.top().findViewById(R.id.city)).getText().toString()));
		// answered() is awaited so the list answer the picked city requested has arrived before
		// the size is checked.
		app.answered(); // the city shows before the list it asks for comes in
		assertEquals(8, names(lv).size());
	}

	@Test
	public void cityHeaderRowPressedFromTheKeyboardPicksNoCity() {
		home();
		app.top().findViewById(R.id.city).performClick();
		CityActivity city = app.until(CityActivity.class);
		ListView list = city.findViewById(R.id.city_list);
		list.requestFocus(); // moved into the list with the arrow keys: its first row, the located-city header
		assertEquals(0, list.getSelectedItemPosition());
		// A down then up Enter is a full key press on the selected header row.
		city.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		city.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		app.run(0);
		// Pressing the header picks nothing, so the picker stays on top and is not finishing.
		assertTrue(app.top() == city && !city.isFinishing());
	}

	@Test
	public void withoutLocationFixHomeSaysSoAndListsTheDefaultCity() {
		// Removing the property leaves the app with no location fix.
		System.clearProperty("stub.location");
		PullToRefreshListView lv = started().findViewById(R.id.listView);
		app.until(() -> "获取定位失败".equals(AppRunner.toast()));
		// Time is run forward 5000 so the app falls back to its default city after the failed fix.
		app.run(5000); // the fallback: Hangzhou, no coordinates
		app.until(() -> names(lv).size() == 8);
	}

	@Test
	public void searchWorksWithoutLocationFix() {
		System.clearProperty("stub.location");
		started().findViewById(R.id.search).performClick();
		SearchActivity s = app.until(SearchActivity.class);
		((EditText) s.findViewById(R.id.search)).setText("小");
		ListView results = s.findViewById(R.id.listView_content);
		// Search results need no location, so they still arrive.
		app.until(() -> names(results).equals(Arrays.asList("小鹿摄影", "小林主持", "美妆小雪")));
	}

	@Test
	public void profileHometownUsesTheCityPicker() {
		home();
		// A login is needed because the hometown is saved to the user's profile on the backend.
		app.login("13800000002", "123456");
		Activity user = app.launch(UserActivity.class);
		app.until(() -> ((TextView) user.findViewById(R.id.mobile)).length() > 0); // its user data first, or that answer puts the old city back
		user.findViewById(R.id.city_layout).performClick();
		CityActivity city = app.until(CityActivity.class);
		((EditText) city.findViewById(R.id.search_content)).setText("宁波");
		((ListView) city.findViewById(R.id.city_list)).performItemClick(null, 1, 1);
		app.until(() -> "地址修改成功".equals(AppRunner.toast()));
		// The profile screen shows the new city after the success toast.
		assertTrue(app.screen().contains("宁波市"));
	}

	@Test
	public void locationDecidesCityAndDistances() {
		// Sets the located point to Shanghai coordinates with that city name, so the home list is
		// filtered to Shanghai.
		System.setProperty("stub.location", "31.25,121.48,上海市");
		PullToRefreshListView lv = home();
		assertEquals(Arrays.asList("老周影像", "慢放工作室"), names(lv));
		// The nearest provider is at the located point itself, so its distance prints as zero with
		// two decimals.
		assertEquals("0.00km", rowText(lv.getRefreshableView(), 0, R.id.distance));
		assertTrue(rowText(lv.getRefreshableView(), 1, R.id.distance).matches("2\\.\\d\\dkm"));
	}

	@Test
	public void searchByTagAndNicknameShowsResultsWithDistance() {
		home();
		app.top().findViewById(R.id.search).performClick();
		SearchActivity s = app.until(SearchActivity.class);
		// Tags start on the emcee category, so its tag is on screen before any choice.
		assertTrue(app.screen().contains("温馨")); // emcee tags first
		AdapterView<?> styles = s.findViewById(R.id.style_gridView);
		// The grid cell is built fresh from the adapter and its text view clicked, which searches
		// for that tag.
		styles.getAdapter().getView(0, null, styles).findViewById(R.id.text).performClick(); // 温馨
		ListView results = s.findViewById(R.id.listView_content);
		app.until(() -> names(results).equals(Arrays.asList("主持人大伟", "阿芳说")));
		app.answered(); // the tap searches twice (text watcher, then click): the later answer is in before the next search
		// the search list computes distance itself from the located point: 4.5 km, not metres
		assertTrue(rowText(results, 0, R.id.distance), rowText(results, 0, R.id.distance).matches("4\\.5\\d?km"));
		assertEquals("温馨", rowText(results, 0, R.id.tag1)); // its tags from tag.json
		((EditText) s.findViewById(R.id.search)).setText("小");
		// The same letter gives a different order here than on the search screen without a
		// location, since results are ranked by distance from the located point.
		app.until(() -> names(results).equals(Arrays.asList("小鹿摄影", "美妆小雪", "小林主持")));
		((EditText) s.findViewById(R.id.search)).setText("");
		// Switching the category radio to index 2 swaps the tag grid to that category's tags.
		radio(s.findViewById(R.id.search_group), 2).performClick(); // 摄影师
		app.run(0);
		assertTrue(app.screen().contains("航拍"));
		assertFalse(app.screen().contains("温馨"));
	}

	@Test
	public void newSearchPagesFromItsOwnSecondPage() {
		// A page size of one makes every extra row a new page request.
		System.setProperty("stub.server.pageSize", "1");
		try {
			home();
			app.top().findViewById(R.id.search).performClick();
			SearchActivity s = app.until(SearchActivity.class);
			ListView results = s.findViewById(R.id.listView_content);
			((EditText) s.findViewById(R.id.search)).setText("小");
			app.until(() -> names(results).size() == 1);
			// Scrolling to the end loads the next page, giving two rows.
			app.scrollToEnd(results);
			app.until(() -> names(results).size() == 2);
			((EditText) s.findViewById(R.id.search)).setText("主持");
			app.until(() -> names(results).equals(Arrays.asList("主持人大伟")));
			app.scrollToEnd(results);
			app.until(() -> names(results).equals(Arrays.asList("主持人大伟", "小林主持")));
		} finally {
			System.clearProperty("stub.server.pageSize");
		}
	}

	// --- helpers

	/** Starts the app as a user does and waits for the home list. */
	private PullToRefreshListView home() {
		PullToRefreshListView lv = started().findViewById(R.id.listView);
		// Waiting for any row means the first list answer has arrived.
		app.until(() -> !names(lv).isEmpty());
		return lv;
	}

	/** Starts the app as a user does on a first launch (welcome, back on the intro) and returns the main screen. */
	private MainActivity started() {
		app.launch(WelcomeActivity.class);
		app.run(1500);
		// Pressing back on the intro is the path to the main screen used by every test here.
		app.until(IntroActivity.class).onBackPressed();
		return app.until(MainActivity.class);
	}

	private static View radio(View panel, int i) {
		// The panel is either the radio group itself or a view that holds one under the option ID.
		RadioGroup g = panel instanceof RadioGroup ? (RadioGroup) panel : panel.findViewById(R.id.option);
		// The child at index i is cast to RadioButton; a non-button child throws
		// ClassCastException.
		return (RadioButton) g.getChildAt(i);
	}

	private static void touch(View bar, char letter) {
		// The bar is split into 27 equal slots, # then A to Z, and the touch lands in the middle
		// of the letter's slot: for S, index 19, a 270-pixel bar gives y = 19.5 × 270 / 27 = 195.
		float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
		long t = SystemClock.uptimeMillis();
		// Only a down event is sent; the side bar is expected to act on it without a matching up.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
	}

	/** The row view the list shows for that name, null when it is off screen. */
	private static View shownRow(ListView lv, String name) {
		// Only attached child views are checked, so rows scrolled off screen are never found.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View n = lv.getChildAt(i).findViewById(R.id.name);
			if (n != null && name.contentEquals(((TextView) n).getText()))
				return lv.getChildAt(i);
		}
		return null;
	}

	private static String rowText(ListView lv, int i, int id) {
		// A new view is built from the adapter with no view to recycle, so any row can be read
		// whether or not it is shown.
		return text(rows(lv).getView(i, null, lv), id);
	}

	private static List<String> names(PullToRefreshListView lv) {
		return names(lv.getRefreshableView());
	}

	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<>();
		// Rows are counted from the adapter, so header rows of the list are not included.
		for (int i = 0; i < rows(lv).getCount(); i++)
			l.add(rowText(lv, i, R.id.name));
		return l;
	}
}
