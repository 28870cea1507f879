package jokes.fun.collection.models;

/**
 * Asks for the jokes or picture jokes above the highest id the device holds.
 */
public class SyncRequest extends ServiceRequest {
	public final void setMaxId(long maxId) {
		put("maxId", maxId);
	}

	public final void resetMaxId() {
		setMaxId(0);
	}
}
