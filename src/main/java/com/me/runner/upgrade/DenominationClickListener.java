/*
 * Handles the upgrade button on the upgrade panel. On a click it uses the panel's selectedTab to
 * pick one of four stats in settingsData: 0 is stage, 1 lives, 2 speed and 3 gold. If that stat is
 * below the cap and counterA.total() covers the price parsed from headline, it raises the stat,
 * refreshes the badge and the panel through selectTab, passes the remaining coins to
 * counterA.split and saves counterA's text with setBonus. Otherwise it shows a not-enough-coins
 * popup or a max-level popup. The panel's selectedTab and headline, and the static
 * GameController.counterA, are shared with the tab listeners and UpgradePanel.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.me.runner.codec.Tuning;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.AlertPopup;
import vn.mtx.managers.SoundManager;

/**
 * Holds only the panel; everything it changes lives in that panel, in settingsData or in the
 * static coin counter.
 */
final class DenominationClickListener extends ClickListener {
   final UpgradePanel screen;

   DenominationClickListener(UpgradePanel panel) {
      this.screen = panel;
   }

   /**
    * Each case makes the same three-way choice. For example, with tab 1, lives at 4, a headline of
    * "300" and a total of 500, lives becomes 5, split receives 200 and the money text is then set
    * from counterA.total().
    */
   @Override
   public final void clicked(InputEvent event, float x, float y) {
      super.clicked(event, x, y);
      int price;
      // every skill tops out at level 12
      switch(this.screen.selectedTab) {
      // Here the stage is raised and selectTab runs before the coins are taken. This order works
      // only because price was already copied out of headline, since selectTab reloads headline
      // with the next level's price.
      case 0:
         if(this.screen.gameLogic.settingsData.getStage() < 12) {
            // headline must hold a plain decimal integer at this point, because Integer.parseInt
            // throws NumberFormatException for anything else.
            price = Integer.parseInt(this.screen.headline);
            if(GameController.counterA.total() >= price) {
               this.screen.gameLogic.settingsData.setStage(this.screen.gameLogic.settingsData.getStage() + 1);
               this.screen.firstTab.setNumber(this.screen.gameLogic.settingsData.getStage());
               this.screen.selectTab(this.screen.selectedTab);
               GameController.counterA.split(GameController.counterA.total() - price);
               // setBonus runs after the split, so the stored string reflects the deducted amount.
               this.screen.gameLogic.settingsData.setBonus(GameController.counterA.toString());
               UpgradeScreen profileScreen = this.screen.profile;
               profileScreen.setMoneyText(Long.toString(GameController.counterA.total()));
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.upgradeSound, Tuning.slideFactor);
            } else {
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
               // When coins are short, this case passes null where the other cases pass the panel
               // atlas, along with its own dialog listener class.
               this.screen.gameLogic.showPopup(null, AlertPopup.textMiniUpdate, true, new DialogOkListener(this));
            }
         } else {
            this.screen.gameLogic.getAudio().onButtonPressed();
            SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
            // At the cap the max-skill popup is shown with false and no listener, and nothing is
            // charged.
            this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMaxSkill, false, null);
         }
         break;
      case 1:
         if(this.screen.gameLogic.settingsData.getLives() < 12) {
            price = Integer.parseInt(this.screen.headline);
            if(GameController.counterA.total() >= price) {
               // Cases 1 to 3 take and save the coins before raising the stat; price still holds
               // the old level's value when selectTab reloads headline.
               GameController.counterA.split(GameController.counterA.total() - price);
               this.screen.gameLogic.settingsData.setBonus(GameController.counterA.toString());
               this.screen.gameLogic.settingsData.setLives(this.screen.gameLogic.settingsData.getLives() + 1);
               this.screen.secondTab.setNumber(this.screen.gameLogic.settingsData.getLives());
               this.screen.selectTab(this.screen.selectedTab);
               UpgradeScreen profileScreen = this.screen.profile;
               profileScreen.setMoneyText(Long.toString(GameController.counterA.total()));
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.upgradeSound, Tuning.slideFactor);
            } else {
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
               this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMiniUpdate, true, new DialogCancelListener(this));
            }
         } else {
            this.screen.gameLogic.getAudio().onButtonPressed();
            SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
            this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMaxSkill, false, null);
         }
         break;
      case 2:
         if(this.screen.gameLogic.settingsData.getSpeed() < 12) {
            price = Integer.parseInt(this.screen.headline);
            if(GameController.counterA.total() >= price) {
               GameController.counterA.split(GameController.counterA.total() - price);
               this.screen.gameLogic.settingsData.setBonus(GameController.counterA.toString());
               this.screen.gameLogic.settingsData.setSpeed(this.screen.gameLogic.settingsData.getSpeed() + 1);
               this.screen.thirdTab.setNumber(this.screen.gameLogic.settingsData.getSpeed());
               this.screen.selectTab(this.screen.selectedTab);
               UpgradeScreen profileScreen = this.screen.profile;
               profileScreen.setMoneyText(Long.toString(GameController.counterA.total()));
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.upgradeSound, Tuning.slideFactor);
            } else {
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
               this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMiniUpdate, true, new DialogCloseListener(this));
            }
         } else {
            this.screen.gameLogic.getAudio().onButtonPressed();
            SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
            this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMaxSkill, false, null);
         }
         break;
      case 3:
         if(this.screen.gameLogic.settingsData.getGold() < 12) {
            price = Integer.parseInt(this.screen.headline);
            if(GameController.counterA.total() >= price) {
               GameController.counterA.split(GameController.counterA.total() - price);
               this.screen.gameLogic.settingsData.setBonus(GameController.counterA.toString());
               this.screen.gameLogic.settingsData.setGold(this.screen.gameLogic.settingsData.getGold() + 1);
               this.screen.fourthTab.setNumber(this.screen.gameLogic.settingsData.getGold());
               this.screen.selectTab(this.screen.selectedTab);
               UpgradeScreen profileScreen = this.screen.profile;
               profileScreen.setMoneyText(Long.toString(GameController.counterA.total()));
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.upgradeSound, Tuning.slideFactor);
            } else {
               this.screen.gameLogic.getAudio().onButtonPressed();
               SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
               this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMiniUpdate, true, new DialogDismissListener(this));
            }
         } else {
            this.screen.gameLogic.getAudio().onButtonPressed();
            SoundManager.play(this.screen.profile.clickSound, Tuning.slideFactor);
            this.screen.gameLogic.showPopup(this.screen.atlas, AlertPopup.textMaxSkill, false, null);
         }
         break;
      // A selectedTab outside 0 to 3 does nothing, not even play the click sound.
      default:
         break;
      }

   }
}
