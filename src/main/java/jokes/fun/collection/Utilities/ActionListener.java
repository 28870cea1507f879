package jokes.fun.collection.Utilities;

/**
 * Listener for item click
 *
 */
public interface ActionListener {
    void onItemSelected(int position);
}
