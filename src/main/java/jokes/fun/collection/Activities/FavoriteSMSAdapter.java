/*
 * Binds favorite jokes from a cursor into list rows and handles the buttons on each row. getView
 * reads each row straight from the cursor and from the activity's positions and smsItems arrays,
 * which FavoriteSMSLoadTask fills in the same cursor order, and then attaches one FavoriteSMSTag
 * to every button. onClick reads that tag back so it acts on the right joke: sending it as SMS,
 * sharing, copying, voting, or toggling its favorite flag both in JokesDatabase and in positions,
 * so later redraws show the new icon.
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
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.VoteSubmitter;
import jokes.fun.collection.database.JokesDatabase;

final class FavoriteSMSAdapter extends SimpleCursorAdapter implements
		View.OnClickListener {
	final FavoriteSMSActivity activity;

	public FavoriteSMSAdapter(FavoriteSMSActivity activity, Context context,
			Cursor c, String[] from, int[] to) {
		super(context, R.layout.favoritemessagerow, c, from, to);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteSMSTag holder;
		View row = convertView;
		try {
			// The cursor must sit on this row before the column reads below. Columns 1, 2 and 4
			// fill the id, text and category views directly, so the from/to mapping given to the
			// constructor does not bind these views.
			getCursor().moveToPosition(position);
			// Recycled rows are reused as they are, and every view is rebound below, so no old
			// text or icon carries over from another joke.
			if (row == null) {
				row = activity.getLayoutInflater()
						.inflate(R.layout.favoritemessagerow, parent, false);
			}
			((TextView) row.findViewById(R.id.txt_msgid_fav))
					.setText(getCursor().getString(1));
			((TextView) row.findViewById(R.id.txt_msg_fav)).setText(AppUtils
					.postRemote(getCursor().getString(2)));
			((TextView) row.findViewById(R.id.txt_fav_cat))
					.setText(getCursor().getString(4));
			// A fresh tag is built on every bind, so the buttons of a recycled row never keep the
			// previous joke's data.
			holder = new FavoriteSMSTag(activity);
			final ImageButton shareButton = (ImageButton) row
					.findViewById(R.id.btn_fbshare_fav);
			final ImageButton smsButton = (ImageButton) row
					.findViewById(R.id.btn_share_fav);
			final ImageButton copyButton = (ImageButton) row
					.findViewById(R.id.btn_send_fav);
			final ImageButton copyText = (ImageButton) row
					.findViewById(R.id.btn_copy_fav);
			final ImageButton favButton = (ImageButton) row
					.findViewById(R.id.btn_img_fav_fav);
			final ImageButton voteButton = (ImageButton) row
					.findViewById(R.id.btn_vote_fav);
			final ImageView fbShareImage = (ImageView) row
					.findViewById(R.id.img_share_fb);
			favButton.setOnClickListener(this);
			// positions holds 1 for a favorite row and 0 otherwise, indexed by row. onClick
			// updates it, so the icon chosen here follows a toggle made earlier.
			if (activity.positions[position] == 1) {
				favButton.setImageResource(activity.getResources().getIdentifier(
						"@drawable/ico_fav_msg", null, activity.getPackageName()));
			} else {
				favButton.setImageResource(activity.getResources().getIdentifier(
						"@drawable/ico_unfav_msg", null, activity.getPackageName()));
				activity.categoryHider = null;
			}

			// Featured items get the unshare image and all other items get the share image.
			if (activity.smsItems[position].isFeatured()) {
				fbShareImage.setImageResource(activity.getResources().getIdentifier(
						"@drawable/unshare_button", null, activity.getPackageName()));
			} else {
				fbShareImage.setImageResource(activity.getResources().getIdentifier(
						"@drawable/share_button", null, activity.getPackageName()));
			}
			smsButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			copyButton.setOnClickListener(this);
			voteButton.setOnClickListener(this);
			copyText.setOnClickListener(this);
			TextView textView = (TextView) row.findViewById(R.id.txt_msg_fav);
			// The counter uses the text after postRemote has processed it, so it counts what is
			// displayed.
			FavoriteSMSActivity.setCounterText(
					textView.getText().length(),
					(TextView) row.findViewById(R.id.txt_msg_fav_length));
			holder.jokeText = textView.getText().toString();
			// The id is parsed back from the text just shown. A non-numeric value throws, the
			// catch reports it, and the row is returned with only part of its views bound.
			holder.messageId = Long.parseLong((String) ((TextView) row
					.findViewById(R.id.txt_msgid_fav)).getText().toString());
			holder.position = position;
			holder.shareIcon = fbShareImage;
			smsButton.setTag(holder);
			shareButton.setTag(holder);
			copyButton.setTag(holder);
			voteButton.setTag(holder);
			copyText.setTag(holder);
			favButton.setTag(holder);
			return row;
		} catch (Exception ex) {
			AppUtils.reportError(
					"FavoriteSMSActivity - getView\n"
							+ ex.getLocalizedMessage(), activity.context, ex,
					"FavoriteSMSActivity");
		}
		return row;
	}

	@Override
	public final void onClick(View v) {
		FavoriteSMSTag holder = null;
		try {
			// If a view carries no FavoriteSMSTag, holder stays null, and the exception this
			// causes in any branch is caught by the outer handler.
			holder = (FavoriteSMSTag) v.getTag();
			switch (v.getId()) {
			case R.id.btn_send_fav:
				try {
					// Opens the messaging app with the joke filled in through the sms_body extra.
					// If starting it throws, a web page is opened instead.
					Intent takepic = new Intent(Intent.ACTION_VIEW, Uri
							.fromParts("sms", "", null));
					takepic.putExtra("sms_body", holder.jokeText);
					activity.startActivity(takepic);
				} catch (Exception ex) {
					Intent takepic = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://links.example/jokes"));
					activity.startActivity(takepic);
				}
				break;

			case R.id.btn_fbshare_fav:
				// The activity is given this row's share icon and index before the share dialog
				// opens.
				activity.adImage = holder.shareIcon;
				activity.count = holder.position;
				activity.showFacebookDialog(holder.jokeText, holder.messageId);
				break;
			case R.id.btn_share_fav:
				try {
					// message is assigned before the menu appears, so it holds this row's joke
					// while the menu is open.
					activity.message = holder.jokeText;
					activity.quickMenu.show(v);
				} catch (Exception e) {
					AppUtils.reportError(
							"FavoriteSMSActivity - onClick - btn_share_fav\n"
									+ e.getLocalizedMessage(), activity.context, e,
							"FavoriteSMSActivity");
				}
				break;
			case R.id.btn_img_fav_fav:
				activity.categoryHider = new JokesDatabase(activity.context);
				// View.findViewById also matches the view itself, so this returns v, the favorite
				// button that was pressed.
				ImageButton favButton = (ImageButton) v
						.findViewById(R.id.btn_img_fav_fav);
				// A row at 1 is removed from favorites and set to 0, and any other value is added
				// and set to 1. positions changes even when the database call fails, because that
				// failure is only reported.
				if (activity.positions[holder.position] == 1) {
					favButton.setImageResource(activity.getResources().getIdentifier(
							"@drawable/ico_unfav_msg", null, activity.getPackageName()));
					try {
						activity.categoryHider.removeFavorite(holder.messageId);
					} catch (Exception e) {
						AppUtils.reportError(
								"FavoriteAdapter - onClick\n"
										+ e.getLocalizedMessage(), activity.context,
								e, "FavoriteSMSActivity");
					}
					activity.positions[holder.position] = 0;
					activity.categoryHider = null;
					AppUtils.showShortToast(activity.context, "UnFavorite!!!!!");
				} else {
					favButton.setImageResource(activity.getResources().getIdentifier(
							"@drawable/ico_fav_msg", null, activity.getPackageName()));
					try {
						activity.categoryHider.addFavorite(holder.messageId);
					} catch (Exception e) {
						AppUtils.reportError(
								"FavoriteAdapter - onClick - btn_img_fav_fav\n"
										+ e.getLocalizedMessage(), activity.context,
								e, "FavoriteSMSActivity");
					}
					activity.positions[holder.position] = 1;
					activity.categoryHider = null;
					AppUtils.showShortToast(activity.context, "Favorite!!!!!");
				}
				break;
			case R.id.btn_copy_fav:
				try {
					// Uses the older clipboard service, which handles text only.
					ClipboardManager cbm = (ClipboardManager) activity
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cbm.setText(holder.jokeText);
					AppUtils.showToast(activity.context, "Joke Copied");
				} catch (Exception e) {
					AppUtils.reportError(
							"FavoriteSMSActivity - onClick - btn_copy_fav\n"
									+ e.getLocalizedMessage(), activity.context, e,
							"FavoriteSMSActivity");
				}
				break;
			case R.id.btn_vote_fav:
				try {
					// The activity is passed along with the context, and the vote is keyed by the
					// joke's message id.
					VoteSubmitter vs = new VoteSubmitter(activity.context, activity);
					vs.vote(holder.messageId);
				} catch (Exception e) {
					AppUtils.reportError(
							"FavoriteSMSActivity - onClick - btn_copy_fav\n"
									+ e.getLocalizedMessage(), activity.context, e,
							"FavoriteSMSActivity");
				}
				break;
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"FavoriteAdapter - onClick\n" + ex.getLocalizedMessage(),
					activity.context, ex, "FavoriteSMSActivity");
		}

	}

}
