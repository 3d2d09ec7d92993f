/*
 * Stand-in for the app's remote ad-config service: a small loopback HTTP server (127.0.0.1, any free
 * port) that answers the calls of app.network.AdConfigService plainly, in the JSON shapes of the
 * models in androidx.pub.loader.live.loading.model (keys spelled as their @SerializedName say).
 * By default the config record turns every ad off (statuses "0", no ad ids, sequence "oo"), so
 * every ad falls through to the app's own no-ad path; set(key, value) changes one key of that
 * record and setAnswer(path, json) replaces the whole answer of one endpoint. start() sets the
 * system property adconfig.url, which the JsonData stand-in hands to the app as its base URL.
 */
package adconfig;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AdConfigServer {

    public static final String URL_PROPERTY = "adconfig.url";

    private static final String[] OFF_KEYS = {"Guidescreen", "back_count", "av_status", "back_status",
            "is_count_native", "live_button", "Nativeone", "qstatus", "screen_status", "vpnswipe",
            "extra_2", "extra_id", "GLobalstatus", "Qdata"};
    private static final String[] EMPTY_KEYS = {"App_Name", "am_app_id", "am_interstial_add", "am_native_add",
            "fb_interstial_add", "fb_native_add", "fb_native_banner", "mo_banner_id", "mo_interstial_id",
            "mo_native_id", "server_two", "server_three", "server_four", "unity_id", "url", "vpn_url", "vpn_cid",
            "vpn_keyid", "Acc_key"};
    private static final String[] EXTRA_KEYS = {"aey", "aet", "aeyy", "cin", "base", "base1", "aid", "gid", "ain",
            "server1", "server2", "server3", "server4"};

    private final Gson gson = new Gson();
    private final Map<String, String> record = new LinkedHashMap<>();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private HttpServer server;
    private String url;

    public AdConfigServer() {
        for (String key : OFF_KEYS) {
            record.put(key, "0");
        }
        for (String key : EMPTY_KEYS) {
            record.put(key, "");
        }
        record.put("Appversion", "off");
        record.put("ad_sequence", "oo");
    }

    /** Changes one key of the config record served by key_Application and stack. */
    public synchronized void set(String key, String value) {
        record.put(key, value);
    }

    /** Serves json as the whole answer of path (key_Application, stack, Displayrecord, extradata.php). */
    public synchronized void setAnswer(String path, String json) {
        answers.put(path, json);
    }

    /** Starts the server on a free loopback port, sets adconfig.url and returns the base URL. */
    public synchronized String start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        System.setProperty(URL_PROPERTY, url);
        return url;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (url != null && url.equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
        url = null;
    }

    public synchronized String getUrl() {
        return url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            while (in.read() != -1) {
                // the form fields do not change the answer
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String method = exchange.getRequestMethod();
        String body;
        int code = 200;
        if (!path.equals("extradata.php") && !path.equals("key_Application") && !path.equals("stack")
                && !path.equals("Displayrecord")) {
            code = 404;
            body = "{}";
        } else if (!method.equals(path.equals("extradata.php") ? "GET" : "POST")) {
            code = 405;
            body = "{}";
        } else {
            body = answer(path);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path) {
        if (answers.containsKey(path)) {
            return answers.get(path);
        }
        if (path.equals("extradata.php")) {
            Map<String, String> extra = new LinkedHashMap<>();
            for (String key : EXTRA_KEYS) {
                extra.put(key, "");
            }
            return gson.toJson(Collections.singletonMap("responce", extra));
        }
        List<Object> response = new ArrayList<>();
        if (!path.equals("Displayrecord")) {
            response.add(record);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", 1);
        envelope.put("message", "");
        envelope.put("response", response);
        return gson.toJson(envelope);
    }
}
