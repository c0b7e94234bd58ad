/*
 * Stand-in for the ad server and the analytics server, for running and testing the game here:
 * the game's JVM is started with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, so every
 * request for http://ads.example/..., http://a.vserv.mobi/..., the ad's image and beacon URLs and
 * http://www.google-analytics.com/__utm.gif arrives here as a proxy request, whatever the host.
 * Answers by path:
 *   /adManager/adapi.php  -> resource /standin/ads/<name>.xml (chosen by setAd, or in turn:
 *                            banner, text, custom, prompt, call)
 *   /delivery/adapi.php   -> resource /standin/ads/vserv.json
 *   /__utm.gif            -> a 1x1 transparent GIF
 *   /images/<file>        -> resource /standin/images/<file>, 404 if missing
 *   anything else         -> "OK" (beacons, click links)
 * Every request is printed as "standin: GET <full url>" and kept in requests().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StandInServer implements HttpHandler {

	static final String[] AD_ORDER = { "banner", "text", "custom", "prompt", "call" };

	// GIF89a, 1x1, one transparent colour: 43 bytes.
	static final byte[] GIF = {
		'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
		0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
		0x21, (byte) 0xF9, 4, 1, 0, 0, 0, 0,
		0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0,
		2, 2, 0x44, 1, 0,
		0x3B };

	private HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private String ad;
	private int next;

	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.setExecutor(Executors.newCachedThreadPool());
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Which ad file answers the next ad requests; null = take them in turn. */
	public synchronized void setAd(String name) {
		ad = name;
	}

	/** Every request's full URL as received, in order. */
	public List<String> requests() {
		return requests;
	}

	private synchronized String nextAd() {
		if (ad != null) {
			return ad;
		}
		String name = AD_ORDER[next];
		next = (next + 1) % AD_ORDER.length;
		return name;
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String url;
			if (uri.isAbsolute()) {
				url = uri.toString();
			} else {
				String host = ex.getRequestHeaders().getFirst("Host");
				url = "http://" + (host == null ? "localhost" : host) + uri.getRawPath()
						+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
			}
			System.out.println("standin: " + ex.getRequestMethod() + " " + url);
			requests.add(url);

			String path = uri.getPath() == null ? "" : uri.getPath();
			if (path.equals("/adManager/adapi.php")) {
				send(ex, "text/plain", resource("/standin/ads/" + nextAd() + ".xml"));
			} else if (path.equals("/delivery/adapi.php")) {
				send(ex, "text/plain", resource("/standin/ads/vserv.json"));
			} else if (path.equals("/__utm.gif")) {
				send(ex, "image/gif", GIF);
			} else if (path.startsWith("/images/")) {
				String file = path.substring("/images/".length());
				send(ex, "image/png", file.indexOf("..") >= 0 ? null : resource("/standin/images/" + file));
			} else {
				send(ex, "text/plain", "OK".getBytes("UTF-8"));
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		if (body == null) {
			body = "Not found".getBytes("UTF-8");
			type = "text/plain";
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The bytes of a classpath resource, or null if there is none. */
	private static byte[] resource(String name) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream(name);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		StandInServer s = start(port);
		if (args.length > 1) {
			s.setAd(args[1]);
		}
		System.out.println("standin: listening on 127.0.0.1:" + s.getPort());
	}
}
