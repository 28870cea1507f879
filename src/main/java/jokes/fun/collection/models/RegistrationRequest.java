package jokes.fun.collection.models;

/**
 * Registers the device and asks for a notification newer than the last one seen.
 */
public final class RegistrationRequest extends SyncRequest {
	public void setInstallDate(String installDate) {
		put("installDate", installDate);
	}

	public void setCountry(String country) {
		put("country", country);
	}

	public void setOsVersion(String osVersion) {
		put("osVersion", osVersion);
	}

	public void setApiLevel(String apiLevel) {
		put("apiLevel", apiLevel);
	}

	public void setDevice(String device) {
		put("device", device);
	}

	public void setAppId(String appId) {
		put("appId", appId);
	}

	public void setNotificationId(long notificationId) {
		put("notificationId", notificationId);
	}
}
