package com.valririx.eantongapp.thirdfragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;
import stubserver.StubServer;

/** The persons page of the hazard tab, a person's check records and the company's check-list summary. */
@RunWith(RobolectricTestRunner.class)
public class PersonsTest {
	private StubServer server;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** the company's people as the persons page lists them, once loaded */
	private ListView persons() {
		home = HazardFlowTest.login(1);
		home.findViewById(R.id.home_tab_dangermanager).performClick();
		TestApp.waitFor("the hazard tab", () -> home.findViewById(R.id.personList) != null);
		final ListView list = (ListView) home.findViewById(R.id.personList);
		TestApp.waitFor("the persons", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** a text of a row as its adapter draws it */
	private static String text(ListAdapter adapter, int position, int id) {
		return ((TextView) adapter.getView(position, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void aPersonsRecordsOpenTheCheckOrItsHazard() {
		JSONObject h = HazardFlowTest.hazard(server, State.DEPTCONFIRM);
		ListView list = persons();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("王建国", text(list.getAdapter(), 0, R.id.person_item_name));
		list.getAdapter().getView(0, null, list).findViewById(R.id.person_item_record).performClick();
		RecordDetailsActivity records = TestApp.next(home);
		final ListView rows = (ListView) records.findViewById(R.id.recordList);
		TestApp.waitFor("the records", () -> rows.getAdapter().getCount() > 0);
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("设备转动、传动部位防护罩齐全、牢固", text(rows.getAdapter(), 0, R.id.record_item_content));
		assertEquals("存在隐患", text(rows.getAdapter(), 0, R.id.record_item_state));
		assertEquals("无隐患", text(rows.getAdapter(), 1, R.id.record_item_state));
		rows.performItemClick(null, 0, 0);
		DangerInfoProcess flow = TestApp.next(records);
		assertEquals(h.getString("RecordID"), flow.getIntent().getExtras().getString("id"));
		rows.performItemClick(null, 1, 0);
		final RecordInfoProcess check = TestApp.next(records);
		TestApp.waitFor("the check", () -> ((TextView) check.findViewById(R.id.yh_man)).getText().length() > 0);
		assertEquals("王建国", ((TextView) check.findViewById(R.id.yh_man)).getText().toString());
		assertEquals("安全生产责任制（制度与责任）", ((TextView) check.findViewById(R.id.dm_info_type)).getText().toString());
		assertEquals("基础管理", ((TextView) check.findViewById(R.id.dm_info_place)).getText().toString());
		assertEquals("安全生产责任书逐级签订", ((TextView) check.findViewById(R.id.yh_desc)).getText().toString());
	}

	@Test
	public void theSummaryListsTheCompanysItemsByCategory() {
		ListView list = persons();
		list.getAdapter().getView(3, null, list).findViewById(R.id.person_item_qingdan).performClick();
		QiyeQingdanAcitivity summary = TestApp.next(home);
		final ListView left = (ListView) summary.findViewById(R.id.topic_list);
		final ExpandableListView right = (ExpandableListView) summary.findViewById(R.id.main_expand_list);
		TestApp.waitFor("the summary", () -> right.getExpandableListAdapter() != null);
		assertEquals(7, left.getAdapter().getCount());
		assertEquals("1.安全生产责任制（制度与责任）", text(left.getAdapter(), 0, R.id.item_text));
		final ExpandableListAdapter first = right.getExpandableListAdapter();
		assertEquals(1, first.getGroupCount());
		assertEquals(2, first.getChildrenCount(0));
		left.performItemClick(null, 1, 0);
		TestApp.waitFor("the second category", () -> right.getExpandableListAdapter() != first);
		ExpandableListAdapter groups = right.getExpandableListAdapter();
		assertEquals(2, groups.getGroupCount());
		View child = groups.getChildView(1, 0, true, null, right);
		assertEquals("电工、焊工等特种作业人员持证上岗，证件在有效期内", ((TextView) child.findViewById(R.id.contact_list_item_name)).getText().toString());
	}
}
