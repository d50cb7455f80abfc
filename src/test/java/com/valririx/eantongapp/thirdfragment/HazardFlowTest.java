package com.valririx.eantongapp.thirdfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;
import stubserver.StubServer;

/** The hazard flow: each action on its step, done by the user whose role the step waits for. */
@RunWith(RobolectricTestRunner.class)
public class HazardFlowTest {
	static final String[] LOGINS = {"", "anquan/aq123456", "shengchan/sc123456", "zhenggai/zg123456", "shebei/sb123456"};
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** a hazard of 王建国's failed check of item 111 (防护罩), as the upload leaves it, moved on to a step */
	static JSONObject hazard(StubServer s, int flowStatus) {
		State st = s.state;
		JSONObject check = JSONObject.parseObject("{CategoryContentID:'111',State:2,CheckMan:'王建国',CheckUID:'u1'}");
		check.put("CheckID", st.newId());
		check.put("CheckTime", State.now());
		st.table("checks").add(check);
		JSONObject h = JSONObject.parseObject("{ComID:'c1',CreateUID:'u1',check_result_fail_cause:'不符合(设备转动、传动部位防护罩齐全、牢固)',"
				+ "UnqualifiedCause:'防护罩拆除后未恢复',recordMan:'王建国',recordNum:'YH20260301093500123',rectification_type:1}");
		h.put("RecordID", st.newId());
		h.put("CheckID", check.getString("CheckID"));
		h.put("recordTime", State.now());
		h.put("PicLst", JSONObject.parseArray("[{PicUrl:'" + s.base() + "pic/yh.png'}]"));
		st.addHazard(h);
		while (h.getIntValue("FlowStatus") < flowStatus) {
			moveOn(st, h);
		}
		return h;
	}

	/** the hazard's current step done, the next one open: assigned to 生产部 and then to 张伟 */
	static void moveOn(State st, JSONObject h) {
		st.currentStep(h.getString("RecordID")).put("Status", "1");
		h.put("DeptID", "d2");
		h.put("ModifyUID", h.getIntValue("FlowStatus") >= State.DEPTCONFIRM ? "u3" : null);
		h.put("FlowStatus", h.getIntValue("FlowStatus") + 1);
		JSONObject step = st.openStep(h);
		step.put("ModifyDeptID", "d2");
		step.put("ModifyUID", h.getString("ModifyUID"));
	}

	/** logs in as one of LOGINS (by its index) */
	static Activity login(int who) {
		String[] up = LOGINS[who].split("/");
		return TestApp.login("isLogin", 1, up[0], up[1]);
	}

	/** the flow screen of a hazard as the lists start it, once its steps are shown */
	static DangerInfoProcess flow(JSONObject hazard) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerInfoProcess.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", hazard.getString("RecordID"));
		intent.putExtras(bundle);
		final DangerInfoProcess flow = TestApp.start(intent);
		final RecyclerView steps = (RecyclerView) flow.findViewById(R.id.recycleView);
		TestApp.waitFor("the flow", () -> steps.getAdapter() != null && steps.getChildCount() == steps.getAdapter().getItemCount());
		return flow;
	}

	/** a view of the last (current) step of the flow screen */
	static View current(DangerInfoProcess flow, int id) {
		ViewGroup steps = (ViewGroup) flow.findViewById(R.id.recycleView);
		return steps.getChildAt(steps.getChildCount() - 1).findViewById(id);
	}

	/** taps a button of the current step and starts the screen it opens */
	static <T extends Activity> T tap(DangerInfoProcess flow, int button) {
		current(flow, button).performClick();
		return TestApp.next(flow);
	}

	/** starts the screen that an activity started for a result, and hands it a result back as the system does */
	static <T extends Activity> T open(Activity from) {
		return TestApp.next(from);
	}

	static void giveBack(Activity to, Activity from) {
		ShadowActivity done = shadowOf(from);
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), done.getResultCode(), done.getResultIntent());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void pick(Activity a, int listId, int position) {
		final ListView list = (ListView) a.findViewById(listId);
		TestApp.waitFor("the list", () -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, 0);
	}

	/** taps a submit button and waits until the screen closes with its toast */
	static void submit(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		TestApp.waitFor(toast, () -> toast.equals(TestApp.toast()) && a.isFinishing());
	}

	/** the device's media scanner, which the system asks about a camera's output file: it keeps the file's URI */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(path)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(android.net.Uri u) {
			return null;
		}

		public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) {
			return null;
		}

		public int delete(android.net.Uri u, String s, String[] a) {
			return 0;
		}

		public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** taps a camera button and plays the camera: a JPEG in the file the app asked for, then RESULT_OK */
	static void photo(Activity a, int button) throws Exception {
		org.robolectric.Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
		a.findViewById(button).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		android.net.Uri file = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
		android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(file.getPath())) {
			photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	@Test
	public void safetyDeptIssuesTheNoticeToADepartment() {
		JSONObject h = hazard(server, State.SAFECHECK);
		login(1);
		DangerInfoProcess flow = flow(h);
		NoticeBookActivity notice = tap(flow, R.id.process_write_report);
		type(notice, R.id.notice_book_edit, "三日内恢复防护罩");
		((DatePicker) notice.findViewById(R.id.notice_book_datepicker)).updateDate(2030, 0, 15);
		notice.findViewById(R.id.notice_book_choose_bumen).performClick();
		ChooseDeft dept = open(notice);
		pick(dept, R.id.listView, 1);
		dept.findViewById(R.id.bumen_commite).performClick();
		giveBack(notice, dept);
		submit(notice, R.id.notice_book_commite, "提交通知书成功");
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertEquals("d2", h.getString("DeptID"));
		JSONObject done = server.state.where("flows", "RecordID", h.getString("RecordID")).get(0);
		assertEquals("2030-1-15", done.getString("ExpiryDate"));
		assertEquals("三日内恢复防护罩", done.getString("ModifyOpinion"));
	}

	@Test
	public void safetyDeptClosesAndDeptHeadRejects() {
		JSONObject open = hazard(server, State.SAFECHECK);
		JSONObject sent = hazard(server, State.DEPTCONFIRM);
		login(1);
		TurnDownYh close = tap(flow(open), R.id.process_close);
		assertEquals("隐患关闭", ((android.widget.TextView) close.findViewById(R.id.text_name)).getText().toString());
		type(close, R.id.turn_down_edit, "误报，现场防护罩完好");
		submit(close, R.id.turn_down_commite, "提交成功");
		login(2);
		TurnDownYh reject = tap(flow(sent), R.id.process_return_yh);
		type(reject, R.id.turn_down_edit, "该设备不属本部门");
		submit(reject, R.id.turn_down_commite, "提交成功");
		assertEquals(State.CLOSE, open.getIntValue("FlowStatus"));
		assertEquals(State.SAFECHECK, sent.getIntValue("FlowStatus"));
		assertEquals("该设备不属本部门", server.state.where("flows", "RecordID", sent.getString("RecordID")).get(1).getString("Reason"));
	}

	@Test
	public void deptHeadChoosesTheRectifier() {
		JSONObject h = hazard(server, State.DEPTCONFIRM);
		login(2);
		ChooseModifyMan choose = tap(flow(h), R.id.process_choose_modify_man);
		pick(choose, R.id.listView, 1);
		submit(choose, R.id.bumen_commite, "提交成功");
		assertEquals(State.MODIFYING, h.getIntValue("FlowStatus"));
		assertEquals("u3", h.getString("ModifyUID"));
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
		JSONObject done = server.state.where("flows", "RecordID", h.getString("RecordID")).get(2);
		assertEquals("已恢复防护罩并紧固", done.getString("ModifyDesc"));
		String url = done.getJSONArray("PicLst").getJSONObject(0).getString("PicUrl");
		TestApp.waitFor("the photo", () -> server.state.objects.size() == 1);
		String key = server.state.objects.keySet().iterator().next();
		assertEquals(server.base() + key.substring(1), url);
	}

	@Test
	public void deptHeadPassesWithAHandlingResult() {
		JSONObject h = hazard(server, State.DEPTEXAMING);
		login(2);
		DeftInCorrect review = tap(flow(h), R.id.process_in_correct);
		review.findViewById(R.id.radio_hege).performClick();
		type(review, R.id.edit_reason, "防护罩已恢复，运行正常");
		type(review, R.id.danger_person_in_charge, "张伟");
		review.findViewById(R.id.Textspinner).performClick();
		com.valririx.eantongapp.view.CustomSpinnerActivity results = open(review);
		pick(results, R.id.result_list, 1);
		giveBack(review, results);
		assertEquals("通报批评", ((EditText) review.findViewById(R.id.resultCode_for_person)).getText().toString());
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.SAFEEXAMING, h.getIntValue("FlowStatus"));
		assertEquals("张伟", h.getString("ResponsibilityPerson"));
		assertEquals("通报批评", h.getString("ResponsibleResults"));
	}

	@Test
	public void deptHeadFailsItBackToAChosenRectifier() {
		JSONObject h = hazard(server, State.DEPTEXAMING);
		login(2);
		DeftInCorrect review = tap(flow(h), R.id.process_in_correct);
		review.findViewById(R.id.radio_buhege).performClick();
		review.findViewById(R.id.man_name).performClick();
		ChooseModifyMan choose = open(review);
		pick(choose, R.id.listView, 0);
		choose.findViewById(R.id.bumen_commite).performClick();
		giveBack(review, choose);
		type(review, R.id.edit_reason, "防护罩未紧固");
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.MODIFYING, h.getIntValue("FlowStatus"));
		assertEquals("u2", h.getString("ModifyUID"));
	}

	@Test
	public void safetyDeptPassesItToQualified() {
		JSONObject h = hazard(server, State.SAFEEXAMING);
		login(1);
		DeftInCorrect review = tap(flow(h), R.id.process_out_correct);
		review.findViewById(R.id.radio_hege).performClick();
		type(review, R.id.edit_reason, "复查合格");
		type(review, R.id.dispose_opinion_for_person, "对责任人进行安全再教育");
		submit(review, R.id.turn_down_commite, "提交成功");
		assertEquals(State.QUALIFIED, h.getIntValue("FlowStatus"));
		assertEquals("对责任人进行安全再教育", h.getString("ResponsibleOpinion"));
	}

	@Test
	public void safetyDeptFailsItWithANewNotice() {
		JSONObject h = hazard(server, State.SAFEEXAMING);
		login(1);
		DeftInCorrect review = tap(flow(h), R.id.process_out_correct);
		review.findViewById(R.id.radio_buhege).performClick();
		NoticeBookActivity notice = open(review);
		type(notice, R.id.notice_book_edit, "整改不彻底，重新整改");
		notice.findViewById(R.id.bumen_name).performClick();
		ChooseDeft dept = open(notice);
		pick(dept, R.id.listView, 2);
		dept.findViewById(R.id.bumen_commite).performClick();
		giveBack(notice, dept);
		submit(notice, R.id.notice_book_commite, "提交通知书成功");
		assertEquals(State.DEPTCONFIRM, h.getIntValue("FlowStatus"));
		assertEquals("d3", h.getString("DeptID"));
	}
}
