/*
 * Hands the game's startup resources to the manager from getManager(): a loading atlas, menu and
 * popup atlases from a folder chosen by screen size, voice and effect sound clips, and one menu
 * music track. The static path tables hold four upgrade image names per category, and allPaths
 * gathers all nine tables in a fixed order for lookup by index. loadAssets only registers paths
 * and types, and the completion hook here does nothing, so any follow-up work after loading must
 * live elsewhere.
 */
package com.me.runner.assets;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.me.runner.gamelogic.GameController;

import vn.mtx.assets.BaseAssets;

public final class AssetList extends BaseAssets {

	/**
	 * Unlike the other tables, which hold numbered variants 0 to 3 of one name, this one holds
	 * four different parts: hair, hand, body and leg.
	 */
	public static String[] hairPaths = new String[] { "NangCap/hair0",
			"NangCap/hand0", "NangCap/body0", "NangCap/leg0" };
	public static String[] nuPaths = new String[] { "NangCap/Nu0", "NangCap/Nu1",
			"NangCap/Nu2", "NangCap/Nu3" };
	public static String[] bctPaths = new String[] { "NangCap/BCT0", "NangCap/BCT1",
			"NangCap/BCT2", "NangCap/BCT3" };
	public static String[] nkPaths = new String[] { "NangCap/NK0", "NangCap/NK1",
			"NangCap/NK2", "NangCap/NK3" };
	public static String[] tbgPaths = new String[] { "NangCap/TBG0", "NangCap/TBG1",
			"NangCap/TBG2", "NangCap/TBG3" };
	public static String[] tnPaths = new String[] { "NangCap/TN0", "NangCap/TN1",
			"NangCap/TN2", "NangCap/TN3" };
	public static String[] dtPaths = new String[] { "NangCap/DT0", "NangCap/DT1",
			"NangCap/DT2", "NangCap/DT3" };
	public static String[] hltPaths = new String[] { "NangCap/HLT0", "NangCap/HLT1",
			"NangCap/HLT2", "NangCap/HLT3" };
	public static String[] stPaths = new String[] { "NangCap/ST0", "NangCap/ST1",
			"NangCap/ST2", "NangCap/ST3" };
	/**
	 * The order here differs from the declaration order: index 2 is dtPaths and index 8 is
	 * hltPaths. Code that indexes allPaths depends on this order, so moving an entry changes which
	 * table an index selects.
	 */
	public static String[][] allPaths = new String[][] { AssetList.hairPaths,
			AssetList.nuPaths, AssetList.dtPaths, AssetList.bctPaths,
			AssetList.stPaths, AssetList.tbgPaths, AssetList.tnPaths,
			AssetList.nkPaths, AssetList.hltPaths };

	public void loadAssets() {
		// The loading atlas has a single path and is registered whatever the screen size.
		this.getManager().load("MyDataPacker/loadingf/loadingf.txt",
				TextureAtlas.class);
		// The SD folders are chosen when largeScreen is false and the plain output folders when it
		// is true; both branches queue the same two atlas names, so code that fetches Menu.txt or
		// Popup.txt must use the path matching this flag.
		if (!GameController.largeScreen) {
			this.getManager().load("MyDataPacker/outputSD/Menu.txt",
					TextureAtlas.class);
			this.getManager().load("MyDataPacker/outputSD/Popup.txt",
					TextureAtlas.class);
		} else {
			this.getManager().load("MyDataPacker/output/Menu.txt",
					TextureAtlas.class);
			this.getManager().load("MyDataPacker/output/Popup.txt",
					TextureAtlas.class);
		}
		// Short clips are registered as Sound, so they must be fetched back with Sound.class and
		// the same path string.
		this.getManager().load("sound/start_crowd.ogg", Sound.class);
		this.getManager().load("sound/batDauChay.ogg", Sound.class);
		this.getManager().load("sound/voice_finish_bad_crowd.ogg", Sound.class);
		this.getManager().load("sound/voice_finish_good_crowd.ogg", Sound.class);
		this.getManager().load("sound/voice_finish_normal_crowd.ogg", Sound.class);
		this.getManager().load("sound/chet.ogg", Sound.class);

		// effect
		this.getManager().load("sound/anDan.ogg", Sound.class);
		this.getManager().load("sound/nhay.ogg", Sound.class);
		this.getManager().load("sound/chamDat.ogg", Sound.class);
		this.getManager().load("sound/nhayLan2.ogg", Sound.class);
		this.getManager().load("sound/banDanThuong.ogg", Sound.class);
		this.getManager().load("sound/banDanBay.ogg", Sound.class);
		this.getManager().load("sound/banDanSwap.ogg", Sound.class);
		this.getManager().load("sound/slowdown.ogg", Sound.class);
		this.getManager().load("sound/tangToc.ogg", Sound.class);
		this.getManager().load("sound/turbo.ogg", Sound.class);
		this.getManager().load("sound/rush_ready.ogg", Sound.class);
		this.getManager().load("sound/behit_exchange.ogg", Sound.class);
		this.getManager().load("sound/behit_freeze.ogg", Sound.class);
		this.getManager().load("sound/ding.ogg", Sound.class);
		this.getManager().load("sound/btnClick.ogg", Sound.class);

		// Only the menu track is registered as Music, so fetching it as Sound would not match this
		// entry.
		this.getManager().load("sound/nhacMenu.ogg", Music.class);
	}

	/**
	 * Nothing runs here when loading finishes.
	 */
	@Override
	public void onLoadComplete() {
	}

}
