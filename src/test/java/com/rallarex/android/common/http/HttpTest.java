/*
 * Starts a local HTTP server on a free port before each test and posts to it through
 * Http.getHttp(), recording the Result handed to onSuccess. The tests check the code and message
 * for an empty body, a non-JSON body and a stopped server.
 */
package com.rallarex.android.common.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request through Http and ResultCallBack to a small local server, and what each failed answer becomes. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	private HttpServer server;
	private Result result;

	@Before
	public void serve() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Only /bad returns a body; every other path answers 200 with no body at all.
			String body = exchange.getRequestURI().getPath().equals("/bad") ? "<html>" : "";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells the server there is no body, which is how the empty answer is
			// produced.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private Result post(String url) throws InterruptedException {
		result = null;
		Http.getHttp().post(url, new ResultCallBack() {
			@Override
			public void onSuccess(Result t) {
				result = t;
			}
		});
		// Polls up to 500 times at 20 ms, about 10 s, and runs queued main-looper tasks each time
		// so a callback posted there can run. Returns null if nothing arrived.
		for (int i = 0; i < 500 && result == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result;
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Test
	public void emptyOrUnparsableBodyIsDataError() throws Exception {
		for (String path : new String[] { "/empty", "/bad" }) {
			Result r = post(url(path));
			// Both an empty body and an unparsable one must come back through onSuccess with the
			// same code and message.
			assertEquals("20002", r.getRetCode());
			assertEquals("数据异常", r.getErrorMsg());
		}
	}

	@Test
	public void connectionFailureIsNetworkError() throws Exception {
		String url = url("/empty");
		// Stopping the server first leaves the port closed, so the post fails to connect rather
		// than getting an answer.
		server.stop(0);
		Result r = post(url);
		assertEquals("网路异常", r.getErrorMsg());
	}
}
