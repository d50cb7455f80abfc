/*
 * Tests the check-record list CheckNoteActivity, reached from the Mine screen, against hazards
 * that hazard() writes straight into server.state. The first test seeds twelve hazards and one
 * under rectification for user u1 and one for u2. It checks that u1's list pages ten, then two,
 * that the month filter leaves one row and that a row opens DangerInfoProcess with that hazard's
 * RecordID. The second makes the records route fail and checks that the pull-up refresh ends and
 * that the same page is asked for again. pullUp lays out the window itself so its drags reach the
 * list.
 */
package com.valririx.eantongapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.PersonSettingActivity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.thirdfragment.DangerInfoProcess;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckNoteActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/**
	 * A hazard as the upload leaves it: a check (CheckID, CategoryContentID = the check item's id) in checks,
	 * and a hazard (RecordID, CheckID, ComID, CreateUID, check_result_fail_cause) at the first step of its flow.
	 */
	private JSONObject hazard(String uid, String itemId, String cause) {
		JSONObject check = new JSONObject();
		// The check comes first because the hazard refers to it by CheckID.
		check.put("CheckID", server.state.newId());
		check.put("CategoryContentID", itemId);
		server.state.table("checks").add(check);
		JSONObject h = new JSONObject();
		h.put("RecordID", server.state.newId());
		h.put("CheckID", check.getString("CheckID"));
		// The hazard belongs to the company of the user who created it.
		h.put("ComID", server.state.user(uid).getString("ComID"));
		h.put("CreateUID", uid);
		h.put("check_result_fail_cause", cause);
		// Returns the stored hazard; a caller below sets FlowStatus on it, and the list then shows
		// that status.
		return server.state.addHazard(h);
	}

	/** the rows that the list shows: cause and flow status */
	private static List<String> rows(CheckNoteActivity notes) {
		ListAdapter adapter = ((PullToRefreshListView) notes.findViewById(R.id.check_note_listview)).getRefreshableView()
				.getAdapter();
		List<String> rows = new ArrayList<>();
		// The list has a header, so its adapter is a HeaderViewListAdapter and the rows come from
		// the wrapped adapter; it is null before the first load.
		for (int i = 0; adapter != null && i < ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount(); i++) {
			YhListBean row = (YhListBean) ((HeaderViewListAdapter) adapter).getWrappedAdapter().getItem(i);
			rows.add(row.getCheck_result_fail_cause() + " " + row.getFlowStatusStr());
		}
		return rows;
	}

	/** a finger drags the list up twice, on a laid-out screen: to the list's end, then beyond it, and lets go */
	static void pullUp(CheckNoteActivity notes, View list) {
		View root = notes.getWindow().getDecorView();
		// Without a measure and layout at 480 by 800 the views have no size and the touches reach
		// nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		for (int drag = 0; drag < 2; drag++) {
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
			// Moves from y 480 up to 100 in steps of 20, with times from t+20 to t+400, so time
			// only rises within the gesture.
			for (int y = 480; y >= 100; y -= 20) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 100, 0));
		}
	}

	@Test
	public void recordsShowTheUsersHazardsOfAPeriodPageByPage() {
		for (int i = 1; i <= 12; i++) {
			hazard("u1", "108", "钢丝绳断丝超标" + i);
		}
		hazard("u1", "109", "压力表超期未校验").put("FlowStatus", State.MODIFYING);
		hazard("u2", "111", "防护罩拆除后未恢复");

		PersonSettingActivity mine = MineFragmentTest.loginAndOpenMine();
		mine.findViewById(R.id.paichajilu).performClick();
		final CheckNoteActivity notes = TestApp.next(mine);
		// The first page holds ten rows, newest first: causes 12 down to 3.
		TestApp.waitFor("the first page", () -> rows(notes).size() == 10);
		assertEquals("钢丝绳断丝超标12 安全部门审核", rows(notes).get(0));
		assertEquals("钢丝绳断丝超标3 安全部门审核", rows(notes).get(9));

		// 上拉加载下一页
		PullToRefreshListView list = (PullToRefreshListView) notes.findViewById(R.id.check_note_listview);
		pullUp(notes, list);
		TestApp.waitFor("the second page", () -> rows(notes).size() == 12);
		// The second page adds the two oldest, 2 and 1, at the end.
		assertEquals("钢丝绳断丝超标1 安全部门审核", rows(notes).get(11));

		notes.findViewById(R.id.check_note_month).performClick();
		TestApp.waitFor("the month", () -> rows(notes).size() == 1);
		// The month view shows only the hazard under rectification, with that flow status.
		assertEquals("[压力表超期未校验 隐患整改]", rows(notes).toString());

		// 点一行：该隐患的流程
		ListView lv = list.getRefreshableView();
		// Position 1 is the first row because the header is at 0.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent flow = shadowOf(notes).getNextStartedActivity();
		assertEquals(DangerInfoProcess.class.getName(), flow.getComponent().getClassName());
		assertEquals(server.state.find("hazards", "check_result_fail_cause", "压力表超期未校验").getString("RecordID"),
				flow.getExtras().getString("id"));
	}

	@Test
	public void aFailedPageLetsTheListGo() {
		PersonSettingActivity mine = MineFragmentTest.loginAndOpenMine();
		mine.findViewById(R.id.paichajilu).performClick();
		final CheckNoteActivity notes = TestApp.next(mine);
		PullToRefreshListView list = (PullToRefreshListView) notes.findViewById(R.id.check_note_listview);
		TestApp.waitFor("the first page", () -> list.getRefreshableView().getAdapter() != null);
		List<String> pages = new ArrayList<>();
		// Records the page each request asks for and answers null, so every page request fails.
		StubServer.Handler records = server.route("CheckList/GetHistoryRecordListByUID", req -> {
			pages.add(req.p("nowpage"));
			return null;
		});
		try {
			pullUp(notes, list);
			assertTrue(list.isRefreshing());
			TestApp.waitFor("the list let go", () -> !list.isRefreshing());
			// the page that failed is asked for again
			pullUp(notes, list);
			TestApp.waitFor("the second pull let go", () -> pages.size() == 2 && !list.isRefreshing());
			// Both pulls ask for page 2, so the failed page is not counted as loaded.
			assertEquals("[2, 2]", pages.toString());
		} finally {
			server.route("CheckList/GetHistoryRecordListByUID", records);
		}
	}
}
