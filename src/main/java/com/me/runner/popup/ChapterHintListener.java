/*
 * Becomes a level button's click handler once GiftInvitePopup.sendGift has run for that level;
 * each click shows the localized chapter-one map message in a popup on the current MapScreen's
 * stage.
 */
package com.me.runner.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;

final class ChapterHintListener extends ClickListener {
  final GiftInvitePopup owner;
  
  ChapterHintListener(final GiftInvitePopup owner) {
    this.owner = owner;
  }
  
  public final void clicked(final InputEvent event, final float x, final float y) {
    // The current screen is cast to MapScreen without a check, so this listener assumes the map
    // screen is still the one shown.
    GameController.instance.showPopupOnStage(((MapScreen)this.owner.gameLogic.getScreen()).stage, null, GameController.languageBundle.get("popupSendGift.textChapterOneMap"), false, null);
  }
}
