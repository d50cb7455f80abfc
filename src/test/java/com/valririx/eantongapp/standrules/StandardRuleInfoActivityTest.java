/*
 * Opens a standard from the search results and checks the detail screen filled from the server. It
 * then follows the detail screen's button to the document screen, which downloads the file. The
 * download ends with the toast asking for a reader app, after which the saved file must equal the
 * bytes the server served.
 */
package com.valririx.eantongapp.standrules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.document.DocumentInfo;
import com.valririx.eantongapp.document.DocumentInfoTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StandardRuleInfoActivityTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aRowShowsItsStandardWhoseButtonOpensTheOriginal() throws Exception {
		final StandRulesActivity rules = StandRulesActivityTest.search(0, "GB 30871");
		TestApp.waitFor("the matches", () -> StandRulesActivityTest.numbers(rules).size() == 2);
		// Position 1 is the first row; position 0 is the list's header.
		StandRulesActivityTest.list(rules).getRefreshableView().performItemClick(null, 1, 0);
		final StandardRuleInfoActivity info = TestApp.next(rules);
		// The detail loads asynchronously, and an empty title means it has not loaded yet.
		TestApp.waitFor("the standard", () -> text(info, R.id.standard_rule_info_title).length() > 0);
		assertEquals("化学品生产单位特殊作业安全规范", text(info, R.id.standard_rule_info_title));
		assertEquals("GB 30871-2014", text(info, R.id.standard_rule_info_biaozhunhao));
		assertEquals("规定了化学品生产单位动火、受限空间、盲板抽堵、高处、吊装、临时用电、动土、断路等作业的安全要求。",
				text(info, R.id.standard_rule_info_content));
		assertEquals("废止", text(info, R.id.standard_rule_info_content_state));
		assertEquals("2015-06-01", text(info, R.id.standard_rule_info_date));

		info.findViewById(R.id.standard_rule_info_button).performClick();
		// peek leaves the intent in place for TestApp.next to start.
		Intent intent = shadowOf(info).peekNextStartedActivity();
		String fileUrl = "http://files.hazardcheck.example/resource/标准法规/GB30871-2014.pdf";
		assertEquals(fileUrl, intent.getStringExtra("path"));
		DocumentInfo original = TestApp.next(info);
		assertEquals("化学品生产单位特殊作业安全规范", text(original, R.id.title_tv));
		TestApp.waitFor("the download", () -> "请安装阅读软件".equals(TestApp.toast()));
		// The file is saved under the external storage folder with the name at the end of the
		// path.
		File pdf = new File(Environment.getExternalStorageDirectory(), "SafeAssisdentPDF/GB30871-2014.pdf");
		assertArrayEquals(DocumentInfoTest.served(fileUrl), Files.readAllBytes(pdf.toPath()));
	}
}
