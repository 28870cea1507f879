/*
 * Dialog button handler that, when clicked, posts the string captured at construction through a
 * FacebookPoster built from the categories activity's context and the activity itself.
 */
package jokes.fun.collection.Activities;

import android.content.DialogInterface;

import jokes.fun.collection.Utilities.FacebookPoster;

final class CategorySaveListener implements DialogInterface.OnClickListener {
    final CategoriesActivity activity;
    private final String name;

     CategorySaveListener(CategoriesActivity categoriesactivity, String s) {

         activity = categoriesactivity;
        name = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {

        new FacebookPoster(
                activity.context,
                activity).publish(name);
    }
}
