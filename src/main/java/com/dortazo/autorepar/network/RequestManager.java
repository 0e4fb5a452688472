/*
 * Sends form posts to the app's server and delivers each outcome on the main thread. getInstance
 * builds one shared instance and reads the base URL once. post starts a new thread for each call,
 * encodes params as key=value pairs joined by &, writes them to serverUrl + path, and parses the
 * whole reply body as one JSON object. A parsed reply goes to listener. Any failure, whether a
 * connection error, a status outside 2xx, an empty body or bad JSON, is wrapped in s and goes to
 * errorListener, and both are posted through mainHandler.
 */
package com.dortazo.autorepar.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.a.a.n;
import com.a.a.s;
import com.dortazo.autorepar.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * HTTP client of the app's server, whose address is R.string.server_url.
 */
public class RequestManager {
    private static RequestManager instance;
    private final String serverUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RequestManager(Context context) {
        serverUrl = context.getString(R.string.server_url);
    }

    /**
     * The method is synchronized so that two threads calling at once cannot build two instances.
     */
    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the params form-encoded off the main thread; the reply's JSON or the error comes back on the main thread.
     */
    public void post(final String path, final Map<String, String> params, final n.b_2<JSONObject> listener, final n.a_2 errorListener) {
        new Thread(() -> {
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // A null value is sent as an empty string, so {carcode=null} is posted as
                    // carcode=.
                    String value = param.getValue() == null ? "" : param.getValue();
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                int code = connection.getResponseCode();
                // Any status outside 200 to 299 counts as failure: 404 / 100 = 4, so it throws
                // into the catch below.
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                // The \A delimiter makes next() return the whole stream as one token. An empty
                // body makes next() throw, which also reaches errorListener.
                JSONObject reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                mainHandler.post(() -> listener.a(reply));
            } catch (Exception e) {
                mainHandler.post(() -> errorListener.a(new s(e)));
            }
        }).start();
    }
}
