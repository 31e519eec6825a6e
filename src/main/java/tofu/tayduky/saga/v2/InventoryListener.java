/*
 * Runs when a purchase flow finishes: for a successful purchase of money.1, money.2 or money.3, it
 * starts an inventory query whose listener then consumes that item. money.1 goes to money1Retry,
 * money.2 to money2Check and money.3 to money3Check, all held by the owner. A failed purchase or
 * any other SKU is ignored.
 */
package tofu.tayduky.saga.v2;

import com.android.vending.billing.util.BillingResult;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.PurchaseFinishedListener;

final class InventoryListener implements PurchaseFinishedListener{

	final BillingHelperHolder owner;

	InventoryListener(BillingHelperHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase inventory) {

		if (result.isFailure()){

		} else {
			if(inventory.getSku().equals("money.1") || inventory.getSku().equals("money.2") || inventory.getSku().equals("money.3")){
					// Query the inventory so the bought item can be consumed
					String sku = inventory.getSku();
					if (sku.equals("money.1")) {
						owner.helper.queryInventoryAsync(owner.money1Retry);
					} else if (sku.equals("money.2")) {
						owner.helper.queryInventoryAsync(owner.money2Check);
					} else if (sku.equals("money.3")) {
						owner.helper.queryInventoryAsync(owner.money3Check);
					}
			}
		}
	}
}
