package com.valririx.eantongapp.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.PersonSettingActivity;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.fragment.MineFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppUtilsTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		// The release the update check answers with. The test takes version 2 to be above the
		// app's own, so the dialog is offered.
		JSONObject release = new JSONObject();
		release.put("name", "1.1");
		release.put("version", 2);
		release.put("file", "SafeAssistant_1.1.apk");
		release.put("ismust", "0");
		server.state.table("releases").add(release);
		final PersonSettingActivity mine = MineFragmentTest.loginAndOpenMine();
		mine.findViewById(R.id.login_soft_good).performClick();
		TestApp.waitFor("the update dialog", () -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("有最新的软件包，请及时更新。"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the click's work run, so the progress dialog is the latest one when taken.
		TestApp.idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		TestApp.waitFor("the install", () -> shadowOf(mine).peekNextStartedActivity() != null);
		// The download reaches 100 and its dialog closes before the install starts.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());

		Intent install = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("SafeAssistant_1.1.apk", apk.getName());
		// The saved file must match, byte for byte, what the server serves under the same name.
		try (InputStream served = new URL("https://updates.example/updateapk/SafeAssistant_1.1.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void sameVersionIsNotOffered() {
		PersonSettingActivity mine = MineFragmentTest.loginAndOpenMine();
		mine.findViewById(R.id.login_soft_good).performClick();
		TestApp.waitFor("the answer", () -> "当前已是最新版本".equals(TestApp.toast()));
		assertNull(updateDialog());
	}

	/** the dialog 软件版本更新 when it is the latest shown, else null */
	static AlertDialog updateDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title is a CharSequence and may be null. String.valueOf turns null into "null",
		// which never matches.
		return dialog != null && "软件版本更新".equals(String.valueOf(shadowOf(dialog).getTitle())) ? dialog : null;
	}
}
