package jokes.fun.collection.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import jokes.fun.collection.Utilities.AppConstants;
import jokes.fun.collection.Utilities.StreamUtils;
import jokes.fun.collection.models.Catalog;
import jokes.fun.collection.models.CrashReport;
import jokes.fun.collection.models.FeedbackRequest;
import jokes.fun.collection.models.Message;
import jokes.fun.collection.models.NotificationItem;
import jokes.fun.collection.models.RegistrationRequest;
import jokes.fun.collection.models.SearchRequest;
import jokes.fun.collection.models.SyncRequest;
import jokes.fun.collection.models.Tag;

/**
 * Client of the jokes web service. Each method POSTs a JSON body to AppConstants.SERVICE_URL
 * followed by its own name and reads the "result" of the JSON reply. A failed call gives null,
 * false or 0, and the top-rated list an empty array.
 */
public final class CollectionService {

	private static Object call(String method, JSONObject body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.SERVICE_URL
					+ method).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			StreamUtils.copyStream(in, reply);
			in.close();
			Object result = new JSONObject(reply.toString("UTF-8")).opt("result");
			return result == JSONObject.NULL ? null : result;
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject body(Object... pairs) {
		JSONObject body = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2)
				body.put((String) pairs[i], pairs[i + 1]);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return body;
	}

	private static boolean isTrue(Object result) {
		return Boolean.TRUE.equals(result);
	}

	/**
	 * The jokes of a reply: stored jokes carry their category and text, while search results
	 * carry their plain text in archived.
	 */
	private static Catalog[] catalogs(Object result, boolean searchResults) {
		if (!(result instanceof JSONArray))
			return null;
		JSONArray jokes = (JSONArray) result;
		Catalog[] catalogs = new Catalog[jokes.length()];
		for (int i = 0; i < catalogs.length; i++) {
			JSONObject joke = jokes.optJSONObject(i);
			catalogs[i] = new Catalog();
			catalogs[i].setCatalogId(joke.optLong("id"));
			if (searchResults) {
				catalogs[i].setArchived(joke.optString("text"));
			} else {
				catalogs[i].setCategoryId(joke.optLong("catId"));
				catalogs[i].setTitle(joke.optString("text"));
				catalogs[i].setDescription(joke.optString("description"));
			}
		}
		return catalogs;
	}

	/** Text jokes above the request's maxId. */
	public Catalog[] syncCatalogs(SyncRequest request) {
		return catalogs(call("syncCatalogs", request.toJson()), false);
	}

	/** Picture jokes above the request's maxId. */
	public Message[] fetchMessages(SyncRequest request) {
		Object result = call("fetchMessages", request.toJson());
		if (!(result instanceof JSONArray))
			return null;
		JSONArray pictures = (JSONArray) result;
		Message[] messages = new Message[pictures.length()];
		for (int i = 0; i < messages.length; i++) {
			JSONObject picture = pictures.optJSONObject(i);
			messages[i] = new Message();
			messages[i].setMessageId(picture.optLong("id"));
			messages[i].setCategoryId(picture.optLong("catId"));
			messages[i].setBody(picture.optString("body"));
			messages[i].setSubject(picture.optString("subject"));
		}
		return messages;
	}

	public boolean submitCrashReports(CrashReport[] reports) {
		JSONArray list = new JSONArray();
		for (CrashReport report : reports)
			list.put(report.toJson());
		return isTrue(call("submitCrashReports", body("reports", list)));
	}

	/** The newest notification after the request's notificationId, or null. */
	public NotificationItem registerDevice(RegistrationRequest request) {
		Object result = call("registerDevice", request.toJson());
		if (!(result instanceof JSONObject))
			return null;
		JSONObject reply = (JSONObject) result;
		NotificationItem item = new NotificationItem();
		item.setNotificationId(reply.optLong("id"));
		item.setNotification(reply.optString("notification"));
		item.setLink(reply.optString("link", "..."));
		item.setIconLink(reply.optString("iconLink", "..."));
		return item;
	}

	public boolean saveProfile(String deviceId, String country, String osBuild, String sdk,
			String model, String timestamp, String appVersion) {
		return isTrue(call("saveProfile", body("deviceId", deviceId, "country", country, "osBuild",
				osBuild, "sdk", sdk, "model", model, "timestamp", timestamp, "appVersion", appVersion)));
	}

	/** Votes for a joke: 1 counted, 2 already voted, 0 failed or unknown joke. */
	public int countRecords(String deviceId, long jokeId) {
		Object result = call("countRecords", body("deviceId", deviceId, "jokeId", jokeId));
		return result instanceof Number ? ((Number) result).intValue() : 0;
	}

	/** The top-rated jokes of a category ("all" for every one), most votes first. */
	public Tag[] searchCatalogs(String categoryFilter) {
		Object result = call("searchCatalogs", body("category", categoryFilter));
		JSONArray jokes = result instanceof JSONArray ? (JSONArray) result : new JSONArray();
		Tag[] tags = new Tag[jokes.length()];
		for (int i = 0; i < tags.length; i++) {
			JSONObject joke = jokes.optJSONObject(i);
			tags[i] = new Tag();
			tags[i].setId(joke.optLong("id"));
			tags[i].setText(joke.optString("text"));
			tags[i].setVotes(joke.optInt("votes"));
		}
		return tags;
	}

	/** Jokes matching the keyword, each with its plain text in archived. */
	public Catalog[] searchCatalogs(SearchRequest request) {
		return catalogs(call("searchCatalogs", request.toJson()), true);
	}

	public boolean submitFeedback(FeedbackRequest request) {
		return isTrue(call("submitFeedback", request.toJson()));
	}
}
