/*
 * Serializes a high-score row as map id, user id, name, points and level, and read rebuilds the
 * HighscoreId from the first two fields.
 */
package tofu.saga.model;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import tofu.core.codec.Model;

public class HighscoreEntry implements Model{

    public HighscoreId id;
    
    public int cachedMapId, level;
    
    public String cachedUserId;
    
    public String name;
    
    public int points;

    @Override
    public final void read(DataInput aData) throws IOException
    {
	id = new HighscoreId(aData.readInt(), aData.readUTF());
	name = aData.readUTF();
        points = aData.readInt();
	level = aData.readInt();
    }
    
    @Override
    public final void write(DataOutput aData) throws IOException
    {
	aData.writeInt(id.mapId);
	aData.writeUTF(id.userId);
	
	// Only write fills the cached fields, copying the id's parts; id must be non-null here.
	cachedMapId = id.mapId;
	cachedUserId = id.userId; 
	
	aData.writeUTF(name);
	aData.writeInt(points);
	aData.writeInt(level);
    }
}
