/*
 * Replacement for the app's backend server (https://api-user.bridal.example, https://api.bridal.example; not served).
 * A small working replacement on the JDK's com.sun.net.httpserver. The app reaches it only through the JVM
 * settings https.proxyHost/https.proxyPort (TLS tunnels: see tunnel()) and http.proxyHost/http.proxyPort (plain
 * requests); requests arrive with absolute URIs and are served by host and path (double slashes collapsed).
 * Form-encoded POST bodies and query strings are read as UTF-8. Every answer is HTTP 200 with the envelope
 * {"retCode","errorMsg","data"}; any /img/ path answers a plain generated PNG.
 * State lives in memory (see Api), seeded from /server/seed.json on the classpath.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BackendServer implements HttpHandler {

	/** The key pair the build makes for the replacements (keytool, in pom.xml): its names include the app's hosts. */
	private static final String KEYSTORE = "target/oss/storage.p12";

	private final HttpServer http;
	private final ServerSocket tunnels;
	private final SSLContext tls;
	private final Api api = new Api();

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, "changeit".toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true) {
				try {
					Socket s = tunnels.accept();
					daemon(() -> tunnel(s));
				} catch (IOException e) {
					return; // stopped
				}
			}
		});
	}

	/** Starts the server on the port (0 = a free one) and returns the running instance. */
	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The SMS gateway's stand-in output: the last code sent to the mobile (any type), or null. */
	public static String lastSmsCode(String mobile) {
		return Api.sent.get(mobile);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The port for https.proxyPort. */
	public int tlsPort() {
		return tunnels.getLocalPort();
	}

	public void stop() {
		http.stop(0);
		try {
			tunnels.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("backend replacement listening on port " + s.port() + " (http), " + s.tlsPort() + " (https tunnels)");
	}

	/**
	 * One CONNECT tunnel: for the app's hosts, TLS on the tunnel and the requests inside piped to the HTTP
	 * side; any other host's tunnel is handed on, CONNECT and all, to the proxy in the setting
	 * stub.server.upstream (host:port), else refused with 502.
	 */
	private void tunnel(Socket s) {
		try {
			String head = head(s.getInputStream());
			String host = head.split(" ")[1].replaceAll(":\\d+$", "").toLowerCase();
			String upstream = System.getProperty("stub.server.upstream");
			if (host.endsWith("bridal.example")) {
				s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true);
				ssl.setUseClientMode(false);
				// one request a tunnel, its target made absolute as through http.proxyHost, so that
				// "//my/..." stays a path
				String req = head(ssl.getInputStream()).replaceFirst("(?im)^connection:.*\r\n", "")
						.replaceFirst(" ", " https://" + host).replaceFirst("\r\n", "\r\nConnection: close\r\n");
				Socket backend = new Socket(InetAddress.getLoopbackAddress(), port());
				backend.getOutputStream().write(req.getBytes(StandardCharsets.ISO_8859_1));
				pipe(ssl, backend);
			} else if (upstream != null) {
				Socket up = new Socket(upstream.split(":")[0], Integer.parseInt(upstream.split(":")[1]));
				up.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
				pipe(s, up);
			} else {
				s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				s.close();
			}
		} catch (IOException | RuntimeException e) {
			// the client went away
		}
	}

	/** A request's or CONNECT's head, up to and with its empty line, one char a byte. */
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		for (int c; head.indexOf("\r\n\r\n") < 0 && (c = in.read()) >= 0;)
			head.append((char) c);
		return head.toString();
	}

	/** Copies both ways until either side closes, then closes both. */
	private static void pipe(Socket a, Socket b) {
		daemon(() -> copy(a, b));
		copy(b, a);
	}

	private static void copy(Socket from, Socket to) {
		try (Socket f = from; Socket t = to) {
			f.getInputStream().transferTo(t.getOutputStream());
		} catch (IOException e) {
			// closed by the other direction
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "backend-tunnel");
		t.setDaemon(true);
		t.start();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				host = host == null ? "" : host.replaceAll(":\\d+$", "");
			}
			String path = uri.getRawPath().replaceAll("/+", "/");
			if (path.startsWith("/img/")) {
				send(ex, "image/png", png(path));
				return;
			}
			Map<String, String> p = new HashMap<String, String>();
			parse(uri.getRawQuery(), p);
			InputStream in = ex.getRequestBody();
			parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), p);
			JSONObject env = api.call(host.toLowerCase(), path, p);
			byte[] body = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
			send(ex, "application/json;charset=UTF-8", body);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** A small solid-colour PNG, the colour taken from the path. */
	static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
		for (int y = 0; y < 64; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
