/*
 * Volley calls onErrorResponse when a request fails.
 */
package com.sysanex.http.conn;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for HttpGet requests: it logs the failure and tells the user.
 */
public class NetworkError implements Response.ErrorListener {
    Context context;

    public NetworkError(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d(NetRequest.TAG, "request failed: " + error);
        // With a null context the failure is only logged, and no toast is shown.
        if (context != null) {
            Toast.makeText(context, "Request failed. Please check your connection and try again.", Toast.LENGTH_LONG).show();
        }
    }
}
