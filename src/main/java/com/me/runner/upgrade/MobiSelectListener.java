/*
 * Attached to pinBg in CardInputPanel. It acts on touch-down, not on a finished click, raising the
 * overlay and then calling selectAmount(1) on the screen's main stage.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class MobiSelectListener extends ClickListener {
   final CardInputPanel panel;

   MobiSelectListener(CardInputPanel panel) {
      this.panel = panel;
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
      this.panel.gameState.showOverlay();
      this.panel.gameScreen.mainStage.selectAmount(1);
      // Returning ClickListener's own touchDown result keeps its press tracking. A true value lets
      // this listener receive the rest of that touch.
      return super.touchDown(event, x, y, pointer, button);
   }
}
