package com.valririx.eantongapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.myapplication.MyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README, "Start"), not a test: the server stand-in started before the app, the ipversion
 * that the app stored at its start printed, the launcher started as the system starts it, its texts printed and
 * target/portal.png written. With -Dlogin.user=… -Dlogin.password=…
 * (and -Dlogin.region=1, the place in the region list) it goes on: 隐患排查, the region, 登录, and the home
 * screen is printed and written to target/home.png, with the rows of the check lists in the local tables.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortalStart {

	/** the servers are up before the app starts, as on a device */
	@BeforeClass
	public static void servers() throws Exception {
		// Runs before the app is created, so the app's start-up requests, which store ipversion,
		// reach the stub server.
		TestApp.up();
	}

	@Test
	public void start() throws Exception {
		// Resets the server's data and removes the local databases of earlier users.
		TestApp.server();
		Context app = RuntimeEnvironment.getApplication();
		final SharedPreferences config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The app writes ipversion after it has started, so this waits for it.
		TestApp.waitFor("the ipversion", () -> config.contains("ipversion"));
		System.out.println("ipversion: " + config.getInt("ipversion", 0));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final Activity portal = TestApp.start(launch);
		final RecyclerView news = (RecyclerView) portal.findViewById(R.id.portal_news_recycler);
		TestApp.waitFor("the news", () -> news.getChildCount() > 0);
		show(portal, "portal");

		String user = System.getProperty("login.user");
		// Without -Dlogin.user the run ends after the launcher.
		if (user == null) {
			return;
		}
		portal.findViewById(R.id.portal_yhpc).performClick();
		final LoginActivity login = TestApp.next(portal);
		TestApp.waitFor("the region list", () -> ((Spinner) login.findViewById(R.id.login_spinner))
				.getCount() > 1);
		// The region defaults to 1, the first after the prompt. A missing password is sent as
		// empty, which the screen refuses with a toast.
		TestApp.submitLogin(login, Integer.getInteger("login.region", 1), user, System.getProperty("login.password", ""));
		// The wait ends on either a next screen or a toast, which is a refusal or the server's
		// message.
		TestApp.waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null || TestApp.toast() != null);
		if (shadowOf(login).peekNextStartedActivity() == null) {
			System.out.println("登录: " + TestApp.toast());
			return;
		}
		final Activity home = TestApp.next(login);
		final LinearLayout counts = (LinearLayout) home.findViewById(R.id.add_linear);
		// The toast marks the end of the check-list download.
		TestApp.waitFor("the home", () -> counts.getChildCount() > 0 && TestApp.toast() != null);
		show(home, "home");
		System.out.println("清单: " + TestApp.toast());
		for (String table : new String[] { "ent_checklist_category", "ent_checklist_category_content",
				"ent_checklist_check" }) {
			Cursor c = MyApplication.getDaocofig().execQuery("select count(*) from " + table);
			c.moveToFirst();
			System.out.println("本地表 " + table + ": " + c.getInt(0) + " 行");
			c.close();
		}
	}

	/** prints the texts that the screen shows and writes its picture to target/<name>.png */
	private static void show(Activity activity, String name) throws Exception {
		// Runs the looper for one second, so images and late answers show in the picture.
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			TestApp.idle();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(root);
		int w = activity.getResources().getDisplayMetrics().widthPixels;
		int h = activity.getResources().getDisplayMetrics().heightPixels;
		// Measured and laid out at the full screen size, so the decor view has a size to draw
		// into.
		root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// The class runs in NATIVE graphics mode, so the draw puts real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. target has to exist, or FileOutputStream
		// throws.
		File file = new File("target", name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + file.getAbsolutePath());
	}

	private static void print(View view) {
		// isShown is false if the view or any ancestor is hidden, so hidden subtrees print
		// nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
