package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the in-app billing helper. There is no store on this machine: setup succeeds, every
 * purchase answers unpaid (a failure result) unless a test's own call to setPaidForTest(true) sets
 * it paid; a paid purchase is owned until consumed; the inventory is empty otherwise. Listeners are
 * answered at once on the calling thread.
 */
public class BillingHelper {
	private static volatile boolean paidForTest;

	/** Test hook: whether the next purchases are paid. Off unless a test turns it on. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	private final Inventory owned = new Inventory();

	/**
	 * Both arguments are ignored here. The Play billing helper binds its service with the context
	 * and checks purchase signatures with the key.
	 */
	public BillingHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(SetupFinishedListener listener) {
		listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseFinishedListener listener) {
		if (!paidForTest) {
			listener.onPurchaseFinished(new BillingResult(BillingResult.ERROR, "Purchase not paid: " + sku), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		synchronized (owned) {
			owned.purchases.put(sku, purchase);
		}
		listener.onPurchaseFinished(new BillingResult(BillingResult.OK, "Purchase paid: " + sku), purchase);
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		Inventory copy = new Inventory();
		synchronized (owned) {
			copy.purchases.putAll(owned.purchases);
		}
		listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), copy);
	}

	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
		boolean consumed;
		synchronized (owned) {
			consumed = purchase != null && owned.purchases.remove(purchase.getSku()) == purchase;
		}
		listener.onConsumeFinished(purchase, consumed
				? new BillingResult(BillingResult.OK, "Successful consume of sku " + purchase.getSku())
				: new BillingResult(BillingResult.ITEM_NOT_OWNED, "Item not owned"));
	}
}
