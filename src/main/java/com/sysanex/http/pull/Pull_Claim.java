/*
 * Fetches the user's advance claims and stores each one as a ClaimStats row. pull requests
 * CLAIM_CHECK with the garden code, pf_no and tp=ADV through loadResponse, which calls back on
 * failure too, so parseJson and runnable run after every request. The body must be a JSON array.
 * Each element carries a "data" string holding a second, encoded JSON object with the claim
 * fields.
 */
package com.sysanex.http.pull;

import android.content.Context;
import android.util.Log;

import com.sysanex.db.connect.AppDatabase;
import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.ClaimStats;
import com.sysanex.db.models.Urls;
import com.sysanex.db.models.Users;
import com.sysanex.http.conn.HttpGet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pull_Claim {

    Context context;

    public Pull_Claim(Context context) {
        this.context = context;
    }

    public void pull() {
        pull(() -> {
            // Callback success...
        });
    }

    public void pull(Runnable runnable) {
        Users users = AppStatic.getUsers();
        HttpGet httpGet = new HttpGet(context);
        httpGet.setUrl(Urls.CLAIM_CHECK)
                .addParam("gcode", users.getGardenCode())
                .and("pf_no", users.getPfNo())
                .and("tp", "ADV")
                .loadResponse(resp -> {
                    // On a failed request resp is the fixed {"ERROR":401} object. The array parse
                    // rejects it, so nothing is stored and runnable still runs.
                    parseJson(resp);
                    runnable.run();
                });
    }

    private void parseJson(String resp) {
        try {
            JSONArray array = new JSONArray(resp);
            if (array.length() == 0) return;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // The claim fields arrive as JSON text inside a string, so they are parsed a
                // second time; a missing "data" key throws and ends the loop.
                String data = object.getString("data");
                JSONObject datum = new JSONObject(data);

                // Each absent field is stored as "".
                String issue_no = datum.has("Issue_no") ? datum.getString("Issue_no") : "";
                String issue_date = datum.has("Issue_date") ? datum.getString("Issue_date") : "";
                String pf_no = datum.has("PF_No") ? datum.getString("PF_No") : "";
                String payee = datum.has("Payee") ? datum.getString("Payee") : "";
                String garden_code = datum.has("Garden_code") ? datum.getString("Garden_code") : "";
                String amount = datum.has("Amount") ? datum.getString("Amount") : "";
                String disburse_date = datum.has("Disburse_date") ? datum.getString("Disburse_date") : "";
                String type = datum.has("Type") ? datum.getString("Type") : "";
                String claim_status = datum.has("Claim_Status") ? datum.getString("Claim_Status") : "";

                ClaimStats stats = new ClaimStats();
                // The issue number doubles as the row id, so an element without Issue_no gets the
                // id "".
                stats.setId(issue_no);
                stats.setIssueNo(issue_no);
                stats.setIssueDate(issue_date);
                stats.setPfNo(pf_no);
                stats.setPayee(payee);
                stats.setGardenCode(garden_code);
                stats.setAmount(amount);
                stats.setDisburseeDate(disburse_date);
                stats.setType(type);
                stats.setClaimStatus(claim_status);

                AppDatabase.getAppDatabase(context).getClaimService().insert(stats);
            }

        } catch (JSONException e) {
            // A parse error partway through the array leaves the rows already inserted in place
            // and skips the rest.
            Log.d(AppStatic.APP_LOG, "PULL_CLAIM: "+e.toString());
        }
    }
}
