package com.me.runner.popup;

/**
 * A level result waiting to be sent to the game server.
 */
public final class ScoreRecord {
    public int level;
    public int avatar;
    public int id;

    /**
     * Every field stays zero until it is set.
     */
    public ScoreRecord() {
    }

    public ScoreRecord(int level, int avatar, int id) {
        this.level = level;
        this.avatar = avatar;
        this.id = id;
    }
}
