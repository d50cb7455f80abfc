/*
 * Robolectric tests of the Mine screen (PersonSettingActivity): each test reaches it by logging in
 * against the server fetched in setUp, or by starting it directly, and then drives its views. The
 * static helpers chain together: loginHome logs in and waits for the check-list download, openMine
 * taps the home's person icon and starts the screen the home requested, and loginAndOpenMine joins
 * the two. The tests then cover the auto-upload alarm and its interval dialog, logout passing
 * RESULT_OK back to the home, recreation, login from Mine, re-sync of the local check tables
 * against the server's state, and the about screen.
 */
package com.valririx.eantongapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.LoginActivity;
import com.valririx.eantongapp.PersonSettingActivity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.VersonNameActivity;
import com.valririx.eantongapp.myapplication.MyApplication;
import com.valririx.eantongapp.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

	/**
	 * Set before every test; served() and reSyncReloadsTheCheckLists read and edit the state of
	 * this instance.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** taps the person icon of the home's first tab and starts the screen it asks for, as the system does */
	public static PersonSettingActivity openMine(Activity home) {
		// The icon is looked up inside home_checklist, because person_setting also appears under
		// other title bars, such as dc_info_title in CheckApp.back.
		home.findViewById(R.id.home_checklist).findViewById(R.id.person_setting).performClick();
		TestApp.idle();
		// Only peeks, so the request stays queued; logoutCancelsTheTimerAndClosesTheHome later
		// takes it with getNextStartedActivityForResult to hand Mine's result back.
		return TestApp.start(shadowOf(home).peekNextStartedActivityForResult().intent);
	}

	/** logs in as 安全部 anquan: the home, once it has downloaded the check lists */
	public static Activity loginHome() {
		// The same skipType "isLogin" that loginFromMineOpensTheHome finds on LoginActivity's
		// intent.
		Activity home = TestApp.login("isLogin", 1, "anquan", "aq123456");
		// Waiting for this toast means the lists are local before any test reads them; reSync
		// waits for the same toast.
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		return home;
	}

	/** logs in as 安全部 anquan and opens Mine from the home */
	public static PersonSettingActivity loginAndOpenMine() {
		return openMine(loginHome());
	}

	public static ShadowAlarmManager alarms() {
		// Read anew on each call, so scheduled-alarm counts reflect the moment of the call.
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	/** types minutes into the open interval dialog and confirms */
	public static void setInterval(String minutes) {
		// Must run while the interval dialog is the newest one, right after the switch or the
		// xianshi text opened it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(minutes);
		// After the click the app's handler runs before the caller inspects the alarms.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	@Test
	public void timerRepeatsTheServiceAtTheDialogsInterval() {
		PersonSettingActivity mine = loginAndOpenMine();
		// Turning switch1 on shows the toast below and opens the interval dialog.
		mine.findViewById(R.id.switch1).performClick();
		TestApp.idle();
		assertEquals("已开启自动上传", TestApp.toast());
		setInterval("5");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// 5 minutes gives 5 × 60 × 1000 = 300000 ms of repeat interval.
		assertEquals(5 * 60 * 1000, alarm.interval);
		// The alarm's PendingIntent must target the POI service component, with the action checked
		// next.
		assertEquals(Constants.POI_SERVICE, shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(Constants.POI_SERVICE_ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
		TextView xianshi = (TextView) mine.findViewById(R.id.xianshi);
		assertEquals("5分钟", xianshi.getText().toString());

		// 点时间再改：留空即 180 分钟
		xianshi.performClick();
		TestApp.idle();
		setInterval("");
		// Still one alarm: a new interval replaces the schedule instead of adding a second one.
		assertEquals(1, alarms().getScheduledAlarms().size());
		assertEquals(180 * 60 * 1000, alarms().peekNextScheduledAlarm().interval);
		// The fallback is also stored, as the string "180" under showTime.
		assertEquals("180", mine.getSharedPreferences("config", 0).getString("showTime", null));

		// 超出 int 毫秒的分钟数同留空
		for (String minutes : new String[] { "40000", "99999999999" }) {
			xianshi.performClick();
			TestApp.idle();
			setInterval(minutes);
			assertEquals(180 * 60 * 1000, alarms().peekNextScheduledAlarm().interval);
		}
	}

	@Test
	public void logoutCancelsTheTimerAndClosesTheHome() {
		Activity home = loginHome();
		PersonSettingActivity mine = openMine(home);
		// mine_login shows the logged-in account name.
		assertEquals("anquan", ((TextView) mine.findViewById(R.id.mine_login)).getText().toString());
		mine.findViewById(R.id.switch1).performClick();
		TestApp.idle();
		setInterval("30");
		// One alarm exists before logout, so the null check below proves it was cancelled.
		assertEquals(1, alarms().getScheduledAlarms().size());

		// login_return_soft is the logout control.
		mine.findViewById(R.id.login_return_soft).performClick();
		TestApp.idle();
		assertNull(alarms().peekNextScheduledAlarm());
		SharedPreferences config = mine.getSharedPreferences("config", 0);
		// Both defaults are true, so reading false proves the values were written as false.
		assertFalse(config.getBoolean("Islogin", true));
		assertFalse(config.getBoolean("startService", true));
		assertTrue(mine.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
		// The result is handed to the home by hand, paired with the request that openMine left
		// queued.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
				shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
		assertTrue(home.isFinishing());
	}

	@Test
	public void mineComesBackWhenTheScreenIsRecreated() {
		// Built directly with no login; recreate replaces the instance, and the lookup below runs
		// on the new one.
		ActivityController<PersonSettingActivity> mine = Robolectric.buildActivity(PersonSettingActivity.class).setup();
		mine.recreate();
		assertNotNull(mine.get().findViewById(R.id.mine_login));
	}

	@Test
	public void loginFromMineOpensTheHome() {
		// Started with no login, so tapping mine_login opens LoginActivity.
		PersonSettingActivity mine = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), PersonSettingActivity.class));
		mine.findViewById(R.id.mine_login).performClick();
		TestApp.idle();
		final LoginActivity login = TestApp.next(mine);
		assertEquals("isLogin", login.getIntent().getStringExtra("skipType"));
		final Spinner spinner = (Spinner) login.findViewById(R.id.login_spinner);
		// Waits for more than one region before the login picks index 2.
		TestApp.waitFor("the region list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		TestApp.submitLogin(login, 2, "binhai", "bh123456");
		TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(TestApp.next(login) instanceof DangerCheck_Home_Activity);
		// The uid the server gives binhai is stored in config.
		assertEquals("u6", login.getSharedPreferences("config", 0).getString("uid", null));
	}

	/** the ids of a local table's rows */
	static Set<String> local(String table, String id) throws Exception {
		Set<String> ids = new TreeSet<>();
		// Column 0 of each row goes into a TreeSet, so neither row order nor duplicates affect the
		// comparison with served().
		Cursor c = MyApplication.getDaocofig().execQuery("select " + id + " from " + table);
		while (c.moveToNext()) {
			ids.add(c.getString(0));
		}
		c.close();
		return ids;
	}

	/** the server's check items of c1 (ids) and the checks of those (CheckIDs) */
	Set<String>[] served() {
		@SuppressWarnings("unchecked")
		Set<String>[] ids = new Set[] { new TreeSet<String>(), new TreeSet<String>() };
		for (JSONObject item : server.state.where("items", "ent_id", "c1")) {
			ids[0].add(item.getString("id"));
		}
		for (JSONObject check : server.state.table("checks")) {
			// Checks whose item is gone, or belongs to another company, are left out, so removing
			// item 101 also drops its checks.
			if (ids[0].contains(check.getString("CategoryContentID"))) {
				ids[1].add(check.getString("CheckID"));
			}
		}
		return ids;
	}

	/** taps 同步清单 and 同步, answers the mobile-data question when asked, and waits for the end */
	static void reSync(PersonSettingActivity mine, boolean asked) {
		// Clears the login's toast, so the wait below can only match the re-sync's own success
		// toast.
		ShadowToast.reset();
		mine.findViewById(R.id.tongbuliebiao).performClick();
		TestApp.idle();
		// The negative button goes ahead, as it does for the mobile-data question below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		if (asked) {
			AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
			// Without a WiFi network the app asks first; the second half of
			// reSyncReloadsTheCheckLists sets WiFi to skip this.
			assertEquals("当前正在使用流量状态,是否同步数据?", shadowOf(question).getMessage().toString());
			question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		TestApp.waitFor("the re-sync", () -> "个人清单列表同步成功".equals(TestApp.toast()));
	}

	@Test
	public void reSyncReloadsTheCheckLists() throws Exception {
		PersonSettingActivity mine = loginAndOpenMine();
		// 服务器上的清单变了：少一项(连同它的检查)，多一项；手机网络下先问是否用流量
		State st = server.state;
		st.table("items").remove(st.find("items", "id", "101"));
		// Cloned so that 126 keeps all of 102's fields without sharing the object.
		JSONObject added = (JSONObject) st.find("items", "id", "102").clone();
		added.put("id", "126");
		st.table("items").add(added);
		// 之后建的线程池（默认名 pool-N-thread-M）下载完就结束
		int pool = Integer.parseInt(Executors.defaultThreadFactory().newThread(null).getName().split("-")[1]);
		reSync(mine, true);
		// Names of the form pool-N-thread-M split into four parts; the wait lasts until no such
		// thread with N above pool is alive, so the download's database writes finish before
		// local() reads.
		TestApp.waitFor("the download's threads to end", () -> Thread.getAllStackTraces().keySet().stream()
				.map(t -> t.getName().split("-")).noneMatch(n -> n.length == 4 && n[0].equals("pool")
						&& Integer.parseInt(n[1]) > pool));
		// Item 101 is gone and 126 is present in the local table.
		assertEquals(served()[0], local("ent_checklist_category_content", "id"));
		assertEquals(served()[1], local("ent_checklist_check", "CheckID"));

		// WiFi 下不问
		st.table("items").remove(added);
		ConnectivityManager cm = (ConnectivityManager) mine.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected WiFi network means reSync expects no mobile-data question.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		reSync(mine, false);
		assertEquals(served()[0], local("ent_checklist_category_content", "id"));
	}

	@Test
	public void aboutShowsTheVersionName() {
		PersonSettingActivity mine = loginAndOpenMine();
		mine.findViewById(R.id.mine_about_app).performClick();
		VersonNameActivity about = TestApp.next(mine);
		// The about screen prefixes the version name with 当前版本：.
		assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.verson_name)).getText().toString());
	}
}
