/*
 * Parses a JSON array of records into ClaimStats objects, where each record holds a JSON object
 * stored as a string under "data". Each known field is copied when present and left as an empty
 * string otherwise, and the issue number doubles as the record id. Results gather in a list field
 * that each call appends to and returns.
 */
package com.sysanex.utils;

import android.util.Log;

import com.sysanex.db.models.AppStatic;
import com.sysanex.db.models.ClaimStats;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class J_Claims {

    /**
     * This list is shared across calls, so calling getList twice on one instance returns both
     * batches together, and callers receive this same list object.
     */
    ArrayList<ClaimStats> claimList = new ArrayList<>();

    public J_Claims(){}

    public ArrayList<ClaimStats> getList(String json){
        JSONArray array = null;
        try {
            array = new JSONArray(json);
            // An empty array returns the list unchanged, with no new items.
            if (array.length() == 0) {
                return claimList;
            }

            for (int i = 0; i < array.length(); i++) {
                // The "data" value is text holding JSON, so it is parsed a second time. A record
                // without "data" makes getString throw JSONException.
                String jsonData = array.getJSONObject(i).getString("data");
                JSONObject parent = new JSONObject(jsonData);

                String issueNo = "";
                // The has() guard matters because getString throws on an absent key; a missing
                // field becomes "" instead of stopping the parse.
                if (parent.has("Issue_no")) {
                    issueNo = parent.getString("Issue_no");
                }

                String issueDate = "";
                if (parent.has("Issue_date")) {
                    issueDate = parent.getString("Issue_date");
                }

                String pfNo = "";
                if (parent.has("PF_No")) {
                    pfNo = parent.getString("PF_No");
                }

                String payee = "";
                if (parent.has("Payee")) {
                    payee = parent.getString("Payee");
                }


                String gardenCode = "";
                if (parent.has("Garden_code")) {
                    gardenCode = parent.getString("Garden_code");
                }

                String amount = "";
                if (parent.has("Amount")) {
                    amount = parent.getString("Amount");
                }


                String disburseDate = "";
                if (parent.has("Disburse_date")) {
                    disburseDate = parent.getString("Disburse_date");
                }

                String type = "";
                if (parent.has("Type")) {
                    type = parent.getString("Type");
                }

                String claimStatus = "";
                if (parent.has("Claim_Status")) {
                    claimStatus = parent.getString("Claim_Status");
                }


                ClaimStats claims = new ClaimStats();
                // The issue number is used as the id, so records with the same or a missing issue
                // number end up with the same id.
                claims.setId(issueNo);
                claims.setIssueNo(issueNo);
                claims.setIssueDate(issueDate);
                claims.setPfNo(pfNo);
                claims.setPayee(payee);
                claims.setGardenCode(gardenCode);
                claims.setAmount(amount);
                claims.setDisburseeDate(disburseDate);
                claims.setType(type);
                claims.setClaimStatus(claimStatus);

                claimList.add(claims);

            }
        } catch (JSONException exception) {
            // Any parse error ends the loop. Records added before the failure are kept and
            // returned, and the error is only logged.
            Log.d(AppStatic.APP_LOG, "PULL_CLAIM: " + exception.toString());
        }
        return claimList;
    }
}
