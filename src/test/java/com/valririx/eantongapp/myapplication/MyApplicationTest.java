package com.valririx.eantongapp.myapplication;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startMakesTheFiveTables() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		Set<String> tables = new HashSet<>();
		Cursor c = MyApplication.getDaocofig().execQuery("select name from sqlite_master where type='table'");
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		for (String t : new String[] { "ent_checklist_category", "ent_checklist_category_content",
				"ent_checklist_check", "ent_checklist_record", "ent_checklist_pic" }) {
			assertTrue(t + " in " + tables, tables.contains(t));
		}
	}
}
