/*
 * A Packet of type 0 that carries an error code and a message, written as an int then a UTF string
 * into its payload, the layout PacketDecoder reads back for type 0.
 */
package tofu.saga.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class TextPacket extends Packet {

    public TextPacket(int mapId, Address aFrom, int aErrorCode, String message) {
	// The destination is null and the mapId argument becomes the packet id.
	super(0, mapId, aFrom, null); // type 0 marks a text packet
	
	errorCode = aErrorCode;
	content = message;

	ByteArrayOutputStream bo = new ByteArrayOutputStream();
	DataOutputStream o = new DataOutputStream(bo);

	try {
	    o.writeInt(errorCode);
	    o.writeUTF(content);
	} catch (IOException e) {
	    e.printStackTrace();
	}
	
	setPayload(bo.toByteArray());
    }

    protected int errorCode;
    protected String content;
}
