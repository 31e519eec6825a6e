/*
 * Builds the sale group: a centred table of three UpgradePanels priced from settingsData by
 * getTimeLimit, getTimeLimitHard and getMaxTime, plus a buy ToggleButton near the bottom whose
 * images depend on the language. The three Select listeners write selectedOption and
 * BuyButtonListener reads it. The game and parentScreen fields give those listeners audio, prices,
 * money and popups.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.ToggleButton;
import com.me.runner.popup.UpgradePanel;
import vn.mtx.scene.BaseGroup;
import vn.mtx.settings.AppSettings;

public final class SaleDialog extends BaseGroup {
    private TextureAtlas atlas;
    public Table table;
    public UpgradePanel boyButton;
    public UpgradePanel girlButton;
    public UpgradePanel allPlayerButton;

    public ToggleButton buyButton;
    /**
     * 0 is boy, 1 is girl and 2 is all players; it starts at 0 to match the boy panel being
     * highlighted.
     */
    int selectedOption = 0;
    GameController game;
    UpgradeScreen parentScreen;

    public SaleDialog(float widthInput, float heightInput, TextureAtlas textureAtlasInput, GameController gameControllerInput, UpgradeScreen upgradeScreenInput) {
        super(0.0F, 0.0F, widthInput, heightInput);
        this.atlas = textureAtlasInput;
        this.game = gameControllerInput;
        this.parentScreen = upgradeScreenInput;
        this.table = new Table();

        // 3 buttons
        boyButton = new UpgradePanel(atlas, atlas.a("Sale/threeBoy"), game.settingsData.getTimeLimit(), GameController.bigFont);
        boyButton.background.setState(true);
        selectedOption = 0;
        table.e(boyButton).a(0.0F, AppSettings.getScaleX() * 15.0F, 0.0F, AppSettings.getScaleX() * 15.0F);

        girlButton = new UpgradePanel(atlas, atlas.a("Sale/threeGirl"), game.settingsData.getTimeLimitHard(), GameController.bigFont);
        table.e(girlButton).a(0.0F, AppSettings.getScaleX() * 15.0F, 0.0F, AppSettings.getScaleX() * 15.0F);

        allPlayerButton = new UpgradePanel(atlas, atlas.a("Sale/allPlayer"), game.settingsData.getMaxTime(), GameController.bigFont);
        table.e(allPlayerButton).a(0.0F, AppSettings.getScaleX() * 15.0F, 0.0F, AppSettings.getScaleX() * 15.0F);

        table.a(AppSettings.screenWidth / 2.0F, AppSettings.screenHeight / 2.0F);
        c(table);

        // Buy button
        if (GameController.langCode.equals(GameController.langPrimary)) {
            TextureRegion buyRegion = atlas.a("Sale/btnBuyOff");
            buyButton = new ToggleButton(buyRegion.m(), buyRegion.n(), true);
            buyButton.setOnRegion(atlas.a("Sale/btnBuyOff"));
            buyButton.setOffRegion(atlas.a("Sale/btnBuy"));
        } else {
            TextureRegion onPressBuy = atlas.a("Sale/en/btnBuy");
            buyButton = new ToggleButton(onPressBuy.m(), onPressBuy.n(), true);
            buyButton.setOnRegion(atlas.a("Sale/en/btnBuy"));
            buyButton.setOffRegion(atlas.a("Sale/en/btnBuyOff"));
        }
        buyButton.setState(false);
        buyButton.attachClickListener();
        // Centred horizontally and raised 5 scaled units from the bottom.
        buyButton.a(AppSettings.screenWidth / 2.0F - buyButton.l() / 2.0F, 5.0F * AppSettings.getScaleY());
        c(buyButton);

        // Each listener keeps this dialog and reads its fields at click time, so all three panels
        // and the buy button are assigned before the listeners are attached.
        boyButton.a(new SelectBoyListener(this));
        girlButton.a(new SelectGirlListener(this));
        allPlayerButton.a(new SelectAllPlayerListener(this));
        buyButton.a(new BuyButtonListener(this));
    }

}
