/*
 * A group of three consumable item buttons, each with a count label, right-aligned on the play
 * view and attached to the screen's root group. The click listeners route taps to the use methods.
 * Each use spends one unit from a settingsData counter, re-places that label and applies its
 * effect to the screen's player. The bar starts 200 units to the right.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.me.runner.play.PlayScreen;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.ui.text.TextLabel;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsAssets;
import vn.mtx.utils.UtilsAssets.Filter;

public final class ItemBar extends Group
{
	PlayScreen world;
	public BitmapFont font;
	TextLabel resetLabel, shieldLabel, energyLabel;
	/**
	 * Set to 2 on screens 400 pixels wide or narrower, where it only pushes the buttons further
	 * left; the images are not scaled.
	 */
	int scale = 1;
	float timer = 0f;
	
	public ItemBar(PlayScreen screen)
	{
		world = screen;
		// 1 on narrow screens; it is added to the value passed to font.b and raises each label by
		// 20 units.
		int move = 0;
		if(AppSettings.screenWidth <= 400) {
			scale = 2;
			move = 1;
		}
		
		font = UtilsAssets.loadFont("data/UTMs721", Filter.Linear_Linear);
		font.setColor(Color.b);
		font.b(1.25f + move);
		
		TextureRegion reg = GameController.getMainAtlas().findRegion("play/item-reset");
		ImageActor resetButton = new ImageActor(reg.getRegionWidth(), reg.getRegionHeight(), false);
		resetButton.setRegion(reg, true);
		// Buttons sit 5 units from the right edge at fixed heights 270, 190 and 110.
		resetButton.setPosition(PlayScreen.VIEW_WIDTH - reg.getRegionWidth() * scale - 5, 270);
		resetButton.addListener(new ItemResetListener(this));
		addActor(resetButton);
		
		resetLabel = new TextLabel(font, 0, font.i(), false);
		// The reset, shield and energy counts live in the settingsData fields rowCount, tileCount
		// and colCount.
		resetLabel.setText("" + screen.getGame().settingsData.rowCount);
		// Labels are right-aligned 12 units from the edge using their current width, so each use
		// re-places its label after changing the text.
		resetLabel.setPosition(PlayScreen.VIEW_WIDTH - resetLabel.getWidth() - 12, resetButton.getY() + 20 + move * 20);
		addActor(resetLabel);
		
		reg = GameController.getMainAtlas().findRegion("play/item-shield");
		ImageActor shieldButton = new ImageActor(reg.getRegionWidth(), reg.getRegionHeight(), false);
		shieldButton.setRegion(reg, true);
		shieldButton.setPosition(PlayScreen.VIEW_WIDTH - reg.getRegionWidth() * scale - 5, 190);
		shieldButton.addListener(new ItemShieldListener(this));
		addActor(shieldButton);
		
		shieldLabel = new TextLabel(font, 0, font.i(), false);
		shieldLabel.setText("" + screen.getGame().settingsData.tileCount);
		shieldLabel.setPosition(PlayScreen.VIEW_WIDTH - shieldLabel.getWidth() - 12, shieldButton.getY() + 20 + move * 20);
		addActor(shieldLabel);

		reg = GameController.getMainAtlas().findRegion("play/item-energy");
		ImageActor energyButton = new ImageActor(reg.getRegionWidth(), reg.getRegionHeight(), false);
		energyButton.setRegion(reg, true);
		energyButton.setPosition(PlayScreen.VIEW_WIDTH - reg.getRegionWidth() * scale - 5, 110);
		energyButton.addListener(new ItemEnergyListener(this));
		addActor(energyButton);
		
		energyLabel = new TextLabel(font, 0, font.i(), false);
		energyLabel.setText("" + screen.getGame().settingsData.colCount);
		energyLabel.setPosition(PlayScreen.VIEW_WIDTH - energyLabel.getWidth() - 12, energyButton.getY() + 20 + move * 20);
		addActor(energyLabel);
		
		screen.rootGroup.addActor(this);
		
		// Starts shifted 200 units right, the same distance moveLeft and moveRight pass to
		// Actions.b.
		setX(getX() + 200);
	}
	
	public final void useResetItem()
	{
		// A reset is spent only while the player is dead and a unit remains; here it just clears
		// stunTimer.
		if(world.player.state == RunnerPlayer.STATE_DEAD && world.getGame().settingsData.rowCount > 0){
			
			world.controller.playButtonClick();
			
			world.getGame().settingsData.rowCount --;
			resetLabel.setText("" + world.getGame().settingsData.rowCount);
			resetLabel.setX(PlayScreen.VIEW_WIDTH - resetLabel.getWidth() - 12);
			world.player.stunTimer = 0;
		}
	}
	
	public final void useShieldItem()
	{
		if(world.getGame().settingsData.tileCount > 0){
			
			world.controller.playButtonClick();
			
			world.getGame().settingsData.tileCount --;
			shieldLabel.setText("" + world.getGame().settingsData.tileCount);
			shieldLabel.setX(PlayScreen.VIEW_WIDTH - shieldLabel.getWidth() - 12);
			
			// Shields stack: each use adds 5, so two quick uses give 10. Bullet2 ignores a runner
			// while this is positive.
			world.player.shieldTimer += 5;
			world.player.showShield();
		}
	}
	
	public final void useEnergyItem()
	{
		if(world.getGame().settingsData.colCount > 0){
			
			world.controller.playButtonClick();
			
			world.getGame().settingsData.colCount --;
			energyLabel.setText("" + world.getGame().settingsData.colCount);
			energyLabel.setX(PlayScreen.VIEW_WIDTH - energyLabel.getWidth() - 12);
			// Energy rises by 20 with a cap of 100, so 70 becomes 90 and 85 becomes 100.
			if(world.player.energy + 20f < 100f)world.player.energy += 20f;
			else world.player.energy = 100f;
		}
	}
	
	public final void moveLeft()
	{
		addAction(Actions.b(-200, 0));
	}
	
	public final void moveRight()
	{
		addAction(Actions.b(200, 0));
	}
	
	@Override
	public final void act(final float delta)
	{
		super.act(delta);
	}
	
	public final void refreshCounts()
	{
		// Re-reads all three counts without re-placing the labels.
		resetLabel.setText("" + world.getGame().settingsData.rowCount);
		shieldLabel.setText("" + world.getGame().settingsData.tileCount);
		energyLabel.setText("" + world.getGame().settingsData.colCount);
	}
}
