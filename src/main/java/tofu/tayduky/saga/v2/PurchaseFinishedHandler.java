/*
 * Credits in-game money once a purchase has been consumed. On success it adds the pack's amount to
 * GameController.counterA and stores it in the settings data. It then refreshes the money label on
 * a MapScreen, shows a popup and saves the game state. A failed consume changes nothing.
 */
package tofu.tayduky.saga.v2;

import com.android.vending.billing.util.BillingResult;
import com.android.vending.billing.util.ConsumeFinishedListener;
import com.android.vending.billing.util.Purchase;
import com.me.runner.play.StageScreen;
import com.me.runner.popup.AlertPopup;
import com.me.runner.gamelogic.GameController;
import com.me.runner.card.SettingsStore;
import app.game.ui.MapScreen;

final class PurchaseFinishedHandler implements ConsumeFinishedListener{

	final BillingHelperHolder owner;
	
	PurchaseFinishedHandler(BillingHelperHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) 
	{

	   if(result.isSuccess()){
		   String context = "";
		   
		   // An unknown SKU leaves the amount at 0 and the popup text empty, but every later step
		   // still runs.
		   int amount = 0;
		   
		   if(purchase.getSku().equals("money.1")){
			   amount = 15000;
			   context = AlertPopup.textThanhCong15k;
		   }else if(purchase.getSku().equals("money.2")){
			   amount = 40000;
			   context = AlertPopup.textThanhCong40k;
		   }else if(purchase.getSku().equals("money.3")){
			   amount = 100000;
			   context = AlertPopup.textThanhCong100k;
		   }

		   // For example, a total of 5000 with money.2 passes 45000 to split.
		   GameController.counterA.split(GameController.counterA.total()+amount);
		   MainActivity.game.settingsData.setBonus( GameController.counterA.toString() );
		   
		   if(MainActivity.game.getScreen() instanceof MapScreen)
			((MapScreen) MainActivity.game.getScreen()).updateMoneyLabel(""
					+ GameController.counterA.total());
		   
		   // The current screen must be a StageScreen here, or the cast throws ClassCastException.
		   MainActivity.game.showPopupOnStage(((StageScreen) MainActivity.game.getScreen()).stage, null, context, false, null);
		   
		   SettingsStore.saveGameState(MainActivity.game.settingsData);
	   }  
	   else {
	       
	   }

	}

}
