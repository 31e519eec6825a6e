/*
 * Builds a panel with two input backgrounds, each with a text field over it and an image label
 * beside it, plus a separator, a send toggle and a carrier logo. Every position comes from
 * AppSettings screen size and scale getters. The chosen carrier is kept in carrierIndex, and
 * setCarrier updates it together with the logo region. Clicking the send toggle runs
 * CardSubmitListener, which reads both fields and carrierIndex at that moment. A touch-down on
 * either input background calls selectAmount on the screen's main stage, with 0 for inputBg and 1
 * for pinBg. disposeResources is the teardown step.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.NapTheScreen;
import com.me.runner.popup.ToggleButton;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;

public final class CardInputPanel extends BaseGroup {
   private TextureAtlas atlas;
   BitmapFont font;
   public ToggleButton sendButton;
   /**
    * Starts at 0, which matches the logo region loaded in the constructor and the one
    * setCarrier(0) picks. It is read by CardSubmitListener when a card is submitted.
    */
   public int carrierIndex = 0;
   NapTheScreen gameScreen;
   GameController gameState;
   private ImageActor codeLabel;
   private ImageActor inputBg;
   private ImageActor carrierLogo;
   /**
    * Public so that CardSubmitListener can read its text when submitting. It is laid over pinBg,
    * next to codeLabel.
    */
   public TextField pinField;
   private ImageActor pinBg;
   /**
    * Public for the same reason as pinField. It is laid over inputBg, next to serialLabel.
    */
   public TextField serialField;
   private ImageActor serialLabel;
   private ImageActor splitLine;

   public CardInputPanel(float width, float height, TextureAtlas atlas, GameController gameState, NapTheScreen gameScreen) {
      super(0.0F, 0.0F, width, height);
      this.atlas = atlas;
      this.gameScreen = gameScreen;
      this.gameState = gameState;
      // The font is loaded here for this panel alone, and disposeResources calls c() on it. Both
      // text field styles share this one font.
      this.font = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
      this.font.b(AppSettings.getScale());
      TextureRegion inputRegion = this.atlas.a("NapThe/inputBg");
      this.inputBg = new ImageActor(inputRegion.m(), inputRegion.n(), true);
      this.inputBg.setRegion(inputRegion, true);
      // The second argument is half the screen height minus inputBg.m(). For example, a
      // screenHeight of 480 and an m() of 40 give 240 - 40 = 200.
      this.inputBg.a(AppSettings.screenWidth / 2.0F - this.inputBg.l() / 2.0F, AppSettings.screenHeight / 2.0F - this.inputBg.m());
      this.c(this.inputBg);
      this.serialField = new TextField("", new TextFieldStyle(this.font, Color.h, null, null, null));
      // The 10 and 6 scaled units taken off here are twice the 5 and 3 added to the offsets two
      // lines below. With getScaleX() at 2, d() gets inputBg.l() - 20 and the x offset is +10.
      this.serialField.d(this.inputBg.l() - 10.0F * AppSettings.getScaleX());
      this.serialField.e(this.inputBg.m() - 6.0F * AppSettings.getScaleY());
      this.serialField.a(this.inputBg.j() + 5.0F * AppSettings.getScaleX(), this.inputBg.k() + 3.0F * AppSettings.getScaleY());
      // Touchable.disabled is the libGDX value that leaves an actor out of hit detection. That
      // lets touches reach inputBg beneath it, where ViettelSelectListener waits.
      this.serialField.a(Touchable.disabled);
      this.c(this.serialField);
      this.pinBg = new ImageActor(inputRegion.m(), inputRegion.n(), true);
      this.pinBg.setRegion(inputRegion, true);
      // Unlike inputBg, this offset is measured from the screen midline with a positive gap. With
      // screenHeight 480 and getScaleY() 1 it is 240 + 15 = 255, which is the larger value of the
      // two backgrounds.
      this.pinBg.a(AppSettings.screenWidth / 2.0F - this.pinBg.l() / 2.0F, AppSettings.screenHeight / 2.0F + 15.0F * AppSettings.getScaleY());
      this.c(this.pinBg);
      this.pinField = new TextField("", new TextFieldStyle(this.font, Color.h, null, null, null));
      this.pinField.d(this.pinBg.l() - 10.0F * AppSettings.getScaleX());
      this.pinField.e(this.pinBg.m() - 6.0F * AppSettings.getScaleY());
      this.pinField.a(this.pinBg.j() + 5.0F * AppSettings.getScaleX(), this.pinBg.k() + 3.0F * AppSettings.getScaleY());
      // Also given Touchable.disabled, so touches fall through to pinBg and its
      // MobiSelectListener.
      this.pinField.a(Touchable.disabled);
      this.c(this.pinField);
      // The same local variable is reused for every later atlas lookup in the constructor.
      TextureRegion region = this.atlas.a("NapThe/splitVertical");
      this.splitLine = new ImageActor(region.m(), region.n(), true);
      this.splitLine.setRegion(region, true);
      this.splitLine.a(Touchable.disabled);
      // The separator's first coordinate is inputBg.j() + inputBg.l() plus 10 scaled units. This
      // is why inputBg must be placed before this line.
      this.splitLine.a(this.inputBg.j() + this.inputBg.l() + 10.0F * AppSettings.getScaleX(), AppSettings.screenHeight / 2.0F - this.splitLine.m() / 2.0F);
      this.c(this.splitLine);
      region = this.atlas.a("NapThe/btnSendOff");
      // The toggle takes its size from the btnSendOff region. The same region is then passed to
      // setOnRegion, and btnSend goes to setOffRegion.
      this.sendButton = new ToggleButton(region.m(), region.n(), true);
      this.sendButton.setOnRegion(this.atlas.a("NapThe/btnSendOff"));
      this.sendButton.setOffRegion(this.atlas.a("NapThe/btnSend"));
      this.sendButton.setState(false);
      this.sendButton.attachClickListener();
      // Placed 6 scaled units after splitLine.j(). The splitLine therefore has to be positioned
      // first.
      this.sendButton.a(this.splitLine.j() + 6.0F * AppSettings.getScaleX(), AppSettings.screenHeight / 2.0F + 5.0F * AppSettings.getScaleY() - this.sendButton.m() / 2.0F);
      this.c(this.sendButton);
      region = this.atlas.a("NapThe/txtMaThe");
      this.codeLabel = new ImageActor(region.m(), region.n(), true);
      this.codeLabel.setRegion(region, true);
      this.codeLabel.a(Touchable.disabled);
      // The label's first coordinate is pinBg.j() minus 5 scaled units minus the label's own l().
      // Its second is pinBg.k() + pinBg.m()/2 - codeLabel.m()/2, so it lines up with the midpoint
      // of pinBg.
      this.codeLabel.a(this.pinBg.j() - 5.0F * AppSettings.getScaleX() - this.codeLabel.l(), this.pinBg.k() + this.pinBg.m() / 2.0F - this.codeLabel.m() / 2.0F);
      this.c(this.codeLabel);
      region = this.atlas.a("NapThe/btnSoSerial");
      this.serialLabel = new ImageActor(region.m(), region.n(), true);
      this.serialLabel.setRegion(region, true);
      this.serialLabel.a(Touchable.disabled);
      // This uses the same formula as codeLabel, but measured against inputBg.
      this.serialLabel.a(this.inputBg.j() - 5.0F * AppSettings.getScaleX() - this.serialLabel.l(), this.inputBg.k() + this.inputBg.m() / 2.0F - this.serialLabel.m() / 2.0F);
      this.serialLabel.a(Touchable.disabled);
      this.c(this.serialLabel);
      region = this.atlas.a("NapThe/btnViettel");
      this.carrierLogo = new ImageActor(region.m(), region.n(), true);
      this.carrierLogo.setRegion(region, true);
      this.carrierLogo.a(Touchable.disabled);
      // Reads its first region from the same entry that setCarrier uses for index 0. Its offset is
      // measured down from the full screenHeight by the logo's m() plus 10 scaled units.
      this.carrierLogo.a(AppSettings.screenWidth / 2.0F - this.carrierLogo.l() / 2.0F, AppSettings.screenHeight - this.carrierLogo.m() - 10.0F * AppSettings.getScaleY());
      this.c(this.carrierLogo);
      // Listeners are added after every field is assigned, because each one receives this panel
      // and reads its fields during events.
      this.sendButton.a(new CardSubmitListener(this));
      this.pinBg.a(new MobiSelectListener(this));
      this.inputBg.a(new ViettelSelectListener(this));
   }

   /**
    * Indexes 0, 1 and 2 each load a different logo region. Any other value is still stored in
    * carrierIndex but leaves the logo as it was, so carrierIndex and the logo can differ.
    */
   public final void setCarrier(int carrier) {
      this.carrierIndex = carrier;
      switch(carrier) {
      case 0:
         this.carrierLogo.setRegion(this.atlas.a("NapThe/btnViettel"), true);
         break;
      case 1:
         this.carrierLogo.setRegion(this.atlas.a("NapThe/btnMobi"), true);
         break;
      case 2:
         this.carrierLogo.setRegion(this.atlas.a("NapThe/btnVina"), true);
      }

   }

   /**
    * Calls c() on the font and e() on sendButton, inputBg, pinBg and splitLine, then the group's
    * own e(). The font call comes first.
    */
   public final void disposeResources() {
      this.font.c();
      this.sendButton.e();
      this.inputBg.e();
      this.pinBg.e();
      this.splitLine.e();
      super.e();
   }
}
