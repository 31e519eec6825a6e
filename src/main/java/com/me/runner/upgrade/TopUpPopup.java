/*
 * Top-up popup group: a centered panel holding price lines and a close button, a carrier-select
 * panel, and back and info buttons along the bottom of the screen. showInfo swaps the carrier
 * panel for the card-input panel. selectAmount sends serial or PIN entry to gameCore, or on large
 * screens to an on-screen grid, and applyPrice copies the grid's text back into the matching
 * field. update waits for awaitingSwitch and the asset manager, then opens MapScreen or
 * UpgradeScreen according to screenHost.nextScreen and disposes the host; releaseAll takes the
 * parts apart.
 */
package com.me.runner.upgrade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;

import app.game.ui.MapScreen;
import com.me.runner.gamelogic.GameController;
import com.me.runner.play.NapTheScreen;
import com.me.runner.play.UpgradeScreen;
import com.me.runner.popup.NameInputGroup;
import com.me.runner.popup.ToggleButton;
import vn.mtx.scene.BaseGroup;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsOrigin;

public final class TopUpPopup extends BaseGroup
{

    private TextureAtlas atlas;
    GameController gameCore;
    /**
     * Holds the background, close button and price lines; the constructor sizes and centers it but
     * does not add it to this group.
     */
    Group root;
    private ImageActor popupBackground;
    private ImageActor closeButton;
    private BitmapFont font;
    public CarrierSelectPanel cardPanel;
    public CardInputPanel infoPanel;
    private ToggleButton backButton;
    ToggleButton infoButton;
    public NameInputGroup grid;
    private TextLabel priceLabel;
    /**
     * Starts at 0; showInfo sets it to 1.
     */
    public int purchased;
    /**
     * Entries 0 and 4 are section headers and are laid out further left than the price rows around
     * them.
     */
    private String priceTexts[] = {
        "Th\u1EBB :", "10k=15.000G       20k=30.000G", "50k=80.000G       100k=200.000G", "200k=400.000G   500k=1.000.000G", "SMS :", "10k=10.000G       15k=15.000G"
    };
    /**
     * While true, update advances the asset manager each frame and switches screens once loading
     * finishes.
     */
    boolean awaitingSwitch;
    NapTheScreen screenHost;
    
    public TopUpPopup(float stage_width, float stage_height, 
            TextureAtlas atl,
            GameController game,
            NapTheScreen screen)
    {
        super(0.0F, 0.0F, stage_width, stage_height);
        purchased = 0;
        awaitingSwitch = false;
        atlas = atl;
        gameCore = game;
        screenHost = screen;
        root = new Group();
        TextureRegion tex = atlas.findRegion("NapThe/popupInfo");
        popupBackground = new ImageActor(tex.getRegionWidth(), tex.getRegionHeight(), true);
        popupBackground.setRegion(tex, true);
        root.addActor(popupBackground);
        // Root takes the background's size, so the close button and labels below are placed
        // relative to it.
        root.setSize(popupBackground.getWidth(), popupBackground.getHeight());
        tex = atlas.findRegion("NapThe/btnClosePop");
        closeButton = new ImageActor(tex.getRegionWidth(), tex.getRegionHeight(), true);
        closeButton.setRegion(tex, true);
        // Example: root 500 wide, button 60, scale 1 gives x = 500 - 30 - 10 = 460, so the button
        // reaches 20 past the right edge.
        closeButton.setPosition(root.getWidth() - closeButton.getWidth() / 2.0F - 10F * AppSettings.getScaleX(), root.getHeight() - closeButton.getHeight() / 2.0F - 10F * AppSettings.getScaleY());
        root.addActor(closeButton);
        font = UtilsAssets.loadFont("data/UTMs721", UtilsAssets.Filter.Linear_Linear);
        font.setColor(Color.c);
        for(int i = 0; i < priceTexts.length; i++)
        {
            // Each label is sized to its measured text.
            priceLabel = new TextLabel(font, font.a(priceTexts[i]).width, font.a(priceTexts[i]).height, true);
            priceLabel.setText(priceTexts[i]);
            // Rows step down by label height plus 4 scaled units. With 20-high labels at scale 1,
            // row 0 sits 72 above row 3 and row 5 sits 48 below it, and every row is 20 below
            // root's middle. Headers start 190 left of center and prices 150.
            if(i != 0 && i != 4)
                priceLabel.setPosition(root.getWidth() / 2.0F - 150F * AppSettings.getScaleX(), -20F * AppSettings.getScaleY() + root.getHeight() / 2.0F + (float)(3 - i) * (priceLabel.getHeight() + 4F * AppSettings.getScaleY()));
            else
                priceLabel.setPosition(root.getWidth() / 2.0F - 190F * AppSettings.getScaleX(), -20F * AppSettings.getScaleY() + root.getHeight() / 2.0F + (float)(3 - i) * (priceLabel.getHeight() + 4F * AppSettings.getScaleY()));
            // Not touchable, so taps pass through to whatever lies underneath.
            priceLabel.setTouchable(Touchable.disabled);
            root.addActor(priceLabel);
        }

        UtilsOrigin.setOrigin(closeButton, UtilsOrigin.Origin.CENTER); UtilsOrigin.setOrigin(root, UtilsOrigin.Origin.CENTER);
        // Centers root on the screen.
        root.setPosition(AppSettings.screenWidth / 2.0F - root.getWidth() / 2.0F, AppSettings.screenHeight / 2.0F - root.getHeight() / 2.0F);
        // Both panels span the whole screen; only cardPanel is added now, and infoPanel waits for
        // showInfo.
        cardPanel = new CarrierSelectPanel(AppSettings.screenWidth, AppSettings.screenHeight, atl, game, screen);
        addActor(cardPanel);
        infoPanel = new CardInputPanel(AppSettings.screenWidth, AppSettings.screenHeight, atl, game, screen);
        tex = atlas.findRegion("NapThe/btnBackOff");
        backButton = new ToggleButton(tex.getRegionWidth(), tex.getRegionHeight(), true);
        backButton.setOnRegion(atlas.findRegion("NapThe/btnBackOff"));
        backButton.setOffRegion(atlas.findRegion("NapThe/btnBackOn"));
        backButton.setState(false);
        backButton.attachClickListener();
        // Back sits bottom-left and info bottom-right, each inset by 10 scaled units.
        backButton.setPosition(10F * AppSettings.getScaleX(), 5F * AppSettings.getScaleY());
        addActor(backButton);
        tex = atlas.findRegion("NapThe/btnInfo");
        infoButton = new ToggleButton(tex.getRegionWidth(), tex.getRegionHeight(), true);
        infoButton.setOnRegion(atlas.findRegion("NapThe/btnInfoOff"));
        infoButton.setOffRegion(atlas.findRegion("NapThe/btnInfo"));
        infoButton.setState(false);
        infoButton.attachClickListener();
        infoButton.setPosition(AppSettings.screenWidth - infoButton.getWidth() - 10F * AppSettings.getScaleX(), 5F * AppSettings.getScaleY());
        addActor(infoButton);
        backButton.addListener(new ConfirmListener(this));
        infoButton.addListener(new PanelOpenListener(this));
        closeButton.c(new PanelCloseListener(this));
        // The grid is created here and added to the host stage only by selectAmount on large
        // screens.
        grid = new NameInputGroup(AppSettings.screenWidth, AppSettings.screenHeight, screen, game, atl);
    }

    @Override
    public final void update(float dt)
    {
        super.update(dt);
        // The && short-circuits, so the asset manager is advanced only while awaitingSwitch is
        // set.
        if(awaitingSwitch && gameCore.getAssets().getManager().update())
        {
			if(screenHost.nextScreen ==0)
			{
					TextureAtlas atlases;
            // The path must match the one queued for loading, or get fails.
            if(!GameController.largeScreen)
                    atlases = (TextureAtlas)gameCore.getAssets().getManager().get("MyDataPacker/outputSD/mapsaga.txt");
            else
                    atlases = (TextureAtlas)gameCore.getAssets().getManager().get("MyDataPacker/output/mapsaga.txt");
            MapScreen MapSaga = new MapScreen(gameCore, "ChooseModeScreen", atlases);
            gameCore.setScreen(MapSaga);
            awaitingSwitch = false;
			}
			else if (screenHost.nextScreen ==1)
			{			
					UpgradeScreen cardUp = new UpgradeScreen(gameCore, "UpgradeScreen");
           		 	cardUp.resumeMenu();
           		 	if(GameController.largeScreen)
           		 	{
           		 		// On large screens this popup's full-size atlas is unloaded before the
           		 		// upgrade screen starts.
           		 		gameCore.getAssets().getManager().unload("MyDataPacker/output/NapThe.txt");
           		 		cardUp.getStage().getRoot().setTouchable(Touchable.disabled);
           		 		AlphaAction in = Actions.b(1.0F);
           		 		cardUp.getStage().addAction(Actions.a(0.0F));
           		 		cardUp.getStage().addAction(Actions.a(in, new ScreenTouchEnableAction(this, cardUp)));
           		 	}                            
	            gameCore.setScreen(cardUp);		
			}
		
			// Runs whenever loading has finished, after any new screen has been set.
			screenHost.dispose();
       }
    }

    public final void showInfo(int option)
    {
        purchased = 1;
        infoPanel.setCarrier(option);
        // With the constructor's children (cardPanel, backButton, infoButton), infoPanel lands
        // between cardPanel and backButton. Once cardPanel is removed it comes first, so it draws
        // beneath both buttons.
        getChildren().insert(1, infoPanel);
        getChildren().removeValue(cardPanel, false);
    }

    public final void applyPrice(int amount)
    {
        // 0 fills the serial field and 1 the PIN field; any other value copies nothing, and the
        // grid is still removed.
        switch(amount)
        {
        case 0:
            infoPanel.serialField.setText(grid.textField.getText());
            break;

        case 1:
            infoPanel.pinField.setText(grid.textField.getText());
            break;

        default:
            break;
        }
        grid.remove();
    }

    /**
     * On small screens text entry goes through gameCore; on large screens the on-screen grid is
     * shown on the host stage.
     */
    public final void selectAmount(int amount)
    {

        // On small screens any amount other than 0 or 1 does nothing.
        if(!GameController.largeScreen)
            switch(amount)
            {
            default:
                break;

            case 0:
                gameCore.setInputTarget(amount, infoPanel.serialField.getText());
                break;

            case 1:
                gameCore.setInputTarget(amount, infoPanel.pinField.getText());
                break;
            }
        else
        {
            // The grid is added before the switch, so on large screens it appears even for an
            // amount that starts no input.
            screenHost.getStage().addActor(grid);
            switch(amount)
            {
            default:
                break;

            case 0:
                grid.showInput(amount, infoPanel.serialField.getText());
                break;

            case 1:
                grid.showInput(amount, infoPanel.pinField.getText());
                break;
            }
        }
    }

    public final void releaseAll()
    {
        infoButton.remove();
        backButton.remove();
        cardPanel.disposeResources();
        infoPanel.disposeResources();
        root.getChildren().clear();
        root.remove();
        closeButton.remove();
        popupBackground.remove();
        // priceLabel holds only the last label made in the constructor loop; the other labels went
        // when root's children were cleared above.
        priceLabel.remove();
        font.c();
        grid.releaseResources();
        remove();
    }
}
