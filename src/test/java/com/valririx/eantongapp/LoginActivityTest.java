/*
 * Robolectric tests of the login screen against the stub server, which setUp resets to its seed
 * before each test. Each test seeds hazards into the server state and drives the screen through
 * TestApp. It then checks which screen the login opens, what the home screen counts, what goes
 * into the config preferences and the local check-list tables, and which toasts refuse bad input.
 */
package com.valririx.eantongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.document.DocumentActivity;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.player.VedioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** a hazard of a company waiting at a step of its flow */
	private void hazard(String comId, int step, String deptId, String modifyUid) {
		JSONObject h = new JSONObject();
		// Each hazard gets a fresh id from the server state, so repeated calls add separate
		// records.
		h.put("RecordID", server.state.newId());
		h.put("ComID", comId);
		h.put("DeptID", deptId);
		h.put("ModifyUID", modifyUid);
		server.state.addHazard(h);
		// A hazard at SAFECHECK is only added. A hazard at any later step also gets that step as
		// FlowStatus and has the step opened in the server state.
		if (step != State.SAFECHECK) {
			h.put("FlowStatus", step);
			server.state.openStep(h);
		}
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** the to-do rows of the home screen, once they have come and the check-list download has ended (its toast) */
	private static Map<String, String> todo(Activity home) {
		final LinearLayout rows = (LinearLayout) home.findViewById(R.id.add_linear);
		TestApp.waitFor("the home", () -> rows.getChildCount() > 0 && TestApp.toast() != null);
		// A LinkedHashMap keeps the screen's row order, so toString can be compared as one string.
		Map<String, String> todo = new LinkedHashMap<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			todo.put(text(rows.getChildAt(i), R.id.dangerCount_name), text(rows.getChildAt(i), R.id.dangerCount_sum));
		}
		return todo;
	}

	@Test
	public void fromTheLauncherARightLoginOpensTheHome() throws Exception {
		// Hazards of company c1 at several steps, plus one of company c2, are put in place before
		// the launcher starts, so the home counts come from them.
		hazard("c1", State.SAFECHECK, null, null);
		hazard("c1", State.SAFECHECK, null, null);
		hazard("c1", State.DEPTCONFIRM, "d1", null);
		hazard("c1", State.DEPTCONFIRM, "d2", null);
		hazard("c1", State.MODIFYING, "d1", "u1");
		hazard("c1", State.SAFEEXAMING, "d2", "u3");
		hazard("c2", State.SAFEEXAMING, "d5", "u7");

		// The test goes the way a user does: launcher, then the hazard-check entry, then the login
		// screen that entry starts.
		PortalActivity portal = PortalActivityTest.launch();
		portal.findViewById(R.id.portal_yhpc).performClick();
		final LoginActivity login = TestApp.next(portal);
		final Spinner regions = (Spinner) login.findViewById(R.id.login_spinner);
		// Entry 0 is the placeholder prompt, so more than one entry means the regions have
		// arrived.
		TestApp.waitFor("the region list", () -> regions.getCount() > 1);
		assertEquals("请选择", regions.getItemAtPosition(0));
		TestApp.submitLogin(login, 1, "anquan", "aq123456");
		// peek leaves the intent in place, so TestApp.next can still take it.
		TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
		Activity home = TestApp.next(login);

		assertTrue(home instanceof DangerCheck_Home_Activity);
		View screen = home.getWindow().getDecorView();
		assertEquals("隐患排查系统(天津市)", text(screen, R.id.title_tv));
		assertEquals("天津安达化工有限公司", text(screen, R.id.dangerindex_companyname_TV));
		assertEquals("姓      名：王建国", text(screen, R.id.dangerindex_name));
		assertEquals("职      务：安全主管", text(screen, R.id.dangerindex_job));
		Map<String, String> todo = todo(home);
		assertEquals("{已下发整改通知书等待确认的隐患：=1条, 部门内已整改提交的隐患：=0条, 待整改的隐患：=1条, "
				+ "待安全管理部门审核的隐患：=2条, 待安全管理部门进行整改验收的隐患：=1条}", todo.toString());
		// The login stores the user id and the chosen region index in the config preferences.
		SharedPreferences sp = home.getSharedPreferences("config", 0);
		assertEquals("u1", sp.getString("uid", null));
		assertEquals(1, sp.getInt("areaApi", 0));

		// the check lists of the user's company, downloaded into the local tables
		assertEquals("个人清单列表同步成功", TestApp.toast());
		Set<String> items = new HashSet<>();
		// The expected rows come from the server tables: every item of company c1, and every check
		// whose CategoryContentID points at one of those items.
		for (JSONObject item : server.state.where("items", "ent_id", "c1")) {
			items.add(item.getString("id"));
		}
		int checks = 0;
		for (JSONObject check : server.state.table("checks")) {
			checks += items.contains(check.getString("CategoryContentID")) ? 1 : 0;
		}
		assertEquals(items.size(), rows("ent_checklist_category_content"));
		assertEquals(checks, rows("ent_checklist_check"));
		assertTrue(rows("ent_checklist_category") > 0);
	}

	private static int rows(String table) throws Exception {
		// Counts rows directly in the app's local database through MyApplication.getDaocofig().
		Cursor c = MyApplication.getDaocofig().execQuery("select count(*) from " + table);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void theHomeCountsOnlyWhatWaitsForTheUsersRole() {
		// Three hazards are at MODIFYING, but the expected count is 2, so the d3/u5 hazard and the
		// hazards at other steps do not count for this user.
		hazard("c1", State.SAFECHECK, null, null);
		hazard("c1", State.DEPTCONFIRM, "d2", null);
		hazard("c1", State.MODIFYING, "d2", "u3");
		hazard("c1", State.MODIFYING, "d2", "u3");
		hazard("c1", State.MODIFYING, "d3", "u5");

		Map<String, String> todo = todo(TestApp.login("isLogin", 1, "zhenggai", "zg123456"));
		assertEquals("{待整改的隐患：=2条}", todo.toString());
	}

	@Test
	public void skipTypeNamesTheScreenAfterTheLogin() {
		// skipType chooses the screen that follows the login. Here sysc and spjc are tried with
		// different regions and users.
		assertTrue(TestApp.login("sysc", 1, "anquan", "aq123456") instanceof DocumentActivity);
		assertTrue(TestApp.login("spjc", 2, "binhai", "bh123456") instanceof VedioActivity);
	}

	@Test
	public void aRegionWhoseApiPathStartsWithTLogsIn() {
		// The region key becomes tj and company c1 moves to it, so the login runs through a region
		// whose key starts with t.
		server.state.find("regions", "Key", "jin").put("Key", "tj");
		server.state.find("companies", "ComID", "c1").put("Region", "tj");
		assertTrue(TestApp.login("isLogin", 1, "anquan", "aq123456") instanceof DangerCheck_Home_Activity);
	}

	@Test
	public void aWrongPasswordShowsTheServersMessage() {
		final LoginActivity login = TestApp.openLogin("isLogin");
		TestApp.submitLogin(login, 1, "anquan", "aq654321");
		TestApp.waitFor("the answer", () -> TestApp.toast() != null);
		assertEquals("用户名或密码错误", TestApp.toast());
		// A refused login starts no screen and saves no uid.
		assertNull(shadowOf(login).peekNextStartedActivity());
		assertNull(login.getSharedPreferences("config", 0).getString("uid", null));
	}

	@Test
	public void withoutRegionOrAFieldNothingIsSent() throws Exception {
		LoginActivity login = TestApp.openLogin("isLogin");
		// Region 0 is the placeholder, so the form is refused before the fields are checked.
		TestApp.submitLogin(login, 0, "anquan", "aq123456");
		assertEquals("请选择所属地区", TestApp.toast());
		TestApp.submitLogin(login, 1, "anquan", "");
		assertEquals(login.getString(R.string.no_null), TestApp.toast());
		TestApp.submitLogin(login, 1, "", "aq123456");
		// Three toasts, one for each refused submit, show that each check is made on the device.
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(login.getString(R.string.no_null), TestApp.toast());
		// The short wait and looper run give any request these taps might have sent time to show
		// its effects.
		Thread.sleep(300);
		TestApp.idle();
		// the login's request goes out only after its progress dialog
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}
}
