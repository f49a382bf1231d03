/*
 * Holds a received HTTP response: status code, reason message, headers and body, all set once by
 * the constructor and read through getters.
 */
package game.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpResponse {
	private int statusCode = 0;
	private String message = null;
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private byte[] body = null;
	
	public String getMessage(){
		return message;
	}
	public HttpResponse(int statusCode, String message, Map headers, byte[] body){
		this.statusCode = statusCode;
		this.message = message;		
		this.headers = headers;
		this.body = body;
	}

	public Map getHeaders(){
		return headers;
	}
	public byte[] getBody(){
		return body;
	}
	/**
	 * Delegates to the header map given at construction, so key matching follows that map.
	 */
	public String getHeader(String key){
		return headers.get(key);
	}
	
	public int getStatusCode(){
		return statusCode;
	}

}
