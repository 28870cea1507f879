/*
 * List adapter for the more-apps screen that draws each entry of activity.apps as an icon and a
 * name. Rows are reused when the list passes a convertView and inflated otherwise. The icon is
 * looked up by treating the entry's icon string as a drawable name.
 */
package jokes.fun.collection.Activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;

final class MoreAppsAdapter extends ArrayAdapter {

	public MoreAppsAdapter(MoreAppsActivity activity) {
		super(activity.context, R.layout.moreappsrow, activity.apps);
		this.activity = activity;
	}

	final MoreAppsActivity activity;

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		try {
			if(rowView == null)
				rowView = activity.getLayoutInflater().inflate(R.layout.moreappsrow, parent, false);

			ImageView imageView = (ImageView) rowView.findViewById(R.id.imgview_moresapps);
			imageView.setImageResource(activity.getResources().getIdentifier(
					"@drawable/" + activity.apps[position].icon, null,
					activity.getPackageName()));
			TextView textView = (TextView) rowView.findViewById(R.id.txt_moreapps);
			textView.setText(activity.apps[position].name);

		}catch (Exception excptn) {
			// Errors are reported and the row is still returned, possibly only partly filled.
			AppUtils.reportError(
					"MoreAppsAdapter - getView \n" + excptn.getLocalizedMessage(),
							activity.context, excptn, "MoreAppsActivity");
		}
		return rowView;
	}

}
