package com.quavetra.youlun.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

/**
 * The same GET; with showDialog a progress dialog is shown from construction until the answer
 * or the error is delivered. The context must then be an Activity.
 */
public class StringRequestWithAuth<T> extends StringRequestWithoutProgressDialog<T> {
    private ProgressDialog dialog;

    public StringRequestWithAuth(String url, Class<T> clazz, Listener<T> listener,
            ErrorListener errorListener, Context context, boolean showDialog) {
        super(url, clazz, listener, errorListener, context);
        if (showDialog) {
            dialog = ProgressDialog.show(context, null, "正在加载...");
        }
    }

    @Override
    protected void deliverResponse(T response) {
        dismissDialog();
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        dismissDialog();
        super.deliverError(error);
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
