package com.android.vending.billing.util;

/** Stand-in for the in-app billing helper's listener interface of the same role. */
public interface QueryInventoryListener {
	void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
