/*
 * Encodes short int and string payloads with DataOutputStream and hands the bytes to the
 * NetworkClient singleton, with a from-address named by GameController.accessUser and no
 * destination. The three methods differ only in payload layout and in the packet type passed to
 * send: 40, 50 and 33. Exceptions from encoding or sending are printed and swallowed, so callers
 * get no signal that a send failed.
 */
package app.command;

import com.me.runner.gamelogic.GameController;

import app.network.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import tofu.saga.net.Address;

/**
 * Builders for outbound packets; each waits for clientRunning and sends nothing when checkConnection
 * is false.
 */
public final class PacketSender {
	public static void sendStrings(int spriteId, int currentLevel, String[] names) {
		if (GameController.checkConnection()) {
			// Busy-wait with no sleep: the calling thread spins until another thread sets
			// clientRunning to true.
			while (!GameController.clientRunning) {
			}
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				dos.writeInt(spriteId);
				dos.writeInt(currentLevel);
				// The count comes before the strings so a reader knows how many writeUTF entries
				// follow; names {"a","bc"} gives 12 bytes of ints, then 3 and 4 bytes (each string
				// has a two-byte length prefix), 19 bytes in all.
				dos.writeInt(names.length);
				for (int i = 0; i < names.length; i++) {
					dos.writeUTF(names[i]);
				}
				Address address = new Address();
				address.name = GameController.accessUser;
				NetworkClient.getInstance().send(40, baos.toByteArray(), address, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public static void sendValue(int mapId) {
		if (GameController.checkConnection()) {
			while (!GameController.clientRunning) {
			}
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				// The payload is exactly 4 bytes, the big-endian mapId.
				dos.writeInt(mapId);

				Address address = new Address();
				address.name = GameController.accessUser;
				NetworkClient.getInstance().send(50, baos.toByteArray(), address, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The payload is 12 bytes of three big-endian ints; ServerCommandHandler.sendPending passes
	 * each queued score record's id, level and avatar in that order.
	 */
	public static void sendTriple(int action, int id, int mapId) {
		if (GameController.checkConnection()) {
			while (!GameController.clientRunning) {
			}
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				dos.writeInt(action);
				dos.writeInt(id);
				dos.writeInt(mapId);
				Address address = new Address();
				address.name = GameController.accessUser;
				NetworkClient.getInstance().send(33, baos.toByteArray(), address, null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
