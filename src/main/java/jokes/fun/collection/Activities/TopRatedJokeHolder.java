/*
 * Per-row data set as the tag on each top-rated row's buttons.
 */
package jokes.fun.collection.Activities;

final class TopRatedJokeHolder {
	
	final TopRatedJokes jokes;

	TopRatedJokeHolder(TopRatedJokes jokes)
	{
		
		this.jokes = jokes;
	}
	
	public String text;
	
	public long id;
	
	public int position;

}
