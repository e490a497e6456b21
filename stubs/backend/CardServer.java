/*
 * Stand-in for the card reader's backend, which can't be had here: a small JDK-only HTTP server on
 * loopback that answers the app's two calls, api/LogIn and api/RawDataAPI.
 * Users come from stubs/backend/users.properties (user=password,Role,Name); tokens and cards live in memory.
 * Start from the project's folder: java stubs/backend/CardServer.java [port]   (8080 by default)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardServer {
	private final Properties users = new Properties();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** The cards received, as the JSON bodies that came in. */
	public final List<String> cards = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public CardServer(int port) throws IOException {
		try (InputStream in = new FileInputStream("stubs/backend/users.properties")) {
			users.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/LogIn", exchange -> answer(exchange, logIn(read(exchange))));
		server.createContext("/api/RawDataAPI", exchange -> answer(exchange, rawData(read(exchange))));
	}

	/** Starts serving; returns the port it listens on. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private String logIn(String body) {
		String user = field(body, "UserName");
		String entry = user == null ? null : users.getProperty(user);
		if (entry == null) {
			return "null";
		}
		String[] parts = entry.split(",", 3);
		if (parts.length < 3 || !parts[0].equals(field(body, "Password"))) {
			return "null";
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return "{\"Role\":" + quote(parts[1]) + ",\"TokenId\":" + quote(token) + ",\"Name\":" + quote(parts[2]) + "}";
	}

	private String rawData(String body) {
		String token = field(body, "TokenId");
		if (token == null || !tokens.contains(token)) {
			return "{\"ErrorMessage\":\"Invalid token\"}";
		}
		cards.add(body);
		System.out.println("card saved: " + field(body, "CompanyName"));
		return "{\"ErrorMessage\":\"Record saved successfully\"}";
	}

	/** The string value of a top-level key of a flat JSON object, or null. */
	static String field(String json, String key) {
		Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
		return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
	}

	private static String quote(String value) {
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String read(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		System.out.println("card backend stand-in on http://localhost:" + new CardServer(port).start() + "/");
	}
}
