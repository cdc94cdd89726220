/*
 * Stand-in for the game's server, for tests and the Robolectric run only: a JDK HttpServer on
 * 127.0.0.1 that hands out play ids and challenges and answers the end of a round.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer {
	private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	private final AtomicLong lastId = new AtomicLong();
	private final SecureRandom random = new SecureRandom();

	/** Starts the server on 127.0.0.1 at the port of the api.url system property. */
	public static HttpServer start() throws IOException {
		int port = URI.create(System.getProperty("api.url")).getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		GameServer game = new GameServer();
		server.createContext("/r", game::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String body;
		if (query != null && query.matches("_r=minigame_start_android&uuid=.+")) {
			StringBuilder challenge = new StringBuilder();
			for (int i = 0; i < 32; i++) {
				challenge.append(BASE32.charAt(random.nextInt(BASE32.length())));
			}
			body = "OK?id=" + lastId.incrementAndGet() + "&c=" + challenge;
		} else if (query != null && query.startsWith("_r=minigame_end_android&")) {
			body = "<html><body>Thank you for playing.</body></html>";
		} else {
			body = "NG";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
