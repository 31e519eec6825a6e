/*
 * Runs one client session: run connects through Netty to ServerConfig.host and port, stores the
 * channel in GameController.socketChannel, then blocks until the channel closes, after which it
 * shuts the event loop down and resets forceQuit and clientRunning. send wraps a payload in a
 * Packet and writes it to that shared channel. getInstance lazily creates the singleton that
 * PacketSender and ServerCommandHandler send through.
 */
package app.network;

import com.me.runner.gamelogic.GameController;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import tofu.saga.net.Address;
import tofu.saga.net.Packet;

public final class NetworkClient implements Runnable {
	public static ClientHandler clientHandler;

	public static NetworkClient instance;

	public NetworkClient() {
		// Creating a NetworkClient also creates the shared ClientHandler that send checks before
		// writing.
		if (clientHandler == null) {
			clientHandler = new ClientHandler();
		}
	}

	public final void run() {
		EventLoopGroup group = new NioEventLoopGroup();
		try {
			Bootstrap bootstrap = new Bootstrap();

			((Bootstrap) ((Bootstrap) bootstrap.group(group)).channel(NioSocketChannel.class))
					.handler(new ClientChannelInitializer(this));

			ChannelFuture future = bootstrap.connect(ServerConfig.host, ServerConfig.port);
			// sync blocks until the connection attempt finishes and throws if it failed; only
			// InterruptedException is caught, so other failures run the finally block and then
			// propagate.
			future.sync();

			GameController.socketChannel = future.channel();

			future.channel().closeFuture().sync();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} finally {
			group.shutdownGracefully();
			try {
				group.terminationFuture().sync();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
			// Resetting these flags makes later senders spin again until a new session sets
			// clientRunning.
			GameController.forceQuit = false;
			GameController.clientRunning = false;
		}
	}

	public static NetworkClient getInstance() {
		if (instance == null) {
			instance = new NetworkClient();
		}
		return instance;
	}

	/**
	 * synchronized, so concurrent callers on this instance build and write packets one at a time.
	 */
	public final synchronized void send(int type, byte[] payload, Address from, Address to) {
		
		Packet packet = new Packet(type, GameController.smallFontSize, from, to);
		packet.setPayload(payload);
		System.out.println(packet.getPayload().length);
		System.out.println(new String(packet.getPayload()));
		if (GameController.socketChannel==null) {
			System.out.println("null channel");
		} if (NetworkClient.instance==null) {
			System.out.println("null instance");
		} if (NetworkClient.clientHandler==null) {
			System.out.println("null clientHandeler");
		}
		// The null checks above only log; this one returns without writing.
		if (NetworkClient.instance == null || NetworkClient.clientHandler == null) {
			return;
		}
		GameController.socketChannel.writeAndFlush(packet);
		System.out.println("guidiiii");
	}
}
