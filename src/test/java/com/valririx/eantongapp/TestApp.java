package com.valririx.eantongapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.tjxm.safeassistantNew.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the server stand-in, waiting on the main looper, starting screens, logging in. */
public final class TestApp {
	private static StubServer server;

	private TestApp() {
	}

	/**
	 * The server stand-in, started once and set back to its seed on each call; the local databases of users
	 * that earlier tests logged in as are removed. Each Robolectric sandbox has its own server, so the proxy
	 * settings are pointed at this one again.
	 */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start();
		}
		server.proxy();
		server.state.reset();
		File[] dbs = new File(Environment.getDataDirectory(), "data/com.tjxm.safeassistantNew/YHPC").listFiles();
		for (File f : dbs == null ? new File[0] : dbs) {
			if (!f.getName().startsWith("Identification")) {
				f.delete();
			}
		}
		return server;
	}

	/** runs what waits on the main looper now */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until the condition holds (answers from the server arrive on it), at most 10 s */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** the text of the latest toast, or null */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** creates, starts and resumes the activity that an intent names, as the system does */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** the activity that this one started last, started in turn (fails when it started none) */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			fail(from.getClass().getSimpleName() + " started no activity");
		}
		return start(intent);
	}

	/** LoginActivity opened with a skipType, once its region list has come from the server */
	public static LoginActivity openLogin(String skipType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		intent.putExtra("skipType", skipType);
		final LoginActivity login = start(intent);
		final Spinner spinner = (Spinner) login.findViewById(R.id.login_spinner);
		waitFor("the region list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		return login;
	}

	/** fills in the login form (region by its place in the list) and taps 登录 */
	public static void submitLogin(LoginActivity login, int region, String user, String password) {
		((Spinner) login.findViewById(R.id.login_spinner)).setSelection(region);
		idle();
		((EditText) login.findViewById(R.id.login_user_eidttext)).setText(user);
		((EditText) login.findViewById(R.id.login_pwd_eidttext)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** logs in as a user does and returns the screen that the skipType names, started */
	public static <T extends Activity> T login(String skipType, int region, String user, String password) {
		final LoginActivity login = openLogin(skipType);
		submitLogin(login, region, user, password);
		waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}
}
