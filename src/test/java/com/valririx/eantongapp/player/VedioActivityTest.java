/*
 * Logs in with skip type "spjc", which lands on VedioActivity, and waits for its video grid to get
 * an adapter. It checks the count and the fifth cell's name, taps that cell, and expects
 * PlayActivity's VideoView to hold the file's URL and be started.
 */
package com.valririx.eantongapp.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VedioActivityTest {

	@Before
	public void setUp() throws Exception {
		// Called only for its effect; the returned server is not kept.
		TestApp.server();
	}

	@Test
	public void aVideoTappedPlaysItsUrl() {
		VedioActivity videos = TestApp.login("spjc", 1, "anquan", "aq123456");
		// The pull-to-refresh view wraps the GridView, so the adapter is read from the inner view.
		final GridView grid = ((PullToRefreshGridView) videos.findViewById(R.id.document_pull_torefresh)).getRefreshableView();
		TestApp.waitFor("the videos", () -> grid.getAdapter() != null);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("企业端APP", ((TextView) grid.getAdapter().getView(4, null, grid).findViewById(R.id.document_item_name)).getText());

		// Position 4 is the fifth cell, the one whose name is checked above.
		grid.performItemClick(null, 4, 4);
		PlayActivity play = TestApp.next(videos);
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.play_videoview));
		// The path comes percent-encoded, so the comparison is on the encoded form.
		assertEquals("http://files.example/resource/%E5%B8%AE%E5%8A%A9%E8%A7%86%E9%A2%91/%E4%BC%81%E4%B8%9A%E7%AB%AFAPP.wmv",
				video.getVideoURIString());
		// START means start() was called on the view.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}
}
