/*
 * Actions PacketRouter invokes per incoming packet type, implemented by ServerCommandHandler.
 */
package app.command;

import tofu.saga.net.Packet;

public interface ServerCommands {
	void applyMapUpdate(Packet packet);

	void applyPlayers(Packet packet);

	void applyRewards(Packet packet);

	void clearScreen();
	
	void sendPending();
}
