/*
 * Runs PacketEncoder and PacketDecoder in Netty embedded channels to check a full round trip, that
 * a frame split over several reads yields nothing until complete, and that a negative length
 * closes the channel.
 */
package tofu.saga.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.Test;

public class PacketCodecTest {

    private static ByteBuf encode(Packet packet) {
	EmbeddedChannel out = new EmbeddedChannel(new PacketEncoder());
	out.writeOutbound(packet);
	// Returns the first buffer the encoder wrote, taken as the whole frame.
	return out.readOutbound();
    }

    @Test
    public void packetRoundTripsWithSenderAndPayload() {
	Address from = new Address();
	from.index = 3;
	from.address = "42";
	from.name = "An";
	Packet sent = new Packet(30, 7, from, null);
	sent.setPayload(new byte[] {1, 2, 3});

	ByteBuf frame = encode(sent);
	// Frame layout as checked here: the first byte is 'T', the type sits at offset 4, and the int
	// at offset 12 counts the bytes after a 20-byte header.
	assertEquals('T', frame.getByte(0));
	assertEquals(30, frame.getInt(4));
	assertEquals(frame.readableBytes() - 20, frame.getInt(12));

	EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
	in.writeInbound(frame);
	Packet got = in.readInbound();
	assertEquals(30, got.type);
	assertEquals(7, got.id);
	assertEquals(from, got.from);
	assertEquals("An", got.from.name);
	assertNull(got.to);
	assertArrayEquals(new byte[] {1, 2, 3}, got.getPayload());
    }

    @Test
    public void textPacketDecodesItsCodeAndMessage() {
	EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
	in.writeInbound(encode(new TextPacket(5, null, 2, "xin chào")));
	TextPacket got = in.readInbound();
	assertEquals(2, got.errorCode);
	assertEquals("xin chào", got.content);
	// A null sender on the way out comes back null.
	assertNull(got.from);
    }

    @Test
    public void frameCutShortWaitsForTheRest() {
	Packet sent = new Packet(41, 1, null, null);
	sent.setPayload(new byte[] {9, 8, 7, 6});
	ByteBuf frame = encode(sent);
	EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());

	// Ten bytes, then all but the last two, are fed in; neither completes the frame, so no packet
	// may come out until the rest arrives.
	in.writeInbound(frame.readRetainedSlice(10));
	assertNull(in.readInbound());
	in.writeInbound(frame.readRetainedSlice(frame.readableBytes() - 2));
	assertNull(in.readInbound());
	in.writeInbound(frame);
	Packet got = in.readInbound();
	assertArrayEquals(new byte[] {9, 8, 7, 6}, got.getPayload());
    }

    @Test
    public void negativeLengthClosesTheChannel() {
	ByteBuf frame = Unpooled.buffer();
	// The header carries -5 where the length goes, at offset 12 as in the first test.
	frame.writeBytes(Packet.tofuMagic).writeInt(30).writeInt(1).writeInt(-5).writeInt(32454);
	EmbeddedChannel in = new EmbeddedChannel(new PacketDecoder());
	assertTrue(in.isOpen());
	in.writeInbound(frame);
	assertNull(in.readInbound());
	assertFalse(in.isOpen());
    }
}
