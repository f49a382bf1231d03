/*
 * Pairs a request with the callback for its result and a cancellation flag, which starts false and
 * can be set either way.
 */
package game.entity;

public class RequestHandle {

	
	private boolean cancelled;
		
	public RequestHandle(HttpRequest request, HttpCallback callback) {
		this.cancelled = false;
		this.request = request;
		this.callback = callback;
	}
	
	public HttpCallback getCallback(){
		return callback;
	}

	private HttpRequest request = null;
	private HttpCallback callback = null;
	
	public HttpRequest getRequest(){
		return request;
	}
	
	public void setCancelled(boolean cancel){
		this.cancelled = cancel;
	}
	public boolean isCancelled(){
		return cancelled;
	}
}
