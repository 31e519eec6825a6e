/*
 * Reads and writes a player's id, name, email, token, level, experience and rank in one fixed
 * order, which both methods must keep identical.
 */
package tofu.saga.model;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import tofu.core.codec.Model;

public class PlayerRecord implements Model {

    public int id;
    
    public String name, email, token;
    
    public int level, experience, rank;
    
    @Override
    public final void read(DataInput o) throws IOException {
	id = o.readInt();
	name = o.readUTF();
	email = o.readUTF();
	token = o.readUTF();
	
        level = o.readInt();
        experience = o.readInt();
        rank = o.readInt();
    }

    @Override
    public final void write(DataOutput o) throws IOException {
        o.writeInt(id);
        // writeUTF throws NullPointerException on null, so name, email and token must be set
        // before write.
        o.writeUTF(name);
        o.writeUTF(email);
        o.writeUTF(token);
	
	o.writeInt(level);
	o.writeInt(experience);
	o.writeInt(rank);
    }
}
