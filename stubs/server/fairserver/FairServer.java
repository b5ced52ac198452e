/*
 * STAND-IN for the fair's server, which can't be had here: a small HTTP server of the project's
 * own on 127.0.0.1 (port 80 by default, which the app's URLs imply). stubs/hosts points the
 * server names of the app at it. It answers what the app asks:
 *   GET  /public/json?data=D      the records of stubs/data/fiera.json whose updated_at is later
 *                                 than D ("yyyy-MM-dd HH:mm:ss"), every record for "new"
 *   POST /public/tokenAndroid     keeps the regId that is posted
 *   GET  /public/uploads/NAME     a file of stubs/uploads, or 404
 * Run alone: java stubs/server/fairserver/FairServer.java [stubs folder] [port]
 */
package fairserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FairServer {

	private static final Pattern UPDATED_AT = Pattern.compile("\"updated_at\"\\s*:\\s*\"([^\"]*)\"");
	private static final Pattern UPLOAD = Pattern.compile("/public/uploads/([A-Za-z0-9_.-]+)");

	private static HttpServer server;
	private static final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
	private static final List<String> dataRequests = Collections.synchronizedList(new ArrayList<String>());

	private final Path stubs;

	private FairServer(Path stubs) {
		this.stubs = stubs;
	}

	public static void main(String[] args) throws IOException {
		start(Paths.get(args.length > 0 ? args[0] : "stubs"), args.length > 1 ? Integer.parseInt(args[1]) : 80);
		System.out.println("fair server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/**
	 * Starts the server once; a port already taken by this JVM's own server (started by another
	 * class loader) counts as running.
	 */
	public static synchronized void start(Path stubs, int port) throws IOException {
		if (server != null) {
			return;
		}
		FairServer fair = new FairServer(stubs);
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			System.out.println("fair server: port " + port + " already taken, using the server there");
			return;
		}
		http.createContext("/public/json", fair::json);
		http.createContext("/public/tokenAndroid", fair::token);
		http.createContext("/public/uploads/", fair::upload);
		http.createContext("/", exchange -> send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
		http.start();
		server = http;
	}

	/** Stops the server, as when the fair's server can't be reached. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The regIds posted so far. */
	public static List<String> tokens() {
		return new ArrayList<String>(tokens);
	}

	/** The data values of the /public/json requests so far, in order. */
	public static List<String> dataRequests() {
		return new ArrayList<String>(dataRequests);
	}

	private void json(HttpExchange exchange) throws IOException {
		String since = queryValue(exchange.getRequestURI().getRawQuery(), "data");
		if (since == null || !exchange.getRequestMethod().equals("GET")) {
			send(exchange, 400, "text/plain", "data wanted".getBytes(StandardCharsets.UTF_8));
			return;
		}
		dataRequests.add(since);
		List<String> out = new ArrayList<String>();
		for (String record : records(new String(Files.readAllBytes(stubs.resolve("data/fiera.json")), StandardCharsets.UTF_8))) {
			Matcher m = UPDATED_AT.matcher(record);
			// The dates share one format, so their text order is their time order.
			if (since.equals("new") || (m.find() && m.group(1).compareTo(since) > 0)) {
				out.add(record);
			}
		}
		System.out.println("fair server: data=" + since + " -> " + out.size() + " records");
		send(exchange, 200, "application/json", ("[" + String.join(",", out) + "]").getBytes(StandardCharsets.UTF_8));
	}

	private void token(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String regId = queryValue(body, "regId");
		if (!exchange.getRequestMethod().equals("POST") || regId == null || regId.isEmpty()) {
			send(exchange, 400, "text/plain", "regId wanted".getBytes(StandardCharsets.UTF_8));
			return;
		}
		tokens.add(regId);
		System.out.println("fair server: registered " + regId);
		send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
	}

	private void upload(HttpExchange exchange) throws IOException {
		Matcher m = UPLOAD.matcher(exchange.getRequestURI().getPath());
		Path file = m.matches() ? stubs.resolve("uploads").resolve(m.group(1)) : null;
		if (file == null || !Files.isRegularFile(file)) {
			send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = file.toString().endsWith(".png") ? "image/png" : "image/jpeg";
		send(exchange, 200, type, Files.readAllBytes(file));
	}

	/** Splits a JSON array into the text of its top-level objects. */
	static List<String> records(String array) {
		List<String> out = new ArrayList<String>();
		int depth = 0;
		int start = -1;
		boolean inString = false;
		for (int i = 0; i < array.length(); i++) {
			char c = array.charAt(i);
			if (inString) {
				if (c == '\\') {
					i++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{') {
				if (depth++ == 0) {
					start = i;
				}
			} else if (c == '}' && --depth == 0) {
				out.add(array.substring(start, i + 1));
			}
		}
		return out;
	}

	private static String queryValue(String query, String name) {
		if (query == null) {
			return null;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
