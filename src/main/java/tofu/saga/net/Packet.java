/*
 * Holds a message's type, id, source and destination Address values and its raw payload bytes;
 * PacketEncoder writes this form and PacketDecoder builds it.
 */
package tofu.saga.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class Packet {
    public int type = -1;

    public static final byte[] tofuMagic = {'T', 'O', 'F', 'U'}; // sync marker - 4 bytes
    public static final byte[] legacyMagic = {'T','0','F','X'};
    
    public boolean dirty = false;
    protected int payloadLength = 0;
    public int id;
    public Address from = null, to = null;
    protected byte[] payload;
    
    public final byte[] getPayload(){
	return payload;
    }

    public Packet(int aType, int code, Address aFrom, Address aTo)
    {
	type = aType;
	id = code;
	from = aFrom;
	to = aTo;
    }
    
    
    /**
     * Each call returns a fresh stream positioned at the payload start; payload must be non-null.
     */
    public final DataInputStream openStream(){
	return new DataInputStream(new ByteArrayInputStream(payload));
    }
    
    /**
     * Setting the payload only through here keeps payloadLength in step with the array, and null
     * counts as length zero.
     */
    final public void setPayload(final byte[] data){
	payload = data;
	
	if (data != null) {
	    payloadLength = data.length;
	} else {
	    payloadLength = 0;
	}
    }
    
    public static void init() {
    }
}
