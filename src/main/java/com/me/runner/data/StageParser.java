/*
 * Reads one stage row from map/list.st and returns it as a LevelData. The text after the first
 * "@0\n" marker is split into lines, and row pos is split on tabs. The first field names the stage
 * type, with unknown names treated as normal. Fields 1 to 4 are booleans and fields 5 to 10 are
 * ints.
 */
package com.me.runner.data;

import com.badlogic.gdx.Gdx;

public final class StageParser {

	public static int TYPE_NORMAL;
	public static int TYPE_COIN;
	public static int TYPE_GIFT;
	public static int TYPE_BOSS;

	static {
		StageParser.TYPE_NORMAL = 0;
		StageParser.TYPE_COIN = 1;
		StageParser.TYPE_GIFT = 2;
		StageParser.TYPE_BOSS = 3;
	}

	public static LevelData loadStage(final int pos) {
		String file_name = "map/list.st";
		final String file_content = Gdx.files.b(file_name).readString();
		// If the marker is missing, indexOf returns -1 and the body starts at index 2, dropping
		// the first two characters.
		final int headerEnd = file_content.indexOf("@0\n");
		final String body = file_content.substring(headerEnd + 3);
		final String[] lines = body.split("\n");
		// pos is a zero-based row after the marker; a row past the end throws
		// ArrayIndexOutOfBoundsException.
		final String[] infos = lines[pos].split("\t");
		final int type;
		if (infos[0].equals("NORMAL")) {
			type = StageParser.TYPE_NORMAL;
		} else if (infos[0].equals("COIN")) {
			type = StageParser.TYPE_COIN;
		} else if (infos[0].equals("GIFT")) {
			type = StageParser.TYPE_GIFT;
		} else if (infos[0].equals("BOSS")) {
			type = StageParser.TYPE_BOSS;
		} else {
			type = StageParser.TYPE_NORMAL;
		}
		// Boolean.parseBoolean is true only for "true" in any letter case, so any other text
		// counts as false.
		return new LevelData(type, Boolean.parseBoolean(infos[1]),
				Boolean.parseBoolean(infos[2]), Boolean.parseBoolean(infos[3]),
				Boolean.parseBoolean(infos[4]), Integer.parseInt(infos[5]),
				Integer.parseInt(infos[6]), Integer.parseInt(infos[7]),
				Integer.parseInt(infos[8]), Integer.parseInt(infos[9]),
				Integer.parseInt(infos[10]));
	}
}
