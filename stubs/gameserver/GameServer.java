// Stand-in for the game's server (not the real one): a TCP server on this machine that speaks
// tofu.saga.net's packet format and keeps users, scores, friends and requests in memory.
package gameserver;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tofu.core.codec.Model;
import tofu.core.codec.ModelCodec;
import tofu.saga.model.HighscoreEntry;
import tofu.saga.model.HighscoreId;
import tofu.saga.model.PlayerRecord;
import tofu.saga.net.Packet;
import tofu.saga.net.PacketDecoder;
import tofu.saga.net.PacketEncoder;

public final class GameServer {
    /** Display names by user id, from type 30. */
    public final Map<String, String> users = new HashMap<>();
    /** Records waiting for each user id (requests, gifts, answers), handed out on type 41. */
    public final Map<String, List<PlayerRecord>> pending = new HashMap<>();
    /** Best result per level and user id, from type 33. */
    public final Map<Integer, Map<String, HighscoreEntry>> scores = new HashMap<>();
    /** Friend ids per user id, from type 60. */
    public final Map<String, List<String>> friends = new HashMap<>();
    /** Every request sent or handed out, by record id, so that an answer (42) finds its requester's event. */
    private final Map<Integer, PlayerRecord> requests = new HashMap<>();
    /** Every packet type received, in order. */
    public final List<Integer> received = new ArrayList<>();
    private int nextRecordId = 1;
    private EventLoopGroup group;
    private Channel server;

    /** Starts listening on port (0 picks a free one) and returns the port. */
    public int start(int port) throws InterruptedException {
	group = new NioEventLoopGroup();
	server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
		.childHandler(new ChannelInitializer<SocketChannel>() {
		    @Override
		    protected void initChannel(SocketChannel ch) {
			ch.pipeline().addLast(new PacketDecoder(), new PacketEncoder(), new Handler());
		    }
		}).bind("127.0.0.1", port).sync().channel();
	return ((InetSocketAddress) server.localAddress()).getPort();
    }

    public void stop() {
	server.close();
	group.shutdownGracefully();
    }

    private final class Handler extends SimpleChannelInboundHandler<Packet> {
	private String user = "";

	@Override
	public void channelActive(ChannelHandlerContext ctx) {
	    reply(ctx, 10, new byte[0]);
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Packet packet) throws IOException {
	    synchronized (GameServer.this) {
		received.add(packet.type);
		if (packet.from != null) {
		    user = packet.from.name;
		}
		handle(ctx, packet, packet.openStream());
	    }
	}

	private void handle(ChannelHandlerContext ctx, Packet packet, DataInputStream in) throws IOException {
	    switch (packet.type) {
	    case 30:
		user = in.readUTF();
		users.put(user, in.readUTF());
		reply(ctx, 30, new byte[0]);
		break;
	    case 41:
		List<PlayerRecord> waiting = pending.remove(user);
		if (waiting == null) {
		    waiting = new ArrayList<PlayerRecord>();
		}
		for (PlayerRecord handed : waiting) {
		    requests.put(handed.id, handed);
		}
		reply(ctx, 41, encodeAll(waiting));
		break;
	    case 63:
		List<HighscoreEntry> friendsBest = new ArrayList<>();
		for (Map<String, HighscoreEntry> level : scores.values()) {
		    for (String friend : friends.getOrDefault(user, new ArrayList<String>())) {
			if (level.containsKey(friend)) {
			    friendsBest.add(level.get(friend));
			}
		    }
		}
		reply(ctx, 63, encodeAll(friendsBest));
		break;
	    case 50:
		Map<String, HighscoreEntry> level = scores.getOrDefault(in.readInt(), new HashMap<String, HighscoreEntry>());
		List<HighscoreEntry> friendScores = new ArrayList<>();
		for (String id : level.keySet()) {
		    if (id.equals(user) || friends.getOrDefault(user, new ArrayList<String>()).contains(id)) {
			friendScores.add(level.get(id));
		    }
		}
		reply(ctx, 50, encodeAll(friendScores));
		break;
	    case 33:
		int mapId = in.readInt();
		HighscoreEntry entry = new HighscoreEntry();
		entry.id = new HighscoreId(mapId, user);
		entry.name = users.getOrDefault(user, user);
		entry.points = in.readInt();
		entry.level = in.readInt();
		HighscoreEntry best = scores.computeIfAbsent(mapId, k -> new HashMap<>()).get(user);
		if (best == null || entry.points > best.points || (entry.points == best.points && entry.level < best.level)) {
		    scores.get(mapId).put(user, entry);
		}
		break;
	    case 40:
		int event = in.readInt();
		int kind = in.readInt();
		for (int n = in.readInt(); n > 0; n--) {
		    PlayerRecord request = record(in.readUTF(), kind, event);
		    requests.put(request.id, request);
		}
		break;
	    case 42:
		PlayerRecord request = requests.get(in.readInt());
		if (request != null && packet.to != null) {
		    record(packet.to.name, 5, request.level);
		}
		break;
	    case 60:
		List<String> ids = new ArrayList<>();
		for (int n = in.readInt(); n > 0; n--) {
		    ids.add(in.readUTF());
		}
		friends.put(user, ids);
		break;
	    }
	}

	/** Queues for the user id to a record of this kind and event from this connection's user. */
	private PlayerRecord record(String to, int kind, int event) {
	    PlayerRecord record = new PlayerRecord();
	    record.id = nextRecordId++;
	    record.name = user;
	    record.email = users.getOrDefault(user, user);
	    record.token = "";
	    record.experience = kind;
	    record.level = event;
	    pending.computeIfAbsent(to, k -> new ArrayList<>()).add(record);
	    return record;
	}
    }

    private static byte[] encodeAll(List<? extends Model> models) throws IOException {
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	DataOutputStream out = new DataOutputStream(bytes);
	out.writeInt(models.size());
	for (Model model : models) {
	    out.write(ModelCodec.encode(model));
	}
	return bytes.toByteArray();
    }

    private static void reply(ChannelHandlerContext ctx, int type, byte[] payload) {
	Packet packet = new Packet(type, 0, null, null);
	packet.setPayload(payload);
	ctx.writeAndFlush(packet);
    }

    /** Starts the game server on the given port (default 10000) and the card gateway on the next. */
    public static void main(String[] args) throws Exception {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : 10000;
	new GameServer().start(port);
	new CardGateway().start(port + 1);
	System.out.println("game server on 127.0.0.1:" + port + ", card gateway on http://127.0.0.1:" + (port + 1) + "/card");
    }
}
