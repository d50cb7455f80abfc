package com.valririx.eantongapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

/** A finger on the screen: drags, and the pull-up at the end of a list that loads more. */
public final class Gestures {
	private Gestures() {
	}

	/** drags a finger up the view from 90 % to 10 % of its height, in small steps */
	public static void dragUp(View v) {
		float x = v.getWidth() / 2f, from = v.getHeight() * 0.9f, to = v.getHeight() * 0.1f;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
		for (int i = 1; i <= 10; i++) {
			// All events share downTime t and move on 10 ms each, so the view reads them as one
			// gesture. At height 1000 the finger goes from 900 to 100 in steps of 80.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, to, 0));
	}

	/**
	 * drags up the list as a user does, each fling let settle, until a drag at its end pulls it: the pull that loads
	 * more, whose answer then waits on the main looper
	 */
	public static void pullUp(PullToRefreshListView list) {
		// At most 20 drags. The 3 s idle lets each fling stop, so the next drag starts from rest.
		for (int i = 0; i < 20; i++) {
			dragUp(list);
			// Checked before the looper runs again, so the answer to the load is left for the
			// caller's waitFor.
			if (list.isRefreshing()) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		}
		fail("the list was never pulled");
	}
}
