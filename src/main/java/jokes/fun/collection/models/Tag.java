package jokes.fun.collection.models;

/**
 * One top-rated joke, in plain text, with its vote count.
 */
public final class Tag {
	private long id;
	private String text;
	private int votes;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getVotes() {
		return votes;
	}

	public void setVotes(int votes) {
		this.votes = votes;
	}
}
