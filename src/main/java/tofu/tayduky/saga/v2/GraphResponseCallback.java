/*
 * Forwards a graph request's result object and error, along with the key given at construction, to
 * FacebookMain.showPublishResult for the owner; the callback makes no checks of its own.
 */
package tofu.tayduky.saga.v2;

import com.facebook.Request;
import com.facebook.Response;

final class GraphResponseCallback implements Request.Callback{
	
	final FacebookMain owner;

	private final String key;
	
	GraphResponseCallback(FacebookMain owner, String key) {
		this.owner = owner;
		this.key = key;
	}


	@Override
	public final void onCompleted(Response response) {
		FacebookMain.showPublishResult(owner, key, response.getGraphObject(), response.getError());
	}
}
