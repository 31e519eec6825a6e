/*
 * Receives the result of the billing setup started by BillingHelperHolder and writes a debug log
 * line saying whether it succeeded; a failure is logged with the result but not retried or
 * reported any further.
 */
package tofu.tayduky.saga.v2;

import android.util.Log;

import com.android.vending.billing.util.BillingResult;
import com.android.vending.billing.util.SetupFinishedListener;

final class BillingSetupListener implements SetupFinishedListener{

	final BillingHelperHolder owner;

	BillingSetupListener(BillingHelperHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
			Log.d("com.test.inappbilling.inappbilling",
					"In-app Billing setup failed: " + result);
		} else {
			Log.d("com.test.inappbilling.inappbilling",
					"In-app Billing is set up OK");
		}
	}
}
