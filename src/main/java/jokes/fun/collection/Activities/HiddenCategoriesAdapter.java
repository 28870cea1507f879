/*
 * Binds rows of a category cursor into categoryrow views for HiddenCategoriesActivity, reusing a
 * recycled view when one is passed in. Each row shows cursor column 1 as the id and column 2 as
 * the name, and turns column 4 into a drawable name for the row icon. The icon is sized by the
 * LayoutParams the activity holds. Any failure while binding goes to AppUtils.reportError, and
 * whatever view exists at that point is still returned.
 */
package jokes.fun.collection.Activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;

final class HiddenCategoriesAdapter extends SimpleCursorAdapter
implements Filterable {

	public HiddenCategoriesAdapter(HiddenCategoriesActivity activity, Context context, Cursor c,
			String[] from, int[] to) {
		super(context, R.layout.categoryrow, c, from, to);
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return super.getCount();
	}

	@Override
	public final View getView(int pos, final View vi, final ViewGroup parent) {
		View v = vi;
		try
		{
			// The cursor is moved before any column is read; getView reads columns by index, so it
			// depends on the cursor's column order, not on the from/to arrays given to the
			// constructor.
			getCursor().moveToPosition(pos);

			// Check if an existing view is being reused, otherwise inflate the view
			if (v == null) {
				v = activity.getLayoutInflater().inflate(R.layout.categoryrow, parent, false);
			}

			((TextView)v.findViewById(R.id.txt_catid)).setText(String.valueOf(getCursor().getLong(1)));
			((TextView)v.findViewById(R.id.txt_catname)).setText(getCursor().getString(2));
			ImageView iv =  ((ImageView)v.findViewById(R.id.img_catrow));
			// The icon is resolved by name at run time, e.g. column 4 holding "abc" looks up
			// "@drawable/abc" in this app's package.
			iv.setImageResource(activity.getResources().getIdentifier("@drawable/" + getCursor().getString(4), null, activity.getPackageName()));
			// Every row receives the same LayoutParams object owned by the activity, so all icons
			// share one size and margin.
			iv.setLayoutParams(activity.layoutParams);

			// Alternate the row background colour by position
			if(pos % 2 == 0){
				v.setBackgroundColor(Color.parseColor("#f6f6f6"));
			}
			else
			{
				v.setBackgroundColor(Color.parseColor("#f1f1f1"));
			}

		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenCategoriesAdapter - getView " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenCategoriesActivity");
		}
		return v;
	}

	@Override
	public final void setViewImage(ImageView v, String Image) {
		String imagename = Image;

		try{
			v.setImageResource(activity.getResources().getIdentifier("@drawable/" + imagename, null, activity.getPackageName()));
		}
		catch(Exception ex)
		{
			AppUtils.reportError("HiddenCategoriesAdapter - setViewImage " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenCategoriesActivity");
		}
	}
	
	final HiddenCategoriesActivity activity;
}
