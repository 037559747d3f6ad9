/*
 * Checks for an active network through ConnectivityManager.
 */
package com.sysanex.http.conn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {
    public static boolean hasNetwork(Context context){
        ConnectivityManager con = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = con.getActiveNetworkInfo();
        // Any non-null NetworkInfo counts as online, even when the server cannot be reached.
        return info != null;
    }
}
