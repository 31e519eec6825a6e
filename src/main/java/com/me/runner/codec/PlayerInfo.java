/*
 * Holds one player's profile as strings plus a music flag. Every string starts as "0" and music
 * starts on, and setMusicOn turns a "1" string into the boolean.
 */
package com.me.runner.codec;

public final class PlayerInfo
{
	private String name;
	private boolean musicOn;
	private String level;
	private String score;
	private String avatar;
	
	public PlayerInfo()
	{
		name = "0";
		musicOn = true;
		avatar = "0";
		level = "0";
		score = "0";
	}
	
	/**
	 * Only the exact string "1" turns music on and any other text turns it off. A null argument
	 * throws NullPointerException.
	 */
	public final void setMusicOn(String _m) { musicOn = _m.equals("1");  }
	public final boolean isMusicOn() {return musicOn;}
	
	public final void setAvatar(String _m) {avatar = _m;}
	public final String getAvatar() {return avatar;}
	
	public final void setLevel(String _m) {level = _m;}
	public final String getLevel() {return level;}
	
	public final void setScore(String _m) {score = _m;}
	public final String getScore() {return score;}
	
	public final void setName(String _m) {name = _m;}
	public final String getName() { return name; }
}
