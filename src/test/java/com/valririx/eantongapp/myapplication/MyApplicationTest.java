/*
 * Checks the app's startup under Robolectric: the application object is MyApplication, its
 * database holds the five check tables, and config holds the ipversion taken from the server's
 * IPVersion setting. The second test rewrites that setting with whitespace around the number, runs
 * onCreate again and waits for the parsed int.
 */
package com.valririx.eantongapp.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.valririx.eantongapp.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	/** the servers are up before the app starts, as on a device */
	@BeforeClass
	public static void servers() throws Exception {
		// Runs once before any test of the class, so the servers exist when Robolectric creates
		// the application.
		TestApp.up();
	}

	@Test
	public void startMakesTheFiveTablesAndStoresTheIPVersion() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Set<String> tables = new HashSet<>();
		// sqlite_master lists every table of the database; the names are gathered into a set.
		Cursor c = MyApplication.getDaocofig().execQuery("select name from sqlite_master where type='table'");
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		for (String t : new String[] { "ent_checklist_category", "ent_checklist_category_content",
				"ent_checklist_check", "ent_checklist_record", "ent_checklist_pic" }) {
			assertTrue(t + " in " + tables, tables.contains(t));
		}
		final SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// ipversion arrives after startup, so the test waits instead of reading at once.
		TestApp.waitFor("the ipversion", () -> config.contains("ipversion"));
		// Compares with the int Value of the IPVersion row in the server's settings.
		assertEquals(TestApp.up().state.find("settings", "Key", "IPVersion").getIntValue("Value"),
				config.getInt("ipversion", 0));
	}

	@Test
	public void aVersionFileWithSpacesAroundTheNumberIsRead() throws Exception {
		StubServer server = TestApp.server();
		final SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Waiting for the first value means the later wait can only be met by the rerun.
		TestApp.waitFor("the ipversion", () -> config.contains("ipversion"));
		server.state.find("settings", "Key", "IPVersion").put("Value", "\n  1201130\n");
		// Rerunning startup fetches "\n  1201130\n"; the wait passes only if the spaces and
		// newlines are trimmed to 1201130.
		RuntimeEnvironment.getApplication().onCreate();
		TestApp.waitFor("the new ipversion", () -> config.getInt("ipversion", 0) == 1201130);
		// Puts the settings back for the tests that follow.
		server.state.reset();
	}
}
