/*
 * A GameSprite that shows one of two regions. Set onRegion and offRegion first, then showState
 * applies the matching one to the sprite itself. Until the setters run, both regions are null.
 */
package com.me.runner.codec;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import vn.mtx.actors.GameSprite;

public final class ToggleWidget extends GameSprite
{
	public TextureRegion onRegion;
	public TextureRegion offRegion;
	
	public ToggleWidget(float _w, float _h)
	{
		super(_w, _h, true);
	}
	
	public final void setOnRegion(TextureRegion _r)
	{
		onRegion = _r;
	}
	
	public final void setOffRegion(TextureRegion _r)
	{
		offRegion = _r;
	}
	
	public final void showState(final boolean _state)
	{
		if (_state)
			setRegion(onRegion, true);
		else
			setRegion(offRegion, true);
	}
}
