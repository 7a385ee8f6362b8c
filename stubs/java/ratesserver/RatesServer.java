/*
 * Stand-in for the rates server that AppTask asks (the address in MainActivity.apiUrl): an HTTP
 * server on 127.0.0.1 that answers GET /api/exchanges/summaries with {"data":[...]}, one object
 * per line of a rates file. The file is comma-separated, its first line names the fields; it is
 * read again for every request.
 */
package ratesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class RatesServer {

    private final HttpServer server;

    /** Starts serving ratesFile on a free port of 127.0.0.1. */
    public RatesServer(final File ratesFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/exchanges/summaries", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = summaries(ratesFile).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/exchanges/summaries";
    }

    public void stop() {
        server.stop(0);
    }

    static String summaries(File ratesFile) throws IOException {
        List<String> lines = Files.readAllLines(ratesFile.toPath(), StandardCharsets.UTF_8);
        String[] fields = lines.get(0).split(",");
        JSONArray data = new JSONArray();
        try {
            for (String line : lines.subList(1, lines.size())) {
                if (line.trim().isEmpty()) continue;
                String[] values = line.split(",", -1);
                JSONObject object = new JSONObject();
                for (int i = 0; i < fields.length; i++) {
                    object.put(fields[i].trim(), values[i].trim());
                }
                data.put(object);
            }
            return new JSONObject().put("data", data).toString();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
