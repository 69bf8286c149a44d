/*
 * Stand-in for the message producer server (MMS_ProducerAgent1), which can't be had here: a small
 * working replacement on the JDK alone, for running the examples. Start it with
 * java stubs/MessageServer.java
 * It listens on localhost:8080 and keeps the messages it is sent in memory.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageServer {

	private static final String CONTEXT = "/MMS_ProducerAgent1";
	/** The value of MMSUtils.MSG_STATUS_INIT. */
	private static final String MSG_STATUS_INIT = "-1";

	private static final AtomicLong lastSid = new AtomicLong();
	private static final Map<String, Map<String, String>> messages = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
		server.createContext(CONTEXT + "/sendMessage.json", MessageServer::sendMessage);
		server.createContext(CONTEXT + "/reSetDealMessageStatus.json", MessageServer::resetStatus);
		server.start();
		System.out.println("Message server stand-in on http://localhost:8080" + CONTEXT);
	}

	private static void sendMessage(HttpExchange exchange) throws IOException {
		Map<String, String> message = readForm(exchange);
		String sid = String.valueOf(lastSid.incrementAndGet());
		message.put("dealStatus", MSG_STATUS_INIT);
		messages.put(sid, message);
		System.out.println("kept " + sid + ": " + message.get("queueType") + " "
				+ message.get("queueGroup") + " " + message.get("queueContent"));
		reply(exchange, "{\"success\":true,\"recodeSid\":\"" + sid + "\"}");
	}

	private static void resetStatus(HttpExchange exchange) throws IOException {
		Map<String, String> form = readForm(exchange);
		Map<String, String> message = messages.get(String.valueOf(form.get("recodeSid_")));
		if (message == null) {
			reply(exchange, "{\"success\":false,\"message\":\"no message kept under that sid\"}");
			return;
		}
		message.put("dealStatus", form.get("dealStatus_"));
		System.out.println("status of " + form.get("recodeSid_") + ": " + form.get("dealStatus_"));
		reply(exchange, "{\"success\":true}");
	}

	private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
