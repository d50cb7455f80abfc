package com.valririx.eantongapp.secondfragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.bean.SplashBean;
import com.valririx.eantongapp.createtable.DangerCheck_Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The check task of a level-one category. The seeded items were created 1040 days ago, so the current month began
 * 20 days ago, the quarter 50, the half-year 140 and the year 320 days ago.
 */
@RunWith(RobolectricTestRunner.class)
public class DangerCheckInfoActivityTest {
	/**
	 * A fresh server and home for every test, the server first.
	 */
	private ActivityController<DangerCheck_Home_Activity> home;

	@Before
	public void setUp() throws Exception {
		// The server is started before the home is built, so every test starts from the same
		// seeded rows.
		TestApp.server();
		home = CheckApp.home();
	}

	/**
	 * The checks stored for one item, in the order the table gives them, or an empty list when
	 * there are none. item must not be null.
	 */
	private static List<DangerCheck_Table> checksOf(String item) throws Exception {
		List<DangerCheck_Table> found = new ArrayList<>();
		for (DangerCheck_Table check : CheckApp.rows(DangerCheck_Table.class)) {
			if (item.equals(check.getCategoryContentID())) {
				found.add(check);
			}
		}
		return found;
	}

	@Test
	public void passRecordsACheckAndTheCountFalls() throws Exception {
		DangerCheckInfoActivity info = CheckApp.area(home, "生产装置区").get();
		TextView title = (TextView) info.findViewById(R.id.dc_info_title).findViewById(R.id.title_tv);
		assertEquals("生产装置区--隐患排查任务", title.getText().toString());
		// day: one of the four checked yesterday, still open; year: checked 200 days ago, done
		assertEquals("4", CheckApp.badge(info, R.id.day_check_text));
		assertEquals("0", CheckApp.badge(info, R.id.year_check_text));

		CheckApp.item(info, "受限空间气体检测", true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("受限空间作业前进行气体检测，检测合格后方可进入",
				((TextView) dialog.findViewById(R.id.dialog_stands_contents)).getText().toString());
		dialog.findViewById(R.id.dialog_hege).performClick();
		TestApp.idle();

		// Passing one of the four open day items leaves three.
		assertEquals("3", CheckApp.badge(info, R.id.day_check_text));
		// 1 marks a passed item, matching the State stored below. A failed item shows 2.
		assertEquals(1, CheckApp.item(info, "受限空间气体检测", false));
		DangerCheck_Table check = checksOf("116").get(0);
		assertEquals(1, check.getState());
		// 0 until uploaded. UploadPOIServiceTest sees 3 once the upload service has run.
		assertEquals(0, check.getLocalStatus());
		assertEquals(3, check.getSource());
		assertEquals("王建国", check.getCheckMan());
	}

	/** the mend: the latest check of this cycle (State 0, seeded two days ago) is the one that is passed */
	@Test
	public void passedInThisCycleNoLongerCountsAsOpen() throws Exception {
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "仓储装卸区");
		DangerCheckInfoActivity info = task.get();
		CheckApp.select(info, R.id.month_check_text, "仓库储存");
		assertEquals("2", CheckApp.badge(info, R.id.month_check_text));

		CheckApp.judge(info, "危化品分类存放", R.id.dialog_hege);
		assertEquals("1", CheckApp.badge(info, R.id.month_check_text));
		// The pass updates this cycle's open check instead of adding a row, so item 120 still has
		// a single check, now at State 1.
		List<DangerCheck_Table> checks = checksOf("120");
		assertEquals(1, checks.size());
		assertEquals(1, checks.get(0).getState());

		// The home is left for another tab and brought back, so its area counts are read after the
		// pass.
		CheckApp.back(task, home);
		home.get().findViewById(R.id.home_tab_index).performClick();
		home.get().findViewById(R.id.home_tab_dangercheck).performClick();
		TestApp.idle();
		assertEquals(6, DangerCheckFragmentTest.counts(home.get()).get("仓储装卸区").intValue());
	}

	@Test
	public void anItemIsDoneWhenItsLatestCheckFallsInItsCurrentCycle() throws Exception {
		DangerCheckInfoActivity info = CheckApp.area(home, "基础管理").get();
		// month: checked 3 days ago done, 30 days ago open; quarter: checked 30 days ago done
		assertEquals("1", CheckApp.badge(info, R.id.month_check_text));
		assertEquals("0", CheckApp.badge(info, R.id.three_check_text));
		// half-year: checked 200 days ago open, and one never checked; year: two never checked
		assertEquals("2", CheckApp.badge(info, R.id.part_check_text));
		assertEquals("2", CheckApp.badge(info, R.id.year_check_text));
		// (day and year: passRecordsACheckAndTheCountFalls)
	}

	/** the groups of items: those with open items first, each part in name order */
	@Test
	public void groupsWithOpenItemsComeFirst() throws Exception {
		DangerCheckInfoActivity info = CheckApp.area(home, "生产装置区").get();
		CheckApp.select(info, R.id.day_check_text, "设备设施");
		// 安全防护装置 comes first while it still has an open item.
		assertEquals("[安全防护装置, 特种设备]", groups(info));
		CheckApp.judge(info, "转动部位防护罩完好", R.id.dialog_hege);
		// Passing 转动部位防护罩完好 leaves 安全防护装置 with no open day item, so it drops behind 特种设备.
		assertEquals("[特种设备, 安全防护装置]", groups(info));
	}

	/**
	 * The group names in the order the adapter holds them, as one list string.
	 */
	private static String groups(DangerCheckInfoActivity info) {
		ExpandableListAdapter adapter = ((ExpandableListView) info.findViewById(R.id.dangercheck_expandlist))
				.getExpandableListAdapter();
		List<String> names = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			names.add(((SplashBean) adapter.getGroup(g)).name);
		}
		return names.toString();
	}
}
