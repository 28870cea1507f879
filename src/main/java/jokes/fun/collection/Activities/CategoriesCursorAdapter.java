/*
 * Renders each picture-category row from a cursor, overriding SimpleCursorAdapter's getView so
 * that it reads columns by index instead of through the from/to mapping. It relies on state held
 * by PictureJokesCategories: a titles array of colour strings indexed by row position, the
 * resources and package used to look up drawables, and the icon LayoutParams. Any exception while
 * filling a row is reported through AppUtils, and the view is returned anyway.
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

final class CategoriesCursorAdapter extends SimpleCursorAdapter
{

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View  iv = convertView;
		try
		{
		// Because getView is overridden, the base class does not position the cursor; without this
		// move, every row would read whichever row the cursor last sat on.
		this.getCursor().moveToPosition(position);
		
		// A recycled row view is refilled in place, and only a fresh row inflates the layout.
		if(convertView == null)
		{
			iv = this.categories.getLayoutInflater().
			inflate(R.layout.activity_picture_jokes_categories_row,
					parent, false);
			
		}//end of if
		
		// The background colour comes from titles at the same position, so titles needs at least
		// one entry per cursor row; a short array or an unparseable colour string throws and is
		// reported below.
		iv.setBackgroundColor(Color.
				parseColor(this.categories.titles[position]));
	
		TextView txtid =(TextView)iv.findViewById(R.id.txt_pcatid);
		txtid.setText(String.valueOf(this.getCursor().getLong(1)));
	
		TextView txtname =(TextView)iv.findViewById(R.id.txt_pcatname);
		txtname.setText(this.getCursor().getString(2));
	
		// Rows with ids 786 and 787 show an arrow instead of the column-3 count.
		if(this.getCursor().getLong(1)==786 || this.getCursor().getLong(1)==787)
		{
			TextView txtcount =(TextView)iv.findViewById(R.id.txt_count);
			txtcount.setText("->");
		}
		else
		{
			TextView txtcount =(TextView)iv.findViewById(R.id.txt_count);
			txtcount.setText(this.getCursor().getString(3));
			
		}//end of else

		ImageView imageview = (ImageView)iv.findViewById(R.id.img_catrow);
		// Column 4 holds a drawable name, which is resolved by name in this app's package on each
		// bind.
		imageview.setImageResource(this.categories.getResources().getIdentifier("@drawable/"+this.getCursor().
			getString(4), null, this.categories.getPackageName()));
		// All rows share the one LayoutParams built by PictureCategoriesLoadTask for the screen density.
		imageview.setLayoutParams(this.categories.
		layoutParams);
		
		}//end of try
		catch(Exception e)
		{
			AppUtils.reportError("PictureCategoriesAdapter - getView \n" +
					e.getLocalizedMessage(),
					this.categories.appContext,
					e,"PictureJokesCategories");
		}
		
		return iv;
	}
	
	/**
	 * The row layout is fixed to the same one getView inflates, and categories supplies the
	 * colours, resources and icon params.
	 */
	public CategoriesCursorAdapter(PictureJokesCategories categories,
			Context context, Cursor c, String[] from, int[] to)
	{
		super(context,R.layout.activity_picture_jokes_categories_row, c, from, to);
		this.categories = categories;
	}
	
	final PictureJokesCategories categories;

}
