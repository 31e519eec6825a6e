package com.me.runner.data;

/**
 * One stage line of map/list.st. A target of -1 means the stage has none; the four flags of a
 * line are not used by the game.
 */
public final class LevelData {
	public int type;
	public int requestTime;
	public int requestCoin;
	public int maxDeaths;
	public int requestShoot;
	public int maxHits;
	public int playerCount;

	/**
	 * The four flags are accepted so the parameters follow the order of a line's fields, but none
	 * of them is kept.
	 */
	public LevelData(final int type, final boolean flag1, final boolean flag2, final boolean flag3,
			final boolean flag4, final int requestTime, final int requestCoin, final int maxDeaths,
			final int requestShoot, final int maxHits, final int playerCount) {
		this.type = type;
		this.requestTime = requestTime;
		this.requestCoin = requestCoin;
		this.maxDeaths = maxDeaths;
		this.requestShoot = requestShoot;
		this.maxHits = maxHits;
		this.playerCount = playerCount;
	}
}
