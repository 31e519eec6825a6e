/*
 * Mutable holder of per-run settings. Callers fill the integer counters, the bonus string and the
 * slot ranges through setters, and the counters start at 0. The three time values are strings set
 * only by the constructor, and the three public counts are read and written directly.
 */
package com.me.runner.codec;

public final class RunnerConfig
{

	private int stage;
	private int lives;
	private int speed;
	private int gold;
	private int combo;
	private int shield;
	private int magnet;
	private int rank;
	private String bonus;
	private int tries;
	/**
	 * Null until setSlots is called. getSlots and getSlot hand back the stored array and its
	 * elements themselves, not copies.
	 */
	private Range[] slots;
	private String timeLimit;
	private String timeLimitHard;
	private String maxTime;
    /**
     * Public with no accessors, unlike the private fields above, and all three start at 0.
     */
    public int rowCount = 0;
    public int colCount = 0;
    public int tileCount = 0;
	
	public RunnerConfig()
	{
		stage = 0;
		lives = 0;
		speed = 0;
		gold = 0;
		combo = 0;
		shield = 0;
		magnet = 0;
		rank = 0;
		bonus = "0";
		tries = 0;
		// No setters exist for the three time strings, so these constructor values are the only
		// ones this class ever holds; readers must parse them as numbers themselves.
		timeLimit = "30000";
		timeLimitHard = "30000";
		maxTime	= "50000";
	}
	
	public final int getStage() { return stage; }
	public final void setStage(int _count) { stage = _count; }
	
	public final int getLives() { return lives; }
	public final void setLives(int _live) { lives = _live; }
	
	public final int getSpeed() { return speed; }
	public final void setSpeed(int _speed) { speed= _speed; }
	
	public final int getGold() { return gold; }
	public final void setGold(int _Gold) { gold =_Gold; }
	
	public final void setBonus(String _bonus) { bonus = _bonus; }
	
	public final int getTries() {return tries;}
	public final void setTries(int _tries) {tries = _tries;}
	
	public final int getCombo() {return combo;}
	public final void setCombo(int b) {combo = b;}
	
	public final int getShield() {return shield;}
	public final void setShield(int s) {shield = s;}
	
	public final int getMagnet() {return magnet;}
	public final void setMagnet(int m) {magnet = m;}
	
	public final int getRank() {return rank;}
	public final void setRank(int m) {rank = m;}
	
	public final Range[] getSlots() {return slots;}
	public final void setSlots(Range[] r) {slots = r;}
	
	/**
	 * Indexes straight into slots. It throws NullPointerException before setSlots has been called,
	 * and ArrayIndexOutOfBoundsException for any i outside 0 to slots.length - 1.
	 */
	public final Range getSlot(int i) {return slots[i];}
	
	public final String getTimeLimit() {return timeLimit;}
	public final String getTimeLimitHard() {return timeLimitHard;}
	public final String getMaxTime() {return maxTime;}
}
