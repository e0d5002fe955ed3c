/*
 * Stand-in for the game servers, not the real ones: one small HTTP server on 127.0.0.1 that answers the SIM SDK
 * server actions (SimServer), the channel SDK's user and billing server (ChannelServer) and the QY aggregator
 * and ad server (QyServer). Started by the launcher and by the tests that need it; start() also points the
 * project's settings (system properties) at it.
 */
package stub.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class GameServer extends Dispatcher {

    /** The port the settings name (the channel SDK's domain_host string points here too). */
    private static final int PORT = 18181;

    private static MockWebServer server;

    /** Starts the server once per JVM and points the settings at it; returns its base URL. */
    public static synchronized String start() {
        if (server == null && System.getProperty("stub.server") == null) {
            try {
                server = new MockWebServer();
                server.setDispatcher(new GameServer());
                server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot start on port " + PORT, e);
            }
            System.setProperty("stub.server", url(""));
            System.setProperty("sim.init.url", url("/sim/init"));
            System.setProperty("qy.server.url", url("/qy/api?"));
            System.setProperty("qy.iaa.url", url("/qy/iaa?"));
        }
        return url("");
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Map<String, String> params = params(request);
        MockResponse response = null;
        if (path.startsWith("/sim/")) {
            response = SimServer.handle(path.substring(4), params, request);
        }
        if (path.startsWith("/channel/")) {
            response = ChannelServer.handle(path.substring(8), params, request);
        }
        if (path.startsWith("/qy/")) {
            response = QyServer.handle(path.substring(3), params);
        }
        return response != null ? response : new MockResponse().setResponseCode(404);
    }

    /** Query and form fields of a request, decoded. */
    static Map<String, String> params(RecordedRequest request) {
        Map<String, String> params = new HashMap<>();
        HttpUrl url = request.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String body = request.getBody().readUtf8();
        if (!body.isEmpty() && !body.startsWith("{")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    static MockResponse page(String html) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html);
    }
}
