/*
 * Fetches the user's PF balance and saves it under a financial-year label. pull sends the pf_no
 * and garden code of AppStatic's user. On a successful response parseJson builds a PfBalance, then
 * either updates the stored row with the same label or inserts a new one, after which runnable
 * runs. A failed request never reaches the callback, so runnable does not run then.
 */
package com.sysanex.http.pull;

import android.content.Context;
import android.util.Log;

import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.PfBalance;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;

import org.json.JSONException;
import org.json.JSONObject;

public class Pull_Balance {
    Context context;

    public Pull_Balance(Context context) {
        this.context = context;
    }

    public void pull() {
        pull(() -> {
            // Callback success...
        });
    }

    public void pull(Runnable runnable) {
        // AppStatic's user must be set first; a null user fails here, before any request is sent.
        Users users = AppStatic.getUsers();
        new HttpGet(context).setUrl(Urls.BALANCE)
                .addParam("pf_no", users.getPfNo()).and("gcode", users.getGardenCode())
                .getResponse(response -> {
                    try {
                        parseJson(response);
                        runnable.run();
                    } catch (NumberFormatException e) {
                        // A balance that is not a number stores nothing, and runnable does not run,
                        // as when the request fails.
                        Log.d(AppStatic.APP_LOG, e.toString());
                    }
                });
    }

    private void parseJson(JSONObject response) {
        try {
            // Missing keys become "": missing dates leave the label as " - ", and a missing
            // balance makes the parse below throw.
            String balance = response.has("balance") ? response.getString("balance") : "";
            String startDate = response.has("start_date") ? response.getString("start_date") : "";
            String endDate = response.has("end_date") ? response.getString("end_date") : "";

            PfBalance pf_balance = new PfBalance();
            // Id 0 lets the insert generate a key, so each period gets its own row.
            pf_balance.setId(0);
            // For example, start_date "S" and end_date "E" give the label "S - E", which is the
            // key for the lookup below.
            pf_balance.setFyear(startDate+" - "+endDate);
            // Parsing happens before any database call, so a bad balance such as "" throws
            // NumberFormatException back to pull with nothing stored.
            pf_balance.setBalance(Double.parseDouble(balance));

            PfBalance storedBalance = AppDatabase.getAppDatabase(context)
                    .getBalanceService().getBalance(pf_balance.getFyear());
            if (storedBalance == null) {
                AppDatabase.getAppDatabase(context).getBalanceService()
                        .insert(pf_balance);
            } else {
                // An existing row keeps its id and label; only its balance is replaced.
                storedBalance.setBalance(Double.parseDouble(balance));
                AppDatabase.getAppDatabase(context).getBalanceService().update(storedBalance);
            }
        } catch (JSONException e) {
            // A JSONException is logged and swallowed, so pull still runs runnable.
            Log.d(AppStatic.APP_LOG, e.toString());
        }
    }
}
