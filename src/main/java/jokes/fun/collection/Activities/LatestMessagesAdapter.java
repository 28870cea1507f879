/*
 * Binds the latest jokes cursor into rows with six action buttons for LatestSMSActivity and
 * handles their clicks. getView fills the texts from fixed cursor columns and sets the favourite
 * and share icons from the activity's selectedIds and items arrays. It then tags every button with
 * a fresh LatestMessageHolder, which onClick reads back before dispatching on the button id.
 * selectedIds acts as the in-memory favourite state shared by binding and clicks. The store,
 * pendingText, imageView and count fields are set here for the activity's later dialogs and menus.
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

final class LatestMessagesAdapter extends SimpleCursorAdapter
implements View.OnClickListener {

	public LatestMessagesAdapter(LatestSMSActivity activity,
			Context context,
			Cursor cursor,
			String[] from,
			int[] to) {
		super(context, R.layout.latestmessagerow, cursor, from, to);
		this.activity = activity;
	}

	@Override
	public final View getView(int pos, final View vi, final ViewGroup parent) {
		View v = vi;
		try
		{
			getCursor().moveToPosition(pos);

			if (v == null) {
				v = activity.getLayoutInflater().inflate(R.layout.latestmessagerow, parent, false);        
			}          

			((TextView)v.findViewById(R.id.txt_msgid_latest)).setText(getCursor().getString(1));
			((TextView)v.findViewById(R.id.txt_msg_latest)).setText(AppUtils.postRemote(getCursor().getString(2)));
			((TextView)v.findViewById(R.id.txt_latest_cat)).setText(getCursor().getString(4));

			// One new holder per bind, shared by all six buttons of the row.
			LatestMessageHolder holder = new LatestMessageHolder(activity);

			ImageButton share_more = (ImageButton)v.findViewById(R.id.btn_share_latest);
			ImageButton share = (ImageButton)v.findViewById(R.id.btn_fbshare_latest);
			ImageButton send = (ImageButton)v.findViewById(R.id.btn_send_latest);
			ImageButton copy = (ImageButton)v.findViewById(R.id.btn_copy_latest);
			ImageButton fav = (ImageButton)v.findViewById(R.id.btn_img_latest_fav);
			ImageButton vote = (ImageButton)v.findViewById(R.id.btn_vote_latest);


			ImageView iv = (ImageView)v.findViewById(R.id.img_share_fb);


			// The adapter is the single listener for every button; onClick tells them apart by
			// view id.
			fav.setOnClickListener(this);
			share_more.setOnClickListener(this);
			share.setOnClickListener(this);
			send.setOnClickListener(this);
			copy.setOnClickListener(this);
			vote.setOnClickListener(this);


			// selectedIds is indexed by list position; 1 means favourite and any other value shows
			// the unfavourite icon.
			if(activity.selectedIds[pos] == 1)
			{
				fav.setImageResource(activity.getResources().getIdentifier("@drawable/ico_fav_msg", null, activity.getPackageName()));
			}
			else
			{
				fav.setImageResource(activity.getResources().getIdentifier("@drawable/ico_unfav_msg", null, activity.getPackageName()));
				activity.store = null;
			}
			
			// The featured flag of items[pos] chooses the unshare icon; otherwise the share icon
			// is shown.
			if(activity.items[pos].isFeatured())
				iv.setImageResource(activity.getResources().getIdentifier("@drawable/unshare_button", null, activity.getPackageName()));
			else
				iv.setImageResource(activity.getResources().getIdentifier("@drawable/share_button", null, activity.getPackageName()));

			TextView txt = (TextView)v.findViewById(R.id.txt_msg_latest);
			// The count shown is the length of the displayed text, e.g. a 42-character joke passes
			// 42.
			activity.updateCharCount(txt.getText().length(),(TextView)v.findViewById(R.id.txt_msg_latest_length)) ;

			holder.text = txt.getText().toString();
			// The id is parsed back from the column 1 text shown above, so that column must hold a
			// decimal number or parseLong throws and the catch below reports it before the buttons
			// are tagged.
			holder.messageId = Long.parseLong(((TextView)v.findViewById(R.id.txt_msgid_latest)).getText().toString());
			holder.position = pos;
			holder.image = iv;

			share_more.setTag(holder);
			share.setTag(holder);
			send.setTag(holder);
			copy.setTag(holder);
			fav.setTag(holder);
			vote.setTag(holder);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("LatestAdapter - getView" + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "LatestSMSActivity");
		}

		return v;
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// Every button is tagged in getView, so the holder describes the row the button was
			// last bound to.
			LatestMessageHolder holder = (LatestMessageHolder)v.getTag();
			switch (v.getId()) {

			case R.id.btn_img_latest_fav:
				// A fresh database helper is placed on activity.store for this click and cleared
				// once the change is made.
				activity.store = new JokesDatabase(activity.context);
				// findViewById on the clicked button returns the button itself, since its own id
				// matches.
				ImageButton fav = (ImageButton)v.findViewById(R.id.btn_img_latest_fav);
				// Toggle: a row marked 1 is removed from favourites and set to 0, and any other
				// value is added and set to 1; the icon and flag change even when the database
				// call fails, because that failure is only reported.
				if(activity.selectedIds[holder.position] == 1)
				{
					fav.setImageResource(activity.getResources().getIdentifier("@drawable/ico_unfav_msg", null, activity.getPackageName()));
					try{
						activity.store.removeFavorite(holder.messageId);
					}
					catch(Exception ex)
					{
						AppUtils.reportError("onClick" + "\n" + ex.getLocalizedMessage(), 
								activity.context, ex, "LatestAdapter");
					}
					activity.selectedIds[holder.position] = 0;
					activity.store = null;
					AppUtils.showShortToast(activity.context,"UnFavorite!!!!!");
				}
				else
				{
					fav.setImageResource(activity.getResources().getIdentifier("@drawable/ico_fav_msg", null, activity.getPackageName()));
					try{
						activity.store.addFavorite(holder.messageId);
					}
					catch(Exception ex)
					{
						AppUtils.reportError("onClick" + "\n" + ex.getLocalizedMessage(), 
								activity.context, ex, "LatestAdapter");
					}
					activity.selectedIds[holder.position] = 1;
					activity.store = null;
					AppUtils.showShortToast(activity.context,"Favorite!!!!!");
				}
				break;
			case R.id.btn_send_latest:
				try
				{
					Intent smsIntent;
					// Opens the SMS composer with no recipient and the joke prefilled through the
					// sms_body extra.
					smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", "", null));
					smsIntent.putExtra("sms_body",holder.text);
					activity.startActivity(smsIntent);
				}
				catch(Exception ex)
				{
					// When the SMS intent cannot be started, a fixed web address is opened
					// instead.
					Intent smsIntent;
					smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://link.example/app"));
					activity.startActivity(smsIntent);
				}

				break;
			case R.id.btn_share_latest:
				try{
					// The text is parked on the activity because the quick menu callback receives
					// only the chosen position.
					activity.pendingText = holder.text;
					activity.quickMenu.show(v);
				}
				catch(Exception ex)
				{
					AppUtils.reportError("LatestAdapter - onClick - btn_share_latest"+ "\n" + ex.getLocalizedMessage(), 
							activity.context, ex, "LatestSMSActivity");
				}
				break;
			case R.id.btn_fbshare_latest:
				// The icon view and row position are stored so the share dialog's save listener
				// can update that row's icon and read items[count].
				activity.imageView = holder.image;
				activity.count = holder.position;
				activity.showShareDialog(holder.text, holder.messageId);
				break;
			case R.id.btn_copy_latest:
				try{
					// Uses android.text.ClipboardManager, whose setText takes plain text.
					ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); 
					clipboard.setText(holder.text);
					AppUtils.showShortToast(activity.context, "Joke Copied");
				}
				catch(Exception ex)
				{
					AppUtils.reportError("LatestAdapter - onClick - btn_copy_latest"+ "\n" + ex.getLocalizedMessage(), 
							activity.context, ex, "LatestSMSActivity");
				}
				break;
			case R.id.btn_vote_latest:
				try{
					// The vote is submitted by message id only.
					VoteSubmitter fp = new VoteSubmitter(activity.context, activity);
					fp.vote(holder.messageId);
				}
				catch(Exception ex)
				{
					AppUtils.reportError("LatestAdapter - onClick - btn_copy_latest"+ "\n" + ex.getLocalizedMessage(), 
							activity.context, ex, "LatestSMSActivity");
				}
				break;
			}
		}
		catch(Exception ex)
		{
			AppUtils.reportError("LatestAdapter - onclick" + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "LatestSMSActivity");
		}
	}

	final LatestSMSActivity activity;
}
