/*
 * Shows the results of a joke search as a list. onCreate reads the query and an online flag from
 * the launching intent's extras, sets up ads and a progress dialog, and starts
 * SearchResultSmsLoadTask with this activity. A tapped row opens the message screen, and the
 * extras it sends depend on the online flag: the results list when online, the search query when
 * offline. The ad view is paused, resumed and destroyed with the activity, and back closes any
 * open cursor before finishing.
 */
package jokes.fun.collection.Activities;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AdManager;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.ShareMessages;
import jokes.fun.collection.database.JokesDatabase;
import jokes.fun.collection.models.Catalog;
import jokes.fun.collection.service.CollectionService;

/**
 * The adapter and the results list use raw types, hence the suppressed rawtypes warning.
 */
@SuppressWarnings("rawtypes")
public class SearchResultSMSActivity extends ListActivity implements
        View.OnClickListener {
    Context appContext;
    ProgressDialog progressDialog;
    ArrayAdapter adapter;
    Catalog[] jokes;
    CollectionService jokeDatabase;
    /**
     * Search text from the "search" extra; passed on to the message screen on the offline path.
     */
    String searchQuery;
    /**
     * onListItemClick reads its size and, on the online path, passes the whole list on; this
     * class's own methods never assign it.
     */
    ArrayList results;
    /**
     * Closed on back if it is set and still open.
     */
    Cursor cursor;
    JokesDatabase searchHelper;
    ImageButton homeButton;
    ImageButton shareButton = null;
    AdManager adManager = new AdManager();
    /**
     * Set from the "online" extra; it chooses which extras onListItemClick sends.
     */
    boolean online = true;

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_home_sresult:
                    Intent intent2 = new Intent(getApplicationContext(),
                            SMSCollectionActivity.class);
                    // CLEAR_TOP returns to an existing main menu and removes the activities above
                    // it instead of stacking a new menu.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent2);
                    break;
                case R.id.btn_fashreapp_searchresult:
                    String fbsharemessage = ShareMessages.fbShareAppPrompt;
                    String fbshareappmessage = ShareMessages.shareAppText;
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle("Share on Facebook");
                    alert.setMessage(fbsharemessage);
                    alert.setPositiveButton("Share", new SearchResultSmsActionListener(this,fbshareappmessage));
                    alert.setNegativeButton("Cancel", new SearchResultSmsNoOpListener(this));
                    alert.show();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onClick\n"
                            + e.getLocalizedMessage(), appContext, e,
                    "SearchResultSMSActivity");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.searchsmsresult);

			/*
             * Initialize Ad Manager and show interstitial
			 */
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_searchresult);
            adManager.loadBannerAd(adLayout, this);
            try {
                adManager.showInterstitialAd(this);
            } catch (Exception e) {
            }
            // Set up as indeterminate and non-cancellable; this method does not show it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setIcon(R.drawable.icon);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Searching...");
            progressDialog.setCancelable(false);

            homeButton = (ImageButton) findViewById(R.id.btn_home_sresult);
            homeButton.setOnClickListener(this);
            shareButton = (ImageButton) findViewById(R.id.btn_fashreapp_searchresult);
            shareButton.setOnClickListener(this);
            appContext = getApplication().getApplicationContext();
            // If the intent carries no extras, bundle is null and the next line throws into the
            // catch below, so the load task never starts.
            Bundle bundle = getIntent().getExtras();
            searchQuery = bundle.getString("search");
            // A missing "online" extra reads as false, which selects the offline path.
            online = bundle.getBoolean("online");
            // The task receives this activity and a single null argument.
            new SearchResultSmsLoadTask(this)
                    .execute(new Object[]{null});

        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onCreate\n"
                            + e.getLocalizedMessage(), appContext, e,
                    "SearchResultSMSActivity");
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (adManager.getAdView() != null) {
                adManager.getAdView().destroy();
                adManager = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onDestroy \n"
                            + e.getLocalizedMessage(), appContext, e,
                    "SearchResultSMSActivity");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // The cursor is closed only if one was set and is still open, so back also works
                // before any query has run.
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }

                finish();
                return true;
            } catch (Exception e) {
                AppUtils.reportError(
                        "SearchResultSMSActivity - onKeyDown\n"
                                + e.getLocalizedMessage(), appContext, e,
                        "SearchResultSMSActivity");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onListItemClick(ListView parent, View view, int position,
                                long id) {

        // If results has not been set yet, results.size() throws; the catch reports it and no
        // screen opens.
        try {
            Bundle bundle = new Bundle();
            Intent desc = new Intent(
                    "jokes.fun.collection.Activities.MESSAGEACTIVITY");
            // Online, the tapped text goes under "Joke" with the full results list. Offline, it
            // goes under "Message" with the query in place of the list. Both carry the results
            // count as a string.
            if (online) {
                bundle.putString("Joke",
                        (String) ((TextView) view.findViewById(R.id.txt_search_msg))
                                .getText());
                bundle.putString("count", String.valueOf(results.size()));
                bundle.putStringArrayList("array", results);
            } else {
                bundle.putString("Message", (String) ((TextView) view.findViewById(R.id.txt_search_msg)).getText());
                bundle.putString("count", String.valueOf(results.size()));
                bundle.putString("search", searchQuery);
            }
            // position is stored as a long; catname "searchJokes" and catid -99 are the fixed
            // values this screen sends for every tapped row.
            bundle.putLong("position", position);
            bundle.putString("catname", "searchJokes");
            bundle.putLong("catid", -99);
            bundle.putBoolean("online", online);
            desc.putExtras(bundle);
            startActivity(desc);
        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onListItemClick\n"
                            + e.getLocalizedMessage(), appContext, e,
                    "SearchResultSMSActivity");
        }
    }

    @Override
    protected void onPause() {
        // Pauses the banner when the activity leaves the foreground; onResume resumes it before
        // calling super.
        if (adManager.getAdView() != null) {
            adManager.getAdView().pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            if (adManager.getAdView() != null) {
                adManager.getAdView().resume();
            }
            super.onResume();
        } catch (Exception e) {
            AppUtils.reportError(
                    "AuthorsActivity - onResume \n" + e.getLocalizedMessage(),
                    appContext, e, "AuthorsActivity");
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            AppUtils.registerAnalytics(this, this);
        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onStart\n"
                            + e.getLocalizedMessage(), getApplication()
                            .getApplicationContext(), e,
                    "SearchResultSMSActivity");
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            com.google.analytics.tracking.android.p.a((Context) this).a();
        } catch (Exception e) {
            AppUtils.reportError(
                    "SearchResultSMSActivity - onStop\n"
                            + e.getLocalizedMessage(), getApplication()
                            .getApplicationContext(), e,
                    "SearchResultSMSActivity");
        }
    }
}
