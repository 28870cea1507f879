package jokes.fun.collection.models;

/**
 * An online keyword search.
 */
public final class SearchRequest extends ServiceRequest {
	public void setKeyword(String keyword) {
		put("keyword", keyword);
	}
}
