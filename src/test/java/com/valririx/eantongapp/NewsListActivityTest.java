/*
 * Robolectric tests of the paged news list against the stub server. setUp starts the screen and
 * waits for the first page. The tests pull up with Gestures.pullUp to load more pages. They also
 * place a gateway in front of the server that answers with an error or a foreign page, and they
 * open an article from a row.
 */
package com.valririx.eantongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;
import com.tjxm.safeassistantNew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
	private NewsListActivity news;
	private PullToRefreshListView list;

	@Before
	public void setUp() throws Exception {
		TestApp.server();
		news = TestApp.start(new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
		list = (PullToRefreshListView) news.findViewById(R.id.listview_torefresh);
		TestApp.waitFor("the first page", () -> list.getRefreshableView().getAdapter().getCount() > 2);
	}

	/** the rows of news as the list shows them (the list has a header and a footer of its own) */
	private int rows() {
		return list.getRefreshableView().getAdapter().getCount() - 2;
	}

	private String title(int row) {
		ListView lv = list.getRefreshableView();
		// Row n is at adapter position n + 1 because position 0 is the list's header.
		return ((TextView) lv.getAdapter().getView(row + 1, null, lv).findViewById(R.id.home_tv_title)).getText().toString();
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilTheLast() {
		// With the seed data the row count goes 5, then 10, then 12, so the third page is a short
		// one.
		assertEquals(5, rows());
		assertEquals("建筑施工领域安全生产警示教育会召开", title(0));
		Gestures.pullUp(list);
		TestApp.waitFor("the second page", () -> rows() == 10);
		// The first row is still in place, so the second page is added after the first rather than
		// replacing it.
		assertEquals("建筑施工领域安全生产警示教育会召开", title(0));
		assertEquals("市应急管理局发布汛期安全生产提示", title(5));
		Gestures.pullUp(list);
		TestApp.waitFor("the last page", () -> rows() == 12);
		assertEquals("市安监局部署开展危险化学品安全专项整治", title(11));

		// past the last page the server answers "": nothing more, and the list can be pulled again
		Gestures.pullUp(list);
		// The test waits for the pull to end rather than for a row count, because no new rows
		// should come.
		TestApp.waitFor("the answer past the last page", () -> !list.isRefreshing());
		assertEquals(12, rows());
	}

	@Test
	public void aPullThatFailsOrGetsAnotherPageEndsAndThatPageComesNext() throws Exception {
		// Both the 503 and the 200 with an HTML page must end the pull without adding rows.
		// TestApp.up then points the proxy back at the stub server.
		for (int code : new int[] { 503, 200 }) {
			HttpServer gateway = TestApp.gateway(code, "<html><body>请登录无线网络</body></html>");
			Gestures.pullUp(list);
			TestApp.waitFor("the pull to end", () -> !list.isRefreshing());
			gateway.stop(0);
			TestApp.up();
		}
		// Only the first page is shown, and the next pull brings the second page, so a failed pull
		// does not skip a page.
		assertEquals(5, rows());
		Gestures.pullUp(list);
		TestApp.waitFor("the second page", () -> rows() == 10);
		assertEquals("市应急管理局发布汛期安全生产提示", title(5));
	}

	@Test
	public void aRowOpensItsArticle() {
		// Position 2 is the second news row after the header, and its id 11 travels as the intent
		// extra.
		list.getRefreshableView().performItemClick(null, 2, 0);
		Intent intent = shadowOf(news).peekNextStartedActivity();
		assertEquals(11, intent.getIntExtra("id", 0));
		NewsInfoActivity info = TestApp.next(news);
		// The article arrives as HTML passed to loadDataWithBaseURL on info.content.
		TestApp.waitFor("the article", () -> shadowOf(info.content).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(info.content).getLastLoadDataWithBaseURL().data;
		assertTrue(html.startsWith("<h3>危险作业审批制度执行情况专项督查</h3>"));
		assertEquals("text/html", shadowOf(info.content).getLastLoadDataWithBaseURL().mimeType);
	}

	@Test
	public void anArticleAnsweredByAnotherPageSaysTheRequestFailed() throws Exception {
		// With every request answered by a 200 HTML page, the article request fails and the
		// failure toast appears.
		HttpServer gateway = TestApp.gateway(200, "<html><body>请登录无线网络</body></html>");
		list.getRefreshableView().performItemClick(null, 2, 0);
		TestApp.next(news);
		TestApp.waitFor("the answer", () -> "数据请求失败，请重新请求".equals(TestApp.toast()));
		gateway.stop(0);
	}
}
