package com.valririx.eantongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() throws Exception {
		TestApp.server();
	}

	@Test
	public void rightLoginOpensTheHome() {
		Activity home = TestApp.login("isLogin", 1, "anquan", "aq123456");
		assertTrue(home instanceof DangerCheck_Home_Activity);
		assertEquals("u1", home.getSharedPreferences("config", 0).getString("uid", null));
	}
}
