/*
 * Seeds one pending failed check, its hazard record and one photo in the local database. It then
 * turns on timed upload in the settings screen, fires the scheduled alarm and runs the service
 * that the alarm starts. Robolectric only records the started service, so the test builds and
 * starts it from that intent and waits until the service stops itself. Afterwards the server holds
 * the check and the hazard with its one picture, and the local check and picture rows carry
 * LocalStatus 3.
 */
package com.valririx.eantongapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.PersonSettingActivity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerPicture_Table;
import com.valririx.eantongapp.createtable.DangerYH_Table;
import com.valririx.eantongapp.fragment.MineFragmentTest;
import com.valririx.eantongapp.myapplication.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPOIServiceTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	@Test
	public void theTimersFiringUploadsThePendingCheck() throws Exception {
		Activity home = MineFragmentTest.loginHome();
		// 一条未上传的不合格检查，带隐患记录和一张照片，如检查记录页保存的那样
		final DbUtils db = MyApplication.getDaocofig();
		DangerCheck_Table check = new DangerCheck_Table();
		check.setCheckID("ck-pending");
		check.setCheckMan("王建国");
		check.setCategoryContentID("108");
		// State 2 is a failed check, and source 3 is the one the record form saves with.
		check.setState(2);
		check.setSource(3);
		check.setCheckTime("2026-05-06 09:00:00");
		check.setCreateUserID("u1");
		db.save(check);
		DangerYH_Table record = new DangerYH_Table();
		record.setRecordID("rec-pending");
		// The record and the picture hang off the check and the record through these IDs, which
		// the upload follows.
		record.setCheckID("ck-pending");
		record.setCheck_result_fail_cause("不符合(起重机械作业前检查制动器、钢丝绳、吊钩完好)");
		record.setCreateUserID("u1");
		db.save(record);
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_1.jpg");
		Files.write(photo.toPath(), StubServer.png("photo"));
		final DangerPicture_Table pic = new DangerPicture_Table();
		pic.setPicID("pic-pending");
		pic.setID("rec-pending");
		pic.setLocalPicPath(photo.getPath());
		pic.setCreateUserID("u1");
		db.save(pic);

		PersonSettingActivity mine = MineFragmentTest.openMine(home);
		// The switch turns timed upload on; the interval must then be set before an alarm is
		// scheduled.
		mine.findViewById(R.id.switch1).performClick();
		TestApp.idle();
		MineFragmentTest.setInterval("30");
		ShadowAlarmManager.ScheduledAlarm alarm = MineFragmentTest.alarms().peekNextScheduledAlarm();
		MineFragmentTest.alarms().fireAlarm(alarm);
		// The alarm only yields the intent of the service to start; it does not run the service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		final UploadPOIService service = Robolectric.buildService(UploadPOIService.class, started).create()
				.startCommand(0, 1).get();
		TestApp.waitFor("the upload", () -> shadowOf(service).isStoppedBySelf());

		assertNotNull(server.state.find("checks", "CheckID", "ck-pending"));
		JSONObject hazard = server.state.find("hazards", "RecordID", "rec-pending");
		assertEquals("u1", hazard.getString("CreateUID"));
		assertEquals(1, hazard.getJSONArray("PicLst").size());
		assertEquals(3, ((DangerCheck_Table) db.findFirst(Selector.from(DangerCheck_Table.class)
				.where("CheckID", "=", "ck-pending"))).getLocalStatus());
		assertEquals(3, ((DangerPicture_Table) db.findFirst(Selector.from(DangerPicture_Table.class)
				.where("PicID", "=", "pic-pending"))).getLocalStatus());
		// The photo goes to the object store separately from the hazard, so the test waits for it
		// instead of asserting at once.
		TestApp.waitFor("the photo in the object store", () -> server.state.objects.size() == 1);
	}
}
