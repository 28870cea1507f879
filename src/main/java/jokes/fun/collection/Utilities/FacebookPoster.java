package jokes.fun.collection.Utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.widget.ImageView;

import jokes.fun.collection.R;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

/**
 * This is a utility class that is used to log in and post message to a users
 * Facebook wall.
 * 
 * It internally uses the <b>PostMessageTask</b> class to post messages and
 * uses shared preferences API to check if the a user is already logged in or
 * not. If the user is not logged in, the Facebook login is started first.
 * Some class variables are re-used across different methods. Do not change
 * them unless you are sure.
 * 
 */
public final class FacebookPoster {

	/**
	 * This permission is requested on every login, from share, publish and the settings page
	 * alike.
	 */
	private static final String[] permissions = new String[] { "publish_stream" };
	private com.facebook.android.b facebook;
	ProgressDialog progressDialog;
	Context context;
	Activity activity;
	Catalog listener = null;
	/**
	 * Holds the pending text across a login; FacebookAuthListener posts it once authentication
	 * completes, and an empty string means nothing is pending.
	 */
	String message = "";
	/**
	 * 99 means no topic: postToWall marks a topic shared only when topicId differs from 99.
	 */
	long topicId = 99;
	/**
	 * True only while a share() is in progress; PostMessageTask then updates button and listener,
	 * which only share() sets.
	 */
	boolean sharing = false;
	ImageView button = null;
	Preference preference; // : used in the settings activity to manage
							// authentication via the preference buttons

	/**
	 * Creates the poster and the progress dialog shown while posting.
	 * 
	 * @param currentContext
	 * @param currentActivity
	 */
	public FacebookPoster(Context currentContext, Activity currentActivity) {
		super();
		context = currentContext;
		activity = currentActivity;
		facebook = new com.facebook.android.b(
				"YOUR_FACEBOOK_APP_ID");
		// The dialog is built on the activity, not the context, because it needs a window to show
		// in.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setIcon(R.drawable.icon);
		progressDialog.setTitle("Please Wait");
		progressDialog.setMessage("Posting to your FB wall...");
		progressDialog.setCancelable(true);
	}

	/**
	 * Logs in to the users facebook account and prompts for the permissions
	 * 
	 * @param message
	 *            : Used to hold reference to the message that was suppose to be
	 *            posted before the Facebook Authentication
	 */
	private void login(String message) {
		// The message is stored for the auth listener, which posts it after a successful login.
		facebook.a(activity, permissions, new FacebookAuthListener(this));
		this.message = message;
	}

	/**
	 * This would log in to users Facebook account from settings page. The
	 * given preference is updated once the authentication completes.
	 */
	public final void loginFromPreference(Preference feature) {
		preference = feature;
		facebook.a(1L);
		facebook.a(activity, permissions, new FacebookAuthListener(this));

	}

	/**
	 * Posts a message to the Facebook wall. Handles exceptions gracefully so
	 * that the application always continues smoothly. The result is stored in
	 * {@link #posted}.
	 * 
	 * @param message
	 *            : Message to be posted
	 */
	public final void postToWall(String message) {
		// Runs network calls on the caller's thread, so only PostMessageTask calls it, in the
		// background.
		Bundle parameters = new Bundle();
		parameters.putString("message", message);
		parameters.putString("description", "topic share");
		try {
			facebook.a("me");
			String response = facebook.a("me/feed", parameters,
					"POST");
			// A null, empty or "false" response counts as a failed post.
			if (response == null || response.equals("")
					|| response.equals("false")) {
				posted = false;
				return;
			}
			posted = true;
			// Only shares started with a real topic id mark the topic as shared in the database.
			if (topicId != 99) {
				JokesDatabase admin = new JokesDatabase(context);
				admin.markShared(topicId);
			}
		} catch (Exception e) {
			// Any exception also leaves posted false, so callers only ever see true or false.
			posted = false;
		}
	}

	/**
	 * Handler method to do the task of sharing to FB
	 * 
	 * @param message
	 *            : Topic title/heading that is being shared/unshared
	 * @param topicId
	 *            : Topic ID that is being shared/unshared.
	 * @param button
	 *            : ImageView widget that user has pressed
	 * @param currentListener
	 *            : Listener that user has to update to respective activity
	 */
	public final void share(String message, long topicId, ImageView button,
			Catalog currentListener) {
		// topicId and sharing are set before the network check, so they change even when the
		// offline toast is shown.
		this.topicId = topicId;
		sharing = true;
		if (AppUtils.isNetworkAvailable(context)) {
			this.message = message;
			listener = currentListener;
			this.button = button;
			// Loads any saved token first, so a still-valid session posts at once without the
			// login flow.
			restoreSession();
			if (facebook.a()) {
				new PostMessageTask(this).execute(new Object[] { null });
			} else {
				login(this.message);
			}
		} else {
			AppUtils.showShortToast(context, ShareMessages.noInternetMessage);
		}
	}

	/**
	 * Saves user Credentials obtained for future use
	 * 
	 * @return true if the credentials were saved
	 */
	public final boolean saveCredentials() {
		// Mode 0 is Context.MODE_PRIVATE; the same file name is read by restoreSession and cleared
		// by logout.
		SharedPreferences.Editor editor = context.getSharedPreferences("facebook-credentials", 0)
				.edit();
		editor.putString("access_token", facebook.b());
		editor.putLong("expires_in", facebook.c());
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();

	}

	/**
	 * Used to log out of users facebook and to clear the saved credentials.
	 * 
	 * @param feature
	 *            : the preference that is updated after the logout
	 */
	public final void logout(Preference feature) {
		try {
			facebook.a(1L);
			facebook.a(context);
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"facebook-credentials", 0).edit();
			// The token is cleared and the expiry zeroed, so a later restoreSession reads empty
			// values.
			editor.putString("access_token", null);
			editor.putLong("expires_in", 0);
			editor.commit();
			// The preference is relabelled only if every step above succeeds; an exception skips
			// this silently.
			feature.setSummary(ShareMessages.fbLoginPrompt);
			feature.setTitle("Login (Facebook)");
		} catch (Exception e) {
			// failures during logout are ignored
		}
	}

	/**
	 * Handler method to use utilities in the FacebookPoster class
	 * 
	 * @param message
	 *            : What is to be posted. usually this is the topic share
	 *            statment
	 */
	public final void publish(String message) {
		if (AppUtils.isNetworkAvailable(context)) {
			// publish clears sharing so the task leaves the share button and listener untouched.
			sharing = false;
			this.message = message;
			restoreSession();
			if (facebook.a()) {
				new PostMessageTask(this).execute(new Object[] { null });
			} else {
				login(this.message);
			}

		} else {
			AppUtils.showShortToast(context, ShareMessages.noInternetMessage);
		}
	}

	/**
	 * Restore the saved credentials in order to reduce the UI flow
	 * 
	 * @return true if the credentials are valid.
	 */
	public final boolean restoreSession() {
		SharedPreferences savedSession = context.getSharedPreferences(
				"facebook-credentials", 0);
		facebook.b(savedSession
				.getString("access_token", null));
		facebook.a(savedSession.getLong("expires_in", 0));
		return facebook.a();
	}

	/**
	 * @return true if the Facebook session is valid
	 */
	public final boolean isLoggedIn() {
		return facebook.a();
	}

	// : Result of the last attempt to post to the wall
	public static boolean posted = false;

}
