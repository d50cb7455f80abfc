/*
 * Logs in to the home screen and waits until its first tab has filled the five count rows. It
 * checks the user label, then taps the rows' container and expects the home to switch to the
 * hazard-management tab.
 */
package com.valririx.eantongapp.firstfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DangerCheck_Index_FragmentTest {
	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	/** the rest of the home (its user, the to-do counts) and the download of the check lists: LoginActivityTest */
	@Test
	public void tappingTheCountsShowsTheHazardTab() {
		Activity home = TestApp.login("isLogin", 1, "anquan", "aq123456");
		final LinearLayout rows = (LinearLayout) home.findViewById(R.id.add_linear);
		// The rows are added once the counts arrive from the server, so the test polls until there
		// are five.
		TestApp.waitFor("the counts", () -> rows.getChildCount() == 5);
		TextView user = (TextView) home.findViewById(R.id.dangerindex_checkmanname_TV);
		assertEquals("用 户 名：anquan", user.getText().toString());
		// The click goes to the container, not to one row, and that alone must switch the tab.
		rows.performClick();
		// Lets the posted tab change run before the radio button is read.
		TestApp.idle();
		assertTrue(((RadioButton) home.findViewById(R.id.home_tab_dangermanager)).isChecked());
	}
}
