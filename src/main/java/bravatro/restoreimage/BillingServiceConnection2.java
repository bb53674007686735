/*
 * Binds the donation screen to the in-app billing service and fills it with product details. When
 * the binding connects, the service stub is stored on the activity and queryProducts runs at once,
 * asking for three fixed product IDs. Each returned JSON entry becomes a DonationItem whose title
 * and price go into the matching row, and the prices are summed into a total line. Disconnection
 * clears the activity's service field, so queryProducts needs a live connection.
 */
package bravatro.restoreimage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import joedev.recovry.R;

import org.json.JSONObject;

/**
 * 「支援する」画面のバインド処理
 *
 */
class BillingServiceConnection2 implements ServiceConnection {
	final DonationActivity activity;
	
	BillingServiceConnection2(DonationActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * アプリ内の商品情報を取得
	 */
	public void queryProducts() {
		ArrayList<String> itemId = new ArrayList<String>();
		itemId.add("donation_1");
		itemId.add("donation_2");
		itemId.add("donation_3");
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", itemId);
		try {
			// Billing API version 3 with the in-app product type; a RESPONSE_CODE of 0 means
			// success, and any other code leaves the screen untouched.
			Bundle skuDetails = activity.billingService.getSkuDetails(3, activity.getPackageName(),
					"inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> responseList = skuDetails
						.getStringArrayList("DETAILS_LIST");

				ArrayList<DonationItem> itemList = new ArrayList<DonationItem>();
				// Items are numbered from 1 in the order DETAILS_LIST returns them, and
				// DonationItem uses that number to trim the title.
				int num = 1;
				for (String thisResponse : responseList) {
					JSONObject object = new JSONObject(thisResponse);
					String title = object.getString("title");
					String price = object.getString("price");
					String priceMicros = object.getString("price_amount_micros");
					itemList.add(new DonationItem(activity, num, title, price, priceMicros));
					num++;
				}
				int[] titleTv1 = new int[] { R.id.txt_title1, R.id.txt_title2, R.id.txt_title3 };
				int[] priceTv1 = new int[] { R.id.txt_price1, R.id.txt_price2, R.id.txt_price3 };
				double maxPrice = 0;
				String maxPriceStr = "";
				int i = 0;
				for (DonationItem thisItem : itemList) {
					((TextView)activity.findViewById(titleTv1[i])).setText(thisItem.title);
					((TextView)activity.findViewById(priceTv1[i])).setText(thisItem.price);
					maxPrice += thisItem.priceValue;
					// Whole prices print without decimals, and " + " follows the first two items
					// while " = " follows the third, so prices 1.0, 2.5 and 3.0 build "1 + 2.5 + 3
					// = 6.5".
					maxPriceStr += (thisItem.priceValue % 1 == 0
							? "" + (int)thisItem.priceValue : thisItem.priceValue)
							+ (i < 2 ? " + " : " = ");
					i++;
				}
				maxPriceStr += (maxPrice % 1 == 0 ? "" + (int)maxPrice : maxPrice);
				((TextView)activity.findViewById(R.id.txt_priceMax)).setText(maxPriceStr);
			}
		} catch (Exception e) {
			// Remote and JSON errors are only logged, and rows already filled stay as they are.
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.billingService = IInAppBillingService.Stub.asInterface(service);
		queryProducts();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.billingService = null;
	}
}
