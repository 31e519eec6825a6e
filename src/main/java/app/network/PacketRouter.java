/*
 * Maps an incoming packet's type to one ServerCommands action, 63, 50, 41, 10 or 30; any other
 * type, or a null packet, is ignored.
 */
package app.network;

import app.command.ServerCommandHandler;
import app.command.ServerCommands;

import tofu.saga.net.Packet;

public final class PacketRouter {
	/**
	 * Set only by the first PacketRouter constructor call; if route runs before any instance
	 * exists, the null dereference is caught and printed.
	 */
	private static ServerCommands commandHandler;

	public PacketRouter() {
		if (commandHandler == null) {
			commandHandler = new ServerCommandHandler();
		}
	}

	public static void route(Packet packet) {
		if (packet == null) {
			return;
		}

		try {
			switch (packet.type) {
			case 63:
				commandHandler.applyMapUpdate(packet);
				break;

			case 50:
				commandHandler.applyPlayers(packet);
				break;

			case 41:
				commandHandler.applyRewards(packet);
				break;

			case 10:
				commandHandler.clearScreen();
				break;

			case 30:
				commandHandler.sendPending();
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
