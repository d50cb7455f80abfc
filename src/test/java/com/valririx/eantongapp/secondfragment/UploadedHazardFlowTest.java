/*
 * Records a failed check with a photo and uploads it from the home's upload button. It then
 * follows the check on the server through the persons page and the record list into the flow
 * screen. The stub server returned by TestApp.server holds the uploaded hazard, and its RecordID
 * must match the id the flow screen was opened with.
 */
package com.valririx.eantongapp.secondfragment;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.thirdfragment.DangerInfoProcess;
import com.valririx.eantongapp.thirdfragment.Flow;
import com.valririx.eantongapp.thirdfragment.RecordDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * A hazard recorded from a failed check and uploaded: the check is in its maker's records, and the hazard enters its
 * flow at the safety department's check.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadedHazardFlowTest {

	@Test
	public void anUploadedHazardShowsItsCheckAndWaitsForTheSafetyDept() throws Exception {
		StubServer server = TestApp.server();
		ActivityController<DangerCheck_Home_Activity> home = CheckApp.home();
		CheckApp.failWithPhoto(home);
		// The upload asks twice. The negative button is pressed on each dialog in turn, with an
		// idle first so that the dialog is showing.
		home.get().findViewById(R.id.right_img).performClick();
		for (int i = 0; i < 2; i++) {
			TestApp.idle();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		TestApp.waitFor("the upload", () -> "上传成功".equals(TestApp.toast()));
		// Once nothing is left to upload, the marker on the home is hidden.
		assertEquals(View.GONE, home.get().findViewById(R.id.indicate_img).getVisibility());

		// the persons page: the check is the newest of its maker's records, and opens its hazard
		View wang = Flow.row(Flow.persons(home.get()), 0);
		assertEquals("王建国", Flow.text(wang, R.id.person_item_name));
		wang.findViewById(R.id.person_item_record).performClick();
		RecordDetailsActivity records = TestApp.next(home.get());
		final ListView rows = (ListView) records.findViewById(R.id.recordList);
		TestApp.waitFor("the records", () -> rows.getAdapter().getCount() > 0);
		View newest = Flow.row(rows, 0);
		assertEquals("可燃气体报警仪完好投用，按期标定 存在隐患", Flow.text(newest, R.id.record_item_content) + " "
				+ Flow.text(newest, R.id.record_item_state));
		// Position 0 is the newest record.
		rows.performItemClick(null, 0, 0);
		DangerInfoProcess flow = Flow.shown(TestApp.<DangerInfoProcess>next(records));
		assertEquals(server.state.table("hazards").get(0).getString("RecordID"), flow.getIntent().getExtras().getString("id"));
		assertEquals("设备设施（特种设备与防护） 重大隐患 不符合(可燃气体报警仪完好投用，按期标定)", Flow.text(flow, R.id.dm_info_type)
				+ " " + Flow.text(flow, R.id.dm_info_level) + " " + Flow.text(flow, R.id.yh_desc));
		// One thumbnail shows: the single photo taken before the upload.
		assertEquals(1, ((LinearLayout) flow.findViewById(R.id.selected_image_layout)).getChildCount());
		// The report button shows on the last step while the hazard waits at that step.
		assertEquals(View.VISIBLE, Flow.current(flow, R.id.process_write_report).getVisibility());
	}
}
