/*
 * Checks DonationActivity against a billing service bound in Robolectric and with no service at
 * all, and checks DonationItem's title and price parsing. The service stub builds each product's
 * details from the last digit of its id, so the shown titles, prices and sum can be traced by
 * hand.
 */
package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import joedev.recovry.R;

public class DonationActivityTest extends AppTest {
    private static String text(DonationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void billingServiceFillsTheProducts() {
        IInAppBillingService.Stub billing = new IInAppBillingService.Stub() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                ArrayList<String> details = new ArrayList<>();
                for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
                    // n is the id's last character as a digit; ids ending in 1, 2 and 3 give
                    // prices of $1, $3 and $5 (2n - 1 dollars), with micros a million times that.
                    int n = id.charAt(id.length() - 1) - '0';
                    details.add("{\"title\":\"Coffee to the developer " + n + " (Restore Image)\",\"price\":\"$" + (2 * n - 1)
                            + "\",\"price_amount_micros\":\"" + (2 * n - 1) * 1000000 + "\"}");
                }
                Bundle result = new Bundle();
                // 0 is the billing API's OK response code; DETAILS_LIST carries one JSON string
                // per requested id.
                result.putInt("RESPONSE_CODE", 0);
                result.putStringArrayList("DETAILS_LIST", details);
                return result;
            }
        };
        // Binding to this component returns the stub; the title "Coffee to the developer 1
        // (Restore Image)" must show trimmed after its number and broken before "to", and the sum
        // line must read 1 + 3 + 5 = 9.
        shadowOf(application()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), billing);
        ActivityController<DonationActivity> controller = Robolectric.buildActivity(DonationActivity.class).setup();
        idle(100);
        DonationActivity activity = controller.get();
        assertEquals("Coffee\nto the developer 1", text(activity, R.id.txt_title1));
        assertEquals("$5", text(activity, R.id.txt_price3));
        assertEquals("1 + 3 + 5 = 9", text(activity, R.id.txt_priceMax));
        // Destroying must unbind exactly one service connection.
        controller.destroy();
        assertEquals(1, shadowOf(application()).getUnboundServiceConnections().size());
    }

    @Test
    public void opensWithoutABillingService() {
        ActivityController<DonationActivity> controller = Robolectric.buildActivity(DonationActivity.class).setup();
        idle(100);
        // With no service bound, the activity still opens and the sum line stays empty.
        assertEquals("", text(controller.get(), R.id.txt_priceMax));
        controller.destroy();
    }

    @Test
    public void titlesAreTrimmedAfterTheirNumberAndBrokenBeforeToOrAu() {
        // Text after the item's number is dropped, a line break goes before "to" or "au", and
        // "Tip" has neither so it stays whole; 1990000 micros gives 1.99.
        assertEquals("Trial Builder for Block 1", new DonationItem(null, 1, "Trial Builder for Block 1 (app)", "", "").title);
        assertEquals("Merci\nau dev 3", new DonationItem(null, 3, "Merci au dev 3", "", "1").title);
        assertEquals("Tip", new DonationItem(null, 2, "Tip", "", "x").title);
        assertEquals(1.99, new DonationItem(null, 1, "Tip", "", "1990000").priceValue, 1e-9);
    }

    private static android.app.Application application() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
