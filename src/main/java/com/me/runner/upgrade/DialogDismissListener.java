/*
 * When clicked, calls the press hook, plays the click sound and opens the top-up screen. It uses
 * the screen held by the DenominationClickListener passed to its constructor.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import vn.mtx.managers.SoundManager;

final class DialogDismissListener extends ClickListener {
   final DenominationClickListener parent;

   DialogDismissListener(DenominationClickListener listener) {
      this.parent = listener;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      this.parent.screen.gameLogic.getAudio().onButtonPressed();
      // The sound call uses the profile's clickSound and Tuning.slideFactor. It runs before the
      // screen changes.
      SoundManager.play(this.parent.screen.profile.clickSound, Tuning.slideFactor);
      this.parent.screen.openTopUpScreen();
   }
}
