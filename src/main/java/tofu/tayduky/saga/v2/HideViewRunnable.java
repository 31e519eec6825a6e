package tofu.tayduky.saga.v2;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.me.runner.play.NapTheScreen;
import com.me.runner.gamelogic.GameController;
import vn.mtx.ui.AppScreen;

final class HideViewRunnable implements Runnable{

	final MainActivity activity;

	HideViewRunnable(MainActivity activity) {
		this.activity = activity;
	}

	  @Override
	  public final void run()
	  {	
			if(MainActivity.game.getScreen() instanceof NapTheScreen)
				if(((NapTheScreen)MainActivity.game.getScreen()).controller.panel.overlay != null)
			((NapTheScreen) MainActivity.game.getScreen()).getStage().getRoot().removeActor(((NapTheScreen)MainActivity.game.getScreen()).controller.panel.overlay);
		  
		  activity.webView.setVisibility(View.GONE);		  
		  activity.webView.clearView();
		  GameController.musicEnabled = false;
		  ((AppScreen) MainActivity.game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);	
	  }
}
