/*
 * Creates a BillingHelper for the given activity from a fixed encoded string and starts its setup,
 * and holds one shared instance of each billing callback so they can reach the helper and each
 * other through this holder. A finished purchase goes to InventoryListener, which starts an
 * inventory query. The query's listener then consumes the item, and PurchaseFinishedHandler
 * receives the consume result.
 */
package tofu.tayduky.saga.v2;

import android.app.Activity;

import com.android.vending.billing.util.BillingHelper;
import com.android.vending.billing.util.ConsumeFinishedListener;
import com.android.vending.billing.util.PurchaseFinishedListener;
import com.android.vending.billing.util.QueryInventoryListener;

public final class BillingHelperHolder {
	
	Activity activity;
	BillingHelper helper;
	
	/**
	 * Each listener keeps a reference back to this holder; they are built once per holder and
	 * reused for every call.
	 */
	PurchaseFinishedListener inventoryListener = new InventoryListener(this);
	QueryInventoryListener money1Check = new Money1InventoryCallback(this);
	QueryInventoryListener money1Retry = new Money1RetryCallback(this);
	QueryInventoryListener money2Check = new Money2InventoryCallback(this);
	QueryInventoryListener money3Check = new Money3InventoryCallback(this);
	ConsumeFinishedListener purchaseFinishedHandler = new PurchaseFinishedHandler(this);
	
	public BillingHelperHolder(Activity activity){
		this.activity = activity;
		
		helper = new BillingHelper(activity, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn2wUYbLlxJhhWRrDp/dxqoMMnvrFCGc2w97vGWk0Q8qkUwFniR1lsS3v2+KZLSKrKmbrnBa61P+FEiABAzhDjCZ9x5EiWPRQVe4SEju0U7UQd21/tBY57lWZ6byudONmFctFaDvAxx3L7aP8T0diPwVb+1v8j2+MVvo3H91IFMLwnAl+DYynlq6Vy2oTIBuK3joJ+bB2YX7AmznnOtsYF6liMXL1lZaVOUi8YVywFkWNw3XC50BLE4iSCG7DznPNVLLPUPgAXBhSmbgwonxZRB7+jFgZiO9OnyukCXpMjhe7oMflns6qYChMZPNaMZqXhW1wc17cwtZwHImqoEDu7QIDAQAB");
		// The setup outcome arrives in BillingSetupListener, which only logs it, so nothing here
		// waits for setup before the helper is used.
		helper.startSetup(new BillingSetupListener(this));
	}
	
}
