package server;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import testsupport.GameHarness;

/** An action batch answered with something unparsable is reported to the server in an error batch. */
public class ErrorReportTest {
	static final String GARBAGE = "<html>not json</html>";
	GameHarness h;
	/** The action batches (form field d) the stand-in server received, in order. */
	final List<JsonObject> batches = new CopyOnWriteArrayList<>();
	volatile boolean garbleNext;

	@After
	public void stop() {
		if (h != null)
			h.stop();
	}

	/** Puts a handler before the stand-in's own: it records action batches and can answer one with garbage. */
	private void interceptActions() throws Exception {
		Field f = standin.GameServer.class.getDeclaredField("server");
		f.setAccessible(true);
		HttpServer server = (HttpServer) f.get(null);
		Method handle = standin.GameServer.class.getDeclaredMethod("handle", HttpExchange.class);
		handle.setAccessible(true);
		server.removeContext("/");
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().contains("/action/")) {
				byte[] body = exchange.getRequestBody().readAllBytes();
				String form = new String(body, StandardCharsets.UTF_8); // d, its value URL-encoded twice
				JsonObject batch = JsonParser.parseString(decode(decode(form.substring(form.indexOf("d=") + 2)))).getAsJsonObject();
				batches.add(batch);
				if (garbleNext) {
					garbleNext = false;
					byte[] out = GARBAGE.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, out.length);
					exchange.getResponseBody().write(out);
					exchange.close();
					return;
				}
				exchange.setStreams(new ByteArrayInputStream(body), null);
			}
			try {
				handle.invoke(null, exchange);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private JsonObject reportIn(JsonObject batch) {
		for (JsonElement a : batch.getAsJsonObject("data").getAsJsonArray("actions"))
			if (a.getAsJsonObject().get("type").getAsString().equals("report-error"))
				return a.getAsJsonObject().getAsJsonObject("parameters");
		return null;
	}

	@Test
	public void anUnparsableActionAnswerIsReportedOnce() throws Exception {
		h = GameHarness.launch();
		interceptActions();
		garbleNext = true;
		h.game.getActionHandler().insertRenameAction("Errorfarm"); // as the farm-name dialog does
		h.flushActions();
		assertFalse("the garbled batch was sent", garbleNext);
		int sent = batches.size();

		// the report waits for the next push, then goes out on its own
		h.flushActions();
		h.runUntil("the error report at the server", 20, () -> batches.size() > sent && reportIn(batches.get(batches.size() - 1)) != null);
		JsonObject report = reportIn(batches.get(sent));
		assertNotNull("the first batch after the garbled one is the report", report);
		assertEquals("action", report.get("trace").getAsString());
		assertEquals(GARBAGE, decode(report.get("error_msg").getAsString()));
		assertEquals("99", report.get("error_code").getAsString());

		// its answer parsed, nothing more is reported or re-sent
		h.frames(90);
		h.flushActions();
		long reports = batches.stream().filter(b -> reportIn(b) != null).count();
		assertEquals("reported once, never re-sent", 1, reports);
	}
}
