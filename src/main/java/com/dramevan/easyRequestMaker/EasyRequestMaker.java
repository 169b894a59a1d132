/*
 * Builds one HTTP request from the values the setters store (method, URL, headers, and an optional
 * body with its media type) and sends it asynchronously through a client that every instance
 * shares. onJsonObjectReceved reads the fields at call time, so the setters must run first. Both
 * outcomes reach the listener on the main thread. Headers only accumulate, so reusing one instance
 * resends earlier headers. getSendedParamsForLog returns the same fields as an ordered map.
 */
package com.dramevan.easyRequestMaker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dramevan.easyRequestMaker.PostDataModel.Header;
import com.dramevan.easyRequestMaker.callbacks.OnJsonObjectResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Prepare une Requette (methode, url, entetes, contenu) et l'envoie avec OkHttp.
 * Les reponses sont rendues sur le thread principal.
 */
public class EasyRequestMaker {
    private static String TAG = EasyRequestMaker.class.getSimpleName();
    /**
     * Static, so all instances share one OkHttp client, with its connection pool and dispatcher
     * threads.
     */
    private static OkHttpClient client = new OkHttpClient();

    private Context context;
    /**
     * Stays GET unless setMethod is called.
     */
    private MyMethods method = MyMethods.GET;
    private String url;
    private List<Header> headers = new ArrayList<>();
    private String content;
    private String mediaType;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMethod(MyMethods method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each call adds one more header.
     */
    public void setHeader(Header header) {
        headers.add(header);
    }

    /**
     * content is the body of the request, sent with the given media type.
     */
    public void setMediaTyp(String content, String mediaType) {
        this.content = content;
        this.mediaType = mediaType;
    }

    /**
     * Envoie la Requette. onJsonObjetResponse recoit le corps quand le statut est un succes et que
     * le corps est un object json, sinon onUnsuccefull recoit le message et le code connus (null
     * sinon).
     */
    public void onJsonObjectReceved(final OnJsonObjectResponseListener listener) {
        RequestBody body = null;
        if (content != null) {
            body = RequestBody.create(MediaType.parse(mediaType), content);
        } else if (method != MyMethods.GET) {
            body = RequestBody.create(null, new byte[0]);
        }
        // The enum constant's name becomes the HTTP verb, so GET sends "GET".
        Request.Builder builder = new Request.Builder().url(url).method(method.name(), body);
        for (Header header : headers) {
            builder.addHeader(header.getName(), header.getValue());
        }
        // OkHttp runs the callbacks below on its own thread. This main-looper Handler moves each
        // listener call onto the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure, timeout or cancellation has no HTTP status, so the
                        // code passed is null.
                        listener.onUnsuccefull(e.getMessage(), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full and the response closed on the background thread,
                // before posting, because the stream can be consumed only once.
                final String corps = response.body().string();
                final String code = String.valueOf(response.code());
                // The error text is the body when there is one, otherwise the reason phrase. A 500
                // with body {"error":"panne"} yields that JSON text; an empty 404 yields the
                // server's phrase, such as "Not Found".
                final String message = corps.isEmpty() ? response.message() : corps;
                final boolean succes = response.isSuccessful();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!succes) {
                            listener.onUnsuccefull(message, code);
                            return;
                        }
                        JSONObject object;
                        try {
                            object = new JSONObject(corps);
                        } catch (JSONException e) {
                            // A 2xx whose body is not a JSON object, such as an empty 204 or a
                            // JSON array, is reported as unsuccessful with its code, e.g. "204".
                            listener.onUnsuccefull(message, code);
                            return;
                        }
                        try {
                            listener.onJsonObjetResponse(object);
                        } catch (JSONException e) {
                            Log.e(TAG, "reponse non traitée: " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Ce qui a été envoyé (methode, url, entetes, contenu), pour les logs.
     */
    public Map<String, Object> getSendedParamsForLog() {
        // Insertion order is kept. A header name added twice keeps only its last value here,
        // although both headers were sent.
        Map<String, String> entetes = new LinkedHashMap<>();
        for (Header header : headers) {
            entetes.put(header.getName(), header.getValue());
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("method", method);
        params.put("url", url);
        params.put("headers", entetes);
        params.put("body", content);
        return params;
    }
}
