/*
 * Handles clicks on a confirm button of TopUpPopup, and the action depends on the popup's
 * purchased value. When it is 0 and no switch is pending, the stage's j() gets Touchable.disabled.
 * Asset paths are then passed to the asset manager's b(...) according to screenHost.nextScreen and
 * GameController.largeScreen. After that, awaitingSwitch and paused are set. When purchased is 1,
 * it is reset to 0 and cardPanel and infoPanel are passed to two calls on B(). Any other value
 * does nothing.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.gamelogic.GameController;

final class ConfirmListener extends ClickListener {
   final TopUpPopup panel;

   ConfirmListener(TopUpPopup panel) {
      this.panel = panel;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      switch(this.panel.purchased) {
      case 0:
         // awaitingSwitch is set to true further down and is never cleared here, so repeat clicks
         // skip this block.
         if(!this.panel.awaitingSwitch) {
            this.panel.screenHost.getStage().j().a(Touchable.disabled);
            // nextScreen 0 uses map atlas paths, 1 uses MoTa paths and 2 uses loadMenuAtlas. Any
            // other value only sets the two flags.
            if(this.panel.screenHost.nextScreen == 0) {
               this.panel.f().j().a(Touchable.disabled);
               // With a large screen the atlas is queued without the loading overlay; otherwise
               // the overlay is shown first.
               if(GameController.largeScreen) {
                  this.panel.gameCore.getAssets().getManager().b("MyDataPacker/output/mapsaga.txt", TextureAtlas.class);
               } else {
                  this.panel.gameCore.drawLoadingOverlay(this.panel.f());
                  // The small-screen branch passes one path with no type argument before the typed
                  // atlas path.
                  this.panel.gameCore.getAssets().getManager().b("MyDataPacker/outputSD/NapThe.txt");
                  this.panel.gameCore.getAssets().getManager().b("MyDataPacker/outputSD/mapsaga.txt", TextureAtlas.class);
               }
            } else if(this.panel.screenHost.nextScreen == 1) {
               if(GameController.largeScreen) {
                  this.panel.gameCore.getAssets().getManager().b("MyDataPacker/output/MoTa.txt", TextureAtlas.class);
               } else {
                  this.panel.gameCore.drawLoadingOverlay(this.panel.f());
                  this.panel.gameCore.getAssets().getManager().b("MyDataPacker/outputSD/MoTa.txt", TextureAtlas.class);
               }
            } else if(this.panel.screenHost.nextScreen == 2) {
               // For nextScreen 2 the overlay is drawn whatever largeScreen is.
               this.panel.gameCore.drawLoadingOverlay(this.panel.f());
               this.panel.screenHost.loadMenuAtlas();
            }

            this.panel.awaitingSwitch = true;
            this.panel.screenHost.paused = true;
         }
         break;
      case 1:
         // Resetting purchased to 0 first means the next click takes the case 0 path.
         this.panel.purchased = 0;
         this.panel.B().b(1, this.panel.cardPanel);
         this.panel.B().c(this.panel.infoPanel, false);
      }

   }
}
