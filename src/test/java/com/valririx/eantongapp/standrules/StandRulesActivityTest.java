/*
 * Tests the standards search. The search helper drives the launcher screen to open the result
 * list, and the list and numbers helpers read its rows. Each test waits for the asynchronous
 * answer from the stub server or from a temporary gateway answering in its place. Results arrive
 * five at a time, and a pull up asks for the next page. An empty answer or a failed request shows
 * a toast instead of rows.
 */
package com.valririx.eantongapp.standrules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.Gestures;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StandRulesActivityTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	/** the search screen as the launcher opens it: a search type chosen (0 标准号, 1 标题, 2 关键字), a key typed, 搜索 tapped */
	static StandRulesActivity search(int type, String key) {
		Standers_Index_Activity index = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), Standers_Index_Activity.class));
		View radio = ((RadioGroup) index.findViewById(R.id.chemical_final)).getChildAt(type);
		// A hidden or unmeasured radio would still take the click, so the test checks that a user
		// could see it.
		assertTrue("the search type is on screen", radio.isShown() && radio.getWidth() > 0);
		radio.performClick();
		((EditText) index.findViewById(R.id.standard_homepage_et)).setText(key);
		index.findViewById(R.id.standard_homepage_btn).performClick();
		// next returns the screen the launcher started.
		return TestApp.next(index);
	}

	static PullToRefreshListView list(StandRulesActivity rules) {
		return (PullToRefreshListView) rules.findViewById(R.id.standard_rule_listview);
	}

	/** the standard numbers of the rows shown */
	static List<String> numbers(StandRulesActivity rules) {
		ListView lv = list(rules).getRefreshableView();
		List<String> numbers = new ArrayList<>();
		// Index 0 and the last index are the pull list's header and footer. With 5 rows the count
		// is 7, and i runs from 1 to 5.
		for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
			// A null convert view makes the adapter build a fresh row for each position.
			numbers.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.bzfg_item_number)).getText().toString());
		}
		return numbers;
	}

	@Test
	public void theMatchesComeAPageAtATimeUntilTheLast() {
		final StandRulesActivity rules = search(0, "GB");
		TestApp.waitFor("the first page", () -> numbers(rules).size() == 5);
		assertEquals("[GB 30871-2014, GB 30871-2022, GB 18218-2018, GB 2894-2008, GB/T 33000-2016]", numbers(rules).toString());
		Gestures.pullUp(list(rules));
		// The second page brings 4 rows, fewer than a full page of 5, so it is the last.
		TestApp.waitFor("the next page", () -> numbers(rules).size() == 9);
		assertEquals("[GB 50016-2014, GB 6441-1986, GB/T 13861-2022, GB 6067.1-2010]", numbers(rules).subList(5, 9).toString());
		assertEquals(null, TestApp.toast());

		// past the last match the server answers "": 暂无数据, the list as it was, and no pull left hanging
		Gestures.pullUp(list(rules));
		TestApp.waitFor("the answer past the last page", () -> "暂无数据".equals(TestApp.toast()));
		assertEquals(9, numbers(rules).size());
		// The pull must end even when no rows arrive.
		assertFalse(list(rules).isRefreshing());
	}

	@Test
	public void noMatchShowsNoData() {
		final StandRulesActivity rules = search(1, "防爆电气");
		TestApp.waitFor("the answer", () -> "暂无数据".equals(TestApp.toast()));
		assertEquals(0, numbers(rules).size());
	}

	@Test
	public void aPullOnTheEmptyListOfAFailedSearchLoadsTheFirstPage() throws Exception {
		// A 200 answer whose body is an HTML page, not the expected data, still counts as a failed
		// request.
		HttpServer gateway = TestApp.gateway(200, "<html><body>请登录无线网络</body></html>");
		final StandRulesActivity rules = search(0, "GB");
		TestApp.waitFor("the answer", () -> "数据请求失败，请重新请求".equals(TestApp.toast()));
		gateway.stop(0);
		// Stopping the gateway and calling up puts the stub server back before the retry.
		TestApp.up();
		Gestures.pullUp(list(rules));
		TestApp.waitFor("the first page", () -> numbers(rules).size() == 5);
		assertFalse(list(rules).isRefreshing());
	}

	@Test
	public void aNewSearchThatFailsShowsNoneOfTheOldRows() throws Exception {
		final StandRulesActivity rules = search(0, "GB");
		TestApp.waitFor("the first page", () -> numbers(rules).size() == 5);
		HttpServer gateway = TestApp.gateway(503, "");
		rules.findViewById(R.id.bzfg_search_iv).performClick();
		TestApp.waitFor("the answer", () -> "数据请求失败，请重新请求".equals(TestApp.toast()));
		gateway.stop(0);
		// the list's header and footer only
		assertEquals(2, list(rules).getRefreshableView().getCount());
	}

	@Test
	public void theSearchTypeFollowsTheSpinner() {
		final StandRulesActivity rules = search(2, "危险化学品");
		Spinner spinner = (Spinner) rules.findViewById(R.id.bzfg_spinner);
		// The spinner starts on the type picked on the launcher, index 2.
		assertEquals(2, spinner.getSelectedItemPosition());
		// by keyword: the old rules for chemical works count too
		TestApp.waitFor("the keyword matches", () -> numbers(rules).size() == 4);
		assertEquals("[国务院令第591号, GB 30871-2014, GB 30871-2022, GB 18218-2018]", numbers(rules).toString());

		// Switching to index 1 searches by title, which drops the 2014 standard from the keyword
		// matches.
		spinner.setSelection(1);
		TestApp.idle();
		rules.findViewById(R.id.bzfg_search_iv).performClick();
		TestApp.waitFor("the title matches", () -> numbers(rules).size() == 3);
		assertEquals("[国务院令第591号, GB 30871-2022, GB 18218-2018]", numbers(rules).toString());
	}
}
