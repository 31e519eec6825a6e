/*
 * Keeps settings and progress as strings under numeric-string keys in the shared
 * GameController.gameProperties, which loadProperties fills from the stream of gameFile.b(). Every
 * setter and saveGameState sets one key, then stores the whole property set to the stream from
 * gameFile.a(false). The loaders for keys 6, 8, 9, 10 and 11 treat a missing key as "0" and
 * persist that default at once. loadScore feeds key 5 into counterB, and saveGameState packs a
 * RunnerConfig plus counterA's total into key 3. Loads see stored values only after loadProperties
 * has run.
 */
package com.me.runner.card;

import com.me.runner.codec.Range;
import com.me.runner.codec.RunnerConfig;
import com.me.runner.gamelogic.GameController;

// Lưu/đọc cài đặt & tiến độ chơi qua GameController.gameProperties (java.util.Properties).
public final class SettingsStore {
	// Đọc file cài đặt vào GameController.gameProperties; true nếu thành công.
	public static boolean loadProperties() {
		try {
			// Prints the trace and returns false if reading fails; loaded keys are added to
			// whatever the shared Properties already holds.
			GameController.gameProperties.load(GameController.gameFile.b());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Tải điểm (property "5"): parse int, lỗi thì chuyển nguyên chuỗi cho counterB.
	public static int loadScore() {
		String scoreString = GameController.gameProperties.getProperty("5");

		try {
			// A missing key gives null, which parseInt rejects, so null and non-numeric strings
			// both go to counterB.parse as the raw value.
			int scoreInt = Integer.parseInt(scoreString);
			GameController.counterB.split(scoreInt);
		} catch (Exception e) {
			GameController.counterB.parse(scoreString);
		}

		// The result is counterB's total after either path, not the parsed int itself.
		return GameController.counterB.total();
	}

	// Lưu điểm (property "5").
	public static void saveScore(String totalScore) {
		// Storing writes the full property set, so any other keys changed in memory are written
		// too.
		GameController.gameProperties.setProperty("5", totalScore);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			// On an IOException the new value stays set in memory even though the file write
			// failed.
			e.printStackTrace();
		}
	}

	// Lưu property "4".
	public static void saveSetting4(String volume) {
		// Same write-through pattern as saveScore, for key "4".
		GameController.gameProperties.setProperty("4", volume);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Lưu property "2".
	public static void saveSetting2(String value) {
		GameController.gameProperties.setProperty("2", value);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Lưu property "6".
	public static void saveSetting6(String effectVolume) {
		GameController.gameProperties.setProperty("6", effectVolume);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Đọc property "6"; nếu thiếu thì ghi mặc định "0" rồi trả về.
	public static String loadSetting6() {
		// Starts at "0" so that an exception thrown before getProperty returns still yields "0".
		String result = "0";
		try {
			result = GameController.gameProperties.getProperty("6");
			// A missing key is set to "0" and stored right away, so later loads find it; a failed
			// write is ignored and the in-memory "0" is still returned.
			if(result == null){
				GameController.gameProperties.setProperty("6", "0");
				try {
					java.io.OutputStream out = GameController.gameFile.a(false);
					GameController.gameProperties.store(out, null);
					out.close();
				} catch (java.io.IOException e) {
				}
				result = GameController.gameProperties.getProperty("6");
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Lưu property "8".
	public static void saveSetting8(String vibrate) {
		GameController.gameProperties.setProperty("8", vibrate);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Đọc property "8"; mặc định "0".
	public static String loadSetting8() {
		String result = "0";
		try {
			result = GameController.gameProperties.getProperty("8");
			// Same default-and-persist path as loadSetting6, for key "8".
			if(result == null){
				GameController.gameProperties.setProperty("8", "0");
				try {
					java.io.OutputStream out = GameController.gameFile.a(false);
					GameController.gameProperties.store(out, null);
					out.close();
				} catch (java.io.IOException e) {
				}
				result = GameController.gameProperties.getProperty("8");
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Lưu property "9".
	public static void saveSetting9(String require) {
		GameController.gameProperties.setProperty("9", require);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Đọc property "9"; mặc định "0".
	public static String loadSetting9() {
		String result = "0";
		try {
			result = GameController.gameProperties.getProperty("9");
			// Same default-and-persist path as loadSetting6, for key "9".
			if(result == null){
				GameController.gameProperties.setProperty("9", "0");
				try {
					java.io.OutputStream out = GameController.gameFile.a(false);
					GameController.gameProperties.store(out, null);
					out.close();
				} catch (java.io.IOException e) {
				}
				result = GameController.gameProperties.getProperty("9");
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Lưu property "10".
	public static void saveSetting10(String setting10) {
		GameController.gameProperties.setProperty("10", setting10);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Đọc property "10"; mặc định "0".
	public static String loadSetting10() {
		String result = "0";
		try {
			result = GameController.gameProperties.getProperty("10");
			// Same default-and-persist path as loadSetting6, for key "10".
			if(result == null){
				GameController.gameProperties.setProperty("10", "0");
				try {
					java.io.OutputStream out = GameController.gameFile.a(false);
					GameController.gameProperties.store(out, null);
					out.close();
				} catch (java.io.IOException e) {
				}
				result = GameController.gameProperties.getProperty("10");
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Lưu property "11".
	public static void saveSetting11(String setting11) {
		GameController.gameProperties.setProperty("11", setting11);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Đọc property "11"; mặc định "0".
	public static String loadSetting11() {
		String result = "0";
		try {
			result = GameController.gameProperties.getProperty("11");
			// Same default-and-persist path as loadSetting6, for key "11".
			if(result == null){
				GameController.gameProperties.setProperty("11", "0");
				try {
					java.io.OutputStream out = GameController.gameFile.a(false);
					GameController.gameProperties.store(out, null);
					out.close();
				} catch (java.io.IOException e) {
				}
				result = GameController.gameProperties.getProperty("11");
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Lưu property "1".
	public static void saveSetting1(String volume) {
		// Writes key "1" and stores the full set, like the other setters.
		GameController.gameProperties.setProperty("1", volume);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}

	// Mã hóa toàn bộ RunnerConfig thành chuỗi (phân tách #) và lưu vào property "3".
	public static void saveGameState(RunnerConfig setting) {
		// Fields are joined by '#': stage, lives, speed, gold, combo, shield, magnet, rank,
		// counterA's current total rather than a RunnerConfig value, tries, the slot list,
		// rowCount, tileCount and colCount. For example, with stage 3 the string starts "3#".
		String data = Integer.toString(setting.getStage()) + "#"
				+ Integer.toString(setting.getLives()) + "#"
				+ Integer.toString(setting.getSpeed()) + "#"
				+ Integer.toString(setting.getGold()) + "#"
				+ Integer.toString(setting.getCombo()) + "#"
				+ Integer.toString(setting.getShield()) + "#"
				+ Integer.toString(setting.getMagnet()) + "#"
				+ Integer.toString(setting.getRank()) + "#"
				+ Integer.toString(GameController.counterA.total()) + "#"
				+ Integer.toString(setting.getTries())+"#";

		Range[] ranges = setting.getSlots();

		// Slots become min_max pairs joined by '&', e.g. (0,5) and (10,20) give "0_5&10_20"; with
		// no slots that field is empty, producing "##" before rowCount.
		for (int i = 0; i < ranges.length; i++) {
			data = data + Integer.toString(ranges[i].getMin()) + '_'
					+ Integer.toString(ranges[i].getMax());
			if (i != ranges.length - 1)
				data = data + '&';
		}

		// rowCount, tileCount and colCount are read directly as fields and appended with no
		// trailing separator.
		data = data + '#' + setting.rowCount + '#' + setting.tileCount + '#'
				+ setting.colCount;

		// The encoded string replaces key "3" and the whole set is stored; CardRequest calls this
		// after crediting coins.
		GameController.gameProperties.setProperty("3", data);
		try {
			java.io.OutputStream out = GameController.gameFile.a(false);
			GameController.gameProperties.store(out, null);
			out.close();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
