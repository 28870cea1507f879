package jokes.fun.collection.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.widget.TextView;

/**
 * Provides utility methods to style a TextView based on the user
 * specific preferences like font, colour etc
 */
public final class TextStyler {

	/**
	 * Retrieves user preferences and applies them to a TextView.
	 * 
	 * Gets the background colour, text colour, text size, font face and font
	 * style preferences from the preferences file and applies them to the
	 * view. If the user <br>
	 * has not selected a custom font, the serif font is used with the
	 * preferred style.
	 * 
	 * <br>
	 * If <i>def == 1</i> the custom font has to be used
	 * 
	 * @param view
	 *            : The view which needs to be styled.
	 * @param context
	 *            : Current running activity
	 */
	public static void applyPreferredStyle(TextView view, Context context) {

		// Reads the app's default shared preferences, so the keys here must match the ones the
		// settings screen writes.
		SharedPreferences ratings = PreferenceManager
				.getDefaultSharedPreferences(context);
		view.setBackgroundColor(ratings.getInt(SettingsKeys.bgColorKey,
				-1118496));
		view.setTextColor(ratings.getInt(SettingsKeys.colorKey, Color.BLACK));
		// Text size is stored as an int and defaults to 19; setTextSize treats it as scaled
		// pixels.
		view.setTextSize(Integer.parseInt(String.valueOf(ratings.getInt(
				SettingsKeys.speechRateKey, 19))));
		// Only a stored value of 1 selects an asset font; a missing key reads as 0 and gives
		// serif.
		boolean isDefaultFont = String.valueOf(ratings.getInt("def", 0))
				.equals("1") ? true : false;
		Typeface font = (isDefaultFont) ? Typeface.createFromAsset(context
				.getAssets(), ratings.getString(SettingsKeys.listFontKey,
				"MICROSS.TTF")) : Typeface.SERIF;
		// The style is stored as a string and parsed, so a non-numeric value throws
		// NumberFormatException; the default "2" equals Typeface.ITALIC.
		view.setTypeface(font, Integer.parseInt(ratings.getString(
				SettingsKeys.listStyleKey, "2")));
	}
}
