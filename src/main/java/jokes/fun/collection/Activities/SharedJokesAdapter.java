/*
 * List adapter over the shared-jokes cursor that binds each row itself and handles the row's four
 * buttons. getView moves the cursor to the row, fills the id, text and category views, sets the
 * length label, and tags every button with a SharedJokeTag. onClick reads that tag and dispatches
 * on the button id to voting, SMS sending, the activity's share dialog, or copying to the
 * clipboard.
 */
package jokes.fun.collection.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.JokeMessages;
import jokes.fun.collection.Utilities.VoteSubmitter;

final class SharedJokesAdapter extends SimpleCursorAdapter implements
        android.view.View.OnClickListener {

    final SharedJokesActivity activity;

    public SharedJokesAdapter(
            SharedJokesActivity sharedJokesActivity,
            Context context,
            Cursor cursor,
            String[] as,
            int[] ai) {
        // The from/to arrays go to SimpleCursorAdapter, but getView below fills the views by hand.
        super(
                context,
                R.layout.sharedjokerow,
                cursor,
                as,
                ai);
        activity = sharedJokesActivity;
    }

    public final View getView(int position, View view, ViewGroup viewgroup) {
        SharedJokeTag sharedJokes = null;
        try {
            // The reads below use the current cursor row (column 1 id, 2 text, 4 category), so the
            // cursor must first be moved to this position.
            this.getCursor().moveToPosition(position);
            // A recycled row is reused; a new one is inflated only when none is passed in.
            if (view == null) {
                view = activity.getLayoutInflater().inflate(
                        R.layout.sharedjokerow,
                        viewgroup,
                        false);
            }
            ((TextView) view.findViewById(R.id.txt_msgid_shared)).setText(getCursor().getString(1));
            ((TextView) view.findViewById(R.id.txt_msg_shared)).setText(AppUtils.postRemote(getCursor().getString(2)));
            ((TextView) view.findViewById(R.id.txt_shared_cat)).setText(getCursor().getString(4));
            // One tag object is shared by all four buttons of the row.
            sharedJokes = new SharedJokeTag(activity);
            TextView textView = (TextView) view.findViewById(R.id.txt_msg_shared);
            // The label uses the length of the displayed text after postRemote, not of the raw
            // column value.
            SharedJokesActivity.setPageLabel(
                    textView
                            .getText()
                            .length(),
                    (TextView) view.findViewById(R.id.txt_msg_shared_length));
            ImageButton btnShare = (ImageButton) view.findViewById(R.id.btn_vote_shared);
            ImageButton btnShareFacebook = (ImageButton) view.findViewById(R.id.btn_fbshare_shared);
            ImageButton btnSend = (ImageButton) view.findViewById(R.id.btn_send_shared);
            ImageButton btnCopy = (ImageButton) view.findViewById(R.id.btn_copy_shared);
            // The adapter itself listens, so every button's click reaches onClick below.
            btnShare.setOnClickListener(this);
            btnShareFacebook.setOnClickListener(this);
            btnSend.setOnClickListener(this);
            btnCopy.setOnClickListener(this);
            sharedJokes.text = textView.getText().toString();
            // The id is parsed back from the text filled from column 1; if that is not a number,
            // parseLong throws, the catch reports it, and the buttons keep whatever tag they had
            // before.
            sharedJokes.msgId = Long.parseLong(((TextView) view.findViewById(R.id.txt_msgid_shared)).getText().toString());
            sharedJokes.position = position;
            btnShare.setTag(sharedJokes);
            btnShareFacebook.setTag(sharedJokes);
            btnSend.setTag(sharedJokes);
            btnCopy.setTag(sharedJokes);
        } catch (Exception e) {
            AppUtils.reportError("SharedJokeActivity - getView\n" + e.getLocalizedMessage(),
                    activity.context, e, "SharedJokeActivity");
        }
        // The view is returned even after a failure, possibly only partly bound.
        return view;
    }

    public final void onClick(View view) {
        try {
            // The tag is the SharedJokeTag that getView attached to this button.
            SharedJokeTag sharedJokes = (SharedJokeTag) view.getTag();
            switch (view.getId()) {
                default:
                    break;

                case R.id.btn_vote_shared:
                    try {
                        // The vote is sent for the row's message id, through a VoteSubmitter built
                        // from the activity's context and the activity.
                        VoteSubmitter submitVote = new VoteSubmitter(activity.context, activity);
                        submitVote.vote(sharedJokes.msgId);
                    } catch (Exception e) {
                        AppUtils.reportError("SharedJokesActivity - onClick - btn_share_fav\n" + e.getLocalizedMessage(),
                                activity.context,
                                e, "FavoriteSMSActivity");
                    }
                    return;

                case R.id.btn_send_shared:

                    try {
                        // Opens an SMS composer with no recipient and the joke as its body; if
                        // starting it throws, a fixed web page is opened instead.
                        Intent sharedJokesSMSIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
                        sharedJokesSMSIntent.putExtra("sms_body", sharedJokes.text);
                        activity.startActivity(sharedJokesSMSIntent);
                    } catch (Exception ex) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://surl.pk/l1e5qM"));
                        activity.startActivity(i);
                    }
                    return;

                case R.id.btn_fbshare_shared:
                    String s = sharedJokes.text;
                    // The row position is recorded on activity.index before the share dialog opens
                    // with the joke text.
                    activity.index = sharedJokes.position;
                    activity.showShareDialog(s);
                    return;

                case R.id.btn_copy_shared:
                    try {
                        // Uses the older android.text.ClipboardManager, whose setText takes plain
                        // text.
                        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(sharedJokes.text);
                        AppUtils.showToast(
                                activity.context,
                                JokeMessages.jokeCopied);
                    } catch (Exception exception1) {
                        AppUtils.reportError("SharedJokesActivity - onClick - btn_copy_fav\n" + exception1.getLocalizedMessage(),
                                activity.context, exception1, "SharedJokesActivity");
                    }
                    return;
            }
        } catch (Exception e) {
            AppUtils.reportError("SharedAdapter - onClick\n" + e.getLocalizedMessage(),
                    activity.context, e, "SharedJokesActivity");
        }
    }
}
