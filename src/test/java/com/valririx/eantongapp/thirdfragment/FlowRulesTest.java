package com.valririx.eantongapp.thirdfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import stubserver.StubServer;

/** What the flow rests on: buttons by role and step, refused stale posts, required fields. */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {
	static final int[] BUTTONS = {R.id.process_write_report, R.id.process_close, R.id.process_choose_modify_man,
			R.id.process_return_yh, R.id.process_modify, R.id.process_in_correct, R.id.process_out_correct};
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** the buttons shown anywhere on a flow screen, by their text */
	static String buttons(DangerInfoProcess flow) {
		List<String> shown = new ArrayList<>();
		ViewGroup steps = (ViewGroup) flow.findViewById(R.id.recycleView);
		for (int i = 0; i < steps.getChildCount(); i++) {
			for (int id : BUTTONS) {
				View b = steps.getChildAt(i).findViewById(id);
				if (b.getVisibility() == View.VISIBLE) {
					shown.add(((android.widget.Button) b).getText().toString());
				}
			}
		}
		return String.join(",", shown);
	}

	@Test
	public void eachRoleSeesItsButtonsOnItsStepOnly() {
		List<JSONObject> hazards = new ArrayList<>();
		for (int at = State.SAFECHECK; at <= State.QUALIFIED; at++) {
			hazards.add(HazardFlowTest.hazard(server, at));
		}
		String[] expected = {
				"",
				"下发整改通知书,关闭隐患||||安全部门验收|",
				"|选择整改人员,驳回隐患||部门内部验收||",
				"||隐患整改|||",
				"|||||"};
		for (int who = 1; who <= 4; who++) {
			HazardFlowTest.login(who);
			List<String> seen = new ArrayList<>();
			for (JSONObject h : hazards) {
				seen.add(buttons(HazardFlowTest.flow(h)));
			}
			assertEquals(HazardFlowTest.LOGINS[who], expected[who], String.join("|", seen));
		}
	}

	@Test
	public void aPostOnAStepNoLongerCurrentIsRefused() {
		JSONObject h = HazardFlowTest.hazard(server, State.SAFECHECK);
		HazardFlowTest.login(1);
		TurnDownYh close = HazardFlowTest.tap(HazardFlowTest.flow(h), R.id.process_close);
		HazardFlowTest.moveOn(server.state, h);
		HazardFlowTest.type(close, R.id.turn_down_edit, "误报");
		close.findViewById(R.id.turn_down_commite).performClick();
		TestApp.waitFor("the answer", () -> "该隐患流程已变更，请刷新后重新操作".equals(TestApp.toast()));
		assertFalse(close.isFinishing());
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertNull(server.state.currentStep(h.getString("RecordID")).get("Status"));
	}

	@Test
	public void aRequiredFieldLeftEmptySendsNothing() {
		JSONObject open = HazardFlowTest.hazard(server, State.SAFECHECK);
		JSONObject done = HazardFlowTest.hazard(server, State.SAFEEXAMING);
		HazardFlowTest.login(1);
		NoticeBookActivity notice = HazardFlowTest.tap(HazardFlowTest.flow(open), R.id.process_write_report);
		notice.findViewById(R.id.notice_book_commite).performClick();
		assertEquals("内容不能为空", TestApp.toast());
		HazardFlowTest.type(notice, R.id.notice_book_edit, "恢复防护罩");
		notice.findViewById(R.id.notice_book_commite).performClick();
		assertEquals("请选择部门", TestApp.toast());
		DeftInCorrect review = HazardFlowTest.tap(HazardFlowTest.flow(done), R.id.process_out_correct);
		review.findViewById(R.id.turn_down_commite).performClick();
		assertEquals("请选择验收结论", TestApp.toast());
		review.findViewById(R.id.radio_hege).performClick();
		HazardFlowTest.type(review, R.id.edit_reason, "复查合格");
		review.findViewById(R.id.turn_down_commite).performClick();
		assertEquals("请安全管理部门填写对隐患责任人处理意见", TestApp.toast());
		TestApp.idle();
		assertEquals(1 + 5, server.state.table("flows").size());
	}
}
