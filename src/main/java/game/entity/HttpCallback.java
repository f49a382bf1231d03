/*
 * Callback pair a caller supplies to learn how an HTTP request ended.
 */
package game.entity;

public interface HttpCallback {
	//请求失败时的回调
	public void onError(HttpRequest requestHead,Exception e);
	//收到响应时的回调
	public void onResponse(HttpRequest requestHead,HttpResponse result);
}
