/*
 * Handles the reply to a friends graph request by turning the returned data array into parallel
 * arrays of ids and names and handing them to GameController. The reply is used only when it has
 * no error and the session it was made with is still the active one. Mode 0 calls showFriendList,
 * mode 1 showFriendListAlt, and mode 2 sendFriendRequest with the ids only; any other mode does
 * nothing.
 */
package tofu.tayduky.saga.v2;

import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.me.runner.gamelogic.GameController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

final class FriendListCallback implements Request.Callback{

	final FriendsFetcher owner;

	private final int mode;
	private final Session session;
	
	FriendListCallback(FriendsFetcher friendsFetcher, Session session2,
			int mode) {
		owner = friendsFetcher;
		session = session2;
		this.mode = mode;
	}


	@Override
	public final void onCompleted(Response response) {
		
		// Comparing with the active session drops replies that arrive after another session has
		// become active or none is.
		if (response.getError() == null && session == Session.getActiveSession()) {	
			if (response != null) {
				
						JSONArray data = (JSONArray) response.getGraphObject()
					    .getProperty("data");

								 // An empty data array leads to no GameController call at all.
								 if (data.length() > 0){
						    	        ArrayList<String> ids = new ArrayList<String>();
						    	        ArrayList<String> names = new ArrayList<String>();
						    	        
					    	             for (int i= 0; i < data.length(); i++) {

					    	             	JSONObject jso = data.optJSONObject(i);
					    	             	// A null entry still adds empty strings, so index i in
					    	             	// both lists refers to the same entry of data; for
					    	             	// example, three entries with the second one null give
					    	             	// ids a, "", c.
					    	             	if(jso != null){
					    	             		Log.e("test:","4 : " + i + " : " + jso.optString("name") + " id : " + jso.optString("id"));
					    	             		ids.add( jso.optString("id"));
					    	             		names.add( jso.optString("name"));
					    	             	}else{
					    	             		ids.add("");
					    	             		names.add("");
					    	             	}
					    	             }
					    	             
					    	             // ids and names always have the same size, so one loop
					    	             // fills both arrays.
					    	             String[] idArray = new String[ids.size()];
					    	             String[] nameArray = new String[names.size()];
					    	             for(int i = 0; i < idArray.length; i++){
					    	            	 idArray[i] = ids.get(i);
					    	            	 nameArray[i] = names.get(i);
					    	             }
					    	             
					    	             switch(mode){
					    	          		case 0: GameController.showFriendList(idArray, nameArray);break;
					    	          		case 1: GameController.showFriendListAlt(idArray, nameArray); break;
					    	          		case 2: GameController.sendFriendRequest(idArray);break;
					    	             }
					    	      }
					    	      
					    	    }

			}
	}
}
