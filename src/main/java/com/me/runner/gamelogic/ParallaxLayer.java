/*
 * Builds a row of background sprites from the second atlas, scrolls them sideways and makes them
 * follow the camera vertically. The constructor lays the sprites end to end from a start x near
 * the player. Tiled layers pick random variants, and other layers cycle through the variants in
 * order. The group goes into the HUD group, or into the overlay group for alignment 3. act
 * recomputes each sprite's y from the camera. scroll moves the sprites in proportion to the
 * player's speed and sends any sprite that passes the left edge to endX.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;
import java.util.Random;

import com.me.runner.play.PlayScreen;

import vn.mtx.actors.image.ImageActor;

public final class ParallaxLayer extends Group {
	
	public float speedFactor,parallax;
	public ParallaxLayer(PlayScreen playScreen, float speedFactor,float parallax,String textureDir,int variantCount,int spriteCount, boolean isTiled, int alignment) {
		this.playScreen=playScreen;
		this.speedFactor=speedFactor;
		this.parallax=parallax;
		this.textureDir=textureDir;
		this.variantCount=variantCount;
		this.tiled=isTiled;
		this.alignmentMode=alignment;
		// Vertical offset scales with parallax, so parallax 0.5 gives 120, and the dtt-bg-3 layer
		// uses a third of that, 40.
		offsetY=240.0f*parallax;
		if(textureDir.equals("play/dtt/dtt-bg-3")){
			offsetY/=3.0f;
		}
		
		float startX=0;
		if(textureDir.equals("play/dtt/dtt-bg-3")){
			startX=playScreen.camera.position.x-200;
		}
		// When a player exists, its position overrides the camera-based start.
		if(playScreen.player!=null)	startX=playScreen.player.getX()-250;
		sprites=new ArrayList<ImageActor> ();
		if(isTiled){
			for(int i=0;i<spriteCount;i++){
				Random rd=new Random();
				TextureRegion region = GameController.getSecondAtlas().findRegion(textureDir+rd.nextInt(variantCount));
				ImageActor sprite=new ImageActor(region.getRegionWidth(),region.getRegionHeight(),false);
				sprite.setRegion(region, true);
				sprite.setPosition(startX, 0);
				// Alignment 0 and 3 follow camera y scaled by parallax, 1 hangs the sprite from
				// DESIGN_HEIGHT, and 2 sits offsetY above the camera's bottom edge.
				if(alignment==0||alignment==3){
					sprite.setY(playScreen.camera.position.y*parallax-offsetY);
				}else if(alignment==1){
					sprite.setY(PlayScreen.DESIGN_HEIGHT-sprite.getHeight()+playScreen.camera.position.y*parallax-offsetY);
				}else if(alignment==2){
					sprite.setY(playScreen.camera.position.y-playScreen.camera.viewportHeight/2+offsetY);
				}
				sprites.add(sprite);
				addActor(sprites.get(sprites.size()-1));
				// The next sprite starts one unit left of this one's right edge, so neighbours
				// overlap by one unit.
				startX=sprites.get(sprites.size()-1).getX()+sprites.get(sprites.size()-1).getWidth()-1;
			}
		}else{
			Random rd=new Random();
			if(playScreen.player!=null)	startX=playScreen.player.getX()-450;
			for(int i=0;i<spriteCount;i++){
				variantIndex=i%variantCount;
				TextureRegion region = GameController.getSecondAtlas().findRegion(textureDir+variantIndex);
				ImageActor sprite=new ImageActor(region.getRegionWidth(),region.getRegionHeight(),false);
				sprite.setRegion(region, true);
				sprite.setPosition(startX, 0);
				// With several variants, each cycle's first sprite is pulled left by a random
				// amount up to half its width.
				if(variantIndex==0&&variantCount!=1){
					sprite.setX(startX-rd.nextInt(region.getRegionWidth()/2));
				}else{
					sprite.setX(startX);
				}
				
				
				if(alignment==0||alignment==3){
					sprite.setY(playScreen.camera.position.y*parallax-offsetY);
				}else if(alignment==1){
					sprite.setY(PlayScreen.DESIGN_HEIGHT-sprite.getHeight()+playScreen.camera.position.y*parallax-offsetY);
				}else if(alignment==2){
					sprite.setY(playScreen.camera.position.y-playScreen.camera.viewportHeight/2+offsetY);
				}
				sprites.add(sprite);
				addActor(sprites.get(sprites.size()-1));
				startX=sprites.get(sprites.size()-1).getX()+sprites.get(sprites.size()-1).getWidth()-1;
			}
		}
		// endX is the right end of the row, where recycled sprites are placed.
		endX=startX;
		if(alignment!=3)	playScreen.hudGroup.addActor(this);
		else playScreen.overlayGroup.addActor(this);
		setTouchable(Touchable.disabled);
	}
	@Override
	public final void act (float delta) {
		super.act(delta);
		for(ImageActor sprite:sprites){
			if(alignmentMode==0||alignmentMode==3){
				sprite.setY(playScreen.camera.position.y*parallax-offsetY);
			}else if(alignmentMode==1){
				sprite.setY(PlayScreen.DESIGN_HEIGHT-sprite.getHeight()+playScreen.camera.position.y*parallax-offsetY);
			}else if(alignmentMode==2){
				sprite.setY(playScreen.camera.position.y-playScreen.camera.viewportHeight/2+offsetY);
			}
			
		}
	}
	public final void wrapLeft(){
		Camera cam=GameController.getCurrentScreen().getCurrentScreen().camera;
		
		// Acts only when the row starts right of the camera's left edge, so offset is negative and
		// shifts everything left.
		if (sprites.get(0).getX()>cam.position.x-cam.viewportWidth/2) {
			float offset=cam.position.x-cam.viewportWidth/2-sprites.get(0).getX();
			for (ImageActor sprite : sprites) {
				sprite.setX(sprite.getX()+offset);
			}
			endX+=offset;
		}
	}
	public final void scroll(float offset){
		Camera cam=GameController.getCurrentScreen().getCurrentScreen().camera;
		// Speed is measured against 350, so at 700 the ratio is 2, and speedFactor 0.5 with offset
		// 10 moves sprites 10 units.
		float ratio=playScreen.player.currentSpeed/350.0f;
		Random rd=new Random();
		
		if(sprites.size()>1)	endX+=speedFactor*ratio*offset;
		else{
			// A single-sprite layer pins endX one viewport width past the camera centre.
			endX=cam.position.x+cam.viewportWidth;
		}
		for (ImageActor sprite : sprites) {
			// A sprite wholly left of the view goes to endX-1 and becomes the new end; endX
			// already includes this step's movement.
			if(sprite.getX()+sprite.getWidth()<cam.position.x-cam.viewportWidth/2){
				sprite.setX(endX-1);
				endX=sprite.getX()+sprite.getWidth();
			}else{
				sprite.setX(sprite.getX()+speedFactor*ratio*offset);
			}
		}
	}
	ArrayList<ImageActor> sprites;
	int variantIndex=0;
	boolean tiled=true;
	int alignmentMode=0;
	PlayScreen playScreen;
	String textureDir;
	int variantCount;
	float endX=0,offsetY;
	
	
	
}
