/*
 * When viettelButton in CarrierSelectPanel is clicked, calls showInfo(0) on the screen's main
 * stage.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class SelectViettelListener extends ClickListener {
   final CarrierSelectPanel panel;

   SelectViettelListener(CarrierSelectPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      this.panel.screen.mainStage.showInfo(0);
   }
}
