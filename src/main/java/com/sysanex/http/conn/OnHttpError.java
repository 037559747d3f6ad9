/*
 * Callback that receives an error message as a string.
 */
package com.sysanex.http.conn;

public interface OnHttpError {
    void OnError(String err_msg);
}
