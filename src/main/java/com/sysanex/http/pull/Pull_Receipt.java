/*
 * Fetches the user's individual receipt for the fiscal year from FYChecker and stores it as one
 * IndReceipt row keyed by the user's id. The request carries the garden code, pf_no and that
 * fiscal-year value. Only a successful JSON response reaches parseJson, which copies each field as
 * text and inserts the row before runnable runs.
 */
package com.sysanex.http.pull;

import android.content.Context;
import android.util.Log;

import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.IndReceipt;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;
import com.sysanex.utils.FYChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class Pull_Receipt {
    Context context;

    public Pull_Receipt(Context context) {
        this.context = context;
    }

    public void pull() {
        pull(() -> {
            // Callback success..
        });
    }

    public void pull(Runnable runnable) {
        // AppStatic's user must be set before pull, or the getters below fail.
        Users users = AppStatic.getUsers();
        HttpGet httpGet = new HttpGet(context);
        httpGet.setUrl(Urls.IND_RECEIPT)
                .addParam("gcode", users.getGardenCode())
                .and("pf_no", users.getPfNo())
                .and("fy", new FYChecker().getFiscalYear())
                .getResponse(response -> {
                    parseJson(response);
                    runnable.run();
                });
    }

    private void parseJson(JSONObject data) {
        Log.d(AppStatic.APP_LOG, data.toString());
        try {
            // Each absent key becomes "". The amounts stay strings with no numeric check, unlike
            // the balance in Pull_Balance.
            String bal_co = data.has("bal_co") ? data.getString("bal_co") : "";
            String name = data.has("name") ? data.getString("name") : "";
            String bal_prev_yr = data.has("bal_prev_yr") ? data.getString("bal_prev_yr") : "";
            String inc_amt = data.has("inc_amt") ? data.getString("inc_amt") : "";
            String camt = data.has("camt") ? data.getString("camt") : "";
            String intt = data.has("intt") ? data.getString("intt") : "";
            String roa_amt = data.has("roa_amt") ? data.getString("roa_amt") : "";
            String final_adv = data.has("final_adv") ? data.getString("final_adv") : "";
            String bal_co1 = data.has("bal_co1") ? data.getString("bal_co1") : "";

            IndReceipt receipt = new IndReceipt();
            // Using the user's id as the key means every pull for the same user writes under the
            // same key.
            receipt.setId(AppStatic.getUsers().getId());
            receipt.setBal_co(bal_co);
            receipt.setName(name);
            receipt.setBal_prev_yr(bal_prev_yr);
            receipt.setInc_amt(inc_amt);
            receipt.setCamt(camt);
            receipt.setIntt(intt);
            receipt.setRoa_amt(roa_amt);
            receipt.setFinal_adv(final_adv);
            receipt.setBal_co1(bal_co1);

            AppDatabase.getAppDatabase(context).getRcptService().insert(receipt);
        } catch (JSONException e) {
            // A JSONException is logged and swallowed, so pull still runs runnable.
            Log.d(AppStatic.APP_LOG, e.toString());
        }
    }
}
