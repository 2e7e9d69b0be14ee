/*
 * Volley GET that adds the headers from RequestHelper. On Volley's network thread it decodes the
 * body as UTF-8 and turns it into an object of clazz with the shared Gson; the listener then gets
 * that object on delivery. A body that Gson rejects becomes a ParseError, which goes to the error
 * listener and never to the listener.
 */
package com.quavetra.youlun.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonParseException;

import java.util.Map;

/**
 * GET with the app's headers; the JSON body is parsed with Gson into the given class.
 */
public class StringRequestWithoutProgressDialog<T> extends Request<T> {
    private final Class<T> clazz;
    private final Listener<T> listener;
    private final Context context;

    public StringRequestWithoutProgressDialog(String url, Class<T> clazz, Listener<T> listener,
            ErrorListener errorListener, Context context) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHelper.headers(context);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Gson returns null for an empty body, so such an answer is delivered to the listener
            // as a successful null.
            return Response.success(RequestHelper.GSON.fromJson(RequestHelper.body(response), clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Volley calls this on the main thread. StringRequestWithAuth overrides it to dismiss its
        // dialog first.
        listener.onResponse(response);
    }
}
