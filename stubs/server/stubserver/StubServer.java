/*
 * Server stand-in (not the real servers): one small HTTP server on loopback for the app under Robolectric.
 * It plays the fixed hosts that the app names (updates.example, files.example, api.example,
 * api.newsportal.example, api.hazardcheck.example, files.hazardcheck.example), which reach it through the JVM's
 * http.proxyHost/http.proxyPort settings, and the hazard-check API whose base URL its IPS.xml hands out:
 * http://127.0.0.1:<port>/<region>/api/ (async-http does not follow the proxy settings). The fixed hosts are
 * served over TLS too: https.proxyHost/https.proxyPort lead to a tunnel that answers CONNECT with a second, TLS,
 * server on loopback, whose certificate for those hosts is made at start with the JDK's keytool and which
 * HttpsURLConnection is set to trust (as a test device trusts a test CA it has installed); the update server's
 * files are served over TLS only. Its state is in memory,
 * seeded at start from the data files in stubs/data, and every answer is computed from that state and from what
 * was posted.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {

	/** One route: its answer is a String (text), a byte[] (with Req.contentType), or an object sent as JSON. */
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A request as the handlers read it. */
	public static class Req {
		public String method, host, path, region, body = "";
		public byte[] raw = new byte[0];
		public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		public String contentType = "application/json; charset=utf-8";

		/** a query or form parameter (names ignore case), or null */
		public String p(String name) {
			return params.get(name);
		}

		public int i(String name, int def) {
			String v = p(name);
			return v == null || v.isEmpty() ? def : Integer.parseInt(v);
		}

		/** the uid: the query's, else the one in the Authorization header (Basic base64(uid&time)) */
		public String uid() {
			if (p("uid") != null) {
				return p("uid");
			}
			String auth = headers.get("Authorization");
			if (auth == null || !auth.startsWith("Basic ")) {
				return null;
			}
			String s = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
			return s.substring(0, s.lastIndexOf('&'));
		}

		/** the body as JSON; the app sends "{ Data:[…] }" with the key unquoted, which fastjson reads */
		public JSONObject json() {
			return JSON.parseObject(body);
		}
	}

	/** the fixed hosts that the app names, for which the certificate is made */
	static final String[] HOSTS = { "updates.example", "files.example", "api.example", "api.newsportal.example",
			"api.hazardcheck.example", "files.hazardcheck.example" };

	/** what is served over TLS only ("host/path" prefixes): the update server's files */
	static final String[] TLS_ONLY = { "updates.example/", "files.example/updateapk/" };

	public final State state;
	private final HttpServer http;
	private final SSLContext tls = tls();
	private final HttpsServer https;
	private final ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	private final Map<String, Handler> routes = new LinkedHashMap<>();

	private StubServer(State state) throws Exception {
		this.state = state;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.createContext("/", this::serve);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.setExecutor(Executors.newFixedThreadPool(4));
		https.createContext("/", this::serve);
	}

	/**
	 * A key and a certificate for the fixed hosts, made with the JDK's keytool (in a temp folder, removed after),
	 * and a TLS context that serves with them and trusts them.
	 */
	private static SSLContext tls() throws Exception {
		File dir = Files.createTempDirectory("stubserver").toFile();
		File store = new File(dir, "stub.p12");
		char[] password = "stubserver".toCharArray();
		String san = "SAN=dns:" + String.join(",dns:", HOSTS);
		Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
				"-dname", "CN=" + HOSTS[0], "-ext", san, "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", new String(password)).redirectErrorStream(true).start();
		String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool: " + out);
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, password);
		}
		store.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		// the JDK's TLS sets up its key-exchange groups once, on first use, with the first security provider's EC
		// parameters; Robolectric puts Conscrypt first before each test, whose parameters it cannot take: so now
		context.createSSLEngine();
		return context;
	}

	/**
	 * Starts the server on a free loopback port with the seed in stubs/data (or the folder that the system
	 * property stub.data names) and points the JVM's HTTP and HTTPS proxy settings at it.
	 */
	public static StubServer start() throws Exception {
		StubServer s = new StubServer(new State(new File(System.getProperty("stub.data", "stubs/data"))));
		PortalApi.register(s);
		OssApi.register(s);
		CheckApi.register(s);
		DocsApi.register(s);
		UploadApi.register(s);
		FlowApi.register(s);
		ExposureApi.register(s);
		MineApi.register(s);
		s.http.start();
		s.https.start();
		Thread tunnels = new Thread(s::tunnels, "stubserver-tunnel");
		tunnels.setDaemon(true);
		tunnels.start();
		s.proxy();
		return s;
	}

	/**
	 * points the JVM's HTTP and HTTPS proxy settings, and so the app's fixed host names, at this server, and has
	 * HttpsURLConnection trust its certificate
	 */
	public void proxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	public void stop() throws IOException {
		http.stop(0);
		https.stop(0);
		tunnel.close();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** answers each CONNECT on the HTTPS proxy port with a tunnel to the TLS server, whatever host it names */
	private void tunnels() {
		while (true) {
			Socket client;
			try {
				client = tunnel.accept();
			} catch (IOException e) {
				return; // stopped
			}
			Thread t = new Thread(() -> tunnel(client), "stubserver-tunnel");
			t.setDaemon(true);
			t.start();
		}
	}

	private void tunnel(Socket client) {
		try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			// the request line and headers, up to the empty line
			for (int crlf = 0, b; crlf < 4 && (b = in.read()) >= 0; ) {
				crlf = b == '\r' || b == '\n' ? crlf + 1 : 0;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			Thread up = new Thread(() -> {
				try {
					in.transferTo(server.getOutputStream());
					server.shutdownOutput();
				} catch (IOException e) {
					// the tunnel is closed
				}
			}, "stubserver-tunnel");
			up.setDaemon(true);
			up.start();
			server.getInputStream().transferTo(c.getOutputStream());
		} catch (IOException e) {
			// the tunnel is closed
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** this server's own loopback address, ending in / */
	public String base() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** the API base URL of a region, as IPS.xml gives it */
	public String api(String region) {
		return base() + region + "/api/";
	}

	/** the URL at which an object put to the OSS stand-in under this key is served */
	public String objectUrl(String key) {
		return base() + OssApi.BUCKET + "/" + key;
	}

	/**
	 * Registers a route. Keys: "host/path" for a fixed host (a key ending in / serves every path below it),
	 * or "Controller/Action" for the hazard-check API of every region. Returns the key's handler before.
	 */
	public Handler route(String key, Handler h) {
		return routes.put(key, h);
	}

	/** a small picture computed from a name (each name its own colour), for the pictures that the data names */
	public static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(name.hashCode() & 0xffffff));
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private void serve(HttpExchange ex) throws IOException {
		Req req = new Req();
		try {
			URI uri = ex.getRequestURI();
			req.method = ex.getRequestMethod();
			req.host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
			req.path = uri.getPath();
			ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k, v.get(0)));
			readParams(req, uri.getRawQuery());
			req.raw = readAll(ex.getRequestBody());
			req.body = new String(req.raw, StandardCharsets.UTF_8);
			String type = req.headers.get("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				readParams(req, req.body);
			}
			Handler h = find(req, ex instanceof HttpsExchange);
			Object answer = h == null ? null : h.handle(req);
			if (answer == null) {
				send(ex, 404, "text/plain", ("not found: " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
			} else if (answer instanceof byte[]) {
				send(ex, 200, req.contentType, (byte[]) answer);
			} else {
				String text = answer instanceof String ? (String) answer : JSON.toJSONString(answer);
				send(ex, 200, req.contentType, text.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Handler find(Req req, boolean secure) {
		String key;
		if (req.host.equals("127.0.0.1") || req.host.equals("localhost")) {
			// /<region>/api/<Controller>/<Action>, or another path of this server's own
			String[] parts = req.path.split("/", 4);
			if (parts.length == 4 && parts[2].equals("api")) {
				req.region = parts[1];
				return routes.get(parts[3]);
			}
			key = "127.0.0.1" + req.path;
		} else {
			key = req.host + req.path;
		}
		for (String prefix : TLS_ONLY) {
			if (!secure && key.startsWith(prefix)) {
				return null;
			}
		}
		if (routes.containsKey(key)) {
			return routes.get(key);
		}
		String best = null;
		for (String k : routes.keySet()) {
			if (k.endsWith("/") && key.startsWith(k) && (best == null || k.length() > best.length())) {
				best = k;
			}
		}
		return best == null ? null : routes.get(best);
	}

	private static void readParams(Req req, String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
