/*
 * Background thread that opens one socket for a RequestQueue, then keeps taking queued handles,
 * writing each request's line and headers to the queue's output stream and marking it complete.
 * The queue holds the socket after connect. An interrupt while waiting ends the thread quietly,
 * whereas any other error is reported to the queue.
 */
package game.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.Charset;

public class PipelineSender extends Thread{
	private RequestQueue queue = null;

	private void writeRequest(HttpRequest request, OutputStream out) throws IOException{
		writeLine(out, request.getMethod() + " " + request.getPath() + " " + request.getVersion() + LINE_BREAK);
		for(String key : request.getHeaders().keySet()){
			writeLine(out, key + ": " + request.getHeaders().get(key) + LINE_BREAK);
		}
		// A lone CRLF ends the header block.
		writeLine(out, LINE_BREAK);
	}
	
	@Override
	public void run(){
		RequestHandle request = null;	
		try{
			connect();
			while(!Thread.interrupted()){
				request = queue.take();
				writeRequest(request.getRequest(),queue.getOutputStream());
				queue.complete(request);
			}
		}catch(InterruptedException e){
			return;
		}catch(Exception e){
			// If connecting fails, request is still null here.
			queue.fail(request, e);
		}
	}
	
	private void writeLine(OutputStream out, String msg) throws IOException{
		out.write(msg.getBytes(CHARSET));
	}
	
	private void connect() throws IOException{
		String host = queue.getHost();
		int port = queue.getPort();
		Proxy proxy = queue.getProxy();
		
		Socket socket = new Socket(proxy);
		socket.connect(new InetSocketAddress(host, port), 5000);
		queue.setSocket(socket);
	}

	public PipelineSender(RequestQueue queue){
		super("HttpPipelineSender");
		this.queue = queue;
	}
	
	private static Charset CHARSET = Charset.forName("ASCII");
	private static final String LINE_BREAK = "\r\n";
}
