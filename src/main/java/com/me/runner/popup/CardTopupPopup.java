/*
 * Builds a top-up popup that stacks, in draw order, the game's shared overlay image, a centered
 * background, a scroll pane holding three ItemPurchaseWidgets, and a close button. Each widget's
 * amount comes from the shared GameController.counterC. The counter is re-split from a different
 * settings count just before that widget reads its total. Each widget's plus button and the close
 * button get listeners built with this popup. loadTopupAtlas queues a NapThe atlas while the play
 * screen is active, and restoreTouch takes the popup off whichever screen holds it and re-enables
 * that stage's input.
 */
package com.me.runner.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.PlayScreen2;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

/** Popup listing three item purchase options. */
public final class CardTopupPopup extends BaseGroup {
    private boolean animating = false;
    /**
     * Passed by value to each widget the constructor builds, so changing it afterwards does not
     * reach those widgets.
     */
    int maxAmount = 5000;
    // Local texture atlas
    TextureAtlas atlas;
    // Enclosing game controller
    GameController game;
    // Font for title text
    private BitmapFont titleFont;
    // Font for body text
    private BitmapFont bodyFont;
    // Popup background image
    private ImageActor background;
    // Close button
    public ToggleButton closeButton;
    // Scrollable table showing item options
    private Table content;
    // Scroll pane for the item table
    private ScrollPane scrollPane;
    // Widget for first purchase option
    ItemPurchaseWidget optionOne;
    // Widget for second purchase option
    ItemPurchaseWidget optionTwo;
    // Widget for third purchase option
    ItemPurchaseWidget optionThree;

    // Constructor for the card top-up popup
    public CardTopupPopup(float x, float y, float width, float height, TextureAtlas atlas2, BitmapFont font,
            BitmapFont font2, GameController game2) {
        super(x, y, width, height);
        this.atlas = atlas2;
        this.titleFont = font;
        this.bodyFont = font2;
        this.game = game2;
        // Added first so it draws beneath everything else; scene2d's addActor detaches an actor
        // from any previous parent, so the shared overlay moves into this popup.
        addActor(this.game.overlayImage);

        // Setup background image for the popup
        TextureRegion bgRegion = this.atlas.findRegion("popup/bgItem");
        // Sized from the region's pixel size, then centered inside the popup's own bounds.
        background = new ImageActor(bgRegion.getRegionWidth(), bgRegion.getRegionHeight(), true);
        background.setRegion(bgRegion, true);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f,
                getHeight() / 2f - background.getHeight() / 2f);
        // Untouchable, so hits on the background pass through to whatever lies under it, such as
        // the overlay.
        background.setTouchable(Touchable.disabled);
        addActor(background);

        // Setup close button with animation
        TextureRegion closeRegion = this.atlas.findRegion("popup/btnClose");
        closeButton = new ToggleButton(closeRegion.getRegionWidth(), closeRegion.getRegionHeight(), true);
        // On and off use the same region, so changing the state leaves the button looking the
        // same.
        closeButton.setOnRegion(this.atlas.findRegion("popup/btnClose"));
        closeButton.setOffRegion(this.atlas.findRegion("popup/btnClose"));
        closeButton.setState(false);
        closeButton.attachClickListener();
        // Right edges line up with the background, and the button's top sits 2 scaled units above
        // the background's top.
        closeButton.setPosition(background.getX() + background.getWidth() - closeButton.getWidth(),
                background.getY() + background.getHeight() + 2f * AppSettings.getScaleY() - closeButton.getHeight());
        // The origin is centered before the action below is attached, so transforms pivot on the
        // button's middle.
        UtilsOrigin.setOrigin(closeButton, UtilsOrigin.Origin.CENTER);
        closeButton.addAction(Actions.b(
                Actions.a(Actions.d(0.3f, 0.3f, 0.5f, Interpolation.I),
                        Actions.b(-0.3f, -0.3f, 0.3f),
                        Actions.c(1.5f))));

        // Initialize table with scroll pane for item options
        content = new Table();
        content.N();
        scrollPane = new ScrollPane(content);
        // The pane is 429 by 319 units, scaled, centered on the screen rather than on the popup,
        // then raised 8 scaled units; it matches the centered background when the popup covers the
        // screen from (0, 0).
        scrollPane.setWidth(429f * AppSettings.getScale());
        scrollPane.setHeight(319f * AppSettings.getScale());
        scrollPane.setPosition(AppSettings.screenWidth / 2f - scrollPane.getWidth() / 2f,
                AppSettings.screenHeight / 2f - scrollPane.getHeight() / 2f
                        + 8f * AppSettings.getScale());
        scrollPane.S();
        addActor(scrollPane);

        // Add three item purchase widgets with listeners
        optionOne = new ItemPurchaseWidget(this.atlas, GameController.bigFont,
                GameController.smallFont, maxAmount);
        // counterC is shared static state: it is split with the row count and its total is read
        // right away, so each widget's value depends on this split-then-read order.
        GameController.counterC.split(this.game.settingsData.rowCount);
        optionOne.setItem(1, GameController.counterC.total());
        // Each option has its own listener class, each constructed with this popup.
        optionOne.addPlusListener(new CoinPurchaseListener(this));
        // Every cell gets the same four scaled values: 14, 4, 2 and 2.
        content.add(optionOne).a(14f * AppSettings.getScale(), 4f * AppSettings.getScale(),
                2f * AppSettings.getScale(), 2f * AppSettings.getScale()).l();
        optionTwo = new ItemPurchaseWidget(this.atlas, GameController.bigFont,
                GameController.smallFont, maxAmount);
        // Same split-then-read pattern, using the tile count for item 2.
        GameController.counterC.split(this.game.settingsData.tileCount);
        optionTwo.setItem(2, GameController.counterC.total());
        optionTwo.addPlusListener(new CoinPurchaseListener2(this));
        content.add(optionTwo).a(14f * AppSettings.getScale(), 4f * AppSettings.getScale(),
                2f * AppSettings.getScale(), 2f * AppSettings.getScale()).l();
        optionThree = new ItemPurchaseWidget(this.atlas, GameController.bigFont,
                GameController.smallFont, maxAmount);
        // Same pattern again, using the column count for item 3.
        GameController.counterC.split(this.game.settingsData.colCount);
        optionThree.setItem(3, GameController.counterC.total());
        optionThree.addPlusListener(new CoinPurchaseListener3(this));
        content.add(optionThree).a(14f * AppSettings.getScale(), 4f * AppSettings.getScale(),
                2f * AppSettings.getScale(), 2f * AppSettings.getScale()).l();

        // Added after the scroll pane, so it draws on top and is hit-tested before the table.
        addActor(closeButton);
        closeButton.addListener(new ShowCoinPopupListener(this));
    }

    // Queues the card top-up atlas for loading while the play screen is showing
    static void loadTopupAtlas(CardTopupPopup popup) {
        // Does nothing unless the current screen is a PlayScreen2.
        if (popup.game.getScreen() instanceof PlayScreen2) {
            // Without largeScreen the SD atlas path is queued; otherwise the full-size path is
            // queued and the play stage's root stops taking touches.
            if (!GameController.largeScreen) {
                // AssetManager.load only queues the file; the atlas becomes usable once the
                // manager has finished updating.
                popup.game.getAssets().getManager().load("MyDataPacker/outputSD/NapThe.txt", TextureAtlas.class);
            } else {
                Actions.a(1.0f);
                ((PlayScreen2) popup.game.getScreen()).stage.getRoot().setTouchable(Touchable.disabled);
                popup.game.getAssets().getManager().load("MyDataPacker/output/NapThe.txt", TextureAtlas.class);
            }
            ((PlayScreen2) popup.game.getScreen()).quangCao = true;
        }
    }

    // Removes the popup from the current screen and re-enables touch input there
    public final void restoreTouch() {
        // On MapScreen the popup is removed from the stage root, and on PlayScreen2 from the intro
        // group; on any other screen neither removal nor touch re-enabling happens.
        if (this.game.getScreen() instanceof MapScreen) {
            ((MapScreen) this.game.getScreen()).stage.getRoot().removeActor(this);
            ((MapScreen) this.game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
        } else if (this.game.getScreen() instanceof PlayScreen2) {
            ((PlayScreen2) this.game.getScreen()).intro.removeActor(this);
            ((PlayScreen2) this.game.getScreen()).getStage().getRoot().setTouchable(Touchable.enabled);
        }
    }
}
