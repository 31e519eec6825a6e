/*
 * A scene2d Group for a panel with three image slots in a row. Each slot is a group holding the
 * shared placeholder image under a "boderAvatar" frame. toggleExpanded flips expanded and shows or
 * hides all three slot groups together, showState swaps the background between the on and off
 * regions, and setSlotImage lays a new image into one slot. For a lockable panel, the constructor
 * shows the slots at once when progress item index has a null title, subtitle or iconPath.
 */
package com.me.runner.codec;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.me.runner.gamelogic.GameController;

import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;

public final class SlotPanel extends Group
{
	public TextureAtlas atlas;
	public TextureRegion onRegion;
	public TextureRegion offRegion;
	public ImageActor background;
	public Array<Group> slotGroups;
	/**
	 * Still 0 when the constructor reads it, because field initialisers run before the constructor
	 * body. So every lockable panel checks progress item 0.
	 */
	public int index = 0;
	
	public boolean lockable = false;
	/**
	 * Starts false even when the constructor has already shown the slots. The first toggleExpanded
	 * call then sets it to true and runs the showing branch again.
	 */
	public boolean expanded = false;
	
	public SlotPanel(float _w, float _h, TextureAtlas _atlas, boolean _lockable)
	{		
		atlas = _atlas;
		
		c(_w * AppSettings.getScale(), _h * AppSettings.getScale());
		
		lockable = _lockable;
		
		background = new ImageActor(_w, _h, true);
		background.a(Touchable.disabled);
		
		c(background);

		slotGroups = new Array<Group>();
		
		// Every slot of every panel shows the game's shared placeholder image.
		for (int i = 0; i < 3; i++)
		{
			Group tmp = new Group();
			tmp.a(Touchable.disabled);
			
			final TextureRegion bdr = atlas.a("boderAvatar");
			
			// A new TextureRegion wraps the shared placeholder texture on each pass, so the three
			// slots share the texture but not the region object.
			final TextureRegion imgPhu = new TextureRegion(GameController.placeholderTexture);
			
			ImageActor fx;
			if (GameController.largeScreen)
			{
				fx = new ImageActor(44, 43, true);
			}
			else
			{
				fx = new ImageActor(22, 21, true);
			}
			
			fx.setRegion(imgPhu, true);
			
			fx.a(5 * AppSettings.getScale(), 5 * AppSettings.getScale());
			tmp.c(fx);
			
			ImageActor _av = new ImageActor(bdr.m(), bdr.n(), true);
			_av.setRegion(bdr, true);
			tmp.c(_av);
			
			// The _av.l() * i term steps each slot one frame measure from the first. The -3/2 term
			// puts the midpoint of the three-slot row at j() + l() / 2.
			tmp.a((j() + l() / 2) - (_av.l() * 3 / 2) + (_av.l() * i),
					k() + _av.m() + (2 * AppSettings.getScale()));
			
			slotGroups.a(tmp);
			
			if (lockable)
			{
				// the slot groups are shown right away when one of the item's slots is still empty
				if (GameController.instance.progressItems.a(index).title == null
						|| GameController.instance.progressItems.a(index).subtitle == null
						|| GameController.instance.progressItems.a(index).iconPath == null)
				{
					c(tmp);
				}
			}
		}
	}
	
	/**
	 * Hidden groups stay in slotGroups, so toggling back brings back the same groups, with any
	 * images given through setSlotImage.
	 */
	public final void toggleExpanded()
	{
		expanded = !expanded;
		
		if (!expanded)
		{
			for (int i = 0; i < slotGroups.b; i++)
				d(slotGroups.a(i));
		}
		else
		{
			for (int i = 0; i < slotGroups.b; i++)
				c(slotGroups.a(i));
		}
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
			background.setRegion(onRegion, true);
		else
			background.setRegion(offRegion, true);
	}
	
	/**
	 * _i must be 0, 1 or 2, the only indexes the constructor fills. The new image uses the same
	 * size rule and offset as the constructor's placeholder, so it lines up with that slot.
	 */
	public final void setSlotImage(int _i, final TextureRegion _img)
	{
		Group tmp = slotGroups.a(_i);
		
		ImageActor _av;
		if (GameController.largeScreen)
		{
			_av = new ImageActor(44, 43, true);
		}
		else
		{
			_av = new ImageActor(22, 21, true);
		}

		_av.setRegion(_img, true);
		_av.a(5 * AppSettings.getScale(), 5 * AppSettings.getScale());
		tmp.c(_av);
		tmp.A();
		tmp.B().b(2);
	}
}
