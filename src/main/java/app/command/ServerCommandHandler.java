/*
 * Implements the ServerCommands actions that PacketRouter dispatches for incoming packets,
 * decoding HighscoreEntry or PlayerRecord models from the packet stream into GameController's
 * shared collections and the current MapScreen's popups. Each handler catches and prints any
 * exception, so a malformed packet leaves in place whatever was added before the failure.
 * sendPending is the only handler that writes back: it sends a two-byte zeroed type-41 packet,
 * flushes queued score records through PacketSender, then sends a type-63 packet, the same types
 * the router maps to applyRewards and applyMapUpdate.
 */
package app.command;

import com.me.runner.codec.LevelCodec;
import com.me.runner.card.SettingsStore;
import com.me.runner.gamelogic.GameController;
import com.me.runner.popup.InvitePopup2;
import com.me.runner.popup.LevelItem;

import app.game.ui.MapScreen;
import app.network.NetworkClient;

import tofu.core.codec.Model;
import tofu.core.codec.ModelCodec;
import tofu.saga.model.HighscoreEntry;
import tofu.saga.model.PlayerRecord;
import tofu.saga.net.Address;
import tofu.saga.net.Packet;

import vn.mtx.screen.AppScreen;

import vn.mtx.settings.AppSettings;

public final class ServerCommandHandler implements ServerCommands {
	public final void applyMapUpdate(Packet packet) {
		try {
			// Every model is cast before any item is built, so one model of the wrong type throws
			// before anything reaches itemCache.
			Model[] models = ModelCodec.decodeAll(packet.openStream(), HighscoreEntry.class);

			HighscoreEntry[] entries = new HighscoreEntry[models.length];
			for (int i = 0; i < models.length; i++) {
				entries[i] = (HighscoreEntry) models[i];
			}

			for (int i = 0; i < entries.length; i++) {
				LevelItem item = new LevelItem(entries[i].id.mapId, entries[i].points, entries[i].level, entries[i].id.userId,
						entries[i].name);

				// itemCache is only appended to here, so repeated type-63 packets accumulate
				// entries, duplicates included.
				GameController.itemCache.add(item);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void applyPlayers(Packet packet) {
		try {
			Model[] models = ModelCodec.decodeAll(packet.openStream(), HighscoreEntry.class);

			HighscoreEntry[] entries = new HighscoreEntry[models.length];
			for (int i = 0; i < models.length; i++) {
				entries[i] = (HighscoreEntry) models[i];
			}

			// levelItems is cleared even when the screen is not a MapScreen with a level popup,
			// and then stays empty.
			GameController.levelItems.clear();

			AppScreen screen = (AppScreen) GameController.instance.getScreen();
			if ((screen instanceof MapScreen) && ((MapScreen) screen).levelPopup != null) {
				for (int i = 0; i < entries.length; i++) {
					((MapScreen) screen).levelPopup.addFriend(entries[i].id.userId, entries[i].name, entries[i].points, entries[i].level);

					// Uses cachedMapId here, whereas applyMapUpdate builds items from id.mapId.
					GameController.levelItems.add(new LevelItem(entries[i].cachedMapId, entries[i].points, entries[i].level, entries[i].id.userId,
							entries[i].name));
				}
				((MapScreen) screen).levelPopup.startLoading();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void applyRewards(Packet packet) {
		try {
			Model[] models = ModelCodec.decodeAll(packet.openStream(), PlayerRecord.class);
			if (models.length != 0) {
				for (int i = 0; i < models.length; i++) {
					PlayerRecord record = (PlayerRecord) models[i];
					GameController.playerRecords.add(record);
					// experience 1 to 3 counts a reward of that type; 5 records an answer whose
					// slot is level divided by 1000 minus 1, e.g. 3000 gives slot 2. Other values
					// only join playerRecords.
					switch (record.experience) {
					case 1:
						// Each reward type increments its settingsData counter, passes it to
						// counterC.split, then replaces it with counterC.total(); the three cases
						// differ only in which field they touch.
						GameController.instance.settingsData.rowCount = (GameController.instance.settingsData.rowCount + 1);
						GameController.counterC.split(GameController.instance.settingsData.rowCount);
						GameController.instance.settingsData.rowCount = GameController.counterC.total();
						break;
					case 2:
						GameController.instance.settingsData.tileCount = (GameController.instance.settingsData.tileCount + 1);
						GameController.counterC.split(GameController.instance.settingsData.tileCount);
						GameController.instance.settingsData.tileCount = GameController.counterC.total();
						break;
					case 3:
						GameController.instance.settingsData.colCount = (GameController.instance.settingsData.colCount + 1);
						GameController.counterC.split(GameController.instance.settingsData.colCount);
						GameController.instance.settingsData.colCount = GameController.counterC.total();
						break;
					case 5:
						// Only 1000 through 6000 map to a slot; a level such as 1500 or 7000
						// records nothing.
						switch (record.level) {
						case 1000:
							GameController.instance.recordAnswer(0, record.name);
							break;
						case 2000:
							GameController.instance.recordAnswer(1, record.name);
							break;
						case 3000:
							GameController.instance.recordAnswer(2, record.name);
							break;
						case 4000:
							GameController.instance.recordAnswer(3, record.name);
							break;
						case 5000:
							GameController.instance.recordAnswer(4, record.name);
							break;
						case 6000:
							GameController.instance.recordAnswer(5, record.name);
							break;
						}
						break;
					}
				}
			}
			// The size check counts records from earlier packets too, so an empty batch still
			// opens the popup if none exists yet.
			if (GameController.playerRecords.size > 0 && (GameController.instance.getScreen() instanceof MapScreen)) {
				MapScreen mapScreen = (MapScreen) GameController.instance.getScreen();
				// Only the first batch creates the popup; later records are added to playerRecords
				// but populateFriends is not called again.
				if (mapScreen.autoPlayPopup == null) {
					mapScreen.autoPlayPopup = new InvitePopup2(AppSettings.screenWidth, AppSettings.screenHeight, mapScreen.popupAtlas, GameController.smallFont,
							GameController.smallFont, GameController.instance);
					mapScreen.autoPlayPopup.populateFriends(GameController.playerRecords);
					mapScreen.stage.addActor(mapScreen.autoPlayPopup);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Handles packet type 10: disposes a MapScreen's gift and shop popups and nulls the fields so
	 * later code sees them gone, then sets forceQuit, which NetworkClient.run sets back to false
	 * when the session ends.
	 */
	public final void clearScreen() {
		try {
			if (GameController.instance.getScreen() instanceof MapScreen) {
				if (((MapScreen) GameController.instance.getScreen()).giftPopup != null) {
					((MapScreen) GameController.instance.getScreen()).giftPopup.clearPopup();
					((MapScreen) GameController.instance.getScreen()).giftPopup = null;
				}
				if (((MapScreen) GameController.instance.getScreen()).shopPopup != null) {
					((MapScreen) GameController.instance.getScreen()).shopPopup.disposeAll();
					((MapScreen) GameController.instance.getScreen()).shopPopup = null;
				}
			}
			GameController.forceQuit = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void sendPending() {
		// Runs on the network thread, so the busy-waits below stall packet reading until
		// clientRunning becomes true.
		GameController.platform.setStatus(2);
		if (GameController.checkConnection()) {
			// Spins until clientRunning turns true; NetworkClient.run resets it to false when the
			// session ends.
			while (!GameController.clientRunning) {
			}
			try {
				Address address = new Address();
				address.name = GameController.accessUser;
				// Type 41 is also the type the router passes to applyRewards.
				NetworkClient.getInstance().send(41, new byte[2], address, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (GameController.scoreRecords.size > 0) {
			// Walking from the last index down keeps removeIndex from shifting records not yet
			// visited; three records are sent as indices 2, 1, 0, and after each removal the
			// remaining list is saved again through saveSetting11.
			for (int i = GameController.scoreRecords.size - 1; i >= 0; i--) {
				PacketSender.sendTriple( GameController.scoreRecords.get(i).id,
						 GameController.scoreRecords.get(i).level,
						 GameController.scoreRecords.get(i).avatar);
				GameController.scoreRecords.removeIndex(i);
				SettingsStore.saveSetting11(LevelCodec.encodeRefs(GameController.scoreRecords));
			}
		}
		if (GameController.checkConnection()) {
			while (!GameController.clientRunning) {
			}
			try {
				Address address = new Address();
				address.name = GameController.accessUser;
				// Type 63 is also the type the router passes to applyMapUpdate.
				NetworkClient.getInstance().send(63, new byte[2], address, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
