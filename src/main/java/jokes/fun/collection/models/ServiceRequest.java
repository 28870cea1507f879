package jokes.fun.collection.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the web service: each setter puts one field of the JSON body that
 * CollectionService posts.
 */
public class ServiceRequest {
	private final JSONObject body = new JSONObject();

	final void put(String name, Object value) {
		try {
			body.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(name, e);
		}
	}

	/** The field as a string, or null when it was never set. */
	public final String get(String name) {
		return body.isNull(name) ? null : body.optString(name);
	}

	public final JSONObject toJson() {
		return body;
	}

	public final void setInfo(String info) {
		put("info", info);
	}

	public final void setMobile(String mobile) {
		put("mobile", mobile);
	}

	public final void setUuid(String uuid) {
		put("uuid", uuid);
	}
}
