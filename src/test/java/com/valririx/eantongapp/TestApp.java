package com.valririx.eantongapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;
import com.tjxm.safeassistantNew.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** What the tests share: the server stand-in, waiting on the main looper, starting screens, logging in. */
public final class TestApp {
	/**
	 * Static, so it lives as long as this class in its sandbox and is shared by that sandbox's
	 * tests.
	 */
	private static StubServer server;

	private TestApp() {
	}

	/**
	 * The server stand-in, started once and set back to its seed on each call; the local databases of users
	 * that earlier tests logged in as are removed. Each Robolectric sandbox has its own server, so the proxy
	 * settings are pointed at this one again.
	 */
	public static StubServer server() throws Exception {
		// Started only once by up(), but its data is reset on every call, so each test starts from
		// the same seed.
		up().state.reset();
		// Registered again on each call, since the provider belongs to the current test's
		// application.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// Files whose names start with Identification are kept. listFiles gives null when the
		// directory does not exist yet.
		File[] dbs = new File(Environment.getDataDirectory(), "data/com.tjxm.safeassistantNew/YHPC").listFiles();
		for (File f : dbs == null ? new File[0] : dbs) {
			if (!f.getName().startsWith("Identification")) {
				f.delete();
			}
		}
		return server;
	}

	/**
	 * The server stand-in started (once a sandbox) and the proxy pointed at it, as on a device the servers are up
	 * before the app: from a test class's @BeforeClass, which runs before Robolectric creates the app.
	 */
	public static StubServer up() throws Exception {
		if (server == null) {
			server = StubServer.start();
		}
		// Pointed again on every call, because gateway() may have moved the proxy elsewhere.
		server.proxy();
		return server;
	}

	/**
	 * A network whose gateway answers every page itself with this status and text (a Wi-Fi login page, an error):
	 * the proxy points at it until it is stopped and up() points the proxy back at the stand-in.
	 */
	public static HttpServer gateway(int code, String page) throws IOException {
		// Port 0 lets the system pick a free port.
		HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		gateway.createContext("/", ex -> {
			byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			// -1 means no body; 0 would mean a chunked body of unknown length.
			ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		gateway.start();
		// Only the port changes, so the proxy host set earlier stays in force.
		System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
		return gateway;
	}

	/**
	 * The device's media scanner, which the system asks about a file given to the camera (it turns the app's
	 * file Uri into a content Uri): it keeps the file's Uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			// Gives back the file's own Uri under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		// the rest is not asked for
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Plays the camera (a device, not rebuilt) that a screen has just asked for: a JPEG of one colour in the
	 * file that the screen named, then RESULT_OK to the screen. Returns the file.
	 */
	public static File camera(Activity screen, int rgb) throws Exception {
		Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
		// The picture goes to the EXTRA_OUTPUT path that the screen chose. The result carries no
		// data, so the screen has to read that file.
		File file = jpeg(new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), rgb);
		shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
		return file;
	}

	/** a small JPEG of one colour, as a camera leaves it */
	public static File jpeg(File file, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 64, 48);
		// The screen's folder may not exist yet.
		file.getParentFile().mkdirs();
		ImageIO.write(img, "jpg", file);
		return file;
	}

	/** runs what waits on the main looper now */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** runs the main looper until the condition holds (answers from the server arrive on it), at most 10 s */
	public static void waitFor(String what, BooleanSupplier condition) {
		// A wall-clock deadline, because the answers come from real threads; meanwhile the looper
		// is run every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so a pass that ends past the deadline
			// still succeeds if the condition holds.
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
			// Unchecked: if T does not match the intent's class, the caller gets a
			// ClassCastException.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() runs create, start and resume, and makes the activity visible.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** the activity that this one started last, started in turn (fails when it started none) */
	public static <T extends Activity> T next(Activity from) {
		// Takes the intent off the queue, so each started screen can be fetched only once.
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
		// More than 1 because position 0 is the prompt.
		waitFor("the region list", () -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
		return login;
	}

	/** fills in the login form (region by its place in the list) and taps 登录 */
	public static void submitLogin(LoginActivity login, int region, String user, String password) {
		((Spinner) login.findViewById(R.id.login_spinner)).setSelection(region);
		// The spinner reports a selection through the looper, so this idle lets the screen take
		// the region before the click.
		idle();
		((EditText) login.findViewById(R.id.login_user_eidttext)).setText(user);
		((EditText) login.findViewById(R.id.login_pwd_eidttext)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** logs in as a user does and returns the screen that the skipType names, started */
	public static <T extends Activity> T login(String skipType, int region, String user, String password) {
		final LoginActivity login = openLogin(skipType);
		submitLogin(login, region, user, password);
		// peek leaves the intent in place for next().
		waitFor("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
		return next(login);
	}
}
