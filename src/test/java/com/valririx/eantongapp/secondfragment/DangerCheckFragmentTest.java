package com.valririx.eantongapp.secondfragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import stubserver.State;

@RunWith(RobolectricTestRunner.class)
public class DangerCheckFragmentTest {
	private StubServer server;
	private ActivityController<DangerCheck_Home_Activity> home;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
		// Every test starts from the logged-in home with the lists already downloaded.
		home = CheckApp.home();
	}

	/** the cells of both grids of tab 1: name and the count on its badge, 基础管理's grid first */
	static Map<String, Integer> counts(Activity home) {
		// LinkedHashMap keeps grid order, so the toString compared in the tests is stable.
		Map<String, Integer> counts = new LinkedHashMap<>();
		for (int grid : new int[] { R.id.danger_check_listview, R.id.xianchang_listview }) {
			GridView view = (GridView) home.findViewById(grid);
			// Only cells the grid has laid out are children, so the counts cover the drawn cells.
			for (int i = 0; i < view.getChildCount(); i++) {
				View cell = view.getChildAt(i);
				ViewGroup image = (ViewGroup) cell.findViewById(R.id.dangercheck_list_image).getParent();
				counts.put(((TextView) cell.findViewById(R.id.dangercheck_list_title)).getText().toString(),
						Integer.valueOf(((TextView) image.getChildAt(1)).getText().toString()));
			}
		}
		return counts;
	}

	private void upload() {
		TestApp.idle();
		// right_img is the upload button of the home's title.
		home.get().findViewById(R.id.right_img).performClick();
		TestApp.idle();
	}

	/** the dialog shows the message; its 上传 */
	private static void confirm(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
	}

	/** the rows of a local table still waiting for the upload (LocalStatus not 3) */
	private static int pending(Class<?> table) throws Exception {
		int n = 0;
		for (Object row : CheckApp.rows(table)) {
			// getLocalStatus is called by reflection so one helper serves all three tables; a null
			// status would throw on unboxing.
			n += (Integer) table.getMethod("getLocalStatus").invoke(row) != 3 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void overviewShowsTheOpenItemsOfEachAreaAndNothingToUpload() throws Exception {
		Intent intent = CheckApp.area(home, "仓储装卸区").getIntent();
		// 基础管理 (id 1) in its own grid, first
		assertEquals(1, ((GridView) home.get().findViewById(R.id.danger_check_listview)).getChildCount());
		// Each count is the number of open items in that area.
		assertEquals("{基础管理=5, 生产装置区=10, 仓储装卸区=7}", counts(home.get()).toString());
		assertEquals(View.GONE, home.get().findViewById(R.id.indicate_img).getVisibility());
		assertEquals("3", intent.getStringExtra("pid"));
		assertEquals("仓储装卸区", intent.getStringExtra("title"));
		// nothing pending: nothing to upload
		upload();
		assertEquals("没有需要上传的数据", TestApp.toast());
	}

	/** the company's items name no area: the one cell of no area is in neither grid */
	@Test
	public void itemsOfNoAreaAreNotShown() throws Exception {
		// With the area removed from every item, the other user's download puts them all under no
		// area.
		for (JSONObject item : server.state.table("items")) {
			item.remove("checklist_category_id_one");
		}
		// The earlier login's success toast is cleared so the wait below sees the new one.
		ShadowToast.reset();
		Activity other = TestApp.login("isLogin", 1, "shengchan", "sc123456");
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		other.findViewById(R.id.home_tab_dangercheck).performClick();
		TestApp.idle();
		assertEquals("{}", counts(other).toString());
	}

	@Test
	public void uploadSendsTheChecksTheHazardAndItsPhotos() throws Exception {
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "生产装置区");
		CheckApp.select(task.get(), R.id.month_check_text, "设备设施");
		CheckApp.judge(task.get(), "安全阀、压力表定期校验", R.id.dialog_hege);
		CheckApp.judge(task.get(), "可燃气体报警仪完好", R.id.dialog_buhege);
		ActivityController<DangerCheckRecorderActivity> recorder = CheckApp.opened(task);
		CheckApp.camera(recorder, 0x3366aa);
		CheckApp.camera(recorder, 0xaa6633);
		CheckApp.save(recorder, task);
		CheckApp.back(task, home);
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.indicate_img).getVisibility());

		upload();
		confirm("是否上传数据？");
		// The second question appears only on mobile data; with WiFi, as in
		// aFailedStepLeavesTheRowsPending, only the first is asked.
		confirm("当前正在使用移动网络,是否上传？");
		TestApp.waitFor("the upload", () -> "上传成功".equals(TestApp.toast()));
		assertEquals(View.GONE, home.get().findViewById(R.id.indicate_img).getVisibility());
		assertEquals(0, pending(DangerCheck_Table.class) + pending(DangerYH_Table.class)
				+ pending(DangerPicture_Table.class));

		// the server: both checks, the record as a hazard at the safety department's check, its two photos
		assertEquals(12, server.state.table("checks").size());
		DangerYH_Table record = CheckApp.rows(DangerYH_Table.class).get(0);
		JSONObject hazard = server.state.find("hazards", "RecordID", record.getRecordID());
		assertEquals(State.SAFECHECK, hazard.getIntValue("FlowStatus"));
		assertEquals("不符合(可燃气体报警仪完好投用，按期标定)", hazard.getString("check_result_fail_cause"));
		List<Object> pics = hazard.getJSONArray("PicLst");
		assertEquals(2, pics.size());
		// The photos reach the store asynchronously, so both are awaited before reading them back.
		TestApp.waitFor("the photos", () -> server.state.objects.size() == 2);
		for (Object pic : pics) {
			String url = ((JSONObject) pic).getString("PicUrl");
			try (InputStream in = new URL(url).openStream()) {
				// The bytes served at each PicUrl must equal what the store received at that path.
				assertArrayEquals(server.state.objects.get(new URL(url).getPath()), in.readAllBytes());
			}
		}
	}

	/** the OSS refuses the photo (no such bucket): 上传失败, the photo is not posted and stays to upload */
	@Test
	public void aPhotoTheOssRefusesIsNotPosted() throws Exception {
		CheckApp.failWithPhoto(home);
		// The old handler is kept so the finally block can put it back.
		StubServer.Handler store = server.route("127.0.0.1/", req -> null);
		try {
			upload();
			confirm("是否上传数据？");
			confirm("当前正在使用移动网络,是否上传？");
			TestApp.waitFor("the upload", () -> "上传失败".equals(TestApp.toast()));
		} finally { // the stand-in's OSS back for the other tests
			server.route("127.0.0.1/", store);
		}
		// failWithPhoto takes one photo, and that one stays pending.
		assertEquals(1, pending(DangerPicture_Table.class));
		assertEquals(0, server.state.table("pics").size());
	}

	/** the mend: a pass and a fail on items whose latest check came from the download go with the next upload */
	@Test
	public void changedDownloadedChecksAreUploaded() throws Exception {
		// the month's checks of 危化品分类存放 and 叉车驾驶员持证, seeded two days ago with State 0
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "仓储装卸区");
		CheckApp.select(task.get(), R.id.month_check_text, "仓库储存");
		CheckApp.judge(task.get(), "危化品分类存放", R.id.dialog_hege);
		CheckApp.select(task.get(), R.id.month_check_text, "装卸作业");
		CheckApp.judge(task.get(), "叉车驾驶员持证", R.id.dialog_buhege);
		ActivityController<DangerCheckRecorderActivity> recorder = CheckApp.opened(task);
		CheckApp.save(recorder, task);
		CheckApp.back(task, home);
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.indicate_img).getVisibility());

		upload();
		confirm("是否上传数据？");
		confirm("当前正在使用移动网络,是否上传？");
		TestApp.waitFor("the upload", () -> "上传成功".equals(TestApp.toast()));
		// nothing left to upload: the dialog does not come back
		upload();
		assertEquals("没有需要上传的数据", TestApp.toast());
		// State 1 is the pass and 2 the fail, matching the values item() reports.
		assertEquals(1, server.state.find("checks", "CheckID", "ck0009").getIntValue("State"));
		assertEquals(2, server.state.find("checks", "CheckID", "ck0010").getIntValue("State"));

		// another user of the company no longer sees the two items open
		Activity other = TestApp.login("isLogin", 1, "shengchan", "sc123456");
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		other.findViewById(R.id.home_tab_dangercheck).performClick();
		TestApp.idle();
		// From 7 open in this area to 5: the two changed items are no longer open.
		assertEquals(5, counts(other).get("仓储装卸区").intValue());
	}

	@Test
	public void aFailedStepLeavesTheRowsPending() throws Exception {
		// WiFi is active, so upload asks only the first question.
		ConnectivityManager cm = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "基础管理");
		task.get().findViewById(R.id.part_check_text).performClick();
		TestApp.idle();
		CheckApp.judge(task.get(), "特种作业人员持证上岗", R.id.dialog_hege);
		CheckApp.back(task, home);
		// the account is gone from the server: PostCheck, the first step, fails
		server.state.table("users").remove(server.state.user("u1"));

		upload();
		confirm("是否上传数据？");
		TestApp.waitFor("the upload", () -> "上传失败".equals(TestApp.toast()));
		assertEquals(1, pending(DangerCheck_Table.class));
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.indicate_img).getVisibility());
		// Still the 10 seeded checks: the failed first step posted nothing.
		assertEquals(10, server.state.table("checks").size());
	}
}
