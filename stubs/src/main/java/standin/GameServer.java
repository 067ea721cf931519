// Stands in for the game's server (GameSetting.domin): a plain HTTP server on localhost, built on the JDK's
// com.sun.net.httpserver, answering the requests that server.SendAndFetchThread makes in the shapes that
// server.MessageHandler reads. The answers are built from the JSON files in standin/ on the class path and from the
// players (kept in memory by Store, and in the file of system property standin.save if it is set). It calls no other host.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GameServer {

	private static HttpServer server;
	private static ExecutorService executor;
	private static Store store;

	/** Port from the first argument, else system property standin.port, else 8080. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8080);
		start(port);
		System.out.println("stand-in game server on http://localhost:" + port);
	}

	/** Starts the server on localhost with a fresh set of players. */
	public static synchronized void start(int port) throws IOException {
		if (server != null)
			stop();
		store = new Store();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
	}

	/** Stops the server; the players of the run are dropped. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			executor = null;
			store = null;
		}
	}

	/** The players and data of the running server (null while stopped). */
	public static Store getStore() {
		return store;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println(exchange.getRequestMethod() + " " + path);
		String body;
		try {
			body = route(exchange, path);
			if (exchange.getRequestMethod().equalsIgnoreCase("POST"))
				store.save();
		} catch (Exception e) {
			e.printStackTrace();
			body = null;
		}
		byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		// an unknown path gets 404, which the client reads as maintenance
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	/**
	 * Paths are "/<subFile>_<versionCode_file>/..." as SendAndFetchThread builds them; the first segment is not checked.
	 * Returns null for a path the server does not know.
	 */
	private static String route(HttpExchange exchange, String path) throws IOException {
		String[] all = path.split("/");
		// all[0] is "" (leading slash), all[1] the "<subFile>_<version>" segment
		int n = all.length - 2;
		if (n < 1)
			return null;
		String[] s = new String[n];
		System.arraycopy(all, 2, s, 0, n);
		boolean post = exchange.getRequestMethod().equalsIgnoreCase("POST");
		Store st = store;
		JsonObject out = null;

		if (post) {
			Map<String, String> form = readForm(exchange, s[0].equals("payment") && n > 1 && s[1].equals("apple") ? 1 : 2);
			if (s[0].equals("action") && n == 2) {
				Map<String, String> query = readQuery(exchange.getRequestURI().getRawQuery());
				out = st.handleActions(form.get("d"), query);
			} else if (s[0].equals("payment") && n >= 2) {
				out = st.refusePayment("payment-" + s[1], form);
			}
		} else if (eq(s, "static-data", "game-parameter", "*")) {
			out = st.gameParameter();
		} else if (eq(s, "user", "spin-result", "*", "*")) {
			out = st.spinResult(s[3]);
		} else if (eq(s, "user", "ranking", "*", "*")) {
			out = st.ranking(s[3]);
		} else if (eq(s, "user", "*", "*", "*")) {
			Map<String, String> query = readQuery(exchange.getRequestURI().getRawQuery());
			out = st.playerData(s[2], s[3], query.get("device_key"));
		} else if (eq(s, "bundle", "market", "advertisement", "world", "mastery", "static-data", "*", "*", "*")) {
			out = st.combinedData(s[7], true);
		} else if (eq(s, "bundle", "market", "advertisement", "world", "mastery", "*", "*", "*")) {
			out = st.combinedData(s[6], false);
		} else if (eq(s, "bundle", "world-visit", "market", "daily-store", "*", "*", "*")) {
			out = st.npcWorldVisit(s[5], s[6]);
		} else if (eq(s, "bundle", "world-visit", "market", "*", "*")) {
			out = st.worldVisit(s[4]);
		} else if (eq(s, "bundle", "cargo", "advertisement", "*", "*")) {
			out = st.cargoAndAdvertisement(s[4]);
		} else if (eq(s, "bundle", "pond", "pond-static-data", "*", "*")) {
			out = st.pondData(s[4], true);
		} else if (eq(s, "pond", "*", "*")) {
			out = st.pondData(s[2], false);
		} else if (eq(s, "market", "advertisement", "*", "*")) {
			out = st.advertisement(s[3]);
		} else if (eq(s, "market", "*", "*")) {
			out = st.market(s[2]);
		} else if (eq(s, "social", "fb-users", "*", "*")) {
			out = st.facebookUsers(s[3]);
		}
		return out == null ? null : out.toString();
	}

	/** True when the segments match the pattern exactly, "*" matching any one segment. */
	private static boolean eq(String[] segments, String... pattern) {
		if (segments.length != pattern.length)
			return false;
		for (int i = 0; i < pattern.length; i++) {
			if (!pattern[i].equals("*") && !pattern[i].equals(segments[i]))
				return false;
		}
		return true;
	}

	private static Map<String, String> readQuery(String rawQuery) {
		Map<String, String> map = new HashMap<String, String>();
		if (rawQuery == null)
			return map;
		for (String pair : rawQuery.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0)
				map.put(decode(pair), "");
			else
				map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
		}
		return map;
	}

	/**
	 * A form body as the client posts it: keys URL-encoded once, values URL-encoded twice (getPostDataString), or once
	 * for the Apple payment (getPostDataStringIOS).
	 */
	private static Map<String, String> readForm(HttpExchange exchange, int valueEncodings) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int read;
		while ((read = in.read(chunk)) > 0)
			buffer.write(chunk, 0, read);
		String body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0)
				continue;
			String value = pair.substring(i + 1);
			for (int k = 0; k < valueEncodings; k++)
				value = decode(value);
			map.put(decode(pair.substring(0, i)), value);
		}
		return map;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
