/*
 * Backs the favorite-pictures list of FavoriteJokesPic and handles its four row buttons. The
 * constructor writes its inputs into the activity's fields, so the adapter and the activity share
 * the jokes array, image loader and inflater. Each row button is tagged with its position. A click
 * reads that tag back, stores imageUrl or position together with an action string on the activity,
 * and opens one of the activity's dialogs. Those dialogs lead on to the share task.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ImageLoader;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.models.Message;

public final class PictureAdapter extends BaseAdapter implements View.OnClickListener{

	final FavoriteJokesPic picActivity;

	public PictureAdapter(FavoriteJokesPic picActivity, Activity activity,
			Message[] data, String catname ) {
		super();
		this.picActivity = picActivity;
		picActivity.activity = activity;
		picActivity.jokes = data;
		picActivity.categoryName = catname;
		// Static on the activity, so getView in any adapter instance uses the inflater set by the
		// latest constructor.
		FavoriteJokesPic.inflater = (LayoutInflater) picActivity.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		picActivity.imageLoader = new ImageLoader(
				picActivity.activity.getApplicationContext());
	}

	@Override
	public final int getCount() {
		// A null jokes array throws here and the swallowed exception gives 0, the same count as an
		// empty array.
		try {
			if (picActivity.jokes.length != 0)
				return picActivity.jokes.length;
		} catch (Exception e) {}
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the Message, so callers must index picActivity.jokes
		// themselves.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	private Cursor loadCursor()
	{
		try {
			// Re-queried on every getView. If the query throws, the previous cursor is returned
			// unchanged.
			picActivity.cursor = picActivity.database.queryLatestPictures();
		} catch (Exception e) {}
		return picActivity.cursor;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try
		{
			// The cursor is only moved; the row content below comes from the jokes array, not from
			// the cursor.
			loadCursor().moveToPosition(position);
			
			// Inflates only when no recycled row is given; recycled rows get fresh tags and
			// listeners below, so they never keep a stale position.
			if (convertView == null)
				vi = FavoriteJokesPic.inflater.inflate(
						R.layout.favorite_jokes_pic_row, null);

			final ImageView image = (ImageView) vi.findViewById(R.id.image);

			final ImageButton shareButton = (ImageButton) vi
					.findViewById(R.id.btn_share_picture);

			final ImageButton copyButton = (ImageButton) vi
					.findViewById(R.id.btn_copy_picture);

			final ImageButton whatsappButton = (ImageButton) vi
					.findViewById(R.id.btn_sharewatsapp_picture);

			final ImageButton viberButton = (ImageButton) vi
					.findViewById(R.id.btn_shareviber_picture);

			shareButton.setOnClickListener(this);
			// The tag is the only link from a click back to its row, and onClick casts it to
			// Integer.
			shareButton.setTag(position);

			copyButton.setOnClickListener(this);
			copyButton.setTag(position);

			whatsappButton.setOnClickListener(this);
			whatsappButton.setTag(position);

			viberButton.setOnClickListener(this);
			viberButton.setTag(position);

			picActivity.imageLoader.displayImage(picActivity.jokes[position].getSubject(),
					image);
		}catch(Exception e)
		{
			AppUtils.reportError("LazyAdapter - updateHeader\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");
		}
		return vi;
	}

	@Override
	public final void onClick(View v) {
		try
		{
			final int position = (Integer) v.getTag();
			
			switch (v.getId()) {

			case R.id.btn_share_picture:
				try {
					// Share and save are only offered with a network, since the task downloads the
					// image from this URL.
					if (AppUtils.isNetworkAvailable(picActivity.context)) {
						picActivity.imageUrl = picActivity.jokes[position].getSubject();
						picActivity.action = "share";
						picActivity.showSharePicDialog();
					} else {
						AppUtils.showShortToast(picActivity.context,
								ShareMessages.noInternetMessage);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					AppUtils.reportError("LazyAdapter - onClick - btn_share\n" + ex.getLocalizedMessage(), 
							picActivity.context, ex, "FavoriteJokesPic");
				}

				break;

			case R.id.btn_copy_picture:
				try{
					if (AppUtils.isNetworkAvailable(picActivity.context)) {
						picActivity.imageUrl = picActivity.jokes[position].getSubject();
						picActivity.action = "copy";
						picActivity.showSaveDialog();
					} else {
						AppUtils.showShortToast(picActivity.context,
								ShareMessages.noInternetMessage);
					}
					
				}catch(Exception ex)
				{
					ex.printStackTrace();
					AppUtils.reportError("LazyAdapter - onClick - btn_copy_picture\n" 
							+ ex.getLocalizedMessage(), picActivity.context, ex, "FavoriteJokesPic");
				}
				
				break;

			case R.id.btn_sharewatsapp_picture:

				try {
					// getPackageInfo throws when WhatsApp is not installed, and the outer catch
					// turns that into the install toast.
					final PackageManager packageManager = picActivity.getPackageManager();
					picActivity.getPackageManager();
					packageManager.getPackageInfo(
							"com.whatsapp", PackageManager.GET_META_DATA);
					try {

						// Only the position is stored for WhatsApp and Viber, not imageUrl; the
						// image URL must be set from it before the share task runs.
						picActivity.position = position;
						
						picActivity.action = "whatsapp";
						
						picActivity.showShareDialog("Share on WhatsApp", ShareMessages.shareWhatsAppPrompt);
						
					} catch (Exception ex) {
						ex.printStackTrace();
						AppUtils.reportError("LazyAdapter - onClick - btn_copy_picture\n" 
								+ ex.getLocalizedMessage(), picActivity.context, ex, "PictureQuoteActivity");
					}
				} catch (Exception e) {
					Toast.makeText(picActivity.getApplicationContext(),
							"First Downlaod WhatsApp Please!!! ",
							Toast.LENGTH_LONG).show();
				}

				break;

			case R.id.btn_shareviber_picture:

				try {
					final PackageManager packageManager = picActivity.getPackageManager();
					picActivity.getPackageManager();
					packageManager.getPackageInfo("com.viber.voip",
							PackageManager.GET_META_DATA);
					try {

						picActivity.action = "viber";
						
						picActivity.position = position;
						
						picActivity.showShareDialog("Share on Viber", ShareMessages.shareViberPrompt);
						
					} catch (Exception ex) {
						ex.printStackTrace();
						AppUtils.reportError("LazyAdapter - onClick - btn_copy_picture\n" + ex.getLocalizedMessage(), 
								picActivity.context, ex, "PictureQuoteActivity");
					}
				} catch (Exception e1) {
					Toast.makeText(picActivity.getApplicationContext(),
							"First Downlaod Viber Please!!! ",
							Toast.LENGTH_LONG).show();
				}

				break;
			}
		}catch(Exception e)
		{
			AppUtils.reportError("PictureAdapter - onclick\n" + e.getLocalizedMessage(), 
					picActivity.context, e, "FavoriteJokesPic");
		}
	}

}
