package com.valririx.eantongapp.thirdfragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.datainterface.PublicUrl;
import com.valririx.eantongapp.utils.SubStringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

import stubserver.State;
import stubserver.StubServer;

/** What the tests of the hazard flow share: hazards on a step, the seeded people, the flow screen, the camera. */
public final class Flow {
	/**
	 * Index 0 is empty, so login takes 1 to 4. login(0) would throw, since "" splits into a single
	 * part.
	 */
	static final String[] LOGINS = {"", "anquan/aq123456", "shengchan/sc123456", "zhenggai/zg123456", "shebei/sb123456"};

	private Flow() {
	}

	/** a hazard of 王建国's failed check of item 111 (防护罩), as the upload leaves it, moved on to a step */
	static JSONObject hazard(StubServer s, int flowStatus) {
		State st = s.state;
		// The check row goes in first, so the hazard can name it by CheckID.
		JSONObject check = JSONObject.parseObject("{CategoryContentID:'111',State:2,CheckMan:'王建国',CheckUID:'u1'}");
		check.put("CheckID", st.newId());
		check.put("CheckTime", State.now());
		st.table("checks").add(check);
		JSONObject h = JSONObject.parseObject("{ComID:'c1',CreateUID:'u1',check_result_fail_cause:'不符合(设备转动、传动部位防护罩齐全、牢固)',"
				+ "UnqualifiedCause:'防护罩拆除后未恢复',recordMan:'王建国',recordNum:'YH20260301093500123',rectification_type:1}");
		h.put("RecordID", st.newId());
		h.put("CheckID", check.getString("CheckID"));
		h.put("recordTime", State.now());
		// The photo URL is on the stub server, so the flow screen can load it.
		h.put("PicLst", JSONObject.parseArray("[{PicUrl:'" + s.base() + "pic/yh.png'}]"));
		st.addHazard(h);
		// FlowStatus reads as 0 when absent. A flowStatus at or below the upload state leaves the
		// hazard as uploaded.
		while (h.getIntValue("FlowStatus") < flowStatus) {
			moveOn(st, h);
		}
		return h;
	}

	/** the hazard's current step done, the next one open: assigned to 生产部 and then to 张伟 */
	static void moveOn(State st, JSONObject h) {
		// The current step is closed before FlowStatus moves on, and only then is the next step
		// opened.
		st.currentStep(h.getString("RecordID")).put("Status", "1");
		h.put("DeptID", "d2");
		// ModifyUID is u3 only when moving on from DEPTCONFIRM or later, and null before that. The
		// new step copies it.
		h.put("ModifyUID", h.getIntValue("FlowStatus") >= State.DEPTCONFIRM ? "u3" : null);
		h.put("FlowStatus", h.getIntValue("FlowStatus") + 1);
		JSONObject step = st.openStep(h);
		step.put("ModifyDeptID", "d2");
		step.put("ModifyUID", h.getString("ModifyUID"));
	}

	/** logs in as one of LOGINS (by its index): the home */
	static Activity login(int who) {
		// who must be 1 to 4 (index 0 is empty).
		String[] up = LOGINS[who].split("/");
		return TestApp.login("isLogin", 1, up[0], up[1]);
	}

	/** points the app at an API address, with null at a closed port (offline); gives back the one it had */
	static String api(String base) throws IOException {
		if (base == null) {
			// Port 0 gets a free port. Closing it at once leaves nothing listening there, so
			// requests are refused.
			try (ServerSocket s = new ServerSocket(0)) {
				base = "http://127.0.0.1:" + s.getLocalPort() + "/";
			}
		}
		Context app = RuntimeEnvironment.getApplication();
		// The old address is read before the write, so the caller can put it back.
		String was = PublicUrl.GetApi(app);
		app.getSharedPreferences("config", 0).edit().putInt("areaApi", 0)
				.putString("ApiValue", SubStringUtils.SceneList2String(Collections.singletonList(base))).commit();
		return was;
	}

	/** the flow screen of a hazard as the lists start it, once its steps are shown */
	public static DangerInfoProcess flow(JSONObject hazard) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerInfoProcess.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", hazard.getString("RecordID"));
		intent.putExtras(bundle);
		return shown(TestApp.<DangerInfoProcess>start(intent));
	}

	/** a flow screen, once its steps are shown */
	public static DangerInfoProcess shown(DangerInfoProcess flow) {
		final RecyclerView steps = (RecyclerView) flow.findViewById(R.id.recycleView);
		// The flow counts as shown once every adapter item has its child view.
		TestApp.waitFor("the flow", () -> steps.getAdapter() != null && steps.getChildCount() == steps.getAdapter().getItemCount());
		return flow;
	}

	/** a view of the last (current) step of the flow screen */
	public static View current(DangerInfoProcess flow, int id) {
		ViewGroup steps = (ViewGroup) flow.findViewById(R.id.recycleView);
		// The last child is the current step.
		return steps.getChildAt(steps.getChildCount() - 1).findViewById(id);
	}

	/** taps a button of the current step and starts the screen it opens */
	static <T extends Activity> T tap(DangerInfoProcess flow, int button) {
		current(flow, button).performClick();
		return TestApp.next(flow);
	}

	/** taps a view of a screen */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** the result of a screen that finished goes to the one that started it for a result */
	static void giveBack(Activity to, Activity from) {
		// Robolectric does not deliver results by itself. from's own intent is passed as the one
		// that started it.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** the company's people on the persons page of the hazard tab of a home, once loaded */
	public static ListView persons(final Activity home) {
		click(home, R.id.home_tab_dangermanager);
		TestApp.waitFor("the hazard tab", () -> home.findViewById(R.id.personList) != null);
		final ListView list = (ListView) home.findViewById(R.id.personList);
		TestApp.waitFor("the persons", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** the row of a list as its adapter draws it */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** taps a row of a list once it has it */
	static void pick(Activity a, int listId, int position) {
		final ListView list = (ListView) a.findViewById(listId);
		// The list loads asynchronously, so the tap waits until the position exists.
		TestApp.waitFor("the list", () -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, 0);
	}

	/** taps a submit button and waits until the screen closes with its toast (the home's download may toast too) */
	static void submit(Activity a, int button, String toast) {
		click(a, button);
		// Both conditions must hold. showedToast looks at every toast shown, so the home's own
		// toasts don't hide this one.
		TestApp.waitFor(toast, () -> ShadowToast.showedToast(toast) && a.isFinishing());
	}

	/** taps a camera button and plays the camera: a JPEG in the file the app asked for, then RESULT_OK */
	static void photo(Activity a, int button) throws Exception {
		click(a, button);
		TestApp.camera(a, 0x3366aa);
	}
}
