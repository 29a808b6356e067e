package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's API server, which cannot be had: a small HTTP server on 127.0.0.1 and
 * a free port, with its state in memory (Store, seeded from the files in stubs/server/seed).
 * Every endpoint computes its reply from that state and the request. Replies use the app's
 * envelope {"errno":"0","error":"","data":...}; requests that api.ApiClient signs
 * ("corp/api?v=3&a=..&f=..&p=k|v|..") get their data wrapped once more, as the app expects;
 * the outside services it stands in for (WeChat's OAuth API under sns/) answer bare (Bare).
 * The endpoints live in one class per part of the app (see AREAS). "$BASE/" in the seed stands
 * for this server's URL; it also serves under img/ the files uploaded to it, else small generated images, and plain pages
 * under h5/, which the seed's image and page addresses name. It answers https on the same address
 * too (the app switches some requests to https), with the certificate for 127.0.0.1 in
 * stubs/server/tls.p12, which a test or run makes the JVM trust (trusting()).
 */
public class ApiServer {

	/** One endpoint: the reply's data, or an ApiError. */
	public interface Endpoint {
		Object handle(Request request) throws ApiError;
	}

	/** A successful reply that also carries a message, which the app reads from "error". */
	public static class Reply {
		final Object data;
		final String message;

		public Reply(Object data, String message) {
			this.data = data;
			this.message = message;
		}
	}

	/** The reply of an outside service that this server stands in for too, sent without the envelope. */
	public static class Bare {
		final JSONObject body;

		public Bare(JSONObject body) {
			this.body = body;
		}
	}

	/** Each part of the app registers its endpoints here. */
	private static final String[] AREAS = {
			"apiserver.StartEndpoints",
			"apiserver.DetailEndpoints",
			"apiserver.PayEndpoints",
			"apiserver.AccountEndpoints",
			"apiserver.DiscoverEndpoints",
			"apiserver.FriendEndpoints",
			"apiserver.MeEndpoints",
			"apiserver.SocialEndpoints",
			"apiserver.YshEndpoints",
			"apiserver.OwnerEndpoints",
			"apiserver.SquareEndpoints",
			"apiserver.OtherEndpoints",
	};

	/**
	 * The key and the self-signed certificate for 127.0.0.1, made with keytool -genkeypair -alias
	 * apiserver -keyalg EC -groupname secp256r1 -dname CN=127.0.0.1 -ext san=ip:127.0.0.1
	 * -startdate "2000/01/01 00:00:00" -validity 73000 -storetype PKCS12 -storepass stand-in.
	 */
	private static final String TLS_STORE = "stubs/server/tls.p12";
	private static final char[] TLS_PASSWORD = "stand-in".toCharArray();

	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final HttpServer http;
	private final HttpsServer https;
	private final ServerSocket front;
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	public final Store store;
	/** Every request the server answered, oldest first ("path" and its parameters). */
	public final List<Request> requests = new CopyOnWriteArrayList<Request>();

	public static ApiServer start() throws IOException {
		return new ApiServer(Store.fromSeedFolder("stubs/server/seed"));
	}

	public ApiServer(Store store) throws IOException {
		this.store = store;
		for (String area : AREAS) {
			try {
				Class.forName(area).getMethod("register", ApiServer.class).invoke(null, this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot register " + area, e);
			}
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(true)));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.setExecutor(pool);
			server.createContext("/", this::serve);
			server.start();
		}
		front = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::accept, "api-server-front");
		accept.setDaemon(true);
		accept.start();
	}

	/** A TLS context that trusts this server's certificate, for a test or run to make the JVM's default. */
	public static SSLContext trusting() throws IOException {
		return tls(false);
	}

	/** A TLS context with the server's key, or one that trusts its certificate. */
	private static SSLContext tls(boolean server) throws IOException {
		try (InputStream in = new FileInputStream(TLS_STORE)) {
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(in, TLS_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			if (server) {
				KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keys.init(store, TLS_PASSWORD);
				context.init(keys.getKeyManagers(), null, null);
			} else {
				TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trust.init(store);
				context.init(null, trust.getTrustManagers(), null);
			}
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/**
	 * The one address of http and https: each connection goes on to the http or the https server
	 * by its first byte (22 opens a TLS handshake).
	 */
	private void accept() {
		while (true) {
			try {
				Socket client = front.accept();
				pool.execute(() -> forward(client));
			} catch (IOException e) {
				return;
			}
		}
	}

	private void forward(Socket client) {
		try (Socket c = client; Socket server = new Socket()) {
			int first = c.getInputStream().read();
			if (first < 0) {
				return;
			}
			server.connect((first == 22 ? https : http).getAddress());
			server.getOutputStream().write(first);
			pool.execute(() -> pipe(c, server));
			pipe(server, c);
		} catch (IOException e) {
			// the connection ended
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException e) {
			// the connection ended
		}
	}

	public void route(String path, Endpoint endpoint) {
		if (routes.put(path, endpoint) != null) {
			throw new IllegalStateException("two endpoints for " + path);
		}
	}

	/** The base URL the app's AppConfig.apiUrl and zcApiUrl point at. */
	public String url() {
		return "http://127.0.0.1:" + front.getLocalPort() + "/";
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			// already closed
		}
		http.stop(0);
		https.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request;
		try {
			request = parse(exchange);
		} catch (RuntimeException e) {
			reply(exchange, 400, "bad request: " + e);
			return;
		}
		if (request.path.startsWith("img/")) {
			byte[] kept = store.file(request.path);
			replyBytes(exchange, "image/png", kept != null ? kept : Images.png(request.path));
			return;
		}
		if (request.path.startsWith("h5/")) {
			replyBytes(exchange, "text/html; charset=utf-8", ("<html><head><title>" + request.path + "</title></head><body><h1>"
					+ request.path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			return;
		}
		Endpoint endpoint = routes.get(request.path);
		if (endpoint == null) {
			reply(exchange, 404, "no endpoint " + request.path);
			return;
		}
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
		JSONObject bare = null;
		synchronized (store) {
			synchronized (requests) {
				requests.add(request);
			}
			try {
				Object data = endpoint.handle(request);
				if (data instanceof Bare) {
					bare = ((Bare) data).body;
				}
				envelope.put("errno", "0");
				envelope.put("error", "");
				if (data instanceof Reply) {
					envelope.put("error", ((Reply) data).message);
					data = ((Reply) data).data;
				}
				if (request.signed) {
					JSONObject inner = new JSONObject();
					inner.put("data", data);
					data = inner;
				}
				envelope.put("data", data == null ? "" : data);
			} catch (ApiError e) {
				envelope.put("errno", e.errno);
				envelope.put("error", e.getMessage());
				envelope.put("data", "");
			}
		}
		reply(exchange, 200, JSON.toJSONString(bare != null ? bare : envelope, SerializerFeature.DisableCircularReferenceDetect)
				.replace("$BASE/", url()));
	}

	private static void replyBytes(HttpExchange exchange, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Request parse(HttpExchange exchange) throws IOException {
		Request r = new Request();
		r.method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getRawPath();
		r.path = path.startsWith("/") ? path.substring(1) : path;
		r.token = exchange.getRequestHeaders().getFirst("SESSION-TOKEN");
		r.version = exchange.getRequestHeaders().getFirst("DIVERSION-VERSION");
		parseQuery(exchange.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			Multipart.parse(body, type, r.params, r.files);
		} else if (body.length > 0) {
			parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
		}
		if ("corp/api".equals(r.path)) {
			r.signed = true;
			r.path = r.params.remove("a") + "/" + r.params.remove("f");
			String p = r.params.remove("p");
			if (p != null) {
				String[] parts = p.split("\\|", -1);
				for (int i = 0; i + 1 < parts.length; i += 2) {
					r.params.put(parts[i], parts[i + 1]);
				}
			}
		}
		r.user = r.token == null ? null : store.userByToken(r.token);
		return r;
	}

	private static void parseQuery(String query, Map<String, String> into) throws IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
