/*
 * A dialog click listener for CategoriesActivity whose onClick does nothing; it only keeps the
 * activity it was given.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class CategoriesDialogListener implements
DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog,
			int which)
	{
	}
	
	CategoriesDialogListener(CategoriesActivity c)
	{
		this.activity = c;
	}
	
	final CategoriesActivity activity;

}
