/*
 * Walks the hazard flow one action at a time against the stub server. Each test makes a hazard at
 * one status, logs in as the user that status waits for, opens the action from the flow screen and
 * fills its form. Results are read back from the hazard object and from its rows in the server's
 * flows table through step(). Picker screens are reached with TestApp.next, and giveBack returns
 * their choice to the form before it posts. Two tests cover failures: a pick left stale by a
 * department change, and a people list that fails to load.
 */
package com.valririx.eantongapp.thirdfragment;

import static com.valririx.eantongapp.thirdfragment.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.view.CustomSpinnerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.State;
import stubserver.StubServer;

/** The hazard flow: each action on its step, done by the user whose role the step waits for. */
@RunWith(RobolectricTestRunner.class)
public class HazardFlowTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/**
	 * Index i counts this hazard's rows in the order where() returns them. A hazard made at a
	 * later status already has earlier rows, so the rectifier's row is index 2 and a second
	 * notice's row is index 4.
	 */
	private JSONObject step(JSONObject h, int i) {
		return server.state.where("flows", "RecordID", h.getString("RecordID")).get(i);
	}

	@Test
	public void safetyDeptIssuesTheNoticeToADepartment() {
		JSONObject h = hazard(server, State.SAFECHECK);
		login(1);
		NoticeBookActivity notice = tap(flow(h), R.id.process_write_report);
		type(notice, R.id.notice_book_edit, "三日内恢复防护罩");
		((DatePicker) notice.findViewById(R.id.notice_book_datepicker)).updateDate(2030, 0, 15);
		click(notice, R.id.notice_book_choose_bumen);
		ChooseDeft dept = TestApp.next(notice);
		// Row 1 of the department list is expected to be 生产部 with id d2, as the asserts below
		// check.
		pick(dept, R.id.listView, 1);
		click(dept, R.id.bumen_commite);
		giveBack(notice, dept);
		assertEquals("生产部", text(notice, R.id.bumen_name));
		submit(notice, R.id.notice_book_commite, "提交通知书成功");
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertEquals("d2", h.getString("DeptID"));
		assertEquals("2030-1-15", step(h, 0).getString("ExpiryDate"));
		assertEquals("三日内恢复防护罩", step(h, 0).getString("ModifyOpinion"));
	}

	@Test
	public void safetyDeptClosesAndDeptHeadRejects() {
		JSONObject open = hazard(server, State.SAFECHECK);
		JSONObject sent = hazard(server, State.DEPTCONFIRM);
		login(1);
		TurnDownYh close = tap(flow(open), R.id.process_close);
		// One TurnDownYh screen serves both closing and rejecting; only its title tells them
		// apart.
		assertEquals("隐患关闭", text(close, R.id.text_name));
		type(close, R.id.turn_down_edit, "误报，现场防护罩完好");
		submit(close, R.id.turn_down_commite, "提交成功");
		login(2);
		TurnDownYh reject = tap(flow(sent), R.id.process_return_yh);
		type(reject, R.id.turn_down_edit, "该设备不属本部门");
		submit(reject, R.id.turn_down_commite, "提交成功");
		assertEquals(State.CLOSE, open.getIntValue("FlowStatus"));
		// A rejection sends the hazard from DEPTCONFIRM back to SAFECHECK, and its reason is kept
		// on the hazard's second row.
		assertEquals(State.SAFECHECK, sent.getIntValue("FlowStatus"));
		assertEquals("该设备不属本部门", step(sent, 1).getString("Reason"));
	}

	@Test
	public void deptHeadChoosesTheRectifier() {
		JSONObject h = hazard(server, State.DEPTCONFIRM);
		login(2);
		ChooseModifyMan choose = tap(flow(h), R.id.process_choose_modify_man);
		pick(choose, R.id.listView, 1);
		submit(choose, R.id.bumen_commite, "提交成功");
		assertEquals(State.MODIFYING, h.getIntValue("FlowStatus"));
		// Row 1 of the people list is expected to be u3, the user that login 3 later acts as.
		assertEquals("u3", h.getString("ModifyUID"));
	}

	@Test
	public void anotherDepartmentsPeopleDropThePick() {
		JSONObject h = hazard(server, State.DEPTCONFIRM);
		login(2);
		ChooseModifyMan choose = tap(flow(h), R.id.process_choose_modify_man);
		pick(choose, R.id.listView, 1);
		Spinner depts = (Spinner) choose.findViewById(R.id.choose_man_spinner);
		// The department spinner is filled only after an answer, so the test waits for all four
		// entries before selecting index 3. The wait text names that department 设备部, whose first
		// person is 赵强.
		TestApp.waitFor("the departments", () -> depts.getCount() == 4);
		depts.setSelection(3);
		ListView people = (ListView) choose.findViewById(R.id.listView);
		TestApp.waitFor("设备部's people", () -> text(row(people, 0), R.id.item_content).equals("赵强"));
		click(choose, R.id.bumen_commite);
		// The person picked before the department changed no longer counts, so the submit is
		// stopped with 请选择部门.
		assertEquals("请选择部门", TestApp.toast());
	}

	@Test
	public void peopleNotLoadedCloseTheDialog() throws Exception {
		JSONObject h = hazard(server, State.DEPTCONFIRM);
		login(2);
		DangerInfoProcess flow = flow(h);
		// api(null) comes after the flow screen has loaded and before the tap. The test then
		// expects the people request to fail with 获取失败 and its dialog to close.
		api(null);
		tap(flow, R.id.process_choose_modify_man);
		TestApp.waitFor("the failure", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("获取失败"));
	}

	@Test
	public void rectifierSendsTextAndPhoto() throws Exception {
		JSONObject h = hazard(server, State.MODIFYING);
		login(3);
		ModifyActivity modify = tap(flow(h), R.id.process_modify);
		type(modify, R.id.exposure_content, "已恢复防护罩并紧固");
		photo(modify, R.id.exposure_takephone);
		submit(modify, R.id.exposure_commite, "提交成功");
		assertEquals(State.DEPTEXAMING, h.getIntValue("FlowStatus"));
		assertEquals("已恢复防护罩并紧固", step(h, 2).getString("ModifyDesc"));
		TestApp.waitFor("the photo", () -> server.state.objects.size() == 1);
		String key = server.state.objects.keySet().iterator().next();
		// The photo is stored apart from the form, so the test waits for one stored object. The
		// expected URL drops the key's first character before joining it to server.base().
		assertEquals(server.base() + key.substring(1), step(h, 2).getJSONArray("PicLst").getJSONObject(0).getString("PicUrl"));
	}

	@Test
	public void deptHeadThenSafetyDeptPassItToQualified() {
		JSONObject h = hazard(server, State.DEPTEXAMING);
		login(2);
		DeftInCorrect review = tap(flow(h), R.id.process_in_correct);
		click(review, R.id.radio_hege);
		type(review, R.id.edit_reason, "防护罩已恢复，运行正常");
		type(review, R.id.danger_person_in_charge, "张伟");
		click(review, R.id.Textspinner);
		CustomSpinnerActivity results = TestApp.next(review);
		// Row 1 of the results list is expected to be 通报批评, shown on the form once handed back.
		pick(results, R.id.result_list, 1);
		giveBack(review, results);
		assertEquals("通报批评", text(review, R.id.resultCode_for_person));
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.SAFEEXAMING, h.getIntValue("FlowStatus"));
		login(1);
		review = tap(flow(h), R.id.process_out_correct);
		click(review, R.id.radio_hege);
		type(review, R.id.edit_reason, "复查合格");
		type(review, R.id.dispose_opinion_for_person, "对责任人进行安全再教育");
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.QUALIFIED, h.getIntValue("FlowStatus"));
		// Person and result are joined with a space so that one assert checks both.
		assertEquals("张伟 通报批评", h.getString("ResponsibilityPerson") + " " + h.getString("ResponsibleResults"));
		assertEquals("对责任人进行安全再教育", h.getString("ResponsibleOpinion"));
	}

	@Test
	public void deptHeadFailsItBackToAChosenRectifier() {
		JSONObject h = hazard(server, State.DEPTEXAMING);
		login(2);
		DeftInCorrect review = tap(flow(h), R.id.process_in_correct);
		click(review, R.id.radio_buhege);
		click(review, R.id.man_name);
		ChooseModifyMan choose = TestApp.next(review);
		pick(choose, R.id.listView, 0);
		click(choose, R.id.bumen_commite);
		giveBack(review, choose);
		type(review, R.id.edit_reason, "防护罩未紧固");
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.MODIFYING, h.getIntValue("FlowStatus"));
		assertEquals("u2", h.getString("ModifyUID"));
	}

	@Test
	public void safetyDeptFailsItWithANewNotice() {
		JSONObject h = hazard(server, State.SAFEEXAMING);
		login(1);
		DeftInCorrect review = tap(flow(h), R.id.process_out_correct);
		click(review, R.id.radio_buhege);
		// Choosing 不合格 here opens a notice screen straight away instead of a person picker.
		NoticeBookActivity notice = TestApp.next(review);
		type(notice, R.id.notice_book_edit, "整改不彻底，重新整改");
		click(notice, R.id.bumen_name);
		ChooseDeft dept = TestApp.next(notice);
		pick(dept, R.id.listView, 2);
		click(dept, R.id.bumen_commite);
		giveBack(notice, dept);
		submit(notice, R.id.notice_book_commite, "提交通知书成功");
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertEquals("d3", h.getString("DeptID"));
		// The date picker is left untouched, so the expiry is expected to be today's date. It uses
		// the same unpadded yyyy-M-d form as 2030-1-15.
		assertEquals(new SimpleDateFormat("yyyy-M-d").format(new Date()), step(h, 4).getString("ExpiryDate"));
	}
}
