/*
 * Tracks one connection's requests in two stages. Callers queue requests in the blocking pending
 * queue and take them in order. After writing one they pass it to complete, which moves it to the
 * sent deque, where it waits for its response. setSocket must run before getOutputStream returns
 * anything but null. fail closes the socket, reports the error to the failed request and to every
 * sent request, then empties the sent deque; requests still in the pending queue are not touched.
 */
package game.entity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The requests of one pipelined connection to a host: those waiting to be sent, in order, and
 * those sent that wait for their response, with the socket they go out on.
 */
public class RequestQueue {
	private final String host;
	private final int port;
	private final Proxy proxy;
	/**
	 * A LinkedBlockingQueue, so take blocks on an empty queue and other threads can add without
	 * the lock on this object.
	 */
	private final BlockingQueue<RequestHandle> pending = new LinkedBlockingQueue<>();
	private final Deque<RequestHandle> sent = new ArrayDeque<>();
	private Socket socket;
	private OutputStream outputStream;

	public RequestQueue(String host, int port, Proxy proxy) {
		this.host = host;
		this.port = port;
		this.proxy = proxy;
	}

	public String getHost() {
		return this.host;
	}

	public int getPort() {
		return this.port;
	}

	public Proxy getProxy() {
		return this.proxy;
	}

	public synchronized void setSocket(Socket socket) throws IOException {
		this.socket = socket;
		// The stream is fetched once here, so getOutputStream hands every writer the same stream
		// under the same lock.
		this.outputStream = socket.getOutputStream();
	}

	public synchronized OutputStream getOutputStream() {
		return this.outputStream;
	}

	/** The next request to send; waits until there is one. */
	public RequestHandle take() throws InterruptedException {
		// take is not synchronized, so a thread blocked here waiting does not hold the lock that
		// complete and fail need.
		return this.pending.take();
	}

	/** The request has been written out; it now waits for its response. */
	public synchronized void complete(RequestHandle request) {
		this.sent.addLast(request);
	}

	/**
	 * The connection failed: it is closed, and the failed request (if any) and every request
	 * still waiting for its response report the error to their callbacks.
	 */
	public synchronized void fail(RequestHandle request, Exception e) {
		// A failure to close is ignored, so the callbacks below still run.
		try {
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (IOException ignored) {
		}

		if (request != null) {
			request.getCallback().onError(request.getRequest(), e);
		}

		// Iteration runs from head to tail, so callbacks fire in the order the requests were
		// completed.
		for (RequestHandle waiting : this.sent) {
			waiting.getCallback().onError(waiting.getRequest(), e);
		}

		// Clearing keeps a later fail from reporting the same requests a second time.
		this.sent.clear();
	}
}
