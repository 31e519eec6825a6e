/*
 * A scene2d Group that draws a numbered board from an atlas. The constructor builds a single
 * avatar-frame group and places it by the side number. showState swaps the background between the
 * on and off regions and, when on, rebuilds the digits, which show value + 1. drawStars rebuilds
 * the star row from starCount, and addAvatar puts a region into the frame group. The on and off
 * regions must be set before showState, and lit must be set before drawing because it chooses
 * which digit images drawDigits uses.
 */
package com.me.runner.codec;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.me.runner.gamelogic.GameController;

import vn.mtx.actors.GameSprite;
import vn.mtx.actors.image.ImageActor;
import vn.mtx.settings.AppSettings;
import vn.mtx.utils.UtilsOrigin;

public final class ScoreBoard extends Group
{
	public TextureAtlas atlas;
	public TextureRegion onRegion;
	public TextureRegion offRegion;
	public ImageActor background;
	public ImageActor lockIcon;
	public Array<Group> avatars;
	public Group digitGroup;
	public Group starGroup;
	
	public int counter = 0;
	
	/**
	 * Picks between the "on" and "off" digit images in drawDigits. It starts false in the
	 * constructor.
	 */
	public boolean lit;
	
	/**
	 * Read by drawStars: 0 or less shows only the empty star, 1 adds the left piece, 2 adds the
	 * centre, and 3 or more adds the right as well.
	 */
	public int starCount = 0;
	
	/**
	 * Zero-based, because drawDigits shows value + 1: a value of 0 displays as 1, and 11 displays
	 * as 12.
	 */
	public int value = 0;
	public String valueText = "0";
	
	/**
	 * Chooses where the avatar frame goes, using only 0, 1, 2 and 3. Any other value makes the
	 * constructor skip placing the frame group.
	 */
	public int side = 0;
	
	/**
	 * AppSettings.getScale() is read once here, before the constructor body runs, so later scale
	 * changes do not alter this spacing.
	 */
	private float gap = 3 * AppSettings.getScale();
	
	public ScoreBoard(float _w, float _h, TextureAtlas _atlas, int _side)
	{
		atlas = _atlas;
		side = _side;
		
		lit = false;
		
		// Small screens get a board twice the size of the one on large screens.
		if (GameController.largeScreen)
		{		
			c(_w * AppSettings.getScale(), _h * AppSettings.getScale());
		}
		else
		{
			c(_w * 2 * AppSettings.getScale(), _h * 2 * AppSettings.getScale());
		}
		
		background = new ImageActor(_w, _h, true);
		
		c(background);
		
		avatars = new Array<Group>();
		
		Group tmp = new Group();
		tmp.a(Touchable.disabled);
		
		// The atlas must hold a region with exactly this name, because the frame actor below is
		// built and textured from it.
		final TextureRegion bdr = atlas.a("boderAvatar");
		
		ImageActor fx;
		// The large-screen size here is twice the small-screen size, the reverse of the board size
		// above.
		if (GameController.largeScreen)
		{
			fx = new ImageActor(44, 43, true);
		}
		else
		{
			fx = new ImageActor(22, 21, true);
		}
		
		fx.a(6 * AppSettings.getScale(), 6 * AppSettings.getScale());
		tmp.c(fx);
		
		ImageActor _av = new ImageActor(bdr.m(), bdr.n(), true);
		_av.setRegion(bdr, true);
		tmp.c(_av);
		
		// place the avatar frame on the requested side of the board
		switch (side)
		{
			case 0:
				tmp.a(j() - _av.l() - gap, k() + (m() / 2f) - (_av.m() / 2f));
				break;
			case 1:
				tmp.a(j() + l() + gap, k() + (m() / 2f) - (_av.m() / 2f));
				break;
			case 2:
				tmp.a(j() + (l() / 2f) - (_av.l() / 2f), k() + m() + gap);
				break;
			case 3:
				tmp.a(j() + (l() / 2f) - (_av.l() / 2f), k() - _av.m() - gap);
				break;
			// Any side outside 0 to 3 lands here, so the frame group never gets the placement call
			// the other cases make.
			default:
				break;
		}
		
		avatars.a(tmp);
	}
	
	public final void setOnRegion(TextureRegion _r)
	{
		onRegion = _r;
	}
	
	public final void setOffRegion(TextureRegion _r)
	{
		offRegion = _r;
	}
	
	/**
	 * With true, the on region is applied and the digits are rebuilt. With false, only the
	 * background changes, so any digits drawn earlier stay. Until the setters run, both regions
	 * are null and are passed straight to setRegion.
	 */
	public final void showState(final boolean _state)
	{
		if (_state)
		{
			background.setRegion(onRegion, true);

			// draw number
			drawDigits(atlas);
		}
		else
		{
			background.setRegion(offRegion, true);
		}
	}
	
	/**
	 * Builds digitGroup on the first call and reuses it on later calls, then adds one image per
	 * character of value + 1. It reads atlas2, not the atlas field. For example, value 11 gives
	 * "12", which uses "1on" and "2on" when lit and "1off" and "2off" otherwise. A character that
	 * is not a digit, such as the minus sign when value + 1 is negative, gets no image but still
	 * counts in val.length(), so the centring arithmetic leaves room for it.
	 */
	public final void drawDigits(final TextureAtlas atlas2)
	{
		String val = String.valueOf(value + 1);
		
		if (digitGroup != null)
		{
			digitGroup.e();
		}
		else
		{
			digitGroup = new Group();
			digitGroup.a(Touchable.disabled);
			c(digitGroup);
		}
		
		for (int i = 0; i < val.length(); i++)
		{
			TextureRegion img = null;
			
			final char doi = val.charAt(i);
		
			// The atlas must hold all ten names for whichever suffix is in use: "0off" to "9off"
			// while lit is false, and "0on" to "9on" while it is true.
			if (!lit)
			{
				switch (doi)
				{
					case '0':
						img = atlas2.a("0off");
						break;
					case '1':
						img = atlas2.a("1off");
						break;
					case '2':
						img = atlas2.a("2off");
						break;
					case '3':
						img = atlas2.a("3off");
						break;
					case '4':
						img = atlas2.a("4off");
						break;
					case '5':
						img = atlas2.a("5off");
						break;
					case '6':
						img = atlas2.a("6off");
						break;
					case '7':
						img = atlas2.a("7off");
						break;
					case '8':
						img = atlas2.a("8off");
						break;
					case '9':
						img = atlas2.a("9off");
						break;
					default:
						break;
				}			
			}
			else
			{
				switch (doi)
				{
					case '0':
						img = atlas2.a("0on");
						break;
					case '1':
						img = atlas2.a("1on");
						break;
					case '2':
						img = atlas2.a("2on");
						break;
					case '3':
						img = atlas2.a("3on");
						break;
					case '4':
						img = atlas2.a("4on");
						break;
					case '5':
						img = atlas2.a("5on");
						break;
					case '6':
						img = atlas2.a("6on");
						break;
					case '7':
						img = atlas2.a("7on");
						break;
					case '8':
						img = atlas2.a("8on");
						break;
					case '9':
						img = atlas2.a("9on");
						break;
					default:
						break;
				}
			}
			
			// img is still null only for a character that is not a digit, and that character is
			// skipped.
			if (img != null)
			{
				ImageActor imageActor = new ImageActor(img.m(), img.n(), true);
				imageActor.setRegion(img, true);
				
				// digits are centred on the board and overlap their neighbours slightly
				imageActor.a(l() / 2 - (val.length() * imageActor.l() / 2) + i * (imageActor.l() - (6 * AppSettings.getScale())) + (i + 1) * (1 * AppSettings.getScale()),
						m() / 2 - (imageActor.m() / 2) + (1 * AppSettings.getScale()));
				
				imageActor.a(Touchable.disabled);
				
				digitGroup.c(imageActor);
			}
		}
	}
	
	/**
	 * Discards any earlier star group and builds a new one on every call, so repeated calls do not
	 * stack stars. The "StarOFF" image always goes in first as the backdrop, and the pieces are
	 * layered on by starCount. For example, starCount 2 adds "StarLEFT" and "StarCENTER" but not
	 * "StarRIGHT".
	 */
	public final void drawStars(final TextureAtlas atlas2)
	{
		if (starGroup != null)
		{
			starGroup.e();
			starGroup = null;
		}

		starGroup = new Group();
		starGroup.a(Touchable.disabled);
		
		starGroup.a(-14 * AppSettings.getScale(), 36 * AppSettings.getScale());
		starGroup.c(atlas2.a("StarOFF").m() * AppSettings.getScale(), atlas2.a("StarOFF").n() * AppSettings.getScale());
		
		UtilsOrigin.setOrigin(starGroup, UtilsOrigin.Origin.CENTER);
		
		c(starGroup);
		
		TextureRegion img = atlas2.a("StarOFF");
		ImageActor bg = new ImageActor(img.m(), img.n(), true);
		bg.setRegion(img, true);
		bg.a(Touchable.disabled);
		starGroup.c(bg);
		
		if (starCount > 0)
		{
			if (starCount > 0)
			{
				TextureRegion leftImg = atlas2.a("StarLEFT");
				ImageActor tmp = new ImageActor(leftImg.m(), leftImg.n(), true);
				tmp.setRegion(leftImg, true);
				tmp.a(Touchable.disabled);
				tmp.a(0 * AppSettings.getScale(), 0 * AppSettings.getScale());
				starGroup.c(tmp);
			}

			if (starCount > 1)
			{
				TextureRegion centerImg = atlas2.a("StarCENTER");
				ImageActor tmp = new ImageActor(centerImg.m(), centerImg.n(), true);
				tmp.setRegion(centerImg, true);
				tmp.a(Touchable.disabled);
				tmp.a(21 * AppSettings.getScale(), 10 * AppSettings.getScale());
				starGroup.c(tmp);
			}

			if (starCount > 2)
			{
				TextureRegion rightImg = atlas2.a("StarRIGHT");
				ImageActor tmp = new ImageActor(rightImg.m(), rightImg.n(), true);
				tmp.setRegion(rightImg, true);
				tmp.a(Touchable.disabled);
				tmp.a(46 * AppSettings.getScale(), 0 * AppSettings.getScale());
				starGroup.c(tmp);
			}
		}
	}
	
	/**
	 * Works on the single frame group made by the constructor. The actor it updates is cast to
	 * GameSprite, so a ClassCastException follows if that actor is not one.
	 */
	public final void addAvatar(final TextureRegion avatarRegion)
	{
		Group tmp = avatars.a(0);
		((GameSprite)tmp.B().a(0)).setRegion(avatarRegion, true);
		
		c(tmp);
		B().a(1, B().b(tmp, false));
	}
}
