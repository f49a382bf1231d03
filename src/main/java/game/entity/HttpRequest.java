/*
 * Holds one HTTP request's target and message: host, port and proxy pick where it goes, while
 * method, path, version, headers and body make up what is sent. The constructor fills everything
 * except the redirect count, which starts at zero and changes only through its setter. Constants
 * supply the usual method and version strings.
 */
package game.entity;

import java.net.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用于封装HTTP访问请求的信息，包括：
 * 主机名，端口号，代理服务器，协议版本，请求方式（POST/GET），路径，
 * 请求的HTTP头，HTTP正文，重定向跳转次数
 */
public class HttpRequest {
	private String host = null;
	private int port = 0;
	private Proxy proxy = Proxy.NO_PROXY;
	
	private String method = null;
	private String path = null;
	private String version = null;
	/**
	 * Replaced by the caller's map in the constructor, so its iteration order is whatever that map
	 * keeps.
	 */
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private byte[] body = null;
	
	private int redirectCount = 0;
	
	public String getMethod(){
		return method;
	}
	public void setRedirectCount(int count){
		redirectCount = count;
	}
	public String getPath(){
		return path;
	}	
	public byte[] getBody(){
		return body;
	}
	public String getHost() {
		return host;
	}
	public Proxy getProxy() {
		return proxy;
	}
	
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_HEAD = "HEAD";
	public static final String VERSION_1_1 = "HTTP/1.1";
	public static final String VERSION_1_0 = "HTTP/1.0";
	
	public HttpRequest(String host, int port, Proxy proxy, String method, String path, String version, Map<String, String> headers, byte[] body){
		this.host = host;
		this.port = port;
		this.proxy = proxy;
		this.method = method;
		this.path = path;
		this.version = version;
		this.headers = headers;
		this.body = body;
	}
	
	public int getPort(){
		return port;
	}
	
	public int getRedirectCount(){
		return redirectCount;
	}
	
	public Map<String, String> getHeaders(){
		return headers;
	}
	
	public String getVersion(){
		return version;
	}
	

}
