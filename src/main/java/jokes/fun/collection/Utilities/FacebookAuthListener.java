package jokes.fun.collection.Utilities;

import android.os.Bundle;
import android.widget.Toast;

/**
 * Listener that handles the results of the Facebook authentication started by a
 * FacebookPoster.
 */
public final class FacebookAuthListener implements com.facebook.android.e {

    private final FacebookPoster poster;

    public FacebookAuthListener(FacebookPoster poster2) {
        poster = poster2;
    }

    /*
     * Called when the authentication was cancelled.
     */
    @Override
    public final void a() {
        Toast.makeText(poster.context, "Authentication with Facebook cancelled!",
                Toast.LENGTH_SHORT).show();
    }

    /*
     * Called when the authentication completed.
     */
    @Override
    public final void a(Bundle values) {
        // Credentials are saved first so later calls to restoreSession can skip the login.
        poster.saveCredentials();
        // Button and listener are null unless login was started from share().
        if (poster.button != null) {
            poster.button.setImageResource(poster.context.getResources().getIdentifier(
                    "@drawable/unshare_button", null, poster.context.getPackageName()));
        }
        if (poster.listener != null) {
            poster.listener.setFeatured(true);
        }
        // preference is set only by loginFromPreference.
        if (poster.preference != null) {
            poster.preference.setSummary(ShareMessages.fbLogoutPrompt);
            poster.preference.setTitle("Logout (Facebook)");
        }
        // An empty message means nothing is pending, as after a login from settings; the pending
        // message is posted in the background like any other.
        if (!poster.message.equals("")) {
            new PostMessageTask(poster).execute(new Object[] { null });
        }
    }

    /*
     * Called when the authentication failed.
     */
    @Override
    public final void a(com.facebook.android.a_2 e) {
        Toast.makeText(poster.context, "Authentication with Facebook failed!",
                Toast.LENGTH_SHORT).show();
    }

    /*
     * Called when the authentication failed.
     */
    @Override
    public final void a(com.facebook.android.f e) {
        Toast.makeText(poster.context, "Authentication with Facebook failed!",
                Toast.LENGTH_SHORT).show();
    }
}
