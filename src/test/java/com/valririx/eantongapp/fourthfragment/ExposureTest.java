/*
 * Drives the home's exposure tab and the screens behind it under Robolectric with native graphics,
 * against the StubServer held in server. The screens are the ModifyInfoActivity detail, the
 * ExposureModifyActivity rectification form, the MainActivity picture picker and Photo_Activity.
 * Tests act as a user would: they tap views, play the camera and the picker, and drag the list.
 * Then they read back both the views and server.state, whose exposures table holds each report
 * with its Keys and ModifyLst and whose objects map holds the stored photos by path. Tests that
 * swap a route keep the handler it returns and put it back in finally, so later tests see the
 * usual answers. The helpers at the end wrap lifecycle calls: camera and pick pause the host, feed
 * it a result and resume it.
 */
package com.valririx.eantongapp.fourthfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.fourthfragment.model.ModifyListBean;
import com.valririx.eantongapp.imgutils.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Tab 3 of the home (违章曝光): report, list, detail and rectification, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExposureTest {
	/**
	 * Set afresh before each test, so its state starts from the same data every time.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	// ---- jobs ----

	@Test
	public void reportAPhotoFindItFirstOpenItAndRectifyIt() throws Exception {
		Activity home = exposureTab();
		assertEquals("违章曝光", text(home.findViewById(R.id.dangermanager_title).findViewById(R.id.title_tv)));
		home.findViewById(R.id.exposure_takephone).performClick();
		camera(home);
		((EditText) home.findViewById(R.id.exposure_content)).setText("成品库消防栓被货物遮挡");
		home.findViewById(R.id.exposure_commite).performClick();
		TestApp.waitFor("上传成功", () -> "上传成功".equals(TestApp.toast()));
		assertEquals("", text(home.findViewById(R.id.exposure_content)));
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.exposure_selected_image_layout)).getChildCount());
		// A new report is appended, so the last row of exposures is the one just posted.
		JSONObject row = last(server.state.table("exposures"));
		assertEquals("c1", row.getString("ComID"));
		assertEquals("成品库消防栓被货物遮挡", row.getString("Content"));
		String key = row.getJSONArray("Keys").getString(0);
		// The photo can reach the store after the success toast, so the test polls for it.
		TestApp.waitFor("the photo in the store", () -> server.state.objects.size() == 1);
		byte[] jpeg = server.state.objects.get("/tjyhpc/" + key);
		// The first two bytes of a JPEG are FF D8; read little-endian, 0xff | 0xd8 << 8 gives
		// 0xd8ff.
		assertEquals(0xd8ff, (jpeg[0] & 0xff) | (jpeg[1] & 0xff) << 8);

		// 曝光整改 tab, pull down: the new exposure first, with its picture
		indicatorTab(home, 1);
		PullToRefreshListView ptr = list(home);
		// A pull down reloads page one, where the newest exposure comes first.
		pull(ptr, true);
		assertEquals("成品库消防栓被货物遮挡", rows(ptr).get(0));
		ListView lv = ptr.getRefreshableView();
		// Position 0 is the list's header, so the first exposure is at position 1; subtracting the
		// first visible position turns it into a child index.
		View first = lv.getChildAt(1 - lv.getFirstVisiblePosition());
		loaded((ViewGroup) first.findViewById(R.id.dapter_item_selected_image_layout));
		lv.performItemClick(first, 1, lv.getItemIdAtPosition(1));
		Activity info = TestApp.next(home);
		// The detail is opened with the row's ID as its eid extra.
		assertEquals(row.getString("ID"), info.getIntent().getExtras().getString("eid"));
		assertEquals(Arrays.asList("曝光内容|成品库消防栓被货物遮挡|1"), blocks(info));

		// 整改: a photo from the picker, then back to the detail
		info.findViewById(R.id.zhenggai_commite).performClick();
		// The host is paused as a real screen switch would pause it; the resume below makes the
		// detail load again and show the new rectification.
		pause(info);
		Activity modify = TestApp.next(info);
		modify.findViewById(R.id.exposure_selectphoto).performClick();
		pick(modify);
		((EditText) modify.findViewById(R.id.exposure_content)).setText("货物已移开，消防栓前划定禁放区");
		modify.findViewById(R.id.exposure_commite).performClick();
		// The form finishes itself only after the server answers, so finishing marks the end of
		// the submit.
		TestApp.waitFor("提交成功", () -> modify.isFinishing());
		assertEquals("提交成功", TestApp.toast());
		// Two photos in all: the one from the report and the one picked for the rectification.
		TestApp.waitFor("the photos in the store", () -> server.state.objects.size() == 2);
		resume(info);
		// The reload after resume is asynchronous; the detail has a second block once it lands.
		TestApp.waitFor("the rectification", () -> blocks(info).size() == 2);
		assertEquals(Arrays.asList("曝光内容|成品库消防栓被货物遮挡|1", "第1次整改|货物已移开，消防栓前划定禁放区|1"), blocks(info));
		LinearLayout list = (LinearLayout) info.findViewById(R.id.modify_list_lv);
		loaded((ViewGroup) list.getChildAt(0).findViewById(R.id.exposure_selected_image_layout));
		loaded((ViewGroup) list.getChildAt(1).findViewById(R.id.exposure_selected_image_layout));
	}

	@Test
	public void listPagesTheCompanysExposuresNewestFirst() throws Exception {
		Activity home = exposureTab();
		indicatorTab(home, 1);
		// Tapping indicator 1 must also move the pager to page 1.
		assertEquals(1, ((ViewPager) home.findViewById(R.id.dm_viewpager)).getCurrentItem());
		PullToRefreshListView ptr = list(home);
		List<String> page1 = Arrays.asList("二号反应釜操作平台护栏松动", "厂区内运输车辆超速行驶",
				"危化品仓库温湿度记录表连续三天未填写", "动火作业现场未配备灭火器，监护人不在岗", "配电室门未上锁，室内堆放杂物");
		// The first page holds five exposures of the company, newest first.
		assertEquals(page1, rows(ptr));
		ListView lv = ptr.getRefreshableView();
		// The first exposure row shows two thumbnails.
		assertEquals(2, ((ViewGroup) lv.getChildAt(1 - lv.getFirstVisiblePosition())
				.findViewById(R.id.dapter_item_selected_image_layout)).getChildCount());
		// A pull up loads the next page, which adds the last two exposures.
		pull(ptr, false);
		List<String> all = new ArrayList<>(page1);
		all.addAll(Arrays.asList("包装车间员工未佩戴防护手套操作灌装机", "储罐区东侧消防通道被叉车和空托盘占用"));
		assertEquals(all, rows(ptr));
		// Another pull up finds no more pages, and the rows stay as they are.
		pull(ptr, false);
		assertEquals(all, rows(ptr));
		// A pull down starts over from page one and drops the rows of the later pages.
		pull(ptr, true);
		assertEquals(page1, rows(ptr));
	}

	@Test
	public void detailShowsTheRectificationsInOrder() throws Exception {
		TestApp.login("isLogin", 1, "anquan", "aq123456");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyInfoActivity.class);
		intent.putExtra("eid", "e2");
		Activity info = TestApp.start(intent);
		// Exposure e2 has two rectifications, so the detail shows three blocks: the report, then
		// each rectification in order.
		TestApp.waitFor("the detail", () -> blocks(info).size() == 3);
		assertEquals(Arrays.asList("曝光内容|包装车间员工未佩戴防护手套操作灌装机|1", "第1次整改|已对当班员工进行安全教育|0",
				"第2次整改|车间配置手套领用台账，班组长每班检查|1"), blocks(info));
		ViewGroup pics = (ViewGroup) ((ViewGroup) info.findViewById(R.id.modify_list_lv)).getChildAt(2)
				.findViewById(R.id.exposure_selected_image_layout);
		loaded(pics);
		pics.getChildAt(0).performClick();
		Intent photo = shadowOf(info).getNextStartedActivity();
		assertEquals(Photo_Activity.class.getName(), photo.getComponent().getClassName());
		assertEquals(server.base() + "pic/exposure-e2-m2.png", photo.getStringExtra("filepath"));
		// From the detail, the rectify button opens the form for the same exposure, passed as
		// modifyId.
		info.findViewById(R.id.zhenggai_commite).performClick();
		Activity modify = TestApp.next(info);
		assertEquals(ExposureModifyActivity.class, modify.getClass());
		assertEquals("e2", modify.getIntent().getExtras().getString("modifyId"));
	}

	@Test
	public void rectificationIsAddedAfterTheOthers() throws Exception {
		TestApp.login("isLogin", 1, "zhenggai", "zg123456");
		// The check-list toast is awaited first so that it cannot replace the 提交成功 toast read
		// later.
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ExposureModifyActivity.class);
		intent.putExtra("modifyId", "e2");
		Activity modify = TestApp.start(intent);
		assertEquals("整改信息", text(modify.findViewById(R.id.yh_qingkuang_text)));
		modify.findViewById(R.id.exposure_takephone).performClick();
		camera(modify);
		((EditText) modify.findViewById(R.id.exposure_content)).setText("手套领用台账已连续执行一个月");
		modify.findViewById(R.id.exposure_commite).performClick();
		TestApp.waitFor("提交成功", () -> modify.isFinishing());
		assertEquals("提交成功", TestApp.toast());
		// The new rectification is appended after the two existing ones in e2's ModifyLst.
		List<JSONObject> modifies = server.state.find("exposures", "ID", "e2").getJSONArray("ModifyLst").toJavaList(JSONObject.class);
		assertEquals(3, modifies.size());
		assertEquals("车间配置手套领用台账，班组长每班检查", modifies.get(1).getString("Content"));
		assertEquals("手套领用台账已连续执行一个月", modifies.get(2).getString("Content"));
		// u3 is the id that the server state gives the zhenggai login, the one submitting here.
		assertEquals("u3", modifies.get(2).getString("CreateUserID"));
		assertEquals(1, modifies.get(2).getJSONArray("Keys").size());
	}

	// ---- the photo parts and the rules ----

	@Test
	public void photoOpensOnTapAndGoesOnLongPress() throws Exception {
		Activity home = exposureTab();
		home.findViewById(R.id.exposure_takephone).performClick();
		File photo = camera(home);
		ViewGroup thumbs = (ViewGroup) home.findViewById(R.id.exposure_selected_image_layout);
		thumbs.getChildAt(0).performClick();
		Intent viewer = shadowOf(home).getNextStartedActivity();
		assertEquals(photo.getPath(), viewer.getStringExtra("filepath"));
		// A tap on a thumbnail starts the viewer with the local file path and a context extra.
		assertEquals("DangerManagerInfo", viewer.getStringExtra("context"));
		Activity shown = TestApp.start(viewer);
		ImageView big = (ImageView) shown.findViewById(R.id.photo_image);
		TestApp.waitFor("the photo", () -> big.getDrawable() != null);

		thumbs.getChildAt(0).performLongClick();
		// In this dialog the positive button cancels, so the photo stays.
		longPressDialog(DialogInterface.BUTTON_POSITIVE); // 取消
		assertEquals(1, thumbs.getChildCount());
		thumbs.getChildAt(0).performLongClick();
		// The negative button confirms, and the thumbnail is removed.
		longPressDialog(DialogInterface.BUTTON_NEGATIVE); // 确认
		assertEquals(0, thumbs.getChildCount());
		((EditText) home.findViewById(R.id.exposure_content)).setText("叉车司机未系安全带");
		home.findViewById(R.id.exposure_commite).performClick();
		TestApp.waitFor("上传成功", () -> "上传成功".equals(TestApp.toast()));
		// With its only photo removed, the report is posted with an empty Keys list.
		assertEquals(0, last(server.state.table("exposures")).getJSONArray("Keys").size());
	}

	@Test
	public void aPhotoThatTheStoreRefusesIsNotPosted() throws Exception {
		Activity home = exposureTab();
		// Store uploads go to this route; a null answer makes the upload fail, and the old handler
		// is kept so it can be restored.
		StubServer.Handler store = server.route("127.0.0.1/", req -> null);
		try {
			home.findViewById(R.id.exposure_takephone).performClick();
			camera(home);
			((EditText) home.findViewById(R.id.exposure_content)).setText("叉车司机未系安全带");
			home.findViewById(R.id.exposure_commite).performClick();
			TestApp.waitFor("上传成功", () -> "上传成功".equals(TestApp.toast()));
		} finally {
			server.route("127.0.0.1/", store);
		}
		// The report is still posted, but with no key for the refused photo.
		assertEquals(0, last(server.state.table("exposures")).getJSONArray("Keys").size());
	}

	@Test
	public void pickerKeepsAChoiceScrolledAwayAndBack() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// Eighteen JPEGs, IMG_10 to IMG_27, fill more than one screen of the grid.
		for (int i = 10; i < 28; i++) {
			TestApp.jpeg(new File(dir, "IMG_" + i + ".jpg"), 0x1000 * i);
		}
		Activity picker = TestApp.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class));
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		// Selects the first picture, IMG_10, whose cell is then scrolled out of view and back.
		grid.getChildAt(0).findViewById(R.id.id_item_image).performClick();
		grid.scrollListBy(grid.getHeight());
		TestApp.idle();
		assertTrue(grid.getFirstVisiblePosition() > 0);
		grid.scrollListBy(-grid.getHeight());
		TestApp.idle();
		assertEquals(0, grid.getFirstVisiblePosition());
		picker.findViewById(R.id.id_choose_ok).performClick();
		// The choice survives the scroll, and the result carries just that one path.
		assertEquals(Arrays.asList(dir + "/IMG_10.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("files"));
	}

	@Test
	public void anEmptyDetailClosesTheWaitDialog() throws Exception {
		TestApp.login("isLogin", 1, "anquan", "aq123456");
		// An empty body from the detail route must still end the wait dialog.
		StubServer.Handler detail = server.route("Ent_Exposure/GetExposureDetail", req -> "");
		try {
			Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyInfoActivity.class);
			intent.putExtra("eid", "e2");
			TestApp.start(intent);
			TestApp.waitFor("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			server.route("Ent_Exposure/GetExposureDetail", detail);
		}
	}

	@Test
	public void emptyTextSendsNothing() throws Exception {
		Activity home = exposureTab();
		home.findViewById(R.id.exposure_takephone).performClick();
		camera(home);
		((EditText) home.findViewById(R.id.exposure_content)).setText("   ");
		home.findViewById(R.id.exposure_commite).performClick();
		assertEquals("曝光内容不能为空", TestApp.toast());

		Intent intent = new Intent(home, ExposureModifyActivity.class);
		intent.putExtra("modifyId", "e3");
		Activity modify = TestApp.start(intent);
		modify.findViewById(R.id.exposure_commite).performClick();
		assertEquals("曝光内容不能为空", TestApp.toast());
		// Gives any background request time to land, so the checks below would catch one.
		Thread.sleep(500);
		TestApp.idle();
		// No report was posted, so the table keeps its starting 9 rows, e3 keeps no rectification
		// and nothing is stored.
		assertEquals(9, server.state.table("exposures").size());
		assertEquals(0, server.state.find("exposures", "ID", "e3").getJSONArray("ModifyLst").size());
		assertTrue(server.state.objects.isEmpty());
	}

	// ---- helpers ----

	/** logs in as anquan and taps the home's 违章曝光 tab */
	private static Activity exposureTab() {
		Activity home = TestApp.login("isLogin", 1, "anquan", "aq123456");
		// the home syncs the check lists first; its toast is not to come after the one that a test waits for
		TestApp.waitFor("the check lists", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		// The tab change is posted, so the looper is idled before the caller reads the tab's
		// views.
		home.findViewById(R.id.home_tab_exposure).performClick();
		TestApp.idle();
		return home;
	}

	private static void indicatorTab(Activity home, int index) {
		((ViewGroup) home.findViewById(R.id.dm_topindicator)).getChildAt(index).performClick();
		TestApp.idle();
	}

	/** the exposure list (page 1), once its first page is shown */
	private static PullToRefreshListView list(Activity home) {
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.exposure_pull_torefresh);
		TestApp.waitFor("the list", () -> !rows(ptr).isEmpty());
		return ptr;
	}

	/** the contents of the list's rows */
	private static List<String> rows(PullToRefreshListView ptr) {
		List<String> rows = new ArrayList<>();
		ListView lv = ptr.getRefreshableView();
		// The adapter is null until the first load; items that are not ModifyListBean, such as the
		// header, are skipped.
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			if (lv.getAdapter().getItem(i) instanceof ModifyListBean) {
				rows.add(((ModifyListBean) lv.getAdapter().getItem(i)).getContent());
			}
		}
		return rows;
	}

	/** the detail's blocks: title|content|number of pictures */
	private static List<String> blocks(Activity info) {
		List<String> blocks = new ArrayList<>();
		ViewGroup list = (ViewGroup) info.findViewById(R.id.modify_list_lv);
		// Each child of modify_list_lv is one block: the report first, then the rectifications.
		for (int i = 0; i < list.getChildCount(); i++) {
			View b = list.getChildAt(i);
			blocks.add(text(b.findViewById(R.id.titile)) + "|" + text(b.findViewById(R.id.exposure_content)) + "|"
					+ ((ViewGroup) b.findViewById(R.id.exposure_selected_image_layout)).getChildCount());
		}
		return blocks;
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private static JSONObject last(List<JSONObject> rows) {
		// Throws if the list is empty; callers use it only after a report is posted.
		return rows.get(rows.size() - 1);
	}

	/** waits until every picture of the layout is shown */
	private static void loaded(ViewGroup pics) {
		for (int i = 0; i < pics.getChildCount(); i++) {
			ImageView iv = (ImageView) pics.getChildAt(i);
			// Pictures load asynchronously, so each one is awaited on its own.
			TestApp.waitFor("a picture", () -> iv.getDrawable() != null);
		}
	}

	private static void pause(Activity a) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
	}

	private static void resume(Activity a) {
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		// Idling runs the work that onResume posts, such as a reload.
		TestApp.idle();
	}

	/** plays the camera that the activity opened: writes a JPEG to the file it asked for and answers OK */
	private static File camera(Activity host) throws Exception {
		// The host is paused while the camera is up, as it would be on a device, so that resuming
		// it delivers the photo as a returning screen.
		pause(host);
		File file = TestApp.camera(host, 0xd06020);
		resume(host);
		return file;
	}

	/** the picker that the activity opened: taps its first picture and 确定 */
	private static void pick(Activity host) {
		// Takes the intent that the host started for a result, so the picker can be started from
		// it and its answer returned to the host.
		ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
		pause(host);
		Activity picker = TestApp.start(asked.intent);
		((GridView) picker.findViewById(R.id.id_gridView)).getChildAt(0).findViewById(R.id.id_item_image).performClick();
		picker.findViewById(R.id.id_choose_ok).performClick();
		assertTrue(picker.isFinishing());
		// The picker's result code and data go back to the host under the same request.
		shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		resume(host);
	}

	private static void longPressDialog(int button) {
		// The latest dialog is the one that the long press opened.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(button).performClick();
		TestApp.idle();
	}

	/** pulls the list down (or up) as a finger does, then waits for the answer; a first drag may only scroll */
	private static void pull(PullToRefreshListView ptr, boolean down) {
		// Up to three drags, because a first drag may only scroll; each one moves 40 steps of 20
		// px, 800 px in all, from the centre.
		for (int tries = 0; tries < 3 && !ptr.isRefreshing(); tries++) {
			int x = ptr.getWidth() / 2, y = ptr.getHeight() / 2, dy = down ? 20 : -20;
			long t = SystemClock.uptimeMillis();
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			for (int i = 1; i <= 40; i++) {
				ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
			}
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y + 40 * dy, 0));
		}
		// A drag must have started a refresh, or waiting for it to end would prove nothing.
		assertTrue(ptr.isRefreshing());
		TestApp.waitFor("the list's answer", () -> !ptr.isRefreshing());
	}
}
