package com.me.runner.popup;

/**
 * A friend's best result on one level, as the game server sends it.
 */
public final class LevelItem {
    /**
     * Every field is public and kept as received; nothing here checks stars or time.
     */
    public int slot;
    public int stars;
    public int time;
    public String key;
    public String name;

    public LevelItem(int slot, int stars, int time, String key, String name) {
        this.slot = slot;
        this.stars = stars;
        this.time = time;
        this.key = key;
        this.name = name;
    }
}
