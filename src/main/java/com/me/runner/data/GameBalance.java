/*
 * Holds the tuning constants for character upgrades and turns an upgrade level into stat values,
 * mostly as base plus step times level. The getters feed two text builders and
 * applyCharacterBonus. The builders produce upgrade panel rows: the cost first, then a localized
 * title, then stat lines that show the current value and, below the level cap, the next level's
 * value after a ► arrow. applyCharacterBonus writes derived speeds and timings into a
 * RunnerPlayer, chosen by character name. Every field is public, static and mutable, so changing
 * one at runtime alters every later result.
 */
package com.me.runner.data;

import com.me.runner.gamelogic.GameController;
import com.me.runner.gamelogic.RunnerPlayer;

import java.util.ArrayList;

import vn.mtx.settings.AppSettings;

public final class GameBalance {

	public static int energyMaxLevel = 12;
	public static float energyBase = 30.0f;
	public static float energyGrowth = 2.0f;
	public static float bulletBase = 50.0f;
	public static float bulletGrowth = 5.0f;
	public static int energyUpgradeCost = 500;
	public static int bulletMaxLevel = 12;
	public static float bulletDamageBase = 500.0f;
	/**
	 * Computed once during class initialization from the base declared above it (500 * 0.1 = 50).
	 * Changing bulletDamageBase later does not update this value; the same holds for the other
	 * derived steps below.
	 */
	public static float bulletDamageGrowth =  0.1f * GameBalance.bulletDamageBase;
	public static int doubleJumpBase = 1;
	public static float doubleJumpGrowth = 0.25f * GameBalance.doubleJumpBase;
	public static int bulletReloadBase = 4;
	public static float bulletReloadStep = 0.25f;
	public static int bulletUpgradeCost = 500;
	public static int dieBlockMaxLevel = 12;
	public static float dieBlockTimeBase = 2.5f;
	public static float dieBlockTimeStep = 0.1f;
	public static float dieBlockRangeBase = 2;
	public static float dieBlockRangeStep = 0.1f;
	public static int speedUpgradeCost = 500;
	public static int speedMaxLevel = 12;
	public static float speedBase = 250;
	public static float speedStep = 0.04f*GameBalance.speedBase;
	public static int speedCostBase = 500;
	public static int doubleJumpMaxLevel = 4;
	public static int doubleJumpCountBase = 4;
	public static int doubleJumpCountStep = 1;
	public static int doubleJumpUpgradeCost = 1000;
	public static int flyMaxLevel = 10;
	public static int flyUnlockLevel = 2;
	public static float flyDurationBase = 2;
	public static float flyDurationStep = 0.1f;
	public static float flyMultiplierBase = 1.5f;
	public static float flyMultiplierStep = 0.05f;
	public static int flyCostBase = 25;
	public static int flyCostStep = 1;
	public static int flyUpgradeCost = 1000;
	public static int bootSpeedMaxLevel = 10;
	public static float bootSpeedMultiplierBase = 1.5f;
	public static float bootSpeedMultiplierStep = 0.05f;
	public static float bootSpeedSecondBase = 0.1f;
	public static float bootSpeedSecondStep = 0.01f;
	public static int bootSpeedUpgradeCost = 1000;
	public static float bootSpeedBase = 1;
	public static float bootSpeedStep = GameBalance.bootSpeedBase*0.1f;
	public static int superJumpMaxLevel = 10;
	public static float superJumpMultiplier = 1.25f;
	public static float superJumpHeightBase = 1.6f;
	public static float superJumpHeightStep = 0.05f;
	public static float superJumpBoostBase = 1.5f;
	public static float superJumpBoostStep = 0.05f;
	public static int superJumpUpgradeCost = 1000;
	public static float batgioiBonusRate = 0.05f;
	public static float powerUpRate = 0.05f;
	/**
	 * Negative, so adding value * rate shrinks a value by 5%.
	 */
	public static float unitStatDecayRate = -0.05f;
	
	
	/**
	 * Linear: level 0 gives 30 and level 12 gives 30 + 2 * 12 = 54.
	 */
	public static float getEnergyCapacity(final int level) {
		return GameBalance.energyBase + GameBalance.energyGrowth * level;
	}

	public static float getBulletCapacity(final int level) {
		return GameBalance.bulletBase + GameBalance.bulletGrowth * level;
	}

	public static float getBulletDamage(final int level) {
		return GameBalance.bulletDamageBase + GameBalance.bulletDamageGrowth
				* level;
	}

	/**
	 * The cast truncates 1 + 0.25 * level, so levels 0 to 3 give 1 and level 4 gives 2.
	 */
	public static int getDoubleJumpCount(final int level) {
		return (int) (GameBalance.doubleJumpBase + GameBalance.doubleJumpGrowth
				* level);
	}

	/**
	 * The step product is truncated before it is subtracted: level 3 gives 4 - 0 = 4, level 4
	 * gives 3, and level 11 gives 4 - 2 = 2. At bulletMaxLevel or above, the result stays 0.
	 */
	public static float getBulletReload(final int level) {
		float reload = 0;
		if (level < GameBalance.bulletMaxLevel) {
			reload = GameBalance.bulletReloadBase
					- (int) (GameBalance.bulletReloadStep * level);
		}
		return reload;
	}

	/**
	 * Works in tenths and then divides back. Level 12 gives (25 - 12) / 10 = 1.3. The value falls
	 * as the level rises and is not clamped.
	 */
	public static float getDieBlockTime(final int level) {
		return (GameBalance.dieBlockTimeBase * 10.0f - GameBalance.dieBlockTimeStep
				* 10.0f * level) / 10.0f;
	}

	/**
	 * Same shape as the time above: (20 - level) / 10, so level 12 gives 0.8.
	 */
	public static float getDieBlockRange(final int level) {
		return (GameBalance.dieBlockRangeBase * 10.0f - GameBalance.dieBlockRangeStep
				* 10.0f * level) / 10.0f;
	}

	/**
	 * Level 12 gives 250 + 10 * 12 = 370.
	 */
	public static float getSpeedValue(final int level) {
		return GameBalance.speedBase + GameBalance.speedStep * level;
	}

	/**
	 * The value falls by one per level and is clamped at zero: level 0 gives 4, and level 4 or
	 * higher gives 0.
	 */
	public static float getDoubleJumpLimit(final int level) {
		final float limit = GameBalance.doubleJumpCountBase
				- GameBalance.doubleJumpCountStep * level;
		return (limit >= 0.0f) ? limit : 0.0f;
	}

	/**
	 * True from level 2 upward; the flyUnlockLevel field is not read here.
	 */
	public static boolean isFlyUnlocked(final int level) {
		return level >= 2;
	}

	/**
	 * Level 10 gives 2 + 0.1 * 10 = 3 seconds.
	 */
	public static float getFlyDuration(final int level) {
		return GameBalance.flyDurationBase + GameBalance.flyDurationStep * level;
	}

	/**
	 * Returns the multiplier as a whole percent, truncated by the cast. Level 0 gives 150, which
	 * the builder shows as 150 - 100 = 50%.
	 */
	private static int getFlyMultiplierPercent(final int level) {
		return (int) ((GameBalance.flyMultiplierBase + GameBalance.flyMultiplierStep
				* level) * 100.0f);
	}

	/**
	 * Only the added speed is returned. With base 250 at level 0, this gives 1.5 * 250 - 250 =
	 * 125.
	 */
	public static float getFlyExtra(final float base_speed, final int level) {
		return (GameBalance.flyMultiplierBase + GameBalance.flyMultiplierStep
				* level)
				* base_speed - base_speed;
	}

	/**
	 * Falls by one per level: level 10 gives 25 - 10 = 15.
	 */
	public static int getFlyCost(final int level) {
		return GameBalance.flyCostBase - GameBalance.flyCostStep * level;
	}

	/**
	 * Both percent helpers take second_level, and count scales only the seconds percent. At level
	 * 0 with count 2, this gives (1.5 + 0.10 * 2) * base - base = 0.7 * base.
	 */
	public static float getBootSpeedExtra(final float base_speed,
			final int second_level, final int count) {
		return (getBootSpeedPercent(second_level) / 100.0f + getBootSpeedSecondsPercent(second_level)
				/ 100.0f * count) * base_speed - base_speed;
	}

	/**
	 * Works in tenths: level 5 gives (10 + 5) / 10 = 1.5.
	 */
	public static float getBootSpeed(final int level) {
		return (GameBalance.bootSpeedBase * 10.0f + GameBalance.bootSpeedStep
				* 10.0f * level) / 10.0f;
	}

	/**
	 * 10 + 1 * level percent, truncated to an int.
	 */
	private static int getBootSpeedSecondsPercent(final int level) {
		return (int) (GameBalance.bootSpeedSecondBase * 100.0f + GameBalance.bootSpeedSecondStep
				* 100.0f * level);
	}

	/**
	 * 150 + 5 * level percent; the builder subtracts 100 before showing it.
	 */
	private static int getBootSpeedPercent(final int level) {
		return (int) (GameBalance.bootSpeedMultiplierBase * 100.0f + GameBalance.bootSpeedMultiplierStep
				* 100.0f * level);
	}

	/**
	 * Does not depend on the level.
	 */
	public static float getSuperJumpMultiplier() {
		return GameBalance.superJumpMultiplier;
	}

	/**
	 * Level 10 gives 1.6 + 0.05 * 10 = 2.1.
	 */
	public static float getSuperJumpHeight(final int level) {
		return GameBalance.superJumpHeightBase + GameBalance.superJumpHeightStep
				* level;
	}

	/**
	 * Same formula as getFlyExtra but with the super jump boost, so base 250 at level 0 adds 125.
	 */
	public static float getSuperJumpExtra(final float base_speed, final int level) {
		return (GameBalance.superJumpBoostBase + GameBalance.superJumpBoostStep
				* level)
				* base_speed - base_speed;
	}

	/**
	 * Computes the same value as getSuperJumpBoostPercent. This result is shown raw (150 at level
	 * 0), while the other is shown minus 100 with a % sign.
	 */
	private static int getSuperJumpPercent(final int level) {
		return (int) ((GameBalance.superJumpBoostBase + GameBalance.superJumpBoostStep
				* level) * 100.0f);
	}

	private static int getSuperJumpBoostPercent(final int level) {
		return (int) ((GameBalance.superJumpBoostBase + GameBalance.superJumpBoostStep
				* level) * 100.0f);
	}

	/**
	 * charIndex 0 to 3 selects a panel; any other index leaves the list empty and returns a
	 * zero-length array. The first element is always the cost, (level + 1) * unit cost, so level 2
	 * costs 1500. The stat lines read their labels from GameController.languageBundle.
	 */
	public static String[] getEnergyUpgradeTexts(final int charIndex, final int level) {
		final ArrayList<String> list = new ArrayList<String>();
		switch (charIndex) {
		case 0: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.energyUpgradeCost)).toString());
			final String s = GameController.languageBundle
					.get("char.energy1");
			// Screens 400 or fewer pixels wide get the shorter "Low" text.
			final String s2 = (AppSettings.screenWidth <= 400.0f) ? GameController.languageBundle
					.get("char.energy1Low") : s;
			list.add(s2);
			String s3 = String.valueOf(GameController.languageBundle
					.get("char.energy2"))
					+ String.format("%.0f",
							getEnergyCapacity(level));
			s3 = ((level < GameBalance.energyMaxLevel) ? (String.valueOf(s3)
					+ " \u25ba" + String.format("%.0f",
					getEnergyCapacity(level + 1))) : s3);
			list.add(s3);
			// Shows bullet capacity but uses energyMaxLevel to decide whether a next value is
			// shown.
			String s4 = String.valueOf(GameController.languageBundle
					.get("char.energy3"))
					+ String.format("%.0f",
							getBulletCapacity(level)) + "/p";
			s4 = ((level < GameBalance.energyMaxLevel) ? (String.valueOf(s4)
					+ " \u25ba"
					+ String.format("%.0f",
							getBulletCapacity(level + 1)) + "/p")
					: s4);
			list.add(s4);
			break;
		}
		case 1: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.bulletUpgradeCost)).toString());
			final String s5 = GameController.languageBundle
					.get("char.bullet1");
			list.add(s5);
			String s6 = String.valueOf(GameController.languageBundle
					.get("char.bullet2"))
					+ String.format("%.0f",
							getBulletDamage(level));
			s6 = ((level < GameBalance.bulletMaxLevel) ? (String.valueOf(s6)
					+ " \u25ba" + String.format("%.0f",
					getBulletDamage(level + 1))) : s6);
			list.add(s6);
			// Shows getDoubleJumpCount values appended as plain ints, capped by bulletMaxLevel.
			String s7 = String.valueOf(GameController.languageBundle
					.get("char.bullet3")) + getDoubleJumpCount(level);
			s7 = ((level < GameBalance.bulletMaxLevel) ? (String.valueOf(s7)
					+ " \u25ba" + getDoubleJumpCount(level + 1)) : s7);
			list.add(s7);
			String s8 = String.valueOf(GameController.languageBundle
					.get("char.bullet4"))
					+ String.format("%.0f",
							getBulletReload(level));
			// At level 11 the next value comes from getBulletReload(12), which returns 0, so the
			// row ends in "► 0".
			s8 = ((level < GameBalance.bulletMaxLevel) ? (String.valueOf(s8)
					+ " \u25ba" + String.format("%.0f",
					getBulletReload(level + 1))) : s8);
			list.add(s8);
			break;
		}
		case 2: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.speedUpgradeCost)).toString());
			final String s9 = GameController.languageBundle
					.get("char.dieBlock1");
			list.add(s9);
			// Floats appended by concatenation use Java's default float text (for example "2.5s"),
			// not the whole-number "%.0f" format used elsewhere.
			String s10 = String.valueOf(GameController.languageBundle
					.get("char.dieBlock2"))
					+ getDieBlockTime(level) + "s";
			s10 = ((level < GameBalance.dieBlockMaxLevel) ? (String
					.valueOf(s10)
					+ " \u25ba"
					+ getDieBlockTime(level + 1) + "s") : s10);
			list.add(s10);
			String s11 = String.valueOf(GameController.languageBundle
					.get("char.dieBlock3"))
					+ getDieBlockRange(level) + "s";
			s11 = ((level < GameBalance.dieBlockMaxLevel) ? (String
					.valueOf(s11)
					+ " \u25ba"
					+ getDieBlockRange(level + 1) + "s") : s11);
			list.add(s11);
			break;
		}
		case 3: {
			// Uses speedCostBase rather than speedUpgradeCost; both are 500.
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.speedCostBase)).toString());
			final String s12 = GameController.languageBundle
					.get("char.speed1");
			list.add(s12);
			String s13 = String.valueOf(GameController.languageBundle
					.get("char.speed2"))
					+ String.format("%.0f",
							getSpeedValue(level));
			s13 = ((level < GameBalance.speedMaxLevel) ? (String.valueOf(s13)
					+ " \u25ba" + String.format("%.0f",
					getSpeedValue(level + 1))) : s13);
			list.add(s13);
			break;
		}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Same row layout as getEnergyUpgradeTexts. charIndex 0 to 3 selects double jump, fly, boot
	 * speed or super jump, and other indexes return an empty array.
	 */
	public static String[] getMovementUpgradeTexts(final int charIndex, final int level) {
		final ArrayList<String> list = new ArrayList<String>();
		switch (charIndex) {
		case 0: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.doubleJumpUpgradeCost)).toString());
			final String s = GameController.languageBundle
					.get("char.doubleJump1");
			list.add(s);
			String s2 = String.valueOf(GameController.languageBundle
					.get("char.doubleJump2"))
					+ String.format("%.0f",
							getDoubleJumpLimit(level));
			// The arrow shows a smaller next limit, down to 0 at level 4.
			s2 = ((level < GameBalance.doubleJumpMaxLevel) ? (String
					.valueOf(s2)
					+ " \u25ba" + String.format("%.0f",
					getDoubleJumpLimit(level + 1))) : s2);
			list.add(s2);
			break;
		}
		case 1: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.flyUpgradeCost)).toString());
			final String s3 = GameController.languageBundle
					.get("char.fly1");
			list.add(s3);
			// Levels 0 to 1 add a fly2 line and levels 2 to 4 add a fly3 line, while level 5 and
			// up add nothing. The array therefore has 6 or 5 entries.
			if (level < 2) {
				final String s4 = GameController.languageBundle
						.get("char.fly2");
				final String s5 = (AppSettings.screenWidth <= 400.0f) ? GameController.languageBundle
						.get("char.fly2Low") : s4;
				list.add(s5);
			} else if (level < 5) {
				final String s4 = GameController.languageBundle
						.get("char.fly3");
				final String s5 = (AppSettings.screenWidth <= 400.0f) ? GameController.languageBundle
						.get("char.fly3Low") : s4;
				list.add(s5);
			}
			String s6 = String.valueOf(GameController.languageBundle
					.get("char.fly4"))
					+ getFlyDuration(level);
			s6 = ((level < GameBalance.flyMaxLevel) ? (String.valueOf(s6)
					+ " \u25ba"
					+ getFlyDuration(level + 1)) : s6);
			list.add(s6);
			String s7 = String.valueOf(GameController.languageBundle
					.get("char.fly5"))
					+ (getFlyMultiplierPercent(level) - 100) + "%";
			s7 = ((level < GameBalance.flyMaxLevel) ? (String.valueOf(s7)
					+ " \u25ba"
					+ (getFlyMultiplierPercent(level + 1) - 100) + "%") : s7);
			list.add(s7);
			String s8 = String.valueOf(GameController.languageBundle
					.get("char.fly6"))
					+ getFlyCost(level);
			s8 = ((level < GameBalance.flyMaxLevel) ? (String.valueOf(s8)
					+ " \u25ba" + getFlyCost(level + 1)) : s8);
			list.add(s8);
			break;
		}
		case 2: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.bootSpeedUpgradeCost)).toString());
			final String s9 = GameController.languageBundle
					.get("char.bootSpeed1");
			list.add(s9);
			String s10 = String.valueOf(GameController.languageBundle
					.get("char.bootSpeed2"))
					+ getBootSpeed(level);
			// Shown with default float text, so level 5 reads "1.5".
			s10 = ((level < GameBalance.bootSpeedMaxLevel) ? (String
					.valueOf(s10)
					+ " \u25ba" + getBootSpeed(level + 1)) : s10);
			list.add(s10);
			String s11 = String.valueOf(GameController.languageBundle
					.get("char.bootSpeed3"))
					+ (getBootSpeedPercent(level) - 100) + "%";
			s11 = ((level < GameBalance.bootSpeedMaxLevel) ? (String
					.valueOf(s11)
					+ " \u25ba"
					+ (getBootSpeedPercent(level + 1) - 100) + "%") : s11);
			list.add(s11);
			String s12 = String.valueOf(GameController.languageBundle
					.get("char.bootSpeed4"))
					+ getBootSpeedSecondsPercent(level) + "%";
			s12 = ((level < GameBalance.bootSpeedMaxLevel) ? (String
					.valueOf(s12)
					+ " \u25ba"
					+ getBootSpeedSecondsPercent(level + 1) + "%") : s12);
			list.add(s12);
			break;
		}
		case 3: {
			list.add(new StringBuilder(String.valueOf((level + 1)
					* GameBalance.superJumpUpgradeCost)).toString());
			final String s13 = GameController.languageBundle
					.get("char.superJump1");
			list.add(s13);
			// The raw percent is shown with no % sign and nothing subtracted, unlike the
			// superJump3 line below.
			String s14 = String.valueOf(GameController.languageBundle
					.get("char.superJump2"))
					+ getSuperJumpPercent(level);
			s14 = ((level < GameBalance.superJumpMaxLevel) ? (String
					.valueOf(s14)
					+ " \u25ba" + getSuperJumpPercent(level + 1))
					: s14);
			list.add(s14);
			String s15 = String.valueOf(GameController.languageBundle
					.get("char.superJump3"))
					+ (getSuperJumpBoostPercent(level) - 100) + "%";
			s15 = ((level < GameBalance.superJumpMaxLevel) ? (String
					.valueOf(s15)
					+ " \u25ba"
					+ (getSuperJumpBoostPercent(level + 1) - 100) + "%") : s15);
			list.add(s15);
			break;
		}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Dispatches on characterName, which must be non-null because equals is called on it. Two
	 * names get the speed bonus, two get the timing reduction, and any other name leaves the
	 * player unchanged.
	 */
	public static void applyCharacterBonus(final RunnerPlayer runnerPlayer,
			final int flyLevel, final int bootSpeedLevel,
			final int superJumpLevel) {
		if (runnerPlayer.characterName.equals("bachcottinh")) {
			applyTypeBonus(runnerPlayer, flyLevel, bootSpeedLevel,
					superJumpLevel);
		} else if (runnerPlayer.characterName.equals("holytinh")) {
			applyDebuff(runnerPlayer);
		} else if (runnerPlayer.characterName.equals("satang")) {
			applyDebuff(runnerPlayer);
		} else if (runnerPlayer.characterName.equals("thongoc")) {
			applyTypeBonus(runnerPlayer, flyLevel, bootSpeedLevel,
					superJumpLevel);
		}
	}

	private static RunnerPlayer applyTypeBonus(final RunnerPlayer runnerPlayer,
			final int flyLevel, final int bootSpeedLevel,
			final int superJumpLevel) {
		// baseSpeed is raised first, and every extra below is derived from the raised value. Base
		// 250 becomes 262.5, so the fly extra at level 0 is 0.5 * 262.5 = 131.25.
		runnerPlayer.baseSpeed += runnerPlayer.baseSpeed
				* GameBalance.powerUpRate;
		runnerPlayer.jumpImpulse = getFlyExtra(runnerPlayer.baseSpeed, flyLevel);
		// Entry i passes i as the count, so each later combo slot gets a larger seconds share than
		// the one before.
		for (int i = 0; i < runnerPlayer.comboBoosts.length; ++i) {
			runnerPlayer.comboBoosts[i] = getBootSpeedExtra(runnerPlayer.baseSpeed,
					bootSpeedLevel, i);
		}
		runnerPlayer.doubleJumpBoost = getSuperJumpExtra(runnerPlayer.baseSpeed,
				superJumpLevel);
		return runnerPlayer;
	}

	private static RunnerPlayer applyDebuff(final RunnerPlayer runnerPlayer) {
		// Because the rate is negative, a time of 1.0 becomes 0.95. Each further call compounds
		// the reduction.
		runnerPlayer.hitStunTime += runnerPlayer.hitStunTime
				* GameBalance.unitStatDecayRate;
		runnerPlayer.recoilTime += runnerPlayer.recoilTime
				* GameBalance.unitStatDecayRate;
		return runnerPlayer;
	}
}
