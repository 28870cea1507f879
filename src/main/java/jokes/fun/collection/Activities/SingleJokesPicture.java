/*
 * Shows picture jokes from one category one at a time. onCreate reads the category id, the
 * starting position, the item count and the category name from the intent extras. It then wires
 * the seven buttons, builds a three-item share popup, writes the header and starts
 * SingleJokesLoadTask with this activity. The previous and next buttons wrap around within
 * totalCount. Each step loads jokeItems[position]'s subject into the image view through
 * imageLoader and refreshes the favorite icon and the header. The favorite button flips both the
 * item's archived flag and the stored favorite. The copy button records imageUrl and action and
 * then runs PictureShareTask. The fields are package-private, so the tasks and listeners, which
 * are all given this activity, can reach them.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.ActionItem;
import jokes.fun.collection.Utilities.ActionPopupWindow;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.FacebookMessages;
import jokes.fun.collection.Utilities.ImageLoader;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Message;

public class SingleJokesPicture extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	Context context;
	Cursor cursor;
	ProgressDialog progressDialog;
	ScrollView scrollView;
	ImageButton shareMsgButton, wallpaperButton, previousButton, nextButton,
			copyButton, favoriteButton, homeButton;
	/**
	 * Stays null until onCreate builds the menu. If building fails, the wallpaper button's click
	 * throws, and onClick's outer catch reports it.
	 */
	ActionPopupWindow quickMenu = null;
	
	/**
	 * Zero-based index into jokeItems. The header shows it plus one.
	 */
	int position = 0;
	Uri pictureUri;
	AdManager adManager = new AdManager();
	ImageView imageView = null;
	/**
	 * totalCount comes from the "count" extra and bounds the wraparound. jokeItems must hold at
	 * least that many entries for navigation to stay in range.
	 */
	long totalCount, categoryId = 0;
	JokesDatabase favoriteStore = null;
	TextView headerText = null;
	Message[] jokeItems;
	/**
	 * imageUrl and action are set on the activity just before PictureShareTask is started with it.
	 */
	String categoryName, pendingText = null, imageUrl = "", action;
	boolean isBusy = false;
	public ImageLoader imageLoader;
	PictureJokes pictureHelper = new PictureJokes();
	long lastTime = 0;
	Object tag = null;

	/**
	 * The drawable is looked up by name at runtime: archived shows ico_fav_msg and not archived
	 * shows ico_unfav_msg. Errors are reported, not thrown.
	 */
	private void setFavoriteImage(boolean archived) {
		try {
			favoriteStore = new JokesDatabase(context);
			if (archived) {
				favoriteButton.setImageResource(this.getResources()
						.getIdentifier("@drawable/ico_fav_msg", null,
								this.getPackageName()));
				favoriteStore = null;
			} else {
				favoriteButton.setImageResource(this.getResources()
						.getIdentifier("@drawable/ico_unfav_msg", null,
								this.getPackageName()));
				favoriteStore = null;
			}
		} catch (Exception ex) {
			AppUtils.reportError(
					"SingleJokesPicture - setFavoriteImage\n"
							+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}
	
	/**
	 * Uses the application context, so the database object is not tied to this activity's context.
	 */
	final void initFavoriteStore() {
		favoriteStore = new JokesDatabase(this.getApplication()
				.getApplicationContext());
	}
	
	/**
	 * Builds a dialog with the given title and message. Share and Cancel get listeners built with
	 * this activity.
	 */
	final void showShareDialog(String title, String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Share",
				new PictureSaveListener(this));
		builder.setNegativeButton("Cancel",
				new PictureCancelListener(this));
		builder.show();
	}

	final void releaseFavoriteStore() {
		favoriteStore = null;
	}

	/**
	 * For example, category "Funny" at position 0 with totalCount 25 shows "Funny (1/25)".
	 */
	final void updateHeader() {
		try {
			headerText.setText(categoryName + " (" + String.valueOf(position + 1)
					+ "/" + totalCount + ")");
		} catch (Exception ex) {
			AppUtils.reportError(
					"SingleJokesPicture - updateHeader\n"
							+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.btn_favorite_pic:
				favoriteStore = new JokesDatabase(context);
				// An item that is already a favorite is removed by message id. Any other item is
				// added. In both branches the icon changes before the database call. A failing
				// call is reported, and the flag, icon and toast still change. favoriteStore is
				// cleared again after each toggle.
				if (jokeItems[position].isArchived()) {
					favoriteButton.setImageResource(this
							.getResources()
							.getIdentifier("@drawable/ico_unfav_msg", null,
									this.getPackageName()));
					// Perform the Remove from Archive
					
					try {
						favoriteStore.removeFavorite(jokeItems[position]
								.getMessageId());
					} catch (Exception ex) {
						AppUtils.reportError("onClick\n"
								+ ex.getLocalizedMessage(), context, ex,
								this.getLocalClassName());
					}
					jokeItems[position].setArchived(false);
					favoriteStore = null;
					AppUtils.showShortToast(context, "UnFavorite !!!!!");
				} else {
					favoriteButton.setImageResource(this
							.getResources().getIdentifier(
									"@drawable/ico_fav_msg", null,
									this.getPackageName()));
					// Perform the Add to Archive
					
					try {
							favoriteStore.addFavorite(jokeItems[position]
									.getMessageId());
						

					} catch (Exception ex) {
						AppUtils.reportError("onClick\n"
								+ ex.getLocalizedMessage(), context, ex,
								this.getLocalClassName());
					}
					jokeItems[position].setArchived(true);
					favoriteStore = null;
					AppUtils.showShortToast(context, "Favorite !!!!!");
				}
				break;
			case R.id.btn_previous:
				try {
					// At position 0 this wraps to the last item. For example, with totalCount 25
					// the position becomes 24. Exceptions in this block are dropped without a
					// report.
					if (position - 1 >= 0)
						position--;
					else
						position = (int) (totalCount - 1);
					/**
					 * moves the scroll view to the top of the page whenever the
					 * user clicks next or previous button.
					 **/
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					// The icon is refreshed for the new item before its image starts loading, so
					// it never shows the previous item's state.
					setFavoriteImage(jokeItems[position].isArchived());

					imageLoader.displayImage(jokeItems[position].getSubject(),
							imageView);

					updateHeader();
				} catch (Exception ex) {
				}
				break;
			case R.id.btn_next:
				try {
					// At the last item this wraps to the first. For example, position 24 of 25
					// becomes 0.
					if (position + 1 < totalCount)
						position++;
					else
						position = 0;
					/**
					 * moves the scroll view to the top of the page whenever the
					 * user clicks next or previous button.
					 **/
					scrollView.fullScroll(ScrollView.FOCUS_UP);
					setFavoriteImage(jokeItems[position].isArchived());
					imageLoader.displayImage(jokeItems[position].getSubject(),
							imageView);
					updateHeader();
				} catch (Exception ex) {
				}
				break;

			case R.id.btn_share_wallpaper:
				// Opens the WhatsApp, Viber and share popup anchored at the pressed button.
				quickMenu.show(view);
				break;
			case R.id.btn_fashreapp_picmsg:
				// The Facebook prompt is shown only when a network is available. Otherwise a toast
				// explains there is no connection.
				if (AppUtils.isNetworkAvailable(context)) {
					String postTitle = FacebookMessages.fbShareAppPrompt;
					String subject = ShareMessages.shareAppText;
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Share on Facebook");
					builder.setMessage(postTitle);
					builder.setPositiveButton("Share",
							new PictureSaveTextListener(this,
								subject));
					builder.setNegativeButton("Cancel",
							new PictureDismissListener(this));
					builder.show();

				} else
					AppUtils.showShortToast(context,
							ShareMessages.noInternetMessage);
				break;
			case R.id.btn_home_msg:
				Intent intent = new Intent(getApplicationContext(),
						SMSCollectionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.btn_copy_picture:
				try {
					// Nothing is started without a network. The image address and the "copy"
					// action are stored on the activity before the task starts.
					if (AppUtils.isNetworkAvailable(context)) {
						// get the selected message
						imageUrl = jokeItems[position].getSubject();
						action = "copy";
						new PictureShareTask(
								this).execute((Void) null);
					} else
						AppUtils.showShortToast(this.context,
								NetworkMessages.noConnectionMessage);
				} catch (Exception ex) {
					ex.printStackTrace();
					AppUtils.reportError(
							"LazyAdapter - onClick - btn_copy_picture"
									+ "\n" + ex.getLocalizedMessage(), context,
							ex, "SingleJokesPicture");

				}
				break;
			}
		} catch (Exception ex) {
			AppUtils.reportError("SingleJokesPicture - onClick\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.single_jokes_pic);
			// The application context is stored, so toasts and error reports made later do not
			// hold on to this activity.
			context = this.getApplication().getApplicationContext();
			// INITIALIZE ALL THE VIEWS
			LinearLayout adLayout = (LinearLayout) this
					.findViewById(R.id.ad_msg);
			adManager.loadBannerAd(adLayout, this);
			// A failing interstitial is swallowed so that it cannot stop the rest of the setup.
			try{
				adManager.showInterstitialAd(this);
			}
			catch(Exception ex){ }
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			scrollView = (ScrollView) this.findViewById(R.id.scv_message);
			shareMsgButton = (ImageButton) this
					.findViewById(R.id.btn_fashreapp_picmsg);
			shareMsgButton.setOnClickListener(this);
			wallpaperButton = (ImageButton) this
					.findViewById(R.id.btn_share_wallpaper);
			wallpaperButton.setOnClickListener(this);
			previousButton = (ImageButton) this.findViewById(R.id.btn_previous);
			previousButton.setOnClickListener(this);
			nextButton = (ImageButton) this.findViewById(R.id.btn_next);
			nextButton.setOnClickListener(this);
			copyButton = (ImageButton) this
					.findViewById(R.id.btn_copy_picture);
			copyButton.setOnClickListener(this);
			favoriteButton = (ImageButton) this
					.findViewById(R.id.btn_favorite_pic);
			favoriteButton.setOnClickListener(this);
			homeButton = (ImageButton) this.findViewById(R.id.btn_home_msg);
			homeButton.setOnClickListener(this);
			headerText = (TextView) this.findViewById(R.id.txt_txt_msgheader);
			// GET THE SELECTED MESSAGE
			Bundle extras = getIntent().getExtras();
			
			imageView = (ImageView) this.findViewById(R.id.imv);
			// Touches on the picture go to a zoom listener that holds this activity.
			imageView.setOnTouchListener(new ImageZoomTouchListener(this));

			// GET ALL THE VALUES FROM THE INTENT
			categoryId = extras.getLong("PCatId");
			// position of the selected item
			position = (int) extras.getLong("position");
			totalCount = Long.parseLong(extras.getString("count"));
			categoryName = extras.getString("PCatName");
			try {
				ActionItem whatappItem = new ActionItem(1, "Send to WatsApp",
						getResources().getDrawable(R.drawable.watsapp));
				ActionItem viberItem = new ActionItem(2, "Send to Viber",
						getResources().getDrawable(R.drawable.viber));
				ActionItem shareItem = new ActionItem(3, "Share",
						getResources().getDrawable(R.drawable.ico_share_btn));
				shareItem.clearDirty();
				whatappItem.clearDirty();
				viberItem.clearDirty();

				// The items take ids 1 to 3 in the order they are added. A failure here is
				// reported without stopping the rest of onCreate.
				quickMenu = new ActionPopupWindow(this);
				quickMenu.addActionItem(whatappItem);
				quickMenu.addActionItem(viberItem);
				quickMenu.addActionItem(shareItem);

				quickMenu
						.setActionListener(new PictureShareMenuListener(this));

				quickMenu
						.setDismissListener(new PictureActionListener(this));
			} catch (Exception ex) {
				AppUtils.reportError("MessageActivity - InitializeQuickMenu\n"
						+ ex.getLocalizedMessage(), context, ex,
						"MessageActivity");
			}
			// Writes the header from the extras at once, before the load task runs.
			updateHeader();
			new SingleJokesLoadTask(this)
					.execute((Void) null);
		} catch (Exception ex) {
			AppUtils.reportError("SingleJokesPicture - onCreate\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// adManager is set to null only when an ad view existed and was destroyed.
			if (adManager.getAdView() != null) {
				adManager.getAdView().destroy();
				adManager = null;
			}
			super.onDestroy();
		} catch (Exception ex) {
			AppUtils.reportError("TopRatedJokes - onDestroy \n"
					+ ex.getLocalizedMessage(), context, ex, "TopRatedJokes");
		}
	}

	/**
	 * Required by OnItemSelectedListener, and does nothing with selections.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back event. The activity just finishes, with no cursor
		// handling here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				finish();
				return true;
			} catch (Exception ex) {
				AppUtils.reportError("SingleJokesPicture - onKeyDown\n"
						+ ex.getLocalizedMessage(), context, ex,
						"SingleJokesPicture");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onPause() {
		// Pauses the banner ad while the activity is in the background, and onResume resumes it.
		if (adManager.getAdView() != null)
			adManager.getAdView().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			if (adManager.getAdView() != null)
				adManager.getAdView().resume();

			super.onResume();
		} catch (Exception ex) {
			AppUtils.reportError("AuthorsActivity - onResume \n"
					+ ex.getLocalizedMessage(), context, ex, "AuthorsActivity");
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Analytics registration happens after super.onStart. A failure is reported and does
			// not stop the screen.
			AppUtils.registerAnalytics(SingleJokesPicture.this, this);
		} catch (Exception ex) {
			AppUtils.reportError("SingleJokesPicture - onStart"
					+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();
		} catch (Exception ex) {
			AppUtils.reportError("SingleJokesPicture - onStop\n"
					+ ex.getLocalizedMessage(), context, ex,
					"SingleJokesPicture");
		}
	}
}
