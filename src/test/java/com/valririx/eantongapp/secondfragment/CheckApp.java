package com.valririx.eantongapp.secondfragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.LoginActivity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.myapplication.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** What the tests of the checks share: the home after login, the screens it opens with their lifecycle, the camera. */
final class CheckApp {

	private CheckApp() {
	}

	/** anquan logged in: the home, once the check lists have been downloaded */
	static ActivityController<DangerCheck_Home_Activity> home() {
		final LoginActivity login = TestApp.openLogin("isLogin");
		TestApp.submitLogin(login, 1, "anquan", "aq123456");
		TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
		// Unlike TestApp.login, the home is built through a controller so tests can pause and
		// resume it.
		ActivityController<DangerCheck_Home_Activity> home = Robolectric.buildActivity(
				DangerCheck_Home_Activity.class, shadowOf(login).getNextStartedActivity()).setup();
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		return home;
	}

	/** the screen that a screen started, started in turn; the one below is paused as the system does */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> opened(ActivityController<?> from) throws Exception {
		// getNextStartedActivity consumes the intent, so the next call sees the screen started
		// after it.
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		from.pause();
		// The class comes from the intent. A caller declaring a different T gets a
		// ClassCastException only on first use.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> top = Robolectric.buildActivity(cls, intent).setup();
		TestApp.idle();
		return top;
	}

	/** a screen that finished itself goes, the one below comes back */
	static void closed(ActivityController<?> top, ActivityController<?> below) {
		assertTrue(top.get().isFinishing());
		// The finished screen goes down in lifecycle order before the one below resumes.
		top.pause().stop().destroy();
		below.resume();
		TestApp.idle();
	}

	/** the hazard form: 整改类型 立即整改 chosen and 完成 tapped; the form closes, the task comes back */
	static void save(ActivityController<DangerCheckRecorderActivity> recorder, ActivityController<?> task) {
		((Spinner) recorder.get().findViewById(R.id.dangermotify_type)).setSelection(1);
		TestApp.idle();
		recorder.get().findViewById(R.id.checkman_sucess).performClick();
		closed(recorder, task);
	}

	/** taps the row of an adapter view that shows a category of that name */
	private static void tap(AdapterView<?> view, String name) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Every adapter item is cast to DangerLevelBean; any other item type throws here.
			if (((DangerLevelBean) view.getAdapter().getItem(i)).name.equals(name)) {
				view.performItemClick(null, i, i);
				TestApp.idle();
				return;
			}
		}
		// Failing loudly keeps a renamed category from turning into a silent no-op.
		throw new AssertionError("no " + name);
	}

	/** 可燃气体报警仪完好 (生产装置区, 设备设施, this month) failed with a photo from the camera, the hazard form saved */
	static void failWithPhoto(ActivityController<DangerCheck_Home_Activity> home) throws Exception {
		ActivityController<DangerCheckInfoActivity> task = area(home, "生产装置区");
		select(task.get(), R.id.month_check_text, "设备设施");
		judge(task.get(), "可燃气体报警仪完好", R.id.dialog_buhege);
		ActivityController<DangerCheckRecorderActivity> recorder = opened(task);
		// Each photo gets its own colour so the stored files can be told apart.
		camera(recorder, 0x3366aa);
		save(recorder, task);
		back(task, home);
	}

	/** the return button of the check task: the screen goes, the one below comes back */
	static void back(ActivityController<?> top, ActivityController<?> below) {
		top.get().findViewById(R.id.dc_info_title).findViewById(R.id.person_setting).performClick();
		closed(top, below);
	}

	/** tab 1 of the home, and in it the check task of a level-one category (基础管理 has a grid of its own) */
	static ActivityController<DangerCheckInfoActivity> area(ActivityController<DangerCheck_Home_Activity> home,
			String name) throws Exception {
		home.get().findViewById(R.id.home_tab_dangercheck).performClick();
		TestApp.idle();
		tap((AdapterView<?>) home.get().findViewById(name.equals("基础管理") ? R.id.danger_check_listview
				: R.id.xianchang_listview), name);
		return opened(home);
	}

	/** a period tab, and in it a level-two category of the left list */
	static void select(Activity info, int tab, String category) {
		info.findViewById(tab).performClick();
		TestApp.idle();
		tap((AdapterView<?>) info.findViewById(R.id.dangercheck_listview), category);
	}

	/** the count on the badge of a period tab */
	static String badge(Activity info, int tab) {
		// The badge is the second child of the view that holds the tab.
		return ((TextView) ((ViewGroup) info.findViewById(tab).getParent()).getChildAt(1)).getText().toString();
	}

	/** the state of a check item as the list shows it (0 open, 1 passed, 2 failed), tapped when asked */
	static int item(Activity info, String name, boolean tap) {
		ExpandableListView list = (ExpandableListView) info.findViewById(R.id.dangercheck_expandlist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// flat counts rows as if every group were expanded: one for each header, then one per
		// child. With two children in group 0, group 1's first child is at 4.
		int flat = 0;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			flat++;
			for (int c = 0; c < adapter.getChildrenCount(g); c++, flat++) {
				SplashBean child = (SplashBean) adapter.getChild(g, c);
				if (child.name.equals(name)) {
					if (tap) {
						// The id passed is the child's index within its group.
						list.performItemClick(null, flat, c);
						TestApp.idle();
					}
					return child.state;
				}
			}
		}
		throw new AssertionError("no item " + name);
	}

	/** taps 合格 or 不合格 in the dialog of an item */
	static void judge(Activity info, String name, int button) {
		item(info, name, true);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		TestApp.idle();
	}

	/** a screen started for a result has finished: its result goes to the one below, which comes back */
	static void returned(ActivityController<?> top, ActivityController<?> below) {
		// below must have started top for a result, or the intent is missing.
		shadowOf(below.get()).receiveResult(shadowOf(below.get()).getNextStartedActivityForResult().intent,
				shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
		closed(top, below);
	}

	/**
	 * The camera: taps 拍照, writes the picture to the file that the screen asked for, hands back RESULT_OK (a
	 * second later, as the file names count seconds).
	 */
	static File camera(ActivityController<? extends Activity> screen, int rgb) throws Exception {
		screen.get().findViewById(R.id.takephone).performClick();
		// Two photos taken within one second would get the same file name.
		Thread.sleep(1000);
		// The screen is paused while the camera is in front and resumed once the picture is
		// written, as the system does.
		screen.pause();
		File photo = TestApp.camera(screen.get(), rgb);
		screen.resume();
		TestApp.idle();
		return photo;
	}

	/** the rows of a local table */
	static <T> List<T> rows(Class<T> table) throws Exception {
		return MyApplication.getDaocofig().findAll(table);
	}
}
