package com.android.vending.billing.util;

/** Stand-in for the in-app billing helper's listener interface of the same role. */
public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
