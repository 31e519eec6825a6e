/*
 * Builds the Netty pipeline for each new client channel: incoming bytes go through PacketDecoder
 * to ClientHandler, and outgoing Packet writes go through PacketEncoder.
 */
package app.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

import tofu.saga.net.PacketDecoder;
import tofu.saga.net.PacketEncoder;

final class ClientChannelInitializer extends ChannelInitializer {
	final NetworkClient client;

	ClientChannelInitializer(NetworkClient client) {
		this.client = client;
	}

	public final void initChannel(Channel channel) {
		SocketChannel socketChannel = (SocketChannel) channel;
		// PacketDecoder has to sit ahead of ClientHandler, which casts every message it receives
		// to Packet.
		socketChannel.pipeline().addLast(new PacketDecoder());
		socketChannel.pipeline().addLast(new PacketEncoder());
		socketChannel.pipeline().addLast(new ClientHandler());
	}
}
