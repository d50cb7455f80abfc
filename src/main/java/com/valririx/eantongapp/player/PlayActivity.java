/*
 * Plays the video whose URI string comes in the "path" extra, with a MediaController bar, starting
 * as soon as the activity is created and stopping playback on destroy; AppManager is told when the
 * activity opens and when back is pressed.
 */
package com.valririx.eantongapp.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;
import com.valririx.eantongapp.utils.AppManager;

/**
 * 视频播放界面，播放传进来的视频地址path
 */
public class PlayActivity extends BaseActivity {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		AppManager.getAppManager().addActivity(this);
		// Requires a "path" extra; an intent with no extras makes getExtras() return null and this
		// line throw.
		String path = getIntent().getExtras().getString("path");

		videoView = (VideoView) findViewById(R.id.play_videoview);
		// 播放控制条
		MediaController controller = new MediaController(this);
		videoView.setMediaController(controller);
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onDestroy() {
		videoView.stopPlayback();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity(this);
	}
}
