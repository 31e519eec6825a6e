/*
 * When an inventory query succeeds, asks the owner's helper to consume the money.1 purchase from
 * that inventory, with PurchaseFinishedHandler receiving the consume result; a failed query does
 * nothing.
 */
package tofu.tayduky.saga.v2;

import com.android.vending.billing.util.BillingResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.QueryInventoryListener;

final class Money1InventoryCallback implements QueryInventoryListener{	

	final BillingHelperHolder owner;

	Money1InventoryCallback(BillingHelperHolder owner) {
		this.owner = owner;
	}


	@Override
	public final void onQueryInventoryFinished(BillingResult result, Inventory inventory) 
	{

	   if(result.isFailure()){
		   
	   }  
	   else {

		  owner.helper.consumeAsync(inventory.getPurchase("money.1"), owner.purchaseFinishedHandler);
	       
	   }

	}

}
