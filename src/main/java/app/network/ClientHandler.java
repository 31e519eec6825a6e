/*
 * Receives decoded Packets on the Netty event loop, logs each type and passes it to PacketRouter's
 * static route, so every packet handler, sendPending's busy-waits included, runs on that loop
 * thread.
 */
package app.network;

import com.me.runner.gamelogic.GameController;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import tofu.saga.net.Packet;

public final class ClientHandler extends SimpleChannelInboundHandler {
	/**
	 * Constructing this router is what creates PacketRouter's shared ServerCommandHandler; route
	 * depends on that static field being set.
	 */
	PacketRouter router = new PacketRouter();

	public final void channelRead0(ChannelHandlerContext context, Object payload) {
		Packet packet = (Packet) payload;
		System.out.println("Message from server: " + packet.type);
		PacketRouter.route(packet);
		
	}

	public final void channelReadComplete(ChannelHandlerContext context) {
		context.flush();
	}

	public final void channelActive(ChannelHandlerContext context) {
		System.out.println("Connected: " + context.channel().remoteAddress());
		// Published before the server's first packet (type 10) releases the senders' waits.
		GameController.socketChannel = context.channel();
	}

	public final void channelInactive(ChannelHandlerContext context) {
		System.out.println("Disconnected: " + context.channel().remoteAddress());
	}

	public final void exceptionCaught(ChannelHandlerContext context, Throwable cause) {
		cause.printStackTrace();
	}
}
