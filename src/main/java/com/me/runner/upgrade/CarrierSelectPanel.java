/*
 * Builds the carrier selection view: a logo, three carrier toggles in a row, a title image over
 * each toggle, and two amount toggles below. Every position is worked out from AppSettings screen
 * size and scale getters. Each toggle gets its own listener. The first two carrier toggles call
 * showInfo with 0 and 1 on the screen's main stage, and the third uses ExitSaleListener. The
 * amount toggles use BuyGold10kListener and BuyGold15kListener. The panel keeps no selection state
 * of its own; the listeners act through the gameState and screen references. disposeResources
 * calls e() on every actor created here, then the group's own e().
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.NapTheScreen;
import com.me.runner.popup.ToggleButton;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;

public final class CarrierSelectPanel extends BaseGroup {
   private TextureAtlas atlas;
   private ToggleButton viettelButton;
   private ToggleButton mobiButton;
   /**
    * Package-private so that the listeners in this package can reach it through the panel.
    */
   GameController gameState;
   public ImageActor headerLabel;
   /**
    * Read by SelectViettelListener and SelectMobiListener to reach mainStage.
    */
   NapTheScreen screen;
   private ToggleButton vinaButton;
   private ImageActor viettelTitle;
   private ImageActor mobiTitle;
   private ImageActor vinaTitle;
   private ToggleButton btn10kButton;
   private ToggleButton btn15kButton;
   private ImageActor logoLabel;

   public CarrierSelectPanel(float width, float height, TextureAtlas atlas, GameController gameState, NapTheScreen screen) {
      super(0.0F, 0.0F, width, height);
      this.atlas = atlas;
      this.gameState = gameState;
      this.screen = screen;
      TextureRegion region = this.atlas.a("NapThe/napTienLogo");
      this.logoLabel = new ImageActor(region.m(), region.n(), true);
      this.logoLabel.setRegion(region, true);
      this.logoLabel.a(Touchable.disabled);
      // The offset is measured down from the full screenHeight by the logo's m() plus 5 scaled
      // units.
      this.logoLabel.a(AppSettings.screenWidth / 2.0F - this.logoLabel.l() / 2.0F, AppSettings.screenHeight - this.logoLabel.m() - 5.0F * AppSettings.getScaleY());
      this.c(this.logoLabel);
      region = this.atlas.a("NapThe/btnMobi");
      this.mobiButton = new ToggleButton(region.m(), region.n(), true);
      // On and off both get the same region, so the state this button is in makes no difference to
      // which region is passed.
      this.mobiButton.setOffRegion(this.atlas.a("NapThe/btnMobi"));
      this.mobiButton.setOnRegion(this.atlas.a("NapThe/btnMobi"));
      this.mobiButton.setState(false);
      this.mobiButton.attachClickListener();
      // This middle toggle sets the reference for the row. For example, with screenWidth 800, an
      // l() of 100 and getScaleX() 1, its first coordinate is 400 - 50 = 350.
      this.mobiButton.a(AppSettings.screenWidth / 2.0F - this.mobiButton.l() / 2.0F, AppSettings.screenHeight / 2.0F);
      this.c(this.mobiButton);
      region = this.atlas.a("NapThe/btnViettel");
      this.viettelButton = new ToggleButton(region.m(), region.n(), true);
      this.viettelButton.setOffRegion(this.atlas.a("NapThe/btnViettel"));
      this.viettelButton.setOnRegion(this.atlas.a("NapThe/btnViettel"));
      this.viettelButton.setState(false);
      this.viettelButton.attachClickListener();
      // Offset to one side of mobiButton by a full l() plus 8 scaled units. With the same numbers
      // this gives 400 - 50 - 8 - 100 = 242, which is 108 below 350.
      this.viettelButton.a(AppSettings.screenWidth / 2.0F - this.viettelButton.l() / 2.0F - AppSettings.getScaleX() * 8.0F - this.viettelButton.l(), AppSettings.screenHeight / 2.0F);
      this.c(this.viettelButton);
      region = this.atlas.a("NapThe/btnVina");
      this.vinaButton = new ToggleButton(region.m(), region.n(), true);
      this.vinaButton.setOffRegion(this.atlas.a("NapThe/btnVina"));
      this.vinaButton.setOnRegion(this.atlas.a("NapThe/btnVina"));
      this.vinaButton.setState(false);
      this.vinaButton.attachClickListener();
      // Offset to the other side. With the same numbers this gives 400 + 50 + 8 = 458, which is
      // 108 above 350. The three steps are equal whenever the carrier regions report the same l().
      this.vinaButton.a(AppSettings.screenWidth / 2.0F + this.vinaButton.l() / 2.0F + 8.0F * AppSettings.getScaleX(), AppSettings.screenHeight / 2.0F);
      this.c(this.vinaButton);
      // One region is used for all three title actors, so each title is a separate ImageActor
      // showing the same image.
      region = this.atlas.a("NapThe/txtNapThe");
      this.viettelTitle = new ImageActor(region.m(), region.n(), true);
      this.viettelTitle.setRegion(region, true);
      // Each title uses its own button's j() + l()/2 - title.l()/2, and the button's k() + m()
      // plus 2 scaled units. The buttons must therefore be placed before their titles.
      this.viettelTitle.a(this.viettelButton.j() + this.viettelButton.l() / 2.0F - this.viettelTitle.l() / 2.0F, this.viettelButton.k() + this.viettelButton.m() + 2.0F * AppSettings.getScaleY());
      this.viettelTitle.a(Touchable.disabled);
      this.c(this.viettelTitle);
      this.mobiTitle = new ImageActor(region.m(), region.n(), true);
      this.mobiTitle.setRegion(region, true);
      this.mobiTitle.a(this.mobiButton.j() + this.mobiButton.l() / 2.0F - this.mobiTitle.l() / 2.0F, this.mobiButton.k() + this.mobiButton.m() + 2.0F * AppSettings.getScaleY());
      this.mobiTitle.a(Touchable.disabled);
      this.c(this.mobiTitle);
      this.vinaTitle = new ImageActor(region.m(), region.n(), true);
      this.vinaTitle.setRegion(region, true);
      this.vinaTitle.a(this.vinaButton.j() + this.vinaButton.l() / 2.0F - this.vinaTitle.l() / 2.0F, this.vinaButton.k() + this.vinaButton.m() + 2.0F * AppSettings.getScaleY());
      this.vinaTitle.a(Touchable.disabled);
      this.c(this.vinaTitle);
      region = this.atlas.a("NapThe/btn10k");
      this.btn10kButton = new ToggleButton(region.m(), region.n(), true);
      // Unlike the carrier toggles, this one is also given setRegion directly, and
      // attachClickListener is not called.
      this.btn10kButton.setRegion(region, true);
      this.btn10kButton.setOnRegion(this.atlas.a("NapThe/btn10k"));
      this.btn10kButton.setOffRegion(this.atlas.a("NapThe/btn10k"));
      this.btn10kButton.setState(false);
      // Placed relative to mobiButton.j(). Its second coordinate is 15 scaled units below the
      // screen midline, minus its own m().
      this.btn10kButton.a(this.mobiButton.j() - this.btn10kButton.l() / 2.0F, AppSettings.screenHeight / 2.0F - 15.0F * AppSettings.getScaleY() - this.btn10kButton.m());
      this.c(this.btn10kButton);
      region = this.atlas.a("NapThe/btn15k");
      this.btn15kButton = new ToggleButton(region.m(), region.n(), true);
      this.btn15kButton.setRegion(region, true);
      this.btn15kButton.setOnRegion(this.atlas.a("NapThe/btn15k"));
      this.btn15kButton.setOffRegion(this.atlas.a("NapThe/btn15k"));
      this.btn15kButton.setState(false);
      // This one is placed relative to vinaButton.j(), using the same vertical formula as
      // btn10kButton.
      this.btn15kButton.a(this.vinaButton.j() - this.btn15kButton.l() / 2.0F, AppSettings.screenHeight / 2.0F - 15.0F * AppSettings.getScaleY() - this.btn15kButton.m());
      this.c(this.btn15kButton);
      this.atlas.a("NapThe/txtSms");
      // The listener order matches the three carriers from first to third. Only the third carrier
      // toggle uses ExitSaleListener instead of a showInfo call.
      this.viettelButton.a(new SelectViettelListener(this));
      this.mobiButton.a(new SelectMobiListener(this));
      this.vinaButton.a(new ExitSaleListener(this));
      this.btn10kButton.a(new BuyGold10kListener(this));
      this.btn15kButton.a(new BuyGold15kListener(this));
   }

   public final void disposeResources() {
      this.logoLabel.e();
      this.viettelTitle.e();
      this.mobiTitle.e();
      this.vinaTitle.e();
      this.viettelButton.e();
      this.mobiButton.e();
      this.vinaButton.e();
      this.btn10kButton.e();
      this.btn15kButton.e();
      super.e();
   }
}
