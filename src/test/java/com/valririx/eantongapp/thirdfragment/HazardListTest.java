package com.valririx.eantongapp.thirdfragment;

import static com.valririx.eantongapp.thirdfragment.Flow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.State;
import stubserver.StubServer;

/** The to-do list of the hazard tab: the hazards that wait for the user, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class HazardListTest {
	private StubServer server;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** logs in and opens the hazard tab: its to-do list once it has answered */
	private PullToRefreshListView todo(int who) {
		home = login(who);
		click(home, R.id.home_tab_dangermanager);
		// The tab's list exists only once the tab is built, so it is looked up after this wait.
		TestApp.waitFor("the hazard tab", () -> home.findViewById(R.id.danger_manager_listview) != null);
		PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.danger_manager_listview);
		// An empty answer shows no rows but the no-data text, so either one ends the wait.
		TestApp.waitFor("the to-do list", () -> rows(list) > 0 || noData(list).getVisibility() == View.VISIBLE);
		return list;
	}

	/** the no-data text of the list's page (the persons page has one too) */
	private static View noData(View list) {
		// Searched under the list's parent, because a search from the home screen could find the
		// persons page's list_nodata instead.
		return ((View) list.getParent()).findViewById(R.id.list_nodata);
	}

	/** the rows, the pull header and footer not counted */
	private static int rows(PullToRefreshListView list) {
		// The pull-to-refresh list adds a header and a footer to the adapter, so 12 items mean 10
		// rows.
		return list.getRefreshableView().getCount() - 2;
	}

	/** a finger drawn over the list by dy pixels (positive: down), slowly enough to reach the refresh */
	private static void pull(View v, int dy) {
		// Twenty moves 10 ms apart, each a twentieth of dy. For dy = -400 the finger goes from y
		// 600 to 200 in 20 px steps, and the up comes 220 ms after the down.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 600, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 600 + dy * i / 20, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 200, 600 + dy, 0));
	}

	@Test
	public void listsWhatWaitsForTheUserAndOpensItsFlow() {
		hazard(server, State.SAFECHECK);
		JSONObject mine = hazard(server, State.DEPTCONFIRM);
		mine.put("check_result_fail_cause", "不符合(配电箱门应关闭上锁)");
		// User 2 sees only the DEPTCONFIRM hazard, because the SAFECHECK one waits for another
		// role.
		PullToRefreshListView list = todo(2);
		assertEquals(1, rows(list));
		ListView lv = list.getRefreshableView();
		// Position 1, as position 0 is the pull header.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("不符合(配电箱门应关闭上锁) 部门确认", text(row, R.id.dm_item_cause) + " " + text(row, R.id.dm_item_status));
		lv.performItemClick(null, 1, 0);
		DangerInfoProcess flow = TestApp.next(home);
		assertEquals(mine.getString("RecordID"), flow.getIntent().getExtras().getString("id"));
		TestApp.waitFor("the hazard", () -> "YH20260301093500123".equals(text(flow, R.id.dm_info_num)));
		assertEquals("日 限期整改", text(flow, R.id.yh_level).trim());
	}

	@Test
	public void showsNoDataWhenNothingWaits() {
		hazard(server, State.SAFECHECK);
		PullToRefreshListView list = todo(3);
		assertEquals(View.VISIBLE, noData(list).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	@Config(qualifiers = "h1000dp")
	public void pullUpPagesAndPullDownReloads() {
		// Eleven hazards: the first page holds 10, the pull up brings the 11th, and the pull down
		// reloads the first page only.
		for (int i = 0; i < 11; i++) {
			hazard(server, State.SAFECHECK);
		}
		final PullToRefreshListView list = todo(1);
		assertEquals(10, rows(list));
		pull(list, -400);
		TestApp.waitFor("page 2", () -> rows(list) == 11);
		pull(list, 400);
		TestApp.waitFor("page 1 again", () -> rows(list) == 10);
	}
}
