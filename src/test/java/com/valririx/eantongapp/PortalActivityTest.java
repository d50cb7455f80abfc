/*
 * Robolectric tests of the launcher screen. launch starts it from the package's launcher intent
 * and waits for the news teaser from the stub server. The tests add news to the server table and
 * check the teaser's order and item count. They check that a foreign page in place of the news
 * ends the loading with an empty teaser. They also check which screen and extras each entry button
 * and teaser row starts.
 */
package com.valririx.eantongapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.standrules.Standers_Index_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PortalActivityTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestApp.server();
	}

	/** the launcher started from the manifest's launcher intent, once its news teaser has come */
	static PortalActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		PortalActivity portal = TestApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		final RecyclerView news = (RecyclerView) portal.findViewById(R.id.portal_news_recycler);
		// Teaser rows arrive from the server on the main looper, so the test waits until at least
		// one row is laid out.
		TestApp.waitFor("the news teaser", () -> news.getChildCount() > 0);
		return portal;
	}

	private static String title(RecyclerView news, int row) {
		return ((TextView) news.getChildAt(row).findViewById(R.id.home_tv_title)).getText().toString();
	}

	@Test
	public void launcherShowsTheNewestNewsOfTheServer() {
		// An item with id 13 is added and must then lead the teaser, ahead of the seed news.
		JSONObject item = new JSONObject();
		item.put("id", 13);
		item.put("title", "全市危化企业安全检查启动");
		item.put("addtime", "2026-07-01");
		server.state.table("news").add(item);

		RecyclerView news = (RecyclerView) launch().findViewById(R.id.portal_news_recycler);
		assertEquals("全市危化企业安全检查启动", title(news, 0));
		assertEquals("2026-07-01", ((TextView) news.getChildAt(0).findViewById(R.id.home_tv_time)).getText());
		assertEquals("建筑施工领域安全生产警示教育会召开", title(news, 1));
		assertEquals("危险作业审批制度执行情况专项督查", title(news, 2));
		// the ten newest, then the adapter's footer rows
		assertEquals(12, news.getAdapter().getItemCount());
	}

	@Test
	public void anotherPageInPlaceOfTheNewsEndsTheLoadingWithNoNews() throws Exception {
		HttpServer gateway = TestApp.gateway(200, "<html><body>请登录无线网络</body></html>");
		Context app = RuntimeEnvironment.getApplication();
		PortalActivity portal = TestApp.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The loading dialog closing marks the end of the failed request, since no rows will
		// appear.
		TestApp.waitFor("the loading to end", () -> !ShadowDialog.getLatestDialog().isShowing());
		gateway.stop(0);
		assertEquals(0, ((RecyclerView) portal.findViewById(R.id.portal_news_recycler)).getChildCount());
	}

	@Test
	public void entriesAndTeaserOpenTheirScreens() {
		PortalActivity portal = launch();
		// Each entry's view id is kept as a string beside its skipType, so one loop covers all
		// three login entries.
		String[][] entries = { { "isLogin", "" + R.id.portal_yhpc }, { "sysc", "" + R.id.portal_sysc },
				{ "spjc", "" + R.id.portal_spjc } };
		for (String[] entry : entries) {
			portal.findViewById(Integer.parseInt(entry[1])).performClick();
			// getNextStartedActivity takes the intent away, so each click is checked against only
			// its own intent.
			Intent intent = shadowOf(portal).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(entry[0], intent.getStringExtra("skipType"));
		}
		portal.findViewById(R.id.portal_bzfg).performClick();
		assertEquals(Standers_Index_Activity.class.getName(),
				shadowOf(portal).getNextStartedActivity().getComponent().getClassName());

		RecyclerView news = (RecyclerView) portal.findViewById(R.id.portal_news_recycler);
		// Child 1 is the second teaser row, the seed news with id 11.
		news.getChildAt(1).performClick();
		Intent info = shadowOf(portal).getNextStartedActivity();
		assertEquals(NewsInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(11, info.getIntExtra("id", 0));

		// Position 10 is the first row after the ten news items, and it opens the full news list.
		// Scrolling and running the looper lay it out, so findViewHolderForAdapterPosition can
		// return it.
		news.scrollToPosition(10);
		TestApp.idle();
		news.findViewHolderForAdapterPosition(10).itemView.performClick();
		assertEquals(NewsListActivity.class.getName(),
				shadowOf(portal).getNextStartedActivity().getComponent().getClassName());
	}
}
