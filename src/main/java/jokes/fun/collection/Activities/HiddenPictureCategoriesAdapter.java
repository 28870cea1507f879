/*
 * Binds hidden picture-category rows for HiddenJokesPictureCategories, reusing a recycled view
 * when one is given. Each row shows cursor columns 1 to 3 as id, name and count. Column 4 is
 * resolved as a drawable name for the icon, which uses the activity's shared LayoutParams. The row
 * background comes from the colour string the load task stored for that position. Binding errors
 * are reported through AppUtils.reportError and the view is returned regardless.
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

final class HiddenPictureCategoriesAdapter extends SimpleCursorAdapter
implements Filterable{

	public HiddenPictureCategoriesAdapter(HiddenJokesPictureCategories activity, Context context, Cursor cursor1,
			String[] from, int[] to) {
		super(context, R.layout.activity_picture_jokes_categories_row, cursor1, from, to);
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return super.getCount();
	}	

	@Override
	public final View getView(int pos, final View vi, final ViewGroup parent) {
		View v = vi;
		try{
			// Columns are read by index after this move, so the from/to mapping passed to the
			// constructor plays no part in getView.
			getCursor().moveToPosition(pos);

			// Check if an existing view is being reused, otherwise inflate the view
			if (v == null) {
				v = activity.getLayoutInflater().inflate(R.layout.activity_picture_jokes_categories_row, parent, false);
			}          
			
			((TextView)v.findViewById(R.id.txt_pcatid)).setText(String.valueOf(getCursor().getLong(1)));
			((TextView)v.findViewById(R.id.txt_pcatname)).setText(getCursor().getString(2));
			((TextView)v.findViewById(R.id.txt_count)).setText(getCursor().getString(3));
			ImageView iv =  ((ImageView)v.findViewById(R.id.img_catrow));
			// The drawable is looked up by name, e.g. a column 4 value "abc" resolves
			// "@drawable/abc".
			iv.setImageResource(activity.getResources().getIdentifier("@drawable/" + getCursor().getString(4), null, activity.getPackageName()));

			iv.setLayoutParams(activity.layoutParams);
			// categoryNames is indexed by list position, so it needs at least as many entries as
			// the cursor has rows, each a colour string Color.parseColor accepts, such as
			// "#EEEEE0".
			v.setBackgroundColor(Color.parseColor(activity.categoryNames[pos]));
		}
		catch(Exception ex){
			AppUtils.reportError("HiddenPictureCategoriesAdapter - getView " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenJokesPictureCategories");
		}
		return v;
	}

	@Override
	public final void setViewImage(ImageView v, String Image) {
		String imagename = Image;

		try{
			v.setImageResource(activity.getResources().getIdentifier("@drawable/" + imagename, null, activity.getPackageName()));
		}
		catch(Exception ex){
			AppUtils.reportError("HiddenPictureCategoriesAdapter - setViewImage " + "\n" + ex.getLocalizedMessage(), 
					activity.context, ex, "HiddenJokesPictureCategories");
		}
	}
	
	final HiddenJokesPictureCategories activity;
}
