/*
 * Receives the parsed JSON object of a successful HttpGet.getResponse call.
 */
package com.sysanex.http.conn;

import org.json.JSONObject;

public interface GetCallback {
    void onSuccess(JSONObject response);
}
