/*
 * Click listener for an ItemBar's energy button. A completed click calls useEnergyItem, and
 * touchDown defers to ClickListener, whose press tracking decides whether clicked fires.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ItemEnergyListener extends ClickListener
{
	final ItemBar panel;
	
	ItemEnergyListener(final ItemBar bar)
	{
		panel = bar;
	}
	
	@Override
	public final void clicked(final InputEvent event, float x, float y)
	{
		panel.useEnergyItem();
	}

	@Override
	public final boolean touchDown(final InputEvent event, float x, float y, final int pointer, final int button)
	{
		return super.touchDown(event, x, y, pointer, button);
	}
}
