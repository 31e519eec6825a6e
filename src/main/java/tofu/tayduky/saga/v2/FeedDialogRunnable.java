/*
 * Builds and shows a Facebook feed web dialog for the owner's activity and the active session,
 * filling it only with the post fields that are non-null. All the work happens when the runnable
 * is run, not when it is built, so the session is the one active at that moment.
 */
package tofu.tayduky.saga.v2;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

final class FeedDialogRunnable implements Runnable{

	final FacebookMain owner;
	
	private final String name, caption, description, to, link, picture;
	
	FeedDialogRunnable(FacebookMain owner, String name,
			String caption, String description, String to, String link,
			String picture) {
		
		this.owner = owner;
		this.name = name;
		this.caption = caption;
		this.description = description;
		this.to = to;
		this.link = link;
		this.picture = picture;
	}
	
	@Override
	public final void run() {
		try{
			
				// A null field is left out of the bundle entirely rather than being put in as an
				// empty value.
				Bundle parameters = new Bundle();
				if (name != null) {
					parameters.putString("name", name);
				}
				if (caption != null) {
					parameters.putString("caption", caption);
				}
				if (description != null) {
					parameters.putString("description", description);
				}
				if (to != null) {
					parameters.putString("to", to);
				}
				if (link != null) {
					parameters.putString("link", link);
				}
				if (picture != null) {
					parameters.putString("picture", picture);
				}

				// No completion listener is set, so the dialog's outcome is not reported back to
				// the caller.
				WebDialog feedDialog = ((WebDialog.FeedDialogBuilder) new WebDialog.FeedDialogBuilder(owner.activity, Session
						.getActiveSession(), parameters).setOnCompleteListener(null))
						.build();
				feedDialog.show();
		}catch(Exception e1){
			// Any exception from building or showing the dialog is printed and dropped, and the
			// caller gets no signal.
			e1.printStackTrace();
		}

	}
	

}
