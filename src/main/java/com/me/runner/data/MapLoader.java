/*
 * Builds a level's platform list from a JSON map file, using selection state held in static
 * fields. setLevelAndVariant sets charLevel and mapVariant, and loadMapUnits uses them to choose
 * the file and layer. Each layer entry whose object name contains "col" becomes a UnitPlane typed
 * by its name. After two blocks have appeared, each new unit also asks the screen to spawn items
 * and decorations. The screen's start and finish x are then set and the list is padded. calcPower
 * and getTypePrefix also read charLevel.
 */
package com.me.runner.data;

import com.badlogic.gdx.Gdx;
import com.me.runner.gamelogic.UnitPlane;
import com.me.runner.play.PlayScreen3;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapLoader {

	public static int charLevel;
	public static int mapVariant;
	public static int selectedIndex;

	static {
		MapLoader.charLevel = 0;
		MapLoader.mapVariant = 0;
		MapLoader.selectedIndex = 0;
	}

	public static void setLevelAndVariant(final int level, final int variant) {
		MapLoader.charLevel = level;
		MapLoader.mapVariant = variant;
	}

	/**
	 * Computes (50 * param1 - 25 * param2) * 1.2^charLevel, then truncates. For example, 4 and 2
	 * at level 1 give 150 * 1.2 = 180, and batgioi or ngokhong add 5% for 189.
	 */
	public static int calcPower(final int param1, final int param2,
			final String charType) {
		double v = (50.0f * param1 - 25.0f * param2)
				* Math.pow(1.2000000476837158, MapLoader.charLevel);
		if (charType.equals("batgioi") || charType.equals("ngokhong")) {
			v = (v + v * GameBalance.batgioiBonusRate);
		}
		return (int) v;
	}

	/**
	 * Indexes 0 to 8 map to fixed type names; any other index leaves the name empty.
	 */
	public static String getTypeName(final int selectedIndex) {
		String type_name = "";
		switch (selectedIndex) {
		case 0: {
			type_name = "male";
			break;
		}
		case 1: {
			type_name = "female";
			break;
		}
		case 2: {
			type_name = "duongtang";
			break;
		}
		case 3: {
			type_name = "bachcottinh";
			break;
		}
		case 4: {
			type_name = "satang";
			break;
		}
		case 5: {
			type_name = "batgioi";
			break;
		}
		case 6: {
			type_name = "thongoc";
			break;
		}
		case 7: {
			type_name = "ngokhong";
			break;
		}
		case 8: {
			type_name = "holytinh";
			break;
		}
		}
		return type_name;
	}

	public static String getTypePrefix() {
		String type_prefix;
		// charLevel 0 to 4 each have their own prefix, and any other value falls back to the level
		// 0 prefix.
		if (MapLoader.charLevel == 0) {
			type_prefix = "ddl";
		} else if (MapLoader.charLevel == 1) {
			type_prefix = "thv";
		} else if (MapLoader.charLevel == 2) {
			type_prefix = "hds";
		} else if (MapLoader.charLevel == 3) {
			type_prefix = "bbc";
		} else if (MapLoader.charLevel == 4) {
			type_prefix = "dtt";
		} else {
			type_prefix = "ddl";
		}
		return type_prefix;
	}

	public static ArrayList<UnitPlane> loadMapUnits(final PlayScreen3 game_screen) {
		// These defaults apply whenever charLevel is not 0 or the variant is outside 0 to 2. The
		// layer id is the key read from the "mapdata" object.
		String map_file = "map1-2.json";
		String layer_id = "14";
		if (MapLoader.charLevel == 0 && MapLoader.mapVariant == 0) {
			map_file = "map1-1.json";
			layer_id = "15";
		} else if (MapLoader.charLevel == 0 && MapLoader.mapVariant == 1) {
			map_file = "map1-2.json";
			layer_id = "11";
		} else if (MapLoader.charLevel == 0 && MapLoader.mapVariant == 2) {
			map_file = "map1-3.json";
			layer_id = "14";
		}
		String s_file = Gdx.files.b("map/" + map_file).readString();
		ArrayList<UnitPlane> list = new ArrayList<UnitPlane>();
		try {
			final JSONObject object_json = new JSONObject(s_file);
			final JSONObject object_list_json = object_json.getJSONObject("objectList");
			final JSONArray map_data_list_json = object_json
					.getJSONObject("mapdata").getJSONArray(layer_id);
			int col_count = 0;
			for (int i = 0; i < map_data_list_json.length(); ++i) {
				final JSONObject data_json = map_data_list_json.getJSONObject(i);
				final String _id = data_json.getString("id");
				final JSONObject object_json2 = object_list_json.getJSONObject(_id);
				final String obj_name = object_json2.getString("name");
				int object_type;
				// The first matching substring wins: block, then link, then trap, then any other
				// colDDL2 name as hazard, with link as the fallback.
				if (obj_name.contains("colDDL00")
						|| obj_name.contains("colDDL10")) {
					object_type = UnitPlane.typeBlock;
				} else if (obj_name.contains("colDDL01")
						|| obj_name.contains("colDDL11")) {
					object_type = UnitPlane.typeLink;
				} else if (obj_name.contains("colDDL02")
						|| obj_name.contains("colDDL12")) {
					object_type = UnitPlane.typeTrap;
				} else if (obj_name.contains("colDDL2")) {
					object_type = UnitPlane.typeHazard;
				} else {
					object_type = UnitPlane.typeLink;
				}
				// Entries whose name lacks "col" are classified but never added.
				if (obj_name.contains("col")) {
					final float pos_x = Float.parseFloat(data_json.getString("left"));
					// Flips the file's top-down coordinates into bottom-up coordinates on a
					// 480-high space: top 300 and height 50 give y = 130.
					final float pos_y = 480.0f
							- Float.parseFloat(data_json.getString("top"))
							- Float.parseFloat(object_json2.getString("height"));
					final UnitPlane unit = new UnitPlane(game_screen, obj_name,
							object_type, pos_x, pos_y);
					list.add(unit);
					if (object_type == UnitPlane.typeBlock) {
						++col_count;
					}
					// Once two blocks have been seen, every later col unit of any type triggers
					// spawning, not just blocks.
					if (col_count >= 2) {
						game_screen.spawnItems(list, unit);
						game_screen.spawnDecorationsFor(list, unit);
					}
				}
			}
			// Needs at least one unit. An empty list throws IndexOutOfBoundsException here, and
			// the catch below does not handle it.
			game_screen.startX = list.get(0).x;
			// finishX is taken before padding, so it is the x of the last unit from the file.
			game_screen.finishX = list.get(list.size() - 1).x;
			final UnitPlane last_unit = list.get(list.size() - 1);
			// A trailing trap gets a block appended right after it, offset by the trap texture's
			// m() value.
			if (list.get(list.size() - 1).type == UnitPlane.typeTrap) {
				list.add(new UnitPlane(game_screen, "colDDL00",
						UnitPlane.typeBlock, last_unit.x
								+ last_unit.texture.m(), last_unit.y));
			}
			// The loop body never changes segmentCount, so it ends only if creating UnitPlanes
			// advances that counter.
			while (UnitPlane.segmentCount < 20) {
				final UnitPlane another_unit = list.get(list.size() - 1);
				list.add(new UnitPlane(game_screen, "colDDL01",
						UnitPlane.typeLink, another_unit.x
								+ another_unit.texture.m(), another_unit.y));
			}

		} catch (JSONException e) {
			// On a JSON error, the list is returned holding whatever was added before the failure.
			e.printStackTrace();
		}
		return list;
	}

}
