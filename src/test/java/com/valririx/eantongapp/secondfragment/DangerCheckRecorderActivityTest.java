/*
 * Drives the check-record form from start to finish. A failed item on the task screen opens the
 * form, photos come from a faked camera and from the picker, and saving writes a check row, a
 * hazard record and its picture rows, which the test reads back through CheckApp.rows. Each test
 * starts from the stub server and check home that setUp builds, and screens are passed along with
 * CheckApp.opened, returned and closed, so the order of taps and hand-overs matters. The second
 * test reopens the form for a saved check to show that edits join the existing record.
 */
package com.valririx.eantongapp.secondfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.DangerCheck_Home_Activity;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;
import com.valririx.eantongapp.imgutils.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DangerCheckRecorderActivityTest {
	private ActivityController<DangerCheck_Home_Activity> home;

	@Before
	public void setUp() throws Exception {
		TestApp.server();
		home = CheckApp.home();
	}

	/**
	 * Reads the text of a TextView on the screen; a view of any other type fails the cast.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aFailedItemIsRecordedWithItsPhotos() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		// Two photos sit in the camera folder before the form opens, so the picker lists them
		// beside the one the camera adds.
		File older = TestApp.jpeg(new File(dir, "IMG_20261201_091500.jpg"), 0x8899aa);
		File other = TestApp.jpeg(new File(dir, "IMG_20261202_101000.jpg"), 0x445566);
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "生产装置区");
		CheckApp.select(task.get(), R.id.month_check_text, "设备设施");
		CheckApp.judge(task.get(), "可燃气体报警仪完好", R.id.dialog_buhege);
		ActivityController<DangerCheckRecorderActivity> recorder = CheckApp.opened(task);
		DangerCheckRecorderActivity form = recorder.get();

		// the form, from the item
		assertEquals("生产装置区", text(form, R.id.dangercheck_place));
		assertEquals("设备设施（特种设备与防护）", text(form, R.id.dangercheck_type));
		assertEquals("重大隐患", text(form, R.id.dangercheck_dengji));
		assertEquals("不符合(可燃气体报警仪完好投用，按期标定)", text(form, R.id.Yh_desc));
		assertEquals("可燃气体报警仪完好", text(form, R.id.Yh_beizhu));
		assertEquals("王建国", text(form, R.id.checkman_day));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(form, R.id.checkman_man));

		// a photo from the camera, two from the picker, which lists the camera's folder
		File shot = CheckApp.camera(recorder, 0x3366aa);
		form.findViewById(R.id.select_phone).performClick();
		ActivityController<MainActivity> picker = CheckApp.opened(recorder);
		GridView grid = (GridView) picker.get().findViewById(R.id.id_gridView);
		// The camera shot plus the two seeded files make 3 entries.
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Adapter items compare equal to file names, so every entry except the camera's own
			// shot is picked; that shot is already on the form.
			if (!shot.getName().equals(grid.getAdapter().getItem(i))) {
				grid.getChildAt(i).findViewById(R.id.id_item_image).performClick();
			}
		}
		picker.get().findViewById(R.id.id_choose_ok).performClick();
		CheckApp.returned(picker, recorder);
		LinearLayout thumbs = (LinearLayout) form.findViewById(R.id.selected_image_layout);
		// One thumbnail comes from the camera and two from the picker.
		assertEquals(3, thumbs.getChildCount());

		// a thumbnail opens the picture; a long press removes it
		thumbs.getChildAt(0).performClick();
		ActivityController<Photo_Activity> photo = CheckApp.opened(recorder);
		// Child 0 is the camera shot, and it is opened by its path in the filepath extra.
		assertEquals(shot.getPath(), photo.getIntent().getStringExtra("filepath"));
		final ImageView picture = (ImageView) photo.get().findViewById(R.id.photo_image);
		// The picture loads asynchronously, so the test waits for it before tapping to close the
		// screen.
		TestApp.waitFor("the picture", () -> picture.getDrawable() != null);
		picture.performClick();
		CheckApp.closed(photo, recorder);
		thumbs.getChildAt(2).performLongClick();
		// The negative button confirms the removal: the count drops from 3 to 2. The saved
		// pictures are later the shot and the older file, so child 2 was the other one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle();
		assertEquals(2, thumbs.getChildCount());

		// no 整改类型 chosen: not saved
		form.findViewById(R.id.checkman_sucess).performClick();
		// With no rectification type chosen, the save is refused and the form stays open.
		assertEquals("隐患级别或整改类型没有选择", TestApp.toast());
		assertFalse(form.isFinishing());
		((Spinner) form.findViewById(R.id.dangermotify_type)).setSelection(2);
		TestApp.idle();
		// This is read before saving, because the form closes on save and the record must carry
		// this same number.
		String number = text(form, R.id.dangercheck_num);
		form.findViewById(R.id.checkman_sucess).performClick();
		CheckApp.closed(recorder, task);

		List<DangerCheck_Table> checks = CheckApp.rows(DangerCheck_Table.class);
		// The newest row is the one the save appended.
		DangerCheck_Table check = checks.get(checks.size() - 1);
		assertEquals("112", check.getCategoryContentID());
		// State 2 marks the failed check, the same 2 the task list then shows for the item.
		assertEquals(2, check.getState());
		assertEquals(0, check.getLocalStatus());
		DangerYH_Table record = CheckApp.rows(DangerYH_Table.class).get(0);
		assertEquals(check.getCheckID(), record.getCheckID());
		assertEquals(number, record.getRecordNum());
		assertEquals(1, record.getRectification_type());
		assertEquals(0, record.getIslimited());
		List<DangerPicture_Table> pics = CheckApp.rows(DangerPicture_Table.class);
		assertEquals(2, pics.size());
		for (DangerPicture_Table pic : pics) {
			// Each picture row points at the record through its ID.
			assertEquals(record.getRecordID(), pic.getID());
			assertTrue(Arrays.asList(shot.getPath(), older.getPath()).contains(pic.getLocalPicPath()));
		}
		// back on the task: the item failed
		assertEquals(2, CheckApp.item(task.get(), "可燃气体报警仪完好", false));
	}

	/** the form again for a check that has its record: the new photo and the edited description join the record */
	@Test
	public void aRecordedCheckTakesTheNewPhotoAndDescription() throws Exception {
		ActivityController<DangerCheckInfoActivity> task = CheckApp.area(home, "生产装置区");
		CheckApp.select(task.get(), R.id.month_check_text, "设备设施");
		CheckApp.judge(task.get(), "可燃气体报警仪完好", R.id.dialog_buhege);
		// A copy of the intent that started the form is taken before it is consumed, so the form
		// can be started again with a checkid.
		Intent form = new Intent(shadowOf(task.get()).peekNextStartedActivity());
		CheckApp.save(CheckApp.opened(task), task);
		DangerYH_Table record = CheckApp.rows(DangerYH_Table.class).get(0);

		// With a checkid, the form opens for the check that already has its record.
		task.get().startActivity(form.putExtra("checkid", record.getCheckID()));
		ActivityController<DangerCheckRecorderActivity> again = CheckApp.opened(task);
		CheckApp.camera(again, 0x3366aa);
		((TextView) again.get().findViewById(R.id.Yh_desc)).setText("压力表损坏");
		CheckApp.save(again, task);
		// The record keeps its row and takes the new description.
		assertEquals("压力表损坏", CheckApp.rows(DangerYH_Table.class).get(0).getCheck_result_fail_cause());
		// The new photo is tied to the existing record, not to a new one.
		assertEquals(record.getRecordID(), CheckApp.rows(DangerPicture_Table.class).get(0).getID());
	}
}
