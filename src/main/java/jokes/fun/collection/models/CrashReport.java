package jokes.fun.collection.models;

/**
 * A stored crash report; the database keeps its fields and the web service receives them.
 */
public final class CrashReport extends ServiceRequest {
	public void setAppVersion(String appVersion) {
		put("appVersion", appVersion);
	}

	public void setDebugInfo(String debugInfo) {
		put("debugInfo", debugInfo);
	}

	public void setJavaClass(String javaClass) {
		put("javaClass", javaClass);
	}

	public void setMessage(String message) {
		put("message", message);
	}

	public void setCountry(String country) {
		put("country", country);
	}
}
