/*
 * Dialog button handler for the categories screen that holds the activity reference but takes no
 * action in onClick.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

final class CategoriesCancelListener implements DialogInterface.OnClickListener {
	
    final CategoriesActivity   activity;

   CategoriesCancelListener(CategoriesActivity activity){
   this.activity = activity;
   }
		
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
	}

}
