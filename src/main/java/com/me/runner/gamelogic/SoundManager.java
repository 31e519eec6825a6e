/*
 * Fetches the game's sound effects from an AppScreen's asset manager, along with the background
 * track for the current MapLoader.charLevel. It plays them through the GameController's audio
 * manager. The constructor must run after those assets are loaded, since get throws for an asset
 * that is not loaded. Each effect method follows one path: skip a null sound, call
 * onButtonPressed, then play with Tuning.slideFactor. Bullet2 reads freezeHitSound and assets
 * directly and repeats that path.
 */
package com.me.runner.gamelogic;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import com.me.runner.codec.Tuning;
import com.me.runner.data.MapLoader;
import vn.mtx.screen.AppScreen;

public final class SoundManager
{
	/**
	 * Only the track for the charLevel at construction is fetched; the other four stay null.
	 */
	Music bgmLevel0 = null, bgmLevel1 = null, bgmLevel2 = null, bgmLevel3 = null, bgmLevel4 = null;
	Sound startCrowdSound, startRunSound, goodCrowdSound, badCrowdSound, normalCrowdSound, deathSound;
	Sound anDanSound, jumpSound, landSound, doubleJumpSound;
	Sound normalShotSound, flyingShotSound, swapShotSound, slowdownSound;
	Sound speedUpSound, turboSound, rushReadySound;
	/**
	 * freezeHitSound has no play method here; Bullet2 plays it on a hit.
	 */
	Sound exchangeHitSound, freezeHitSound;
	Sound dingSound, buttonClickSound;
	
	/**
	 * Supplies getAudio, used for every playback and stop.
	 */
	GameController assets;
	
	public SoundManager(AppScreen screen, GameController assets)
	{
		this.assets = assets;
		
		startCrowdSound = screen.getAssets().get("sound/start_crowd.ogg", Sound.class);
		startRunSound = screen.getAssets().get("sound/batDauChay.ogg", Sound.class);
		
		badCrowdSound = screen.getAssets().get("sound/voice_finish_bad_crowd.ogg", Sound.class);
		goodCrowdSound = screen.getAssets().get("sound/voice_finish_good_crowd.ogg", Sound.class);
		normalCrowdSound = screen.getAssets().get("sound/voice_finish_normal_crowd.ogg", Sound.class);
		
		deathSound = screen.getAssets().get("sound/chet.ogg", Sound.class);
		anDanSound = screen.getAssets().get("sound/anDan.ogg", Sound.class);
		
		jumpSound = screen.getAssets().get("sound/nhay.ogg", Sound.class);
		landSound = screen.getAssets().get("sound/chamDat.ogg", Sound.class);
		doubleJumpSound = screen.getAssets().get("sound/nhayLan2.ogg", Sound.class);
		
		normalShotSound = screen.getAssets().get("sound/banDanThuong.ogg", Sound.class);
		flyingShotSound = screen.getAssets().get("sound/banDanBay.ogg", Sound.class);
		swapShotSound =  screen.getAssets().get("sound/banDanSwap.ogg", Sound.class);
		slowdownSound = screen.getAssets().get("sound/slowdown.ogg", Sound.class);
		
		speedUpSound = screen.getAssets().get("sound/tangToc.ogg", Sound.class);
		turboSound = screen.getAssets().get("sound/turbo.ogg", Sound.class);
		rushReadySound = screen.getAssets().get("sound/rush_ready.ogg", Sound.class);
		
		exchangeHitSound = screen.getAssets().get("sound/behit_exchange.ogg", Sound.class);
		freezeHitSound = screen.getAssets().get("sound/behit_freeze.ogg", Sound.class);
		dingSound = screen.getAssets().get("sound/ding.ogg", Sound.class);
		
		//Background music
		if(MapLoader.charLevel == 0){
			
			bgmLevel0 = screen.getAssets().get("sound/dai_duong_lam.ogg", Music.class);
			// Looping is set once here, so playBackgroundMusic only has to start the track.
			bgmLevel0.setLooping(true);
		}
		
		if(MapLoader.charLevel == 1){
			
			bgmLevel1 = screen.getAssets().get("sound/truc_hien_vien.ogg", Music.class);
			bgmLevel1.setLooping(true);
		}
		
		if(MapLoader.charLevel == 2){
			
			bgmLevel2 = screen.getAssets().get("sound/hoa_diem_son.ogg", Music.class);
			bgmLevel2.setLooping(true);
		}
		
		if(MapLoader.charLevel == 3){
			
			bgmLevel3 = screen.getAssets().get("sound/bac_bang_cung.ogg", Music.class);
			bgmLevel3.setLooping(true);
		}
		
		if(MapLoader.charLevel == 4){
			
			bgmLevel4 = screen.getAssets().get("sound/dinh_tay_thien.ogg", Music.class);
			bgmLevel4.setLooping(true);
		}
		
		//UI effects
		buttonClickSound = screen.getAssets().get("sound/btnClick.ogg", Sound.class);
	}
	
	public final void playBackgroundMusic()
	{
		// Stops everything first, so an earlier track does not keep playing under the new one.
		assets.getAudio().stopAll();
		
		// charLevel is read again here; if it changed since construction, the matching field is
		// null and nothing plays.
		if(MapLoader.charLevel == 0){
			
			// Level 0 plays at Tuning.dashFactor; the other levels use 1f.
			if(bgmLevel0 != null)assets.getAudio().playMusic(bgmLevel0, Tuning.dashFactor);
		
		} else if(MapLoader.charLevel == 1){
			
			if(bgmLevel1 != null)assets.getAudio().playMusic(bgmLevel1, 1f);
		
		} else if(MapLoader.charLevel == 2){
			
			if(bgmLevel2 != null)assets.getAudio().playMusic(bgmLevel2, 1f);
		
		} else if(MapLoader.charLevel == 3){
			
			if(bgmLevel3 != null)assets.getAudio().playMusic(bgmLevel3, 1f);
		
		} else if(MapLoader.charLevel == 4){
			
			if(bgmLevel4 != null)assets.getAudio().playMusic(bgmLevel4, 1f);
		}
	}
	
	public final void playStartCrowd()
	{
		// The null guard lets a sound field left unset be skipped without error; the same guard
		// appears in every effect method below.
		if(startCrowdSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(startCrowdSound, Tuning.slideFactor);
		}
	}
	
	public final void playStartRun()
	{
		if(startRunSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(startRunSound, Tuning.slideFactor);
		}
	}
	
	public final void playNormalShot()
	{
		if(normalShotSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(normalShotSound, Tuning.slideFactor);
		}
	}
	
	public final void playFlyingShot()
	{
		if(flyingShotSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(flyingShotSound, Tuning.slideFactor);
		}
	}
	
	public final void playSwapShot()
	{
		if(swapShotSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(swapShotSound, Tuning.slideFactor);
		}
	}
	
	public final void playAnDan()
	{
		if(anDanSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(anDanSound, Tuning.slideFactor);
		}
	}
	
	public final void playDeath()
	{
		if(deathSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(deathSound, Tuning.slideFactor);
		}
	}
	
	public final void playTurbo()
	{
		if(turboSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(turboSound, Tuning.slideFactor);
		}
	}
	
	public final void playExchangeHit()
	{
		if(exchangeHitSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(exchangeHitSound, Tuning.slideFactor);
		}
	}
	
	public final void stopAllSounds()
	{
		// Performs the same stop as the first step of playBackgroundMusic.
		assets.getAudio().stopAll();
	}
	
	public final void playButtonClick()
	{
		// ItemBar plays this after each successful item use.
		if(buttonClickSound != null){
			
			assets.getAudio().onButtonPressed();
			vn.mtx.managers.SoundManager.play(buttonClickSound, Tuning.slideFactor);
		}
	}
}
