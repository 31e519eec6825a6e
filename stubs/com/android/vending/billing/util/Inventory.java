package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the in-app billing helper's inventory: the owned, not yet consumed purchases by SKU. */
public class Inventory {
	final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
