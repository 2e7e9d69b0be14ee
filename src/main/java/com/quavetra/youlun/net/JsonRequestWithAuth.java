package com.quavetra.youlun.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * POST of a JSON object with the app's headers.
 */
public class JsonRequestWithAuth extends JsonObjectRequest {
    private Context context;

    public JsonRequestWithAuth(String url, JSONObject jsonObject, Listener<JSONObject> listener,
            ErrorListener errorListener, Context context) {
        super(Method.POST, url, jsonObject, listener, errorListener);
        this.context = context;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHelper.headers(context);
    }

    /**
     * An answer whose body is no JSON object, such as the empty 201 of a booking, reaches the
     * error listener with its networkResponse, so the caller can read the status code.
     */
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(new JSONObject(RequestHelper.body(response)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(response));
        }
    }
}
