package com.valririx.eantongapp.thirdfragment;

import static com.valririx.eantongapp.thirdfragment.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** What the flow rests on: the buttons by role and step, a refused post on a past step, required fields. */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {
	static final int[] BUTTONS = {R.id.process_write_report, R.id.process_close, R.id.process_choose_modify_man,
			R.id.process_return_yh, R.id.process_modify, R.id.process_in_correct, R.id.process_out_correct};
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** the buttons shown on any step of a flow screen */
	static String buttons(DangerInfoProcess flow) {
		List<String> shown = new ArrayList<>();
		ViewGroup steps = (ViewGroup) flow.findViewById(R.id.recycleView);
		for (int i = 0; i < steps.getChildCount(); i++) {
			for (int id : BUTTONS) {
				if (steps.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE) {
					shown.add(text(steps.getChildAt(i), id));
				}
			}
		}
		return String.join(",", shown);
	}

	@Test
	public void eachRoleSeesItsButtonsOnItsStepOnly() {
		List<JSONObject> hazards = new ArrayList<>();
		for (int at = State.SAFECHECK; at <= State.QUALIFIED; at++) {
			hazards.add(hazard(server, at));
		}
		String[] expected = {"", "下发整改通知书,关闭隐患||||安全部门验收|", "|选择整改人员,驳回隐患||部门内部验收||", "||隐患整改|||", "|||||"};
		for (int who = 1; who < LOGINS.length; who++) {
			login(who);
			List<String> seen = new ArrayList<>();
			for (JSONObject h : hazards) {
				seen.add(buttons(flow(h)));
			}
			assertEquals(LOGINS[who], expected[who], String.join("|", seen));
		}
	}

	@Test
	public void aPostOnAStepNoLongerCurrentIsRefused() {
		JSONObject h = hazard(server, State.SAFECHECK);
		login(1);
		TurnDownYh close = tap(flow(h), R.id.process_close);
		moveOn(server.state, h);
		type(close, R.id.turn_down_edit, "误报");
		click(close, R.id.turn_down_commite);
		TestApp.waitFor("the answer", () -> ShadowToast.showedToast("该隐患流程已变更，请刷新后重新操作"));
		assertFalse(close.isFinishing());
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertFalse(server.state.currentStep(h.getString("RecordID")).containsKey("Status"));
	}

	@Test
	public void aRequiredFieldLeftEmptySendsNothing() {
		JSONObject open = hazard(server, State.SAFECHECK);
		JSONObject done = hazard(server, State.SAFEEXAMING);
		login(1);
		NoticeBookActivity notice = tap(flow(open), R.id.process_write_report);
		click(notice, R.id.notice_book_commite);
		assertEquals("内容不能为空", TestApp.toast());
		type(notice, R.id.notice_book_edit, "恢复防护罩");
		click(notice, R.id.notice_book_commite);
		assertEquals("请选择部门", TestApp.toast());
		DeftInCorrect review = tap(flow(done), R.id.process_out_correct);
		click(review, R.id.turn_down_commite);
		assertEquals("请选择验收结论", TestApp.toast());
		click(review, R.id.radio_hege);
		type(review, R.id.edit_reason, "复查合格");
		click(review, R.id.turn_down_commite);
		assertEquals("请安全管理部门填写对隐患责任人处理意见", TestApp.toast());
		TestApp.idle();
		assertEquals(1 + 5, server.state.table("flows").size());
	}

	/** a hazard's flow screen opened offline (its details fail), online for its steps, offline again for the department list if dept */
	private static DangerInfoProcess offline(JSONObject h, boolean dept) throws Exception {
		String api = api(null);
		ActivityController<DangerInfoProcess> c = Robolectric.buildActivity(DangerInfoProcess.class, new Intent(
				RuntimeEnvironment.getApplication(), DangerInfoProcess.class).putExtra("id", h.getString("RecordID"))).create();
		api(api);
		c.start().postCreate(null).resume();
		if (dept) {
			api(null);
		}
		return shown(c.visible().get());
	}

	/** a failed answer frees the screen: the details' is told; without the department list the steps show, with no buttons */
	@Test
	public void aFailedAnswerIsToldAndFreesTheScreen() throws Exception {
		JSONObject h = hazard(server, State.DEPTCONFIRM);
		login(2);
		assertEquals("选择整改人员,驳回隐患", buttons(offline(h, false)));
		assertTrue(ShadowToast.showedToast("获取失败"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", buttons(offline(h, true)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
