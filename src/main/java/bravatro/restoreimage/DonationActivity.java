/*
 * Binds to the Play billing service when created and unbinds when destroyed, but only if the bind
 * succeeded; the connection object is handed this activity.
 */
package bravatro.restoreimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import joedev.recovry.R;

/**
 * The donation screen: lists the three donation products of Play billing with their prices.
 */
public class DonationActivity extends Activity {
    IInAppBillingService billingService;
    private BillingServiceConnection2 connection;
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation);
        connection = new BillingServiceConnection2(this);
        // Setting the package makes the intent explicit; from Android 5.0 bindService throws on
        // implicit service intents.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws, so bound gates the call.
        if (bound) {
            unbindService(connection);
        }
    }
}
