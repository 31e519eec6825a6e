/*
 * Builds the language picker shown over the menu: a centred background, an OK button under it, a
 * close button at its top-right corner and a scroll pane holding the English and Vietnamese
 * options. The select listeners only move the selection bar between options; LanguageOkListener
 * reads that state to set GameController.langCode, and LanguageCloseListener dismisses without
 * changing it. The constructor preselects the option matching the current code.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.MenuScreen;

import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class LanguagePopup extends BaseGroup {
    private TextureAtlas                 atlas;
    /**
     * Package-visible so the listeners can reach the menu stage and its language button.
     */
    MenuScreen                           parentScreen;
    private GameController                     settings;
    private ImageActor                   background;
    public ToggleButton        okButton, closeButton;
    private Table                        padTable, languageTable;
    /**
     * Package-visible so the select and OK listeners can read and flip each overlay; after
     * construction exactly one is shown, and each select listener keeps it that way.
     */
    OverlayIcon             englishOption, vietnameseOption;
    private ScrollPane                   scrollPane;

    public LanguagePopup(float width, float height, MenuScreen screen,
            TextureAtlas atlas, GameController arsettings) {
        super(0, 0, width, height);
        this.atlas = atlas;
        this.parentScreen = screen;
        settings = arsettings;
        // Added first so the shared overlay sits beneath every other actor of the popup.
        addActor(settings.overlayImage);
        TextureRegion pad = this.atlas.findRegion("Menu/PopupLanguages");
        background = new ImageActor(pad.getRegionWidth(),
                pad.getRegionHeight(), true);
        background.setRegion(pad, true);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2);
        background.setTouchable(Touchable.disabled);
        addActor(background);
        // The button is sized from the btnOKOn region, which also serves as its off-state image,
        // while the on state uses btnOKOff.
        TextureRegion focusonbunnyregion = this.atlas.findRegion("Menu/btnOKOn");
        okButton = new ToggleButton(focusonbunnyregion.getRegionWidth(),
                focusonbunnyregion.getRegionHeight(), true);
        okButton.setOnRegion(this.atlas.findRegion("Menu/btnOKOff"));
        okButton.setOffRegion(this.atlas.findRegion("Menu/btnOKOn"));
        okButton.setState(false);
        okButton.attachClickListener();
        // Horizontally centred, with the button's vertical centre 10 scaled units above the
        // background's bottom edge.
        okButton.setPosition(getWidth() / 2 - okButton.getWidth() / 2,
                background.getY() - okButton.getHeight() / 2 + 10
                        * AppSettings.getScaleY());
        addActor(okButton);
        TextureRegion closeregion = this.atlas.findRegion("Menu/btnClose");
        closeButton = new ToggleButton(closeregion.getRegionWidth(),
                closeregion.getRegionHeight(), true);
        closeButton.setOnRegion(this.atlas.findRegion("Menu/btnClose"));
        closeButton.setOffRegion(this.atlas.findRegion("Menu/btnClose"));
        closeButton.setState(false);
        closeButton.attachClickListener();
        // Right-aligned with the background, with the button's top edge 2 scaled units above the
        // background's top edge.
        closeButton.setPosition(background.getX() + background.getWidth()
                - closeButton.getWidth(),
                background.getY() + background.getHeight() + 2 * AppSettings.getScaleY()
                        - closeButton.getHeight());
        addActor(closeButton);
        UtilsOrigin.setOrigin(closeButton, UtilsOrigin.Origin.CENTER);
        closeButton.addAction(Actions.b(Actions
                .a(Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I),
                        Actions.b(-0.3f, -0.3f, 0.3f), Actions
                                .c(1.5f))));
        padTable = new Table();

        languageTable = new Table();
        englishOption = new OverlayIcon(this.atlas.findRegion("Menu/English"),
                this.atlas.findRegion("Menu/barSelect"));
        // English is added first, so it precedes Vietnamese in the table.
        languageTable.add(englishOption).a(2f);
        languageTable.M();
        vietnameseOption = new OverlayIcon(
                this.atlas.findRegion("Menu/Vietnamese"), this.atlas.findRegion("Menu/barSelect"));
        languageTable.add(vietnameseOption).a(2f);
        languageTable.N();
        scrollPane = new ScrollPane(languageTable);
        // The pane is 370 by 157 units times the scale factor and centred on the screen; the
        // vertical offset term is multiplied by 0 and adds nothing.
        scrollPane.setWidth(370f * AppSettings.getScale());
        scrollPane.setHeight(157f * AppSettings.getScale());
        scrollPane.setPosition(AppSettings.screenWidth / 2f - scrollPane.getWidth()
                / 2, AppSettings.screenHeight / 2f - scrollPane.getHeight()  / 2
                        - AppSettings.getScaleY() * 0f);
        addActor(scrollPane);
        // Listeners are attached only after every actor they touch has been created.
        closeButton.addListener(new LanguageCloseListener(this));
        vietnameseOption.addListener(new VietnameseSelectListener(this));
        englishOption.addListener(new EnglishSelectListener(this));
        okButton.addListener(new LanguageOkListener(this));
        // Any code other than langPrimary takes the else branch and preselects English.
        if (GameController.langCode.equals(
                GameController.langPrimary)) {
            vietnameseOption.showOverlay();
            englishOption.hideOverlay();
        } else {
            GameController.langCode
                    .equals(GameController.langFallback);
            englishOption.showOverlay();
            vietnameseOption.hideOverlay();
        }
    }

}
