package com.quavetra.youlun.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.quavetra.youlun.R;
import com.quavetra.youlun.utils.YLApplicationUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What the requests share: the headers that the server needs, one Gson, and reading a body as
 * UTF-8 (the server answers in Chinese).
 */
class RequestHelper {
    static final Gson GSON = new Gson();

    static Map<String, String> headers(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", context.getString(R.string.token_default));
        headers.put("Accept-Language", YLApplicationUtils.isChineseLocale() ? "zh-CN" : "en");
        return headers;
    }

    static String body(NetworkResponse response) {
        return new String(response.data, StandardCharsets.UTF_8);
    }
}
