package jokes.fun.collection.Utilities;

/**
 * Listener for dialog dismiss event
 *
 */
public interface DismissListener {
	
}
