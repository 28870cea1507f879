/*
 * Binds category rows from a database cursor into the categoryrow layout for the categories
 * screen. For each position, getView moves the shared cursor to that row and reads five columns:
 * column 1 is the category id, 2 the name, 3 the count and 4 a drawable name. The cursor must
 * therefore supply at least five columns in that order. Image sizing and the row flag come from
 * the owning activity, and any failure is reported through AppUtils rather than thrown.
 */
package jokes.fun.collection.Activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;

final class CategoriesAdapter extends SimpleCursorAdapter {

	final CategoriesActivity   activity;

	public CategoriesAdapter(CategoriesActivity activity, Context context,
			Cursor cursor, String[] from, int[] to) {
		
	 super(context, R.layout.categoryrow, cursor, from, to);
     this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		try {
		
		// The cursor is shared by every row, so it must be repositioned before each read; without
		// this every row would show whatever record the cursor last pointed at.
		this.getCursor().moveToPosition(position);
		
		if(view==null)
		view = activity.getLayoutInflater().inflate(R.layout.categoryrow,
				parent, false);
		
		// Assigning values to views
		
		((TextView)view.findViewById(R.id.txt_catid)).setText(String.valueOf(this.getCursor().getLong(1)));
		((TextView)view.findViewById(R.id.txt_catname)).setText(this.getCursor().getString(2));
		
		
		// Rows whose id is either of these two values get an arrow marker in place of the count
		// from column 3.
		if((this.getCursor().getLong(1)==786)
				|| (this.getCursor().getLong(1)==787))
		((TextView)view.findViewById(R.id.txt_count)).setText("->");
		else
		{
		((TextView)view.findViewById(R.id.txt_count)).setText(this.getCursor().getString(3));
		}
		
		ImageView IView = (ImageView)view.findViewById(R.id.img_catrow);
	
		// getting resource id at run time
		
		int resId = activity.getResources().getIdentifier(
			   "@drawable/"+this.getCursor().getString(4), null, 
			   activity.getPackageName());
		
		IView.setImageResource(resId);
		IView.setLayoutParams(activity.layoutParams);
		
		// Row Coloring
		
		if(activity.isActive)
		 { 
		  view.setBackgroundColor(Color.parseColor("#EEEEE0"));
		  // isActive flips on each getView call, so it alternates per bound view rather than per
		  // position.
		  activity.isActive = false; 
		  }
		else
	   	 { 
	       view.setBackgroundColor(Color.parseColor("#EEEEE0"));
	   	   activity.isActive = true;
	   	   }	
		} 
		
		catch(Exception error) {AppUtils.reportError("CategoriesAdapter - getView \n"+error.getLocalizedMessage(), activity.context, error, "CategoriesActivity");}
		
		return view;
	}
}
