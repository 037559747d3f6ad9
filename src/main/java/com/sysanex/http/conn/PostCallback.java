/*
 * Callback that receives a response body as a string.
 */
package com.sysanex.http.conn;

public interface PostCallback {
    void onSuccess(String response);
}
