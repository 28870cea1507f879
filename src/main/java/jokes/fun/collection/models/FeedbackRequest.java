package jokes.fun.collection.models;

/**
 * A feedback message with the sender's e-mail.
 */
public final class FeedbackRequest extends ServiceRequest {
	public void setMessage(String message) {
		put("message", message);
	}

	public void setEmail(String email) {
		put("email", email);
	}
}
