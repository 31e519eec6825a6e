/*
 * Writes each Packet as a header, then its encoded source and destination addresses and its
 * payload, in the layout PacketDecoder reads back.
 */
package tofu.saga.net;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import tofu.core.codec.ModelCodec;

/**
 * Header: magic (4 bytes), type (4), id (4), body length (4), constant 32454 (4).
 * Total: 20 bytes. Body = source + destination + payload.
 */
public class PacketEncoder extends MessageToByteEncoder {

    public PacketEncoder() {
	super();
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) {
	// A message that is not a Packet throws ClassCastException here, outside the try.
	final Packet packet = (Packet)msg;
	try{
	    // A null payload becomes one zero byte, so the payload part is never empty.
	    if (packet.getPayload() == null){
		packet.setPayload(new byte[1]);
	    }

	    byte[] from = ModelCodec.encode(packet.from);
	    System.out.println("From: " + packet.from);
	    System.out.println("From: " + from.length);
	    byte[] to = ModelCodec.encode(packet.to);
	    
	    Packet.init();
	    out.writeBytes(Packet.tofuMagic);
	    assert Packet.tofuMagic.length == 4;
	    out.writeInt(packet.type);
	    out.writeInt(packet.id);
	    // This slot briefly holds the payload length; setInt below uses absolute index 12, which
	    // is this field only when the header starts at index 0 of out.
	    out.writeInt(packet.payloadLength);
	    out.writeInt(32454);
	    out.writeBytes(from);
	    out.writeBytes(to);
	    
	    out.writeBytes(packet.getPayload());
	    
	    // replace the length field with the full body length
	    out.setInt(12, (from.length + to.length + packet.getPayload().length));
	}catch(Exception ex){
	    ex.printStackTrace();
	}
    }
}
