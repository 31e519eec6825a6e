/*
 * A projectile fired by a runner. The first constructor builds a shot named by its type from the
 * main atlas, ahead of the shooter. The second builds a bomb from the second atlas, behind the
 * shooter, with a separate pulsing glow actor in the overlay group. While the world is running,
 * act moves ice and swap shots, trails falling copies of non-bomb sprites and tests the bullet
 * against every other runner. On a hit it either calls takeHit on the target or swaps places with
 * it. On the menu screen it can also strike an enabled bird item.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.me.runner.codec.Tuning;
import com.me.runner.data.MapLoader;
import com.me.runner.play.PlayScreen;
import vn.mtx.actors.GameSprite;
import vn.mtx.actors.image.ImageActor;

import java.util.ArrayList;

public final class Bullet2 extends GameSprite
{
	/**
	 * The shooter, which its own bullet never hits. An ice shot sets it to null once the shooter
	 * is down or has passed the bullet, after which the direction test on a hit no longer applies.
	 */
	RunnerPlayer runner;
	ArrayList<RunnerPlayer> runners;
	/**
	 * Hit rectangle sized to the sprite region; its position is re-synced from the sprite each
	 * frame before collisions are tested.
	 */
	public Rectangle bounds;
	PlayScreen world;
	public String type;
	/**
	 * type is compared with == against these constants, so callers must pass these same fields,
	 * not equal strings built elsewhere.
	 */
	public static String ICE_TYPE = "ice";
	public static String BOMB_TYPE = "bomb";
	public static String SWAP_TYPE = "swap";
	/**
	 * elapsedTime grows only while the world is running; lastSpawnTime marks the last trail spawn.
	 */
	float elapsedTime = 0, lastSpawnTime = 0;
	/**
	 * Horizontal speed for ice and swap shots; also scales the trail offsets relative to 500.
	 */
	float speed;
	
	/**
	 * Set only by the bomb constructor and null otherwise, hence the null check before removing
	 * it.
	 */
	ImageActor glow;
	
	public Bullet2(RunnerPlayer r, ArrayList<RunnerPlayer> runners, String t, float spd)
	{
		// The region name is built from the type, so a type with no matching region makes
		// findRegion return null and this line throw.
		super(GameController.getMainAtlas().findRegion("play/bullet-" + t).getRegionWidth(), GameController.getMainAtlas().findRegion("play/bullet-" + t).getRegionHeight(), false);
		setRegion(GameController.getMainAtlas().findRegion("play/bullet-" + t), true);
		// Starts 30 units right of and 20 up from the shooter's corner.
		setPosition(r.getX() + 30, r.getY() + 20);
		
		runner = r;
		this.runners = runners;
		world = r.screen;
		type = t;
		speed = spd;
		setOrigin(getWidth() / 2f, getHeight() / 2f);
		bounds = new Rectangle(getX(), getY(), getWidth(), getHeight());
		
		if(!r.isTutorial){
		
			if(t == ICE_TYPE)world.controller.playNormalShot();
			else if(t == BOMB_TYPE)world.controller.playFlyingShot();
			else if(t == SWAP_TYPE)world.controller.playSwapShot();
		}
	}
	
	public Bullet2(RunnerPlayer r, ArrayList<RunnerPlayer> runners, float spd)
	{
		// The bomb region sits in the second atlas under a folder and file name both prefixed by
		// MapLoader.getTypePrefix(), so its look follows the map type.
		super(GameController.getSecondAtlas().findRegion("play/" + MapLoader.getTypePrefix() + "/" + MapLoader.getTypePrefix() + "-bullet-" + BOMB_TYPE).getRegionWidth(), GameController.getSecondAtlas().findRegion("play/" + MapLoader.getTypePrefix() + "/" + MapLoader.getTypePrefix() + "-bullet-" + BOMB_TYPE).getRegionHeight(), false);
		setRegion(GameController.getSecondAtlas().findRegion("play/" + MapLoader.getTypePrefix() + "/" + MapLoader.getTypePrefix() + "-bullet-" + BOMB_TYPE), true);
		// Starts 30 units behind the shooter, the opposite side from the other constructor.
		setPosition(r.getX() - 30, r.getY() + 20);
		
		runner = r;
		this.runners = runners;
		world = r.screen;
		type = BOMB_TYPE;
		speed = spd;
		bounds = new Rectangle(getX(), getY(), getWidth(), getHeight());
		
		if(!r.isTutorial){
		
			// type is always BOMB_TYPE here, so only playFlyingShot can run.
			if(type == ICE_TYPE)world.controller.playNormalShot();
			else if(type == BOMB_TYPE)world.controller.playFlyingShot();
			else if(type == SWAP_TYPE)world.controller.playSwapShot();
		}
		
		TextureRegion tex = GameController.getMainAtlas().findRegion("play/glow");
		glow = new ImageActor(tex.getRegionWidth(), tex.getRegionHeight(), false);
		glow.setRegion(tex, true);
		glow.setPosition(getX() + getWidth()/2f - glow.getWidth()/2f +3, getY() + getHeight()/2f - glow.getHeight()/2f);
		glow.setOrigin(48, 47);
		// The glow is its own actor, not a child of the bullet, so it has to be removed
		// separately.
		world.overlayGroup.addActor(glow);
		
		Action zoom = Actions.a(Actions.a(1.2f, 1.2f, 0.2f), Actions.a(0.4f, 0.4f, 0.2f));
		glow.addAction(Actions.b(zoom));
		
		Action fade = Actions.a(Actions.c(50, 1.0f));
		glow.addAction(Actions.b(fade));
	}
	
	@Override
	public final void act(final float delta)
	{
		// While the world is not running, nothing moves, spawns or collides.
		if(!world.running)return;
		
		super.act(delta);
		
		elapsedTime += delta;
		
		// Every 0.15 s, non-bomb bullets drop three falling copies offset by speed/500. At speed
		// 500 they sit 20 and 50 units behind and 10 ahead; at speed 1000 the offsets double.
		if(elapsedTime > lastSpawnTime + 0.15f && type != BOMB_TYPE){
			
			
			String reg = "play/bullet-" + type;
			TextureAtlas.AtlasRegion tex = GameController.getMainAtlas().findRegion(reg);
			FallingSprite weak = new FallingSprite(tex, getX() - 20 * speed / 500f, getY(), -0.4f);
			world.overlayGroup.addActor(weak);
			
			FallingSprite weak2 = new FallingSprite(tex, getX() - 50 * speed / 500f, getY() - 9 * speed / 500f, -0.65f);
			world.overlayGroup.addActor(weak2);
			
			FallingSprite weak3 = new FallingSprite(tex, getX() + 10 * speed / 500f, getY() + 9 * speed / 500f,  -0.65f);
			world.overlayGroup.addActor(weak3);
			
			// Setting this to elapsedTime, rather than adding 0.15, stops a long frame from
			// causing a burst of catch-up spawns.
			lastSpawnTime = elapsedTime;
		}
		
		//drop the shooter once it is down or ahead of the bullet
		if(runner != null && (runner.state == RunnerPlayer.STATE_DEAD || runner.state == RunnerPlayer.STATE_HIT || runner.getX() > getX())){
				
			// A swap shot vanishes once its shooter is dead, hit or ahead of it. An ice shot keeps
			// flying but forgets the shooter. A bomb keeps the reference.
			if(type == SWAP_TYPE){
				
				remove();
				// Returning here skips movement and collision for the removed swap shot.
				return;
			
			} else if(type == ICE_TYPE){
				
				runner = null;
			}
		}
		
		// Bounds are synced before this frame's move, so collisions use the position from the
		// start of the frame.
		bounds.setX(getX());
		bounds.setY(getY());
		
		Rectangle player_bounds;
		boolean collide;
		
		if(type == ICE_TYPE || type == SWAP_TYPE){
			
			j(-500f * delta);
			// Moves right by speed × delta; speed 600 at delta 0.016 moves 9.6 units.
			moveBy(speed * delta, 0f);
		}
		
		// Labeled so that one hit stops the scan; at most one runner is affected per frame.
		outer1:
			for(RunnerPlayer p : runners){
				
				collide = false;
				
				// Skips the shooter, dead or hit runners and any runner whose shieldTimer is
				// positive.
				if(p != runner && p.state != RunnerPlayer.STATE_DEAD && p.state != RunnerPlayer.STATE_HIT && p.shieldTimer <= 0){
					
					player_bounds = new Rectangle(p.getX(), p.getY(), p.getWidth(), p.getHeight());
					
					collide = bounds.overlaps(player_bounds);
				}
				
				if(collide){
					
					// Ice only hits a runner ahead of the shooter, and a bomb only one behind;
					// with no shooter, either hits whatever it touches. With the shooter at x 100
					// and the target at 150, ice hits and a bomb passes through.
					if((type == ICE_TYPE && (runner == null || runner.getX() < p.getX())) || (type == BOMB_TYPE && (runner == null || runner.getX() > p.getX()))){
						
						remove();
						
						if(glow != null) glow.remove();
						// The coin and the bonus stack go to the shooter only while it is still
						// referenced.
						if(runner != null)runner.collectCoin();
						if(runner != null)runner.bonusStacks++;
						String id = type;
						p.takeHit();
						
						// The freeze hit sound plays for ice and bomb hits unless the target is a
						// tutorial runner and the shooter is gone or also a tutorial runner.
						if((runner != null && !runner.isTutorial) || (p != null && !p.isTutorial)){
							
							SoundManager sounds = world.controller;
							if(sounds.freezeHitSound != null){
								
								sounds.assets.getAudio().onButtonPressed();
								vn.mtx.managers.SoundManager.play(sounds.freezeHitSound, Tuning.slideFactor);
							}
						}
						
						break outer1;
						
					} else if(type == SWAP_TYPE && runner.getX() < p.getX() && !p.reachedEnd){
						
						// runner cannot be null here: only ice shots clear it, and a swap shot
						// with a down or passed shooter already returned above. Targets that have
						// reached the end are ignored.
						remove();
						runner.collectCoin();

						runner.swapPositions(p);
						
						break outer1;
					}
				}
			}
		
		//collide with birdie item
		if(world.screenType == PlayScreen.SCREEN_MENU)for(Item i : world.items){
			
			if(!i.enable || !i.ID.equals(Item.birdType))continue;
			
			// Bird items are tested even after a runner hit this frame, because the runner loop
			// breaks rather than returns.
			Rectangle temp = new Rectangle(i.x, i.y, i.texture.m(), i.texture.n());
			
			// The bird must be inside the camera's visible width plus 10 units on the right. With
			// the camera centered at 400 and a viewport of 800, x must lie strictly between 0 and
			// 810.
			if(bounds.overlaps(temp) && i.x > world.camera.position.x - world.camera.viewportWidth / 2f && i.x < world.camera.position.x + world.camera.viewportWidth / 2f + 10){
			
				remove();
				
				BirdieEffect effect = new BirdieEffect(i);
				world.overlayGroup.addActor(effect);
				// Disabling the item keeps later bullets from hitting the same bird.
				i.enable = false;
				
				if(runner != null)runner.collectCoin();
				
				break;
			}
		}
	}
}
