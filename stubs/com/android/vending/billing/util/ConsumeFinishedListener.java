package com.android.vending.billing.util;

/** Stand-in for the in-app billing helper's listener interface of the same role. */
public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
