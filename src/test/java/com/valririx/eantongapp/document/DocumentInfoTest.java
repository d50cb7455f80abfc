/*
 * Runs the manual viewer DocumentInfo under Robolectric against the StubServer that
 * TestApp.server() sets up before each test. The first test logs in to the manuals grid and opens
 * the second manual. It waits for the download to end, compares the saved PDF byte for byte with
 * what the server serves at the viewer's qiyepath, and checks that going back deletes the file.
 * The second test registers a PDF viewer activity with the shadow package manager. It then checks
 * that DocumentInfo, started with only a did and a name, hands the downloaded file to that viewer.
 */
package com.valririx.eantongapp.document;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentInfoTest {

	@Before
	public void setUp() throws Exception {
		// Routes must exist before any activity starts; the returned server is not kept because
		// these tests assert only on screens and files.
		TestApp.server();
	}

	/** the bytes that the server stand-in serves at this URL (its path not yet encoded) */
	public static byte[] served(String url) throws Exception {
		URL u = new URL(url);
		// The URL is rebuilt through the multi-argument URI constructor so that toASCIIString
		// percent-encodes the path, which holds the manual's Chinese name, before openStream
		// fetches it.
		try (InputStream in = new URL(new URI("http", u.getHost(), u.getPath(), null).toASCIIString()).openStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void aManualIsDownloadedAndHandedToAViewerThenDeletedOnBack() throws Exception {
		DocumentActivity manuals = TestApp.login("sysc", 1, "anquan", "aq123456");
		// The pull-to-refresh wrapper holds the real GridView; its adapter stays null until the
		// manuals arrive, hence the wait.
		final GridView grid = ((PullToRefreshGridView) manuals.findViewById(R.id.document_pull_torefresh)).getRefreshableView();
		TestApp.waitFor("the manuals", () -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("隐患排查治理用户手册-企业端",
				((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.document_item_name)).getText());

		// Position 1 with id 1 is the second manual, whose name was checked just above.
		grid.performItemClick(null, 1, 1);
		DocumentInfo info = TestApp.next(manuals);
		assertEquals("隐患排查治理用户手册-企业端", ((TextView) info.findViewById(R.id.title_tv)).getText());
		// No PDF viewer is registered in this test, so the toast asking for a reader only appears
		// once the file is on disk and the viewer looks for an app; it marks the end of the
		// download.
		TestApp.waitFor("the download", () -> "请安装阅读软件".equals(TestApp.toast()));
		// the progress shown while it downloads is gone
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		File pdf = new File(Environment.getExternalStorageDirectory(),
				"SafeAssisdentPDF/20160802天津市隐患排查治理用户手册-企业端.pdf");
		// The stored file must equal, byte for byte, what the server serves at the viewer's
		// qiyepath.
		assertArrayEquals(served(info.qiyepath), Files.readAllBytes(pdf.toPath()));

		info.onBackPressed();
		assertFalse(pdf.exists());
	}

	@Test
	public void aDownloadedManualIsHandedToAnInstalledPdfReader() throws Exception {
		// The filter accepts ACTION_VIEW with the default category, a file scheme and type
		// application/pdf, so the app's view intent for the downloaded file resolves to this
		// activity.
		ComponentName reader = new ComponentName("com.example.reader", "com.example.reader.ReaderActivity");
		IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
		pdfs.addCategory(Intent.CATEGORY_DEFAULT);
		pdfs.addDataScheme("file");
		pdfs.addDataType("application/pdf");
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.addActivityIfNotPresent(reader);
		pm.addIntentFilterForActivity(reader, pdfs);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentInfo.class);
		final DocumentInfo info = TestApp.start(intent.putExtra("did", 2).putExtra("name", "隐患排查治理用户手册-企业端"));
		// The viewer is started only after the download ends, so the test polls for it instead of
		// reading it at once.
		TestApp.waitFor("the reader", () -> shadowOf(info).peekNextStartedActivity() != null);
		Intent view = shadowOf(info).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		assertEquals("20160802天津市隐患排查治理用户手册-企业端.pdf", new File(view.getData().getPath()).getName());
	}
}
