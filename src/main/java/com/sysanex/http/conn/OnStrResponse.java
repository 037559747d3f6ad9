/*
 * Receives a raw response body, or on failure the fixed error JSON from HttpGet.loadResponse.
 */
package com.sysanex.http.conn;

public interface OnStrResponse {
    void onSuccess(String response);
}
