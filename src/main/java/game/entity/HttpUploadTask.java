/*
 * Runs one upload on its own thread and reports the outcome to an UploadCallback, passing the URL
 * and body back with it.
 */
package game.entity;

import java.util.Map;

/**
 * 异步上传数据的
 * 
 *
 */
public class HttpUploadTask extends Thread{
	//上传的数据
	private byte[] body;
	//上传的地址
	private String url;
	//数据的HTTP头信息
	private Map headers;
	//上传结果的回调接口
	private UploadCallback listener;
	
	public UploadCallback getListener() {
		return listener;
	}
	
	public String getUrl() {
		return url;
	}
	
	public HttpUploadTask(String url,Map headList,byte[] body,UploadCallback listener) {
		this.url = url;
		this.headers = headList;
		this.body = body;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		try {
			HttpUploader.upload(url, headers, body);
			//上传成功时异常参数为null
			listener.onError(url, body, null);
		} catch (Exception e) {
			// Also catches an exception thrown by the listener's success call, which is then
			// reported again as a failure.
			listener.onError(url, body, e);
		}
	}
	
	public byte[] getBody() {
		return body;
	}
}
