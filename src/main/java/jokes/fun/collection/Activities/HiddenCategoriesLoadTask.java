/*
 * Loads hidden categories for HiddenCategoriesActivity. doInBackground queries JokesDatabase and
 * picks the category icon layout by screen density. onPostExecute builds HiddenCategoriesAdapter
 * over the cursor, sets the empty view, registers the list for a context menu and dismisses the
 * progress dialog. The cursor and layoutParams are both stored on the activity.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class HiddenCategoriesLoadTask extends AsyncTask {

	final HiddenCategoriesActivity activity;

	HiddenCategoriesLoadTask(HiddenCategoriesActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			activity.categoryHider = new JokesDatabase(activity.context);
			activity.cursor = activity.categoryHider.queryHidden();
			activity.startManagingCursor(activity.cursor);
			// Category icon size by screen density
			switch (activity.metrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				activity.layoutParams = new RelativeLayout.LayoutParams(36, 36);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				activity.layoutParams = new RelativeLayout.LayoutParams(72, 72);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				activity.layoutParams = new RelativeLayout.LayoutParams(96, 96);
				break;
			default:
				activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
				break;
			}
			// Every size gets the same 13-pixel left margin and is pinned to the parent's left
			// edge.
			activity.layoutParams.setMargins(13, 0, 0, 0);
			activity.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} catch (Exception ex) {
			AppUtils.reportError("AsyncLoadHiddenList - doInBackGround \n"
					+ ex.getLocalizedMessage(), activity.context, ex,
					"HiddenCategoriesActivity");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try {
			activity.adapter = new HiddenCategoriesAdapter(activity, activity.context, activity.cursor,
					new String[] { "CatId",
							"CatName",
							"Count",
							"Image" },
					new int[] { R.id.txt_catid, R.id.txt_catname,
							R.id.txt_count, R.id.img_catrow });

			activity.setListAdapter(activity.adapter);
			View v = (View) activity.findViewById(R.id.empty_hide);
			v.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(v);
			// The database helper is dropped once the adapter has its cursor, and the cursor stays
			// managed by the activity.
			activity.categoryHider = null;
			// Long presses on rows open the context menu only after this registration, that is,
			// after loading has finished.
			activity.registerForContextMenu(activity.getListView());
			activity.progressDialog.dismiss();
			super.onPostExecute(result);
		} catch (Exception ex) {
			AppUtils.reportError("AsyncLoadHiddenList - onPostExecute \n"
					+ ex.getLocalizedMessage(), activity.context, ex,
					"HiddenCategoriesActivity");
		}

	}

	@Override
	protected final void onPreExecute() {
		try {
			super.onPreExecute();
		} catch (Exception ex) {
			AppUtils.reportError("AsyncLoadHiddenList - onPreExecute \n"
					+ ex.getLocalizedMessage(), activity.context, ex,
					"HiddenCategoriesActivity");
		}
	}
}
