package com.valririx.eantongapp.firstfragment;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.DbUtils;
import com.valririx.eantongapp.TestApp;
import com.valririx.eantongapp.createtable.DangerCheck_Table;
import com.valririx.eantongapp.createtable.DangerLevel_Table;
import com.valririx.eantongapp.createtable.DangerListSetting_Table;
import com.valririx.eantongapp.myapplication.MyApplication;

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

	@Test
	public void firstLoginDownloadsTheCheckLists() throws Exception {
		TestApp.login("isLogin", 1, "anquan", "aq123456");
		TestApp.waitFor("the download", () -> "个人清单列表同步成功".equals(TestApp.toast()));
		DbUtils db = MyApplication.getDaocofig();
		assertEquals(20, db.findAll(DangerLevel_Table.class).size());
		assertEquals(25, db.findAll(DangerListSetting_Table.class).size());
		assertEquals(9, db.findAll(DangerCheck_Table.class).size());
	}
}
