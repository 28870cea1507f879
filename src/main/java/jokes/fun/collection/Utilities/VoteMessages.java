/*
 * Package-private texts for the outcomes of voting on a joke.
 */
package jokes.fun.collection.Utilities;

final class VoteMessages {
	static final String voteSuccess = "Thanks for voting!";
	static final String voteFailure = "Vote failed, please try again.";
	static final String alreadyVoted = "You have already voted for this joke.";
}
