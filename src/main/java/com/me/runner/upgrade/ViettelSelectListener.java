/*
 * Attached to inputBg in CardInputPanel. On touch-down it raises the overlay and then calls
 * selectAmount(0) on the screen's main stage.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ViettelSelectListener extends ClickListener {
   final CardInputPanel panel;

   ViettelSelectListener(CardInputPanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.panel.gameState.showOverlay();
      this.panel.gameScreen.mainStage.selectAmount(0);
      // The super call runs after the two actions. Its result decides whether this listener keeps
      // receiving the rest of the touch.
      return super.touchDown(event, x, y, pointer, button);
   }
}
