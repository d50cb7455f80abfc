/*
 * Drives the persons page of the hazard tab and the screens it opens: a person's records and the
 * check each record opens, and the company's check-list summary. The summary lists categories on
 * the left and items in expandable groups on the right. Data arrives from the stub server
 * asynchronously, so the tests wait on view contents before asserting. Three tests watch the
 * loading dialog. It must be closed when the summary is destroyed mid-load, when the check screen
 * pauses and resumes after loading, and when the check's answer is empty or fails.
 */
package com.valririx.eantongapp.thirdfragment;

import static com.valririx.eantongapp.thirdfragment.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The persons page of the hazard tab, a person's check records and the company's check-list summary. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {
	private Activity home;

	@Before
	public void setUp() throws Exception {
		// The server is only set up here and never kept, since these tests read no server state.
		TestApp.server();
	}

	/** the company's people on the persons page of 安全部's head, once loaded */
	private ListView persons() {
		home = login(1);
		// The private persons() shadows the statically imported method of the same name, so the
		// call must be qualified to compile.
		return Flow.persons(home);
	}

	/** (a record with a hazard, made in the app: UploadedHazardFlowTest) */
	@Test
	public void aPersonsRecordsOpenTheCheck() {
		ListView list = persons();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("王建国", text(row(list, 0), R.id.person_item_name));
		row(list, 0).findViewById(R.id.person_item_record).performClick();
		RecordDetailsActivity records = TestApp.next(home);
		final ListView rows = (ListView) records.findViewById(R.id.recordList);
		TestApp.waitFor("the records", () -> rows.getAdapter().getCount() > 0);
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("无隐患", text(row(rows, 0), R.id.record_item_state));
		rows.performItemClick(null, 0, 0);
		final RecordInfoProcess check = TestApp.next(records);
		TestApp.waitFor("the check", () -> text(check, R.id.yh_man).equals("王建国"));
		assertEquals("安全生产责任制（制度与责任） 基础管理 安全生产责任书逐级签订",
				text(check, R.id.dm_info_type) + " " + text(check, R.id.dm_info_place) + " " + text(check, R.id.yh_desc));
	}

	@Test
	public void theSummaryListsTheCompanysItemsByCategory() {
		ListView list = persons();
		row(list, 3).findViewById(R.id.person_item_qingdan).performClick();
		QiyeQingdanAcitivity summary = TestApp.next(home);
		ListView left = (ListView) summary.findViewById(R.id.topic_list);
		final ExpandableListView right = (ExpandableListView) summary.findViewById(R.id.main_expand_list);
		TestApp.waitFor("the summary", () -> right.getExpandableListAdapter() != null);
		assertEquals(7, left.getAdapter().getCount());
		assertEquals("1.安全生产责任制（制度与责任）", text(row(left, 0), R.id.item_text));
		final ExpandableListAdapter first = right.getExpandableListAdapter();
		// The first category is expected to hold one group with two items, checked together as "1
		// 2".
		assertEquals("1 2", first.getGroupCount() + " " + first.getChildrenCount(0));
		left.performItemClick(null, 1, 0);
		// Choosing a category installs a new adapter, so the wait compares by identity with the
		// first one.
		TestApp.waitFor("the second category", () -> right.getExpandableListAdapter() != first);
		ExpandableListAdapter groups = right.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		assertEquals("电工、焊工等特种作业人员持证上岗，证件在有效期内", text(groups.getChildView(1, 0, true, null, right), R.id.contact_list_item_name));
	}

	@Test
	public void theSummaryLeftWhileLoadingClosesItsDialog() {
		ListView list = persons();
		row(list, 3).findViewById(R.id.person_item_qingdan).performClick();
		// The summary is built from the intent home started and kept as a controller, so the test
		// can later pause, stop and destroy it.
		ActivityController<QiyeQingdanAcitivity> summary = Robolectric.buildActivity(QiyeQingdanAcitivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView left = (ListView) summary.get().findViewById(R.id.topic_list);
		// The first load must finish and close its dialog first, so the dialog checked at the end
		// belongs to the category click.
		TestApp.waitFor("the summary", () -> left.getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
		left.performItemClick(null, 1, 0);
		summary.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** the check screen of a check, started as the records list starts it */
	private static ActivityController<RecordInfoProcess> check(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordInfoProcess.class);
		intent.putExtra("id", id);
		return Robolectric.buildActivity(RecordInfoProcess.class, intent).setup();
	}

	/** the check screen loads once: back on it (from another screen), no loading dialog waits for an answer */
	@Test
	public void theCheckScreenIsFreeAgainWhenTheUserComesBack() {
		login(1);
		ActivityController<RecordInfoProcess> check = check("ck0001");
		TestApp.waitFor("the check", () -> text(check.get(), R.id.yh_man).equals("王建国"));
		// Pausing and resuming after the data is shown must not leave a loading dialog waiting.
		check.pause().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** an empty answer (a check the server doesn't have) or no answer (offline) is told, the loading dialog gone */
	@Test
	public void theCheckScreenTellsAnEmptyOrFailedAnswer() throws Exception {
		login(1);
		check("none");
		TestApp.waitFor("the empty answer", () -> ShadowToast.showedToast("获取失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Toasts are reset so the second wait cannot pass on the toast from the empty answer.
		ShadowToast.reset();
		api(null);
		check("ck0001");
		TestApp.waitFor("the failure", () -> ShadowToast.showedToast("获取失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
