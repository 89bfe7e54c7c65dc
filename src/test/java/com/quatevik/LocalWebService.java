package com.quatevik;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kchanneltvin.R;
import com.utility.SingleTon;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The tests' own web service, at the app's setting: each request name answered with a test's body.
 * Each test starts with no shared stream URL.
 */
class LocalWebService extends ExternalResource {
	final Map<String, String> bodies = new ConcurrentHashMap<>();
	final List<String> requests = new CopyOnWriteArrayList<>();
	private HttpServer server;

	@Override
	protected void before() throws IOException {
		SingleTon.setChannel(null);
		URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.web_service_url));
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			requests.add(name);
			byte[] body = bodies.getOrDefault(name, "").getBytes(UTF_8);
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@Override
	protected void after() {
		server.stop(0);
	}

	/** Runs the main looper until done holds: the requests run on AsyncTask's threads. */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
