/*
 * Loads the hidden picture categories off the UI thread and then installs them as the list of
 * HiddenJokesPictureCategories. doInBackground fills the activity's cursor, per-row colour array
 * and icon LayoutParams. onPostExecute runs on the UI thread and wraps those in a
 * HiddenPictureCategoriesAdapter. It also wires up the empty view and context menu and dismisses
 * the progress dialog. The two steps share state only through the activity's fields, so the
 * adapter depends on everything the background step sets.
 */
package jokes.fun.collection.Activities;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.database.JokesDatabase;

final class LoadHiddenPictureCategoriesTask extends AsyncTask<Object, Object, Object>
{
	LoadHiddenPictureCategoriesTask(HiddenJokesPictureCategories activity) {this.activity = activity;}

	@Override
	protected final Object doInBackground(Object... arg0) {
		try{
			// The database helper stays on the activity only until the adapter is built;
			// onPostExecute clears it.
			activity.hiddenPictures = new JokesDatabase(activity.context);
			activity.cursor = activity.hiddenPictures.getHiddenPictureCategories();
			// One colour string per row, read by the adapter by list position; an entry is filled
			// only while activity.enabled is true, otherwise it stays null.
			activity.categoryNames = new String[activity.cursor.getCount()];
			for(int i =0;i<activity.cursor.getCount();i++){
				if(activity.enabled){
					activity.categoryNames[i] = "#EEEEE0";
					activity.enabled = true;
				}
			}
			// Hands the cursor's lifecycle to the activity so it is deactivated and requeried with
			// it.
			activity.startManagingCursor(activity.cursor);

			// Icon size in pixels follows screen density, e.g. a high-density screen gets 72 by
			// 72, while any density not listed falls back to 48 by 48.
			switch(activity.metrics.densityDpi)
			{
			case DisplayMetrics.DENSITY_LOW:
				activity.layoutParams = new RelativeLayout.LayoutParams(36, 36);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				activity.layoutParams = new RelativeLayout.LayoutParams(72, 72);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				activity.layoutParams = new RelativeLayout.LayoutParams(96, 96);
				break;
			default:
				activity.layoutParams = new RelativeLayout.LayoutParams(48, 48);
				break;
			}

			// Each icon is indented 13 pixels and pinned to the parent's left edge.
			activity.layoutParams.setMargins(13, 0, 0, 0);
			activity.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadHiddenList - doInBackGround " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenJokesPictureCategories");
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		try{
			activity.adapter = new HiddenPictureCategoriesAdapter(activity,
					activity.context,
					activity.cursor,
					new String[] { "PCatId", "PCatName", "Count", "Image"},
					new int[] {R.id.txt_pcatid, R.id.txt_pcatname, R.id.txt_count, R.id.img_catrow });

			activity.setListAdapter(activity.adapter);
			// The placeholder is made visible and set as the empty view, so the list shows it only
			// when the cursor has no rows.
			View v = activity.findViewById(R.id.empty_hide);
			v.setVisibility(View.VISIBLE);
			activity.getListView().setEmptyView(v);
			// Only the helper reference is dropped; the cursor stays open under the activity's
			// management.
			activity.hiddenPictures = null;
			activity.registerForContextMenu(activity.getListView());
			// Reached only if every earlier step succeeds; an exception above leaves the dialog
			// showing.
			activity.progressDialog.dismiss();
			super.onPostExecute(result);
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadHiddenList - onPostExecute " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenJokesPictureCategories");
		}
	}

	@Override
	protected final void onPreExecute() {
		try{
			super.onPreExecute();
		}
		catch(Exception ex)
		{
			AppUtils.reportError("AsyncLoadHiddenList - onPreExecute " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenJokesPictureCategories");
		}
	}

	final HiddenJokesPictureCategories activity;
}
