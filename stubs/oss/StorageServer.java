/*
 * Replacement for the OSS storage service (https://oss-cn-hangzhou.aliyuncs.com; not reachable): JDK only, run as its
 * own JVM process (java -cp ... oss.StorageServer <keystore.p12> <password>). It listens on a local port, printed as
 * "port N" on the first line of stdout, and is reached through the JVM settings https.proxyHost/https.proxyPort: it
 * answers CONNECT and speaks TLS (the given key pair) on the tunnel; plain requests are served too. PUT keeps the
 * object's bytes under its path and answers 200 with an ETag (MD5); GET serves them back (404 when absent). No
 * credential checks: the token values are random. Each request is logged to stdout as "METHOD path size".
 */
package oss;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StorageServer {

	static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
	static SSLContext tls;

	public static void main(String[] args) throws Exception {
		char[] pw = args[1].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0])) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		ServerSocket server = new ServerSocket(0);
		System.out.println("port " + server.getLocalPort());
		System.out.flush();
		while (true) {
			Socket s = server.accept();
			new Thread(() -> serve(s)).start();
		}
	}

	static void serve(Socket s) {
		try (Socket socket = s) {
			Socket conn = socket;
			InputStream in = conn.getInputStream();
			while (true) {
				String line = line(in);
				if (line == null || line.isEmpty()) return;
				String[] req = line.split(" ");
				Map<String, String> headers = new HashMap<>();
				for (String h; !(h = line(in)).isEmpty();) {
					int i = h.indexOf(':');
					headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
				}
				if (req[0].equals("CONNECT")) {
					conn.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
					conn.getOutputStream().flush();
					SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(conn, req[1].split(":")[0], 443, true);
					ssl.setUseClientMode(false);
					conn = ssl;
					in = conn.getInputStream();
					continue;
				}
				String path = req[1].replaceFirst("^https?://[^/]+", "");
				int q = path.indexOf('?');
				if (q >= 0) path = path.substring(0, q);
				byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
				System.out.println(req[0] + " " + path + " " + body.length);
				System.out.flush();
				OutputStream out = conn.getOutputStream();
				if (req[0].equals("PUT")) {
					objects.put(path, body);
					StringBuilder md5 = new StringBuilder();
					for (byte b : MessageDigest.getInstance("MD5").digest(body))
						md5.append(String.format("%02X", b));
					answer(out, 200, "ETag: \"" + md5 + "\"\r\n", new byte[0]);
				} else {
					byte[] data = objects.get(path);
					if (data == null) answer(out, 404, "", new byte[0]);
					else answer(out, 200, "Content-Type: image/png\r\n", req[0].equals("HEAD") ? new byte[0] : data);
				}
			}
		} catch (Exception e) {
			// the client closed the connection
		}
	}

	static void answer(OutputStream out, int code, String headers, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nx-oss-request-id: " + Long.toHexString(System.nanoTime())
				+ "\r\n" + headers + "Content-Length: " + body.length + "\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
			if (c != '\r') b.write(c);
		}
		return b.toString(StandardCharsets.UTF_8);
	}
}
