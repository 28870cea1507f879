/*
 * Stand-in for the jokes web service, which cannot be had here: a small HTTP server on a free
 * loopback port, started in-process by the tests and by the start. It loads stubs/server/jokes.txt
 * and answers every method that CollectionService calls (POST, JSON body, reply {"result": ...}):
 * jokes and pictures above maxId, keyword search, top rated by votes, one vote per device and
 * joke, the newest notification after the one the device has seen. It keeps the profiles, crash
 * reports and feedback it receives in memory. It serves a solid-colour PNG for every picture joke.
 */
package jokesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JokesServer {
	private final HttpServer http;
	private final List<String[]> jokes = new ArrayList<String[]>();
	private final List<String[]> pictures = new ArrayList<String[]>();
	private final List<String[]> notifications = new ArrayList<String[]>();
	private final Map<Long, Integer> votes = new HashMap<Long, Integer>();
	private final Set<String> voters = new HashSet<String>();
	/** What the server received, as it arrived. */
	public final List<JSONObject> profiles = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> crashReports = Collections.synchronizedList(new ArrayList<JSONObject>());
	public final List<JSONObject> feedback = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** The maxId of every sync request, in order. */
	public final List<Long> syncedFrom = Collections.synchronizedList(new ArrayList<Long>());
	/** How many image requests it has served. */
	public volatile int imagesServed;

	private JokesServer() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs/server/jokes.txt"), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (fields[0].equals("joke"))
				jokes.add(fields);
			else if (fields[0].equals("picture"))
				pictures.add(fields);
			else if (fields[0].equals("notification"))
				notifications.add(fields);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/collection/", this::answer);
		http.createContext("/images/", this::image);
		http.start();
	}

	public static JokesServer start() throws IOException {
		return new JokesServer();
	}

	public void stop() {
		http.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The address to give AppConstants.SERVICE_URL. */
	public String serviceUrl() {
		return base() + "collection/";
	}

	public String imageUrl(String pictureId) {
		return base() + "images/" + pictureId + ".png";
	}

	private void answer(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/collection/".length());
		Object result;
		try {
			JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
					StandardCharsets.UTF_8));
			result = call(method, request);
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (result == null) {
			send(exchange, 404, "text/plain", method.getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject reply = new JSONObject();
		try {
			reply.put("result", result);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized Object call(String method, JSONObject request) throws JSONException {
		switch (method) {
		case "syncCatalogs": {
			long maxId = request.getLong("maxId");
			syncedFrom.add(maxId);
			JSONArray list = new JSONArray();
			for (String[] joke : jokes)
				if (Long.parseLong(joke[1]) > maxId)
					list.put(new JSONObject().put("id", Long.parseLong(joke[1]))
							.put("catId", Long.parseLong(joke[2])).put("text", joke[3]));
			return list;
		}
		case "fetchMessages": {
			long maxId = request.getLong("maxId");
			syncedFrom.add(maxId);
			JSONArray list = new JSONArray();
			for (String[] picture : pictures)
				if (Long.parseLong(picture[1]) > maxId)
					list.put(new JSONObject().put("id", Long.parseLong(picture[1]))
							.put("catId", Long.parseLong(picture[2]))
							.put("body", imageUrl(picture[1]) + "?thumb")
							.put("subject", imageUrl(picture[1])));
			return list;
		}
		case "searchCatalogs":
			return request.has("keyword") ? search(request.getString("keyword").toLowerCase())
					: topRated(request.getString("category"));
		case "countRecords": {
			long jokeId = request.getLong("jokeId");
			if (find(jokeId) == null)
				return 0;
			if (!voters.add(request.getString("deviceId") + "/" + jokeId))
				return 2;
			votes.merge(jokeId, 1, Integer::sum);
			return 1;
		}
		case "registerDevice": {
			String[] newest = null;
			for (String[] notification : notifications)
				if (Long.parseLong(notification[1]) > request.getLong("notificationId"))
					newest = notification;
			if (newest == null)
				return JSONObject.NULL;
			return new JSONObject().put("id", Long.parseLong(newest[1])).put("notification", newest[2])
					.put("link", newest[3])
					.put("iconLink", newest[4].equals("...") ? "..." : imageUrl(newest[4]));
		}
		case "saveProfile":
			profiles.add(request);
			return true;
		case "submitCrashReports": {
			JSONArray reports = request.getJSONArray("reports");
			for (int i = 0; i < reports.length(); i++)
				crashReports.add(reports.getJSONObject(i));
			return true;
		}
		case "submitFeedback":
			if (request.optString("message").isEmpty() || request.optString("email").isEmpty())
				return false;
			feedback.add(request);
			return true;
		default:
			return null;
		}
	}

	private String[] find(long jokeId) {
		for (String[] joke : jokes)
			if (Long.parseLong(joke[1]) == jokeId)
				return joke;
		return null;
	}

	private JSONArray search(String keyword) throws JSONException {
		JSONArray list = new JSONArray();
		for (String[] joke : jokes)
			if (joke[3].toLowerCase().contains(keyword))
				list.put(new JSONObject().put("id", Long.parseLong(joke[1])).put("text", joke[3]));
		return list;
	}

	private JSONArray topRated(String category) throws JSONException {
		List<String[]> rated = new ArrayList<String[]>();
		for (String[] joke : jokes)
			if (category.equals("all") || category.equals(joke[2]))
				rated.add(joke);
		// Most votes first; equal votes keep the data file's order.
		rated.sort((a, b) -> votes.getOrDefault(Long.parseLong(b[1]), 0)
				- votes.getOrDefault(Long.parseLong(a[1]), 0));
		JSONArray list = new JSONArray();
		for (String[] joke : rated.subList(0, Math.min(50, rated.size())))
			list.put(new JSONObject().put("id", Long.parseLong(joke[1])).put("text", joke[3])
					.put("votes", votes.getOrDefault(Long.parseLong(joke[1]), 0)));
		return list;
	}

	private void image(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/images/".length()).replace(".png", "");
		String colour = null;
		for (String[] picture : pictures)
			if (picture[1].equals(name))
				colour = picture[3];
		if (colour == null) {
			send(exchange, 404, "text/plain", name.getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(Integer.parseInt(colour, 16)));
		graphics.fillRect(0, 0, 120, 160);
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		imagesServed++;
		send(exchange, 200, "image/png", png.toByteArray());
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
