/*
 * Netty decoder that turns framed bytes into Packets: it waits for the 20-byte header, then for
 * the whole body, decodes source and destination Addresses, and builds a TextPacket for type 0 or
 * a Packet with the remaining bytes as payload.
 */
package tofu.saga.net;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.List;

import tofu.core.codec.ModelCodec;

public final class PacketDecoder extends ByteToMessageDecoder {

    @Override
    protected final void decode(ChannelHandlerContext ctx, ByteBuf in,
	    List<Object> out) {
	try{
	    if (in.readableBytes() < 20) {
		return;
	    }

	    // The mark lets an incomplete body rewind to the header, so a later call reads it again
	    // once more bytes arrive.
	    in.markReaderIndex();
	    final byte[] magic = new byte[4];
	    in.readBytes(magic);
	    final String signal = new String(magic);
	    final int type = in.readInt();
	    final int id = in.readInt();
	    // This is the whole body length, which PacketEncoder writes into this slot after the body.
	    final int payloadLength = in.readInt();
	    in.readInt();

	    // A negative length cannot be framed, so the buffer is drained and the channel closed.
	    if (payloadLength < 0) {
		in.skipBytes(in.readableBytes());
		ctx.close();
		return;
	    }
	    
	    //wait to read payload
	    if (in.readableBytes() < payloadLength) {
		in.resetReaderIndex();
	    } else { //construct packet
		final byte[] remainPackage = new byte[payloadLength];
		in.readBytes(remainPackage);
		ByteArrayInputStream inn = new ByteArrayInputStream(remainPackage);
		DataInputStream data = new DataInputStream(inn);
		Address from = (Address) ModelCodec.decode(data, Address.class);
		Address to = (Address) ModelCodec.decode(data, Address.class);
		
		Packet result;
		
		switch (type) {
		case 0:
		    final int errorCode = data.readInt();
		    final String content = data.readUTF();
		    result = new TextPacket(id, from, errorCode, content);
		    break;
		default:
		    result = new Packet(type, id, from, to);
		    
		    // available() on the in-memory stream equals the bytes left after the two addresses.
		    final byte[] body = new byte[data.available()];
		    data.readFully(body);
		    result.setPayload(body);
		    break;
		}
		
		out.add(result);
	    }
	}catch(Exception ex){
	    ex.printStackTrace();
	}
    }
}
