// Stand-in for the app's server, on this machine: POST /repair/add2 keeps a record in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;

public class RepairServer {
    public final List<Map<String, String>> records = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer http;

    public RepairServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/repair/add2", this::add);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void add(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String reply = "{\"code\":0,\"msg\":\"carcode, totalkm, repairetime and repairtype are required\"}";
        if (Arrays.asList("carcode", "totalkm", "repairetime", "repairtype").stream().noneMatch(k -> form.getOrDefault(k, "").isEmpty())) {
            form.put("_id", UUID.randomUUID().toString());
            form.put("inserttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            records.add(form);
            reply = "{\"code\":1,\"ret\":{\"_id\":\"" + form.get("_id") + "\",\"inserttime\":\"" + form.get("inserttime") + "\"}}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        new RepairServer(port);
        System.out.println("Listening on 127.0.0.1:" + port);
    }
}
