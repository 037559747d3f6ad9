/*
 * Background service that refreshes local data in a fixed order: balance, then claims, then
 * receipts, each step started from the previous step's callback. A failed or unparsable balance
 * response stops the chain. The claim step always goes on to receipts, because its string request
 * reports errors through the same callback.
 */
package com.sysanex.http.pull;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PullData extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startPulling();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startPulling() {
        new Pull_Balance(this).pull(() -> {
            // Callback success..
            pullClaim();
        });
    }

    private void pullClaim() {
        new Pull_Claim(this).pull(() -> {
            // Callback success..
            pullReceipt();
        });
    }

    private void pullReceipt() {
        new Pull_Receipt(this).pull(() -> {
            // Callback success..
        });
    }
}
