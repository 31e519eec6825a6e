/*
 * Shows a text field near the top of the screen for typing a value tied to pendingId. showInput
 * stores the id and starting text and focuses the field. confirmInput, run by EnterKeyListener on
 * Enter, passes pendingId to the NapTheScreen's mainStage.applyPrice, then hides the group,
 * empties the field and hides the game overlay. NewlineListener hides the overlay and on-screen
 * keyboard when a newline is typed.
 */
package com.me.runner.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.me.runner.gamelogic.GameController;
import com.me.runner.play.NapTheScreen;
import vn.mtx.screen.AppScreen;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;

public final class NameInputGroup extends Group {
    public int pendingId = 0;
    public TextField textField;
    AppScreen screen;
    private TextureAtlas atlas;
    GameController game;
    BitmapFont inputFont;

    public NameInputGroup(float x, float y, AppScreen screen2, GameController game2, TextureAtlas atlas2) {
        // The x and y arguments become the group's size, and the group itself always sits at the
        // origin.
        setSize(x, y);
        setPosition(0f, 0f);
        game = game2;
        this.screen = screen2;
        this.atlas = atlas2;
        // This group loads its own font, and releaseResources calls c() on it before clearing.
        inputFont = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        inputFont.b(AppSettings.getScale());

        TextureRegion bgRegion = new TextureRegion(new Texture("data/imgBgInput.png"));
        Drawable selectedDrawable = new TextureRegionDrawable(bgRegion);
        selectedDrawable.a(AppSettings.getScaleX() * 15f);
        selectedDrawable.b(AppSettings.getScaleX() * 15f);
        TextureRegion secondRegion = new TextureRegion(GameController.placeholderTexture);
        TextureRegionDrawable secondDrawable = new TextureRegionDrawable(secondRegion);

        TextureAtlas.AtlasRegion cursorRegion = this.atlas.findRegion("NapThe/spaceText");

        TextureRegionDrawable cursorDrawable = new TextureRegionDrawable(cursorRegion);
        // Per libGDX's TextFieldStyle argument order, spaceText is the cursor, the placeholder
        // texture the selection, and imgBgInput the background.
        textField = new TextField("", new TextField.TextFieldStyle(inputFont, Color.b, cursorDrawable, secondDrawable, selectedDrawable));
        textField.setWidth(317f * AppSettings.getScaleX());
        textField.setHeight(61f * AppSettings.getScaleY());
        textField.addListener(new InputClickListener(this));
        // The field is centered horizontally, with its top 20 scaled units below the top of the
        // screen.
        textField.setPosition(AppSettings.screenWidth / 2f - textField.getWidth() / 2f,
                AppSettings.screenHeight - textField.getHeight() - 20f * AppSettings.getScaleY());
        addActor(textField);
        // The Enter listener sits on the group, not the field, and calls confirmInput.
        addListener(new EnterKeyListener(this));

        textField.setTextFieldListener(new NewlineListener(this));
    }

    public final void confirmInput() {
        ((NapTheScreen) screen).mainStage.applyPrice(pendingId);
        Gdx.d.b(false);
        setVisible(false);
        Gdx.d.a(false);
        // The text is emptied, so the next showInput starts only from the content it is given.
        textField.setText("");
        game.hideOverlay();
    }

    public final void showInput(int pendingId2, String content) {
        this.pendingId = pendingId2;
        textField.setText(content);
        // Puts the cursor after the preset text, so typing appends to it.
        textField.setCursorPosition(textField.getText().length());
        screen.getStage().c(this.textField);

        setVisible(true);
        Gdx.d.a(true);
        Gdx.d.b(true);
    }

    public final void releaseResources() {
        inputFont.c();
        textField.clear();
        clear();
    }
}
