/*
 * Shows one joke at a time from a category or a search result and lets the user page through
 * jokes, mark favorites, share them and hear them spoken. onCreate reads the category id, start
 * position, count and name from the launching intent and picks one of three modes. In category
 * browsing and offline search, entries are loaded by MessageLoadTask; in online search, the text
 * comes from a string list passed in the intent. The navigation buttons and the speech dialog all
 * move the shared position index, wrap it within jokeCount, and then refresh the text, length
 * label, header and icons. The banner ad is created in onCreate and follows the activity lifecycle
 * through onPause, onResume and onDestroy.
 */
package jokes.fun.collection.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.ActionItem;
import jokes.fun.collection.Utilities.ActionPopupWindow;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.HelpTexts;
import jokes.fun.collection.Utilities.NetworkMessages;
import jokes.fun.collection.Utilities.PopupBase;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.Utilities.SpeechMessages;
import jokes.fun.collection.Utilities.SpeechPlayer;
import jokes.fun.collection.Utilities.TextSpeaker;
import jokes.fun.collection.Utilities.TextStyler;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;

/**
 * Also serves as the click listener for the buttons in the message layout and in the speech
 * dialog; onClick dispatches on the view id.
 */
public class MessageActivity extends Activity implements View.OnClickListener {

	ImageButton previousButton = null;
	ImageButton nextButton = null;
	ImageButton favoriteButton = null;
	ImageButton shareFbButton = null;
	EditText userMessageEdit = null;
	ImageView shareImage = null;
	TextView playText = null;
	Dialog speechDialog;

	Cursor cursor;
	/**
	 * Zero-based index into jokes or jokeList; every navigation path wraps it into 0..jokeCount-1,
	 * and updateHeader shows it one-based.
	 */
	int position = 0;
	AdManager adManager = new AdManager();
	TextView messageText = null;
	/**
	 * Catalog entries read at position outside online search; getTitle goes through
	 * AppUtils.postRemote before display, isVisible serves as the favorite flag and isFeatured
	 * selects the share image.
	 */
	Catalog jokes[];

	String categoryName; // Category name
	/**
	 * Holds strings and is read only in online search, where each element is cast to CharSequence
	 * or String.
	 */
	ArrayList jokeList; // Search results
	/**
	 * A value of -99 together with isOffline false sends speakJoke and showSpeechDialog to
	 * jokeList; onCreate also leaves the vote action out for -99.
	 */
	long categoryId = 0;
	/**
	 * Upper bound for wrapping position; it is parsed from a string extra, so a non-numeric count
	 * makes onCreate throw and only report the error.
	 */
	long jokeCount; // No of jokes in Catagory
	JokesDatabase favoriteDatabase = null;
	TextStyler fontSizer;

	String pendingText;

	protected GestureDetector gestureDetector;

	ProgressDialog progressDialog;
	ImageButton homeButton;
	PopupBase shareHelper = null;
	ActionPopupWindow quickMenu = null;

	TextView headerText = null;
	TextView lengthText = null;
	TextView counterText = null;
	ImageButton appShareButton, shareButton;
	ScrollView scrollView;
	Context context;
	ViewFlipper viewFlipper;
	Animation flipInNext, flipOutNext, flipInPrevious, flipOutPrevious;
	/**
	 * Set by the share_fb case, from jokeList in online search and otherwise from the
	 * postRemote-processed catalog title.
	 */
	private String shareText;
	// Search Related Variables
	boolean isSearch = false;
	boolean isOffline = false;
	String searchQuery;
	/**
	 * Speech wrapper used when the chk_goolewebtts preference is false; onActivityResult with
	 * request code 555 enables or disables it.
	 */
	TextSpeaker googleTts;
	/**
	 * Speech player used when chk_goolewebtts is true; the speech dialog's cancel button stops it
	 * and drops the reference.
	 */
	SpeechPlayer webTts;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setContentView(R.layout.message);

			// Later preference reads, toasts and error reports use this application context rather
			// than the activity.
			context = getApplication().getApplicationContext();

			// Ad
			LinearLayout adBanner = (LinearLayout) findViewById(R.id.ad_msg);
			// The banner goes into the ad_msg container; onPause, onResume and onDestroy later
			// pause, resume and destroy its view.
			adManager.loadBannerAd(adBanner, this);

			// InterstitialView
			try {
				// Interstitial failures are swallowed here so that the rest of the screen still
				// gets built.
				adManager.showInterstitialAd(this);

			} catch (Exception ex) {

			}

			// Load Progress Dialog
			progressDialog = new ProgressDialog(this);
			// Configured here but not shown; with setCancelable(false) the back key cannot dismiss
			// it once it is shown.
			progressDialog.setIndeterminate(true);
			progressDialog.setIcon(R.drawable.icon);
			progressDialog.setTitle("Please Wait");
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);

			scrollView = (ScrollView) findViewById(R.id.scv_message);

			// Initialize Buttons
			shareFbButton = (ImageButton) findViewById(R.id.btn_share_fb);
			shareFbButton.setOnClickListener(this);

			appShareButton = (ImageButton) findViewById(R.id.btn_fashreapp_msg);
			appShareButton.setOnClickListener(this);

			shareButton = (ImageButton) findViewById(R.id.btn_share);
			shareButton.setOnClickListener(this);

			previousButton = (ImageButton) findViewById(R.id.btn_previous);
			previousButton.setOnClickListener(this);

			nextButton = (ImageButton) findViewById(R.id.btn_next);
			nextButton.setOnClickListener(this);

			favoriteButton = (ImageButton) findViewById(R.id.btn_img_fav);
			favoriteButton.setOnClickListener(this);

			shareImage = (ImageView) findViewById(R.id.img_share_fb);

			homeButton = (ImageButton) findViewById(R.id.btn_home_msg);
			homeButton.setOnClickListener(this);

			lengthText = (TextView) findViewById(R.id.txt_message_length);

			headerText = (TextView) findViewById(R.id.txt_txt_msgheader);

			viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper01);
			flipInNext = AnimationUtils.loadAnimation(this, R.anim.flipinnext);
			flipOutNext = AnimationUtils.loadAnimation(this, R.anim.flipoutnext);
			flipInPrevious = AnimationUtils.loadAnimation(this, R.anim.flipinprevious);
			flipOutPrevious = AnimationUtils.loadAnimation(this, R.anim.flipoutprevious);
			// Swipes reach this detector both through MessageTouchListener on the scroll view and
			// through onTouchEvent for touches elsewhere.
			gestureDetector = new GestureDetector(new MessageSwipeListener(this));

			// Fling Effect
			scrollView.setOnTouchListener(new MessageTouchListener(this));

			ImageView swipe = new ImageView(this);
			swipe.setImageResource(R.drawable.sw);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

			// The hint dialog shows the swipe image with a single OK button and cannot be
			// cancelled with back.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Swipe to read next and previous!!!").setCancelable(false).setView(swipe)
					.setPositiveButton("Ok", new MessageDialogEmptyListener(this));
			final AlertDialog alert = builder.create();

			// Help Dialog show
			if (PreferenceManager.getDefaultSharedPreferences(context).getInt("initial", 0) == 0) {
				PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("initial", 1).commit();
				alert.show();
			}

			Bundle bundle = getIntent().getExtras();

			fontSizer = new TextStyler();
			messageText = (TextView) findViewById(R.id.txt_message);
			TextStyler.applyPreferredStyle(messageText, context);

			// Position arrives as a long and is narrowed to int, and count arrives as a string. A
			// null bundle, count or catname throws here, and the outer catch only reports it.
			categoryId = bundle.getLong("catid");
			position = (int) bundle.getLong("position");
			jokeCount = Long.parseLong(bundle.getString("count"));
			categoryName = bundle.getString("catname");

			// The name searchJokes switches to search mode and replaces the header label; online
			// results arrive as the string list array, while offline mode keeps the search query
			// instead.
			if (categoryName.equals("searchJokes")) {
				this.categoryName = "Google Jokes";
				this.isSearch = true;
				jokeList = bundle.getStringArrayList("array");
				if (bundle.getBoolean("online") == true) {
					jokeList = bundle.getStringArrayList("array");
				} else {
					this.isOffline = true;
					this.searchQuery = bundle.getString("search");
				}
			}

			// Online search shows the passed string at position straight away and sizes the label
			// from its length; the other modes show the favorite button and load entries in the
			// background.
			if (this.isSearch == true && this.isOffline == false) {

				updateHeader();
				messageText.setText((CharSequence) jokeList.get(position));
				updateLengthLabel(messageText.getText().length());

			} else {

				favoriteButton.setVisibility(ImageButton.VISIBLE);
				new MessageLoadTask(this).execute(new Object[] { null });
			}

			try {

				ActionItem itmVote, itmSend, itmCopy, itmShare, itmSpeak, itmWatsapp, itmViber;

				// Each ActionItem carries a numeric id from 1 to 7 alongside its label and icon.
				itmSend = new ActionItem(1, "Send Joke", this.getResources().getDrawable(
						R.drawable.ico_send));
				itmShare = new ActionItem(2, "Share", this.getResources().getDrawable(
						R.drawable.ico_share_btn));
				itmCopy = new ActionItem(3, "Copy Joke", this.getResources().getDrawable(
						R.drawable.ico_copy));

				itmVote = new ActionItem(4, "Vote Joke", this.getResources().getDrawable(
						R.drawable.ico_vote));
				itmSpeak = new ActionItem(5, "Listen Joke", this.getResources().getDrawable(
						R.drawable.loud_speak));

				itmWatsapp = new ActionItem(6, "Send to WatsApp", this.getResources()
						.getDrawable(R.drawable.watsapp));

				itmViber = new ActionItem(7, "Send to Viber", this.getResources().getDrawable(
						R.drawable.viber));

				itmSpeak.clearDirty();
				itmVote.clearDirty();
				itmSend.clearDirty();
				itmShare.clearDirty();
				itmCopy.clearDirty();
				itmWatsapp.clearDirty();
				itmViber.clearDirty();

				quickMenu = new ActionPopupWindow(this);

				// Voting is not offered for search results
				if (this.categoryId != -99L) {
					quickMenu.addActionItem(itmVote);
				}

				quickMenu.addActionItem(itmSpeak);
				quickMenu.addActionItem(itmSend);
				quickMenu.addActionItem(itmShare);
				quickMenu.addActionItem(itmCopy);
				quickMenu.addActionItem(itmWatsapp);
				quickMenu.addActionItem(itmViber);

				quickMenu.setActionListener(new MessageActionListener(this));
				quickMenu.setDismissListener(new MessageSelectionCallback(this));

			} catch (Exception ex) {

				// A failure while building the quick menu is reported on its own, so the joke text
				// and navigation already set up stay in place.
				AppUtils.reportError("MessageActivity - InitializeQuickMenu\n" + ex.getLocalizedMessage(),
						this.context, ex, "MessageActivity");
			}

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onCreate\n" + ex.getLocalizedMessage(), this.context, ex,
					"MessageActivity");
		}

	}

	/**
	 * Speaks the current joke
	 */

	private void speakJoke() {

		// The chk_goolewebtts preference picks the engine: true uses webTts, false uses googleTts.
		// The text comes from jokeList in online search and otherwise from the catalog title
		// passed through AppUtils.postRemote.
		try {

			if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
					"chk_goolewebtts", false)) {

				if (this.categoryId == -99L && !this.isOffline)
					webTts.speak((String) jokeList.get(position));
				else if (this.categoryId > 0)
					webTts.speak(AppUtils.postRemote(jokes[position].getTitle()));
				else
					webTts.speak(AppUtils.postRemote(jokes[position].getTitle()));

			} else {

				// If the platform voice data is disabled, an install dialog is offered instead; if
				// it is enabled but not yet ready, only a short toast appears and nothing is
				// spoken.
				if (googleTts.isEnabled() == true) {

					if (googleTts.isReady()) {

						if (this.categoryId == -99L && !this.isOffline)
							googleTts.speak((String) jokeList.get(position));
						else if (this.categoryId > 0)
							googleTts.speak(AppUtils.postRemote(jokes[position].getTitle()));
						else
							googleTts.speak(AppUtils.postRemote(jokes[position].getTitle()));

					} else {

						AppUtils.showShortToast(MessageActivity.this.context, SpeechMessages.TEXT_TO_SPEECH_NOT_READY);
					}

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Install TTS Data");
					builder.setMessage(SpeechMessages.TEXT_TO_SPEECH_DATA_MISSING);

					builder.setPositiveButton("Install", new InstallTtsListener(this));
					builder.setNegativeButton("Cancel", new MessageDialogIgnoreListener(this));
					builder.show();
				}
			}

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity -speak\n" + ex.getLocalizedMessage(), this.context, ex,
					"MessageActivity");

		}

	}

	/**
	 * Updates Header
	 */

	final void updateHeader() {

		try {
			// Example: with categoryName Google Jokes, position 4 and jokeCount 12, the header
			// reads Google Jokes (5/12).
			this.headerText.setText(this.categoryName + " (" + String.valueOf(this.position + 1) + "/" + this.jokeCount
					+ ")");
		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - updateHeader\n" + ex.getLocalizedMessage(), this.context,
					ex, "MessageActivity");
		}

	}

	/**
	 * Updates Real Text Length
	 * 
	 * @param size
	 */

	final void updateLengthLabel(int size) {

		// Buckets the character count against the limits 160, 306, 459, 612, 765 and 918. For
		// example, 160 gives (160/1), 161 gives (161/2), 500 gives (500/4), and anything over 918
		// is labelled /7 however long it is.
		if (size <= 160) {
			lengthText.setText("(" + String.valueOf(size) + "/1)");
		} else if (size > 160 && size <= 306) {
			lengthText.setText("(" + String.valueOf(size) + "/2)");
		} else if (size > 306 && size <= 459) {
			lengthText.setText("(" + String.valueOf(size) + "/3)");
		} else if (size > 459 && size <= 612) {
			lengthText.setText("(" + String.valueOf(size) + "/4)");
		} else if (size > 612 && size <= 765) {
			lengthText.setText("(" + String.valueOf(size) + "/5)");
		} else if (size > 765 && size <= 918) {
			lengthText.setText("(" + String.valueOf(size) + "/6)");
		} else {
			lengthText.setText("(" + String.valueOf(size) + "/7)");
		}

	}

	/**
	 * Show Dialog for sharing on WhatsApp or Viber
	 * 
	 * @param jokesBuffer
	 * @param dialogTitle
	 * @param dialogMessage
	 * @param packageName the app that gets the text
	 */
	final void showShareDialog(String jokesBuffer, String dialogTitle, String dialogMessage, String packageName) {

		// The text goes into an editable field; ShareTextConfirmListener receives the field itself
		// rather than its current text, along with the target package name.
		View v = LayoutInflater.from(this).inflate(R.layout.fbdialog, null);
		// userMessageEdit is shared with the share_fb dialog in onClick, so it refers to whichever
		// of the two dialogs was inflated last.
		userMessageEdit = (EditText) v.findViewById(R.id.edt_usermsg);
		userMessageEdit.setText(jokesBuffer);

		// Confirmation dialog
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.icon);
		adb.setTitle(dialogTitle);
		adb.setMessage(dialogMessage);
		adb.setView(v);
		adb.setPositiveButton("Share", new ShareTextConfirmListener(this, userMessageEdit, packageName));
		adb.setNegativeButton("Cancel", new MessageDialogCloseListener(this));
		adb.create();
		adb.show();

	}

	final void setFavoriteImage(boolean fav) {

		try {
			favoriteDatabase = new JokesDatabase(this.context);
			// true shows ico_fav_msg and false shows ico_unfav_msg; both are resolved by name
			// through getIdentifier, which returns 0 when a name is not found.
			if (fav) {
				favoriteButton.setImageResource(this.getResources().getIdentifier("@drawable/ico_fav_msg", null,
						this.getPackageName()));
				favoriteDatabase = null;
			} else {
				favoriteButton.setImageResource(this.getResources().getIdentifier("@drawable/ico_unfav_msg", null,
						this.getPackageName()));
				favoriteDatabase = null;
			}
		} catch (Exception ex) {
			AppUtils.reportError("MessageActivity - setFavoriteImage\n" + ex.getLocalizedMessage(),
					this.context, ex, "MessageActivity");
		}
	}

	final void openFavoriteDatabase() {
		// Uses the same application context that onCreate stores in the context field.
		favoriteDatabase = new JokesDatabase(getApplication().getApplicationContext());
	}

	final void setShareImage(boolean fav) {

		try {

			favoriteDatabase = new JokesDatabase(this.context);
			// The mapping is true to unshare_button and false to share_button, each resolved by
			// name like the favorite icons.
			if (fav) {
				shareImage.setImageResource(this.getResources().getIdentifier("@drawable/unshare_button", null,
						this.getPackageName()));
				favoriteDatabase = null;
			} else {
				shareImage.setImageResource(this.getResources().getIdentifier("@drawable/share_button", null,
						this.getPackageName()));
				favoriteDatabase = null;
			}
		} catch (Exception ex) {
			AppUtils.reportError("MessageActivity - setShareImage\n" + ex.getLocalizedMessage(),
					this.context, ex, "MessageActivity");
		}
	}

	final void closeFavoriteDatabase() {

		favoriteDatabase = null;
	}

	// Dialog speach Show
	final void showSpeechDialog() {

		// Default label when the stored code is missing from the list or the lookup throws.
		String language = "English";

		try {

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
			String lang = settings.getString("list_selectlang", "en");

			String[] languageList, languageListNames;

			// The two string arrays are parallel: the index of the stored code in
			// return_selected_language picks the display name from select_language, so both arrays
			// must keep the same order and length.
			languageList = getResources().getStringArray(R.array.return_selected_language);
			languageListNames = getResources().getStringArray(R.array.select_language);

			int i = 0;
			for (i = 0; i < languageList.length; i++) {
				if (languageList[i].equals(lang)) {
					language = languageListNames[i];
					break;
				}
			}

		} catch (Exception ex) {

		}

		speechDialog = new Dialog(MessageActivity.this);
		speechDialog.setContentView(R.layout.speachdialog);

		// Only the web engine title shows the chosen language; the platform engine uses a fixed
		// help-text title.
		if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("chk_goolewebtts",
				false)) {
			speechDialog.setTitle("Listen Jokes (" + language + ")");
		} else {
			speechDialog.setTitle(HelpTexts.LISTEN_JOKES_TITLE);
		}

		playText = (TextView) speechDialog.findViewById(R.id.edt_playmsg);

		// Uses the same text-source rule as speakJoke, so the dialog shows what Play will speak.
		if (this.categoryId == -99L && !this.isOffline)
			playText.setText((CharSequence) jokeList.get(position));
		else
			playText.setText(AppUtils.postRemote(jokes[position].getTitle()));

		ImageButton previous = (ImageButton) speechDialog.findViewById(R.id.btn_previous_dialog);
		// All five dialog buttons route to this activity's onClick by their ids.
		previous.setOnClickListener(this);

		ImageButton next = (ImageButton) speechDialog.findViewById(R.id.btn_next_dialog);
		next.setOnClickListener(this);

		ImageButton cancel = (ImageButton) speechDialog.findViewById(R.id.btn_cancel_dialog);
		cancel.setOnClickListener(this);

		ImageButton play = (ImageButton) speechDialog.findViewById(R.id.btn_play_dialog);
		play.setOnClickListener(this);

		ImageButton stop = (ImageButton) speechDialog.findViewById(R.id.btn_stop_dialog);
		stop.setOnClickListener(this);

		// Not cancelable, so the dialog closes only through the cancel button, which also stops
		// speech.
		speechDialog.setCancelable(false);
		speechDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 555 carries a voice-data check result: CHECK_VOICE_DATA_PASS enables googleTts, and
		// any other result disables it so that speakJoke offers installation. Code 777 returns
		// from settings and re-applies the text style.
		if (requestCode == 555) {

			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {

				googleTts.setEnabled(true);
			} else {

				googleTts.setEnabled(false);
			}
		} else if (requestCode == 777) {
			TextStyler.applyPreferredStyle(messageText, context);
		}

	}

	@Override
	public void onClick(View v) {

		try {

			switch (v.getId()) {

			case R.id.btn_next:

				try {

					// Forward wrap: with jokeCount 10 and position 9, the index returns to 0.
					if (this.position + 1 < this.jokeCount)
						this.position++;
					else
						this.position = 0;

					if (this.isSearch == true && this.isOffline == false) {

						messageText.setText("");

					} else {

						// In category and offline search, the catalog entry supplies the text, its
						// stored count for the length label, and the favorite and share icons.
						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));
						updateLengthLabel(jokes[this.position].getCount());
						setFavoriteImage(jokes[this.position].isVisible());
						setShareImage(jokes[this.position].isFeatured());
						updateHeader();

					}

					scrollView.fullScroll(View.FOCUS_UP);
					messageText.setText((CharSequence) jokeList.get(position));
					updateLengthLabel(messageText.getText().length());
					updateHeader();

				} catch (Exception ex) {

				}

				break;

			case R.id.btn_previous:

				try {

					// Backward wrap: at position 0 with jokeCount 10, the index becomes 9.
					if (this.position - 1 >= 0)
						this.position--;
					else
						this.position = (int) (this.jokeCount - 1);

					if (this.isSearch == true && this.isOffline == false) {
						messageText.setText("");
					} else {
						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));
						updateLengthLabel(jokes[this.position].getCount());
						setFavoriteImage(jokes[this.position].isVisible());
						setShareImage(jokes[this.position].isFeatured());
						updateHeader();
					}

					scrollView.fullScroll(View.FOCUS_UP);

					messageText.setText((CharSequence) jokeList.get(position));
					updateLengthLabel(messageText.getText().length());
					updateHeader();

				} catch (Exception ex) {

				}

				break;

			case R.id.btn_next_dialog:

				try {

					if (this.position + 1 < this.jokeCount)
						this.position++;
					else
						this.position = 0;

					// The dialog variants refresh both the main screen and the dialog text, then
					// speak the new joke at once.
					if (this.isSearch == true && this.isOffline == false) {

						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText((CharSequence) jokeList.get(position));
						updateLengthLabel(messageText.getText().length());
						updateHeader();
						playText.setText((CharSequence) jokeList.get(position));

					} else {

						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));
						updateLengthLabel(jokes[this.position].getCount());
						setFavoriteImage(jokes[this.position].isVisible());
						setShareImage(jokes[this.position].isFeatured());
						updateHeader();
						playText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));

					}

					this.speakJoke();

				} catch (Exception ex) {

				}

				break;

			case R.id.btn_previous_dialog:

				try {

					if (this.position - 1 >= 0)
						this.position--;
					else
						this.position = (int) (this.jokeCount - 1);

					if (this.isSearch == true && this.isOffline == false) {

						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText((CharSequence) jokeList.get(position));
						updateLengthLabel(messageText.getText().length());
						updateHeader();
						playText.setText((CharSequence) jokeList.get(position));

					} else {

						messageText.setText("");
						scrollView.fullScroll(View.FOCUS_UP);
						messageText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));
						updateLengthLabel(jokes[this.position].getCount());
						setFavoriteImage(jokes[this.position].isVisible());
						setShareImage(jokes[this.position].isFeatured());
						updateHeader();
						playText.setText(AppUtils.postRemote(jokes[this.position].getTitle()));

					}

					this.speakJoke();

				} catch (Exception ex) {

				}

				break;

			// FavIcon
			case R.id.btn_img_fav:

				// The entry's isVisible flag is the favorite state; a press swaps the icon,
				// updates the database by catalog id, flips the flag and confirms with a toast.
				favoriteDatabase = new JokesDatabase(this.context);
				if (jokes[position].isVisible()) {
					favoriteButton.setImageResource(this.getResources().getIdentifier("@drawable/ico_unfav_msg", null,
							this.getPackageName()));
					try {
						favoriteDatabase.removeFavorite(jokes[position].getCatalogId());
					} catch (Exception ex) {
						AppUtils.reportError("onClick\n" + ex.getLocalizedMessage(),
								this.context, ex, getLocalClassName());
					}
					jokes[position].setVisible(false);
					favoriteDatabase = null;
					AppUtils.showShortToast(this.context, "UnFavorite!!!!!");

				} else {

					favoriteButton.setImageResource(this.getResources().getIdentifier("@drawable/ico_fav_msg", null,
							this.getPackageName()));
					try {
						favoriteDatabase.addFavorite(jokes[position].getCatalogId());
					} catch (Exception ex) {
						AppUtils.reportError("onClick\n" + ex.getLocalizedMessage(),
								this.context, ex, getLocalClassName());
					}
					jokes[position].setVisible(true);
					favoriteDatabase = null;
					AppUtils.showShortToast(this.context, "Favorite!!!!!");
				}

				break;

			case R.id.btn_share:

				// Opens the quick action menu anchored to the pressed button.
				quickMenu.show(v);

				break;

			case R.id.btn_share_fb:

				// Outside online search, the shared text is the catalog title through
				// AppUtils.postRemote. In online search it is the jokeList entry.
				if (this.isSearch != true || this.isOffline)
					this.shareText = AppUtils.postRemote(jokes[position].getTitle());
				else
					this.shareText = (String) jokeList.get(position);

				// Facebook Dialog
				View fbView = LayoutInflater.from(this).inflate(R.layout.fbdialog, null);
				userMessageEdit = (EditText) fbView.findViewById(R.id.edt_usermsg);
				userMessageEdit.setText(this.shareText);

				AlertDialog.Builder fbBuilder = new AlertDialog.Builder(this);
				fbBuilder.setIcon(R.drawable.icon);
				fbBuilder.setTitle("Share on Facebook");
				fbBuilder.setView(fbView);
				// The listener is built with this activity alone, while shareText and
				// userMessageEdit hold the text set just above.
				fbBuilder.setPositiveButton("Share", new FbJokeShareListener(this));
				fbBuilder.setNegativeButton("Cancle", new MessageDialogDismissListener(this));
				fbBuilder.create();
				fbBuilder.show();

				break;

			case R.id.btn_fashreapp_msg:

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Share on Facebook");
				builder.setMessage(ShareMessages.SHARE_FACEBOOK_APP);
				builder.setPositiveButton("Share", new MessageShareConfirmListener(this));
				builder.setNegativeButton("Cancel", new MessageDialogNoOpListener(this));
				builder.show();

				break;

			case R.id.btn_play_dialog:

				this.speakJoke();
				break;

			case R.id.btn_stop_dialog:

				// Stop checks the same preference as speakJoke, so it halts whichever engine is
				// speaking and leaves that engine available for the next Play.
				if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
						"chk_goolewebtts", false)) {

					if (webTts != null)
						webTts.stop();

				} else {

					if (googleTts != null)
						googleTts.getTts().stop();
				}
				break;

			case R.id.btn_home_msg:

				Intent hintent = new Intent(getApplicationContext(), SMSCollectionActivity.class);
				// CLEAR_TOP returns to an existing SMSCollectionActivity in the task and closes
				// the activities above it, rather than stacking a new copy.
				hintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(hintent);
				adManager.showInterstitialAd(MessageActivity.this);

				break;

			case R.id.btn_cancel_dialog:

				try {

					// Cancel releases the engine: webTts is stopped and set to null, the platform
					// engine is stopped and shut down, and the finally block closes the dialog
					// even if this throws.
					if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
							"chk_goolewebtts", false)) {

						if (webTts != null) {
							webTts.stop();
							webTts = null;
						}

					} else {

						if (googleTts != null) {

							if (googleTts.getTts() != null) {

								googleTts.getTts().stop();
								googleTts.getTts().shutdown();
							}
						}
					}

				} catch (Exception e) {

					AppUtils.reportError("Cancel Dialog Play" + e.getMessage(), this.context, e, "MessageAcitivty");

				} finally {

					speechDialog.dismiss();
				}

				break;

			}

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onClick\n" + ex.getLocalizedMessage(), context, ex,
					"MessageActivity");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		try {

			MenuInflater inflater = getMenuInflater();

			// Online search has its own menu resource; category browsing and offline search share
			// menu_message.
			if (this.isSearch == true && this.isOffline == false)
				inflater.inflate(R.menu.searchmenusmessage, menu);
			else
				inflater.inflate(R.menu.menu_message, menu);

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onCreateOptionsMenu\n" + ex.getLocalizedMessage(), this.context,
					ex, "MessageActivity");
		}

		return true;
	}

	@Override
	protected void onDestroy() {

		try {

			// The ad view is destroyed before super.onDestroy, and adManager is cleared only when
			// an ad view existed.
			if (adManager.getAdView() != null) {

				adManager.getAdView().destroy();
				adManager = null;
			}

			super.onDestroy();

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onDestroy \n" + ex.getLocalizedMessage(), this.context, ex,
					"MessageActivity");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, then requests an interstitial, and returns true so the
		// default back handling does not run; if that throws, the key falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {

				finish();
				adManager.showInterstitialAd(MessageActivity.this);
				return true;

			} catch (Exception ex) {

				AppUtils.reportError("MessageActivity - onKeyDown\n" + ex.getLocalizedMessage(), this.context, ex,
						"MessageActivity");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		try {

			Intent iintent;

			switch (item.getItemId()) {

			case R.id.itm_col_msgs:

				iintent = new Intent(getApplicationContext(), CategoriesActivity.class);
				// CLEAR_TOP with NEW_TASK goes back to the category list rather than stacking
				// another copy of it.
				iintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				iintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(iintent);

				break;

			case R.id.itm_latest_msgs:

				iintent = new Intent(getApplicationContext(), LatestSMSActivity.class);
				startActivity(iintent);

				break;

			case R.id.itm_search_msgs:

				iintent = new Intent(getApplicationContext(), SearchSMSActivity.class);
				startActivity(iintent);

				break;

			case R.id.itm_fav_msgs:

				iintent = new Intent(getApplicationContext(), FavoriteSMSActivity.class);
				startActivity(iintent);

				break;

			case R.id.itm_setting_msgs:

				// Settings is launched by action string with request code 777, so onActivityResult
				// re-applies the message style on return; itm_customize below does the same.
				iintent = new Intent("jokes.fun.collection.Activities.SettingsActivity");
				startActivityForResult(iintent, 777);

				break;

			case R.id.itm_picture_msgs:

				// Picture jokes and top-rated jokes both need a network and show a toast instead
				// when it is unavailable.
				if (AppUtils.isNetworkAvailable(this.context)) {
					iintent = new Intent("jokes.fun.collection.Activities.PictureJokesCategories");
					startActivity(iintent);
				} else {

					AppUtils.showShortToast(this.context, NetworkMessages.NO_INTERNET);
				}

				break;

			case R.id.itm_top_msgs:

				if (AppUtils.isNetworkAvailable(this.context)) {

					Intent viintent = new Intent(getApplicationContext(), TopRatedJokes.class);
					startActivity(viintent);

				} else {

					AppUtils.showShortToast(this.context, NetworkMessages.NO_INTERNET);
				}

				break;

			case R.id.itm_moreapps_msgs:

				Intent viintent = new Intent(getApplicationContext(), MoreAppsActivity.class);
				startActivity(viintent);

				break;

			case R.id.itm_customize:

				iintent = new Intent("jokes.fun.collection.Activities.SettingsActivity");
				startActivityForResult(iintent, 777);

				break;

			case R.id.itm_rating_msgs:

				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				// Opens a store listing through a market URI with ACTION_VIEW.
				rateintent.setData(Uri.parse("market://details?id=com.sms.punch.collection"));
				startActivity(rateintent);

				break;
			}

			// Runs after every item, including ids that match no case.
			adManager.showInterstitialAd(MessageActivity.this);

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onOptionsItemSelected\n" + ex.getLocalizedMessage(), this.context,
					ex, "MessageActivity");
		}
		return true;
	}

	@Override
	protected void onPause() {

		// Pauses the banner view before the activity pauses; onResume resumes it.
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

			AppUtils.reportError("AuthorsActivity - onResume \n" + ex.getLocalizedMessage(), this.context, ex,
					"AuthorsActivity");
		}
	}

	@Override
	protected void onStart() {

		try {

			super.onStart();
			// Analytics registration happens after super.onStart, and a failure is only reported.
			AppUtils.registerAnalytics(this, this);

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onStart\n" + ex.getLocalizedMessage(), this.context, ex,
					"MessageActivity");
		}
	}

	@Override
	protected void onStop() {

		try {
			super.onStop();
			com.google.analytics.tracking.android.p.a((Context) this).a();

		} catch (Exception ex) {

			AppUtils.reportError("MessageActivity - onStop\n" + ex.getLocalizedMessage(), this.context, ex,
					"MessageActivity");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches outside the scroll view reach the same gesture detector that the scroll view's
		// touch listener feeds.
		return gestureDetector.onTouchEvent(event);
	}

}
