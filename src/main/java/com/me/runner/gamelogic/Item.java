/*
 * Holds a sprite placed at a Vector2 position, with a texture and a bounds rectangle used for
 * overlap. The first constructor takes one fixed atlas region by ID. The second builds an
 * animation for the bird and coin IDs and keeps min, max and frameCount. advance moves the bounds
 * to the current position and adds to stateTime. updateTexture and mirrorTexture then turn
 * stateTime into the frame to draw.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import com.me.runner.data.MapLoader;
import com.me.runner.animation.AnimationLoader;

public class Item extends Vector2{
	public TextureRegion texture;
	Animation currentAnimation;
	float stateTime=0;
	public int right=-1;
	public boolean enable=true,hut=false;
	public int frameCount;
	public String ID;
	public Rectangle bounds;
	public float min,max;
	public boolean isAnimation=false;
	public Item (float x, float y,String ID) {
		super();
		this.set(x, y);
		isAnimation=false;
		// The fly item's region path depends on MapLoader's type prefix and comes from the second
		// atlas; every other ID names a region in the main atlas.
		if(ID.equals(flyType)){
			texture=GameController.getSecondAtlas().findRegion("play/"+MapLoader.getTypePrefix()+"/"+MapLoader.getTypePrefix()+"-fly-item");
		}else{
			texture=GameController.getMainAtlas().findRegion("play/"+ID);
		}
		this.ID=ID;
		if(ID.equals(bootJumpType)||ID.equals(bootSpeedType)){
			// Boot items get a narrower box, inset 13 on each side and 7 shorter, so a 60x40
			// region gives a 34x33 box.
			bounds=new Rectangle(x+13, y, texture.getRegionWidth()-26, texture.getRegionHeight()-7);
		}else{
			// Other items are drawn 20 units higher, but these bounds use the passed y until the
			// first advance moves them to this.y.
			this.y=this.y+20;
			bounds=new Rectangle(x,y, texture.getRegionWidth(), texture.getRegionHeight());
		}
	}
	public Item (float x, float y,String ID,int frameCount,float frameSpeed,float min,float max) {
		super();
		isAnimation=true;
		if(ID.equals(birdType)){
			currentAnimation=AnimationLoader.createAnimation(GameController.getSecondAtlas(),"play/"+MapLoader.getTypePrefix()+"/"+MapLoader.getTypePrefix()+"-bird-", frameCount, frameSpeed);
			currentAnimation.setPlayMode(4);
		}else if(ID.equals(coinType)){
			currentAnimation=AnimationLoader.createAnimation(GameController.getMainAtlas(),"play/coin-", frameCount, frameSpeed);
			// Coins are raised 10 units before the position and bounds are set.
			y+=10;
		}
		// The first frame gives the texture that sizes the bounds.
		texture=currentAnimation.getKeyFrame(0, true);
		this.set(x, y);
		this.ID=ID;
		this.frameCount=frameCount;
		bounds=new Rectangle(x,y, texture.getRegionWidth(), texture.getRegionHeight());
		this.max=max;
		this.min=min;
	}
	
	public final void advance(float fDeltaTime){
		if(ID.equals(bootJumpType)||ID.equals(bootSpeedType)){
			// Keeps the 13-unit inset of the boot bounds as the item moves.
			bounds.setPosition(x+13, y);
		}else{
			bounds.setPosition(x, y);
		}
		stateTime+=fDeltaTime;
	}
	public final void updateTexture(){
		// stateTime comes from advance, and the frame lookup loops, so the animation repeats.
		texture=currentAnimation.getKeyFrame(stateTime, true);
	}
	public final void updateTextureAt(float time){
		texture=currentAnimation.getKeyFrame(time, true);
	}
	public final void mirrorTexture(){
		// Wraps the frame in a new region so that flipping it for right==1 leaves the animation's
		// own frame unflipped.
		texture=new TextureRegion(currentAnimation.getKeyFrame(stateTime, true));
		if(right==1){
			texture.flip(true, false);
		}
	}
	/**
	 * IDs are compared with equals against these strings, and for non-fly items they also complete
	 * the region path "play/"+ID.
	 */
	public static String 
		iceType="ice",
		bombType="bomb",
		swapType="swap",
		bootJumpType="boot-jump",
		birdType="bird",
		bootSpeedType="boot-speed",
		coinType="coin",
		flyType="fly",
		daotienType="daotien",
		namchamType="namcham"
		;
	public static float animationSpeed=0.5f,stateOffset=0.1f,fallSpeed=0.085f ;
}
