package com.sysanex.http.conn;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * The one Volley queue that every HttpGet request goes through.
 */
public class NetRequest {
    public static final String TAG = "SYSANEX_NET";
    private static NetRequest instance;
    private final RequestQueue requestQueue;

    private NetRequest(Context context) {
        // Built on the application context, so the queue outlives the screen that first asked.
        Context app = context.getApplicationContext();
        requestQueue = new RequestQueue(new DiskBasedCache(app.getCacheDir()), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    public static synchronized NetRequest getInstance(Context context) {
        if (instance == null) {
            instance = new NetRequest(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
