/*
 * Builds a GET URL step by step and sends it on NetRequest's shared Volley queue with a Basic auth
 * header. The url field changes in place, so the calls go setUrl, then addParam once, then and for
 * each further pair, then one send method; a reused instance keeps appending. getResponse parses
 * the body as a JSON object and hands failures to NetworkError. loadResponse passes the raw string
 * to its callback, and on any failure passes a fixed error JSON instead.
 */
package com.sysanex.http.conn;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sysanex.db.models.Urls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpGet {
    Context context;
    String url = "";
    OnHttpError httpError;
    NetworkError networkError;

    public HttpGet(Context context) {
        this.context = context;
    }

    public HttpGet setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpGet addParam(String key, String value) {
        // Starts the query string with "?", so it belongs right after setUrl and only once; a
        // second call would add another "?".
        url = url + "?" + key + "=" + value;
        return this;
    }

    public HttpGet and(String key, String value) {
        // Joins each further pair with "&"; before addParam there is no "?" for these pairs to
        // follow.
        url = url + "&" + key + "=" + value;
        return this;
    }

    public HttpGet onError() {
        return this;
    }


    public void getResponse(final GetCallback callback) {
        // A new NetworkError is created on each call and becomes the Volley error listener below.
        networkError = new NetworkError(context);
        Log.d(NetRequest.TAG, url);

        // Errors go to NetworkError, so callback runs only for a successful response.
        Response.Listener<JSONObject> listener = response -> callback.onSuccess(response);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, listener, networkError) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mp = new HashMap<>();
                byte[] credentials = (Urls.BASIC_AUTH_USER + ':' + Urls.BASIC_AUTH_PASS).getBytes();
                // NO_WRAP keeps the Base64 text on one line, which a header value needs.
                String auth = "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);

                mp.put("Content-Type", "application/json");
                mp.put("Authorization", auth);
                return mp;
            }
        };

        // An initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag groups these requests under NetRequest.TAG on the queue, so they can be
        // cancelled together.
        request.setTag(NetRequest.TAG);
        NetRequest.getInstance(context).addToRequestQueue(request);
    }

    public void loadResponse(final OnStrResponse resp) {
        networkError = new NetworkError(context);
        Log.d(NetRequest.TAG, url);

        Response.Listener<String> listener = response -> resp.onSuccess(response);
        StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> {
            // Every failure, whatever its status, arrives as this fixed JSON object text through
            // onSuccess, so callers must detect it in the body. Pull_Claim's array parse rejects
            // it and stores nothing.
            resp.onSuccess("{\"ERROR\":401}");
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> mp = new HashMap<>();
                byte[] credentials = (Urls.BASIC_AUTH_USER + ':' + Urls.BASIC_AUTH_PASS).getBytes();
                String auth = "Basic " + Base64.encodeToString(credentials, Base64.NO_WRAP);

                mp.put("Content-Type", "application/json");
                mp.put("Authorization", auth);
                return mp;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag(NetRequest.TAG);
        NetRequest.getInstance(context).addToRequestQueue(request);
    }


}
