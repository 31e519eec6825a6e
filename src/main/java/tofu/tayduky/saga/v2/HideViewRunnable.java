/*
 * Hides and clears the activity's web view and turns touch input back on for the current screen's
 * stage. Before that, when the screen is a NapTheScreen whose header label is set, it removes that
 * label from the stage. It also sets GameController.musicEnabled to false.
 */
package tofu.tayduky.saga.v2;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.play.NapTheScreen;
import com.me.runner.gamelogic.GameController;
import vn.mtx.screen.AppScreen;

final class HideViewRunnable implements Runnable{

	final MainActivity activity;

	HideViewRunnable(MainActivity activity) {
		this.activity = activity;
	}

	  @Override
	  public final void run()
	  {	
			if(MainActivity.game.getScreen() instanceof NapTheScreen)
				if(((NapTheScreen)MainActivity.game.getScreen()).mainStage.cardPanel.headerLabel != null)
			((NapTheScreen) MainActivity.game.getScreen()).getStage().getRoot().removeActor(((NapTheScreen)MainActivity.game.getScreen()).mainStage.cardPanel.headerLabel);
		  
		  activity.webView.setVisibility(View.GONE);		  
		  activity.webView.clearView();
		  // The cast on the next line requires the current screen to be an AppScreen; any other
		  // screen type throws ClassCastException.
		  GameController.musicEnabled = false;
		  ((AppScreen) MainActivity.game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);	
	  }
}
