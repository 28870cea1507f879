/*
 * Builds each top-rated row from jokes.jokeModels, showing the joke text, a vote count and a
 * length label, and wires five buttons to one shared click handler. getView stores a
 * TopRatedJokeHolder with the row's text, id and position as the tag on every button. onClick
 * reads that tag and switches on the button id to vote, share through a chooser, open the share
 * dialog, send by SMS or copy. Each action has its own catch, so a failure is reported through
 * AppUtils without breaking the list.
 */
package jokes.fun.collection.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import jokes.fun.collection.R;
import jokes.fun.collection.Utilities.AppUtils;
import jokes.fun.collection.Utilities.JokeMessages;
import jokes.fun.collection.Utilities.VoteSubmitter;

final class TopRatedJokesAdapter extends ArrayAdapter implements View.OnClickListener {
	
	final TopRatedJokes jokes;

	public TopRatedJokesAdapter(TopRatedJokes jokes) {
		
		// The row count comes from the array passed here, while getView indexes jokes.jokeModels
		// directly, so both must be the same array.
		super(jokes.context, R.layout.topratedjokesrow,jokes.jokeModels);
		
		this.jokes = jokes;				
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		try {
			
		// Inflates each row in lv		
			
		if(view==null)
		{	
        LayoutInflater li = jokes.getLayoutInflater();
		view = li.inflate(R.layout.topratedjokesrow, parent, false);
		}
		
		// Assigning model values to each row
	
		((TextView)view.findViewById(R.id.txt_msg_rated)).setText(jokes.jokeModels[position].getText());
			
		((TextView)view.findViewById(R.id.txt_rated_cat)).setText(jokes.jokeModels[position].getVotes()+" votes");
	
		// Adding click Listeners to different buttons
		
		TopRatedJokeHolder jokeholder = new TopRatedJokeHolder(jokes);
		
		ImageButton btnpin = (ImageButton)view.findViewById(R.id.btn_vote_rated);
	
		ImageButton btncall = (ImageButton)view.findViewById(R.id.btn_share_rated);
		
		ImageButton btnfb = (ImageButton) view.findViewById(R.id.btn_fbshare);
		
		ImageButton btnsms = (ImageButton)view.findViewById(R.id.btn_send_rated);
		
		ImageButton btncopy = (ImageButton)view.findViewById(R.id.btn_copy_rated);

		// All five buttons share this adapter as their listener; onClick tells them apart by view
		// id and finds the row through the tag.
		btnpin.setOnClickListener(this);
	
		btncall.setOnClickListener(this);
		
		btnfb.setOnClickListener(this);
		
		btnsms.setOnClickListener(this);
		
		btncopy.setOnClickListener(this);
		
		// Assigning Page Label Value
		
		jokes.setPageLabel(jokes.jokeModels[position].getText().length(), (TextView) view.findViewById(R.id.txt_msg_rated_length));
		
		// Assigning Values to Jokeholder
		
		jokeholder.text = jokes.jokeModels[position].getText();
		jokeholder.id = jokes.jokeModels[position].getId();
		// The holder is created fresh in each getView call, so a recycled view's buttons always
		// point at the row now shown.
		jokeholder.position = position;
		
		// Setting jokeHolder as View Tag
		
		btnpin.setTag(jokeholder);
		btncall.setTag(jokeholder);
		btnfb.setTag(jokeholder);
		btnsms.setTag(jokeholder);
		btncopy.setTag(jokeholder);
		
		}
        catch(Exception error){ AppUtils.reportError("LatestAdapter - getView\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");
		}		
		// On an error the view is still returned, possibly only partly filled.
		return view;
	}

	@Override

	 public final void onClick(View view) {
		
try {
	
	 TopRatedJokeHolder jokeholder = (TopRatedJokeHolder) view.getTag();
	
	 switch (view.getId()) {
	 
	 // Vote button clicked
	  
     case R.id.btn_vote_rated:
    	 
     try {
    	 
    	// A new VoteSubmitter is built per click and given the joke's id from the holder.
    	VoteSubmitter aVoteSubmitter = new VoteSubmitter(jokes.context,jokes);
		
    	aVoteSubmitter.vote(jokeholder.id);
    	 
    	 }
    	 catch(Exception error){AppUtils.reportError("LatestAdapter - onClick - btn_share_latest\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");}		
    			 
    	 break;
    	 
      // Share button clicked
    	 	
     case R.id.btn_share_rated:
   	 
     try {
 	 
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_TEXT, jokeholder.text);
      // createChooser makes the system show an app picker even when a default sharing app is set.
      jokes.startActivity(Intent.createChooser(intent, "Share Text"));
 	 
 	 }
 	 catch(Exception error){ AppUtils.reportError("LatestAdapter - onClick - btn_share_latest\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");}		
      break;
      
     // FB Share Button Clicked
     	
     case R.id.btn_fbshare:
  
     // currentIndex records the row position before the share dialog opens.
     jokes.currentIndex = jokeholder.position;
 	 jokes.showShareDialog(jokeholder.text);
  	      
  	 break;
  
  // Send (SMS) button clicked
           
    case R.id.btn_send_rated:
   	         
    try {
    	
    	// An sms URI with an empty number opens a messaging app with only the body filled in, from
    	// the sms_body extra.
    	Intent smsIntent = new Intent(Intent.ACTION_VIEW,Uri.fromParts("sms", "", null));
   	    smsIntent.putExtra("sms_body", jokeholder.text);
   	    jokes.startActivity(smsIntent);
    	
    }
    
    catch(Exception error){Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://links.example/jokes"));
					// If no app can take the SMS intent, a web page is opened instead and the
					// method returns at once.
					jokes.startActivity(intent);					
	       return;} 
   	         
   	         break;
   	 	
         // Copy button clicked
   	
    case R.id.btn_copy_rated:  
    	  
    try {
    	     
    // android.text.ClipboardManager is the older text-only clipboard API; setText replaces
    // whatever the clipboard held before.
    ClipboardManager cm = (ClipboardManager) jokes.getSystemService(Context.CLIPBOARD_SERVICE);
    cm.setText(jokeholder.text);
  	AppUtils.showShortToast(jokes.context, JokeMessages.jokeCopied);
    	   		  
      	   	  }
      	   	  catch(Exception error){AppUtils.reportError("LatestAdapter - onClick - btn_copy_latest\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");}		
      	   	
             break;
           }
    }

	 catch(Exception error)
	 { AppUtils.reportError("LatestAdapter - onclick\n"+error.getLocalizedMessage(), jokes.context, error, "TopRatedJokes");}
	 
	 return;
	 
	 }
	
}
