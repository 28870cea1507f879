/*
 * Row data set as each shared-joke button's tag: joke text, message id and list position.
 */
package jokes.fun.collection.Activities;

final class SharedJokeTag {

    public String text;
    public long msgId;
    public int position;
    final SharedJokesActivity activity;

    SharedJokeTag(SharedJokesActivity sharedJokesActivity) {
        activity = sharedJokesActivity;
    }
}
