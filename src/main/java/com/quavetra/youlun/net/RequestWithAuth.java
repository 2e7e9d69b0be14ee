package com.quavetra.youlun.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * Sends a GET with the app's headers on the given queue and hands the parsed object to the
 * listener.
 */
public class RequestWithAuth<T> {
    private RequestQueue queue;
    private Context context;

    public RequestWithAuth(RequestQueue queue, Context context) {
        this.queue = queue;
        this.context = context;
    }

    public void sendRequest(Listener<T> listener, Class<T> clazz, ErrorListener errorListener, String url) {
        queue.add(new StringRequestWithoutProgressDialog<T>(url, clazz, listener, errorListener, context));
    }
}
