/*
 * A network endpoint identified by index and address string and serialized as index, address,
 * name; equality and hashing use only index and address.
 */
package tofu.saga.net;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import tofu.core.codec.Model;

public class Address implements Model{
    
    public String name = "";
    
    protected String address = "";
    protected int index;

    @Override
    public final void read(DataInput aData) throws IOException
    {
	index = aData.readInt();
	address = aData.readUTF();
	name = aData.readUTF();
    }
    
    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if ((obj == null) || !(obj instanceof Address))
	    return false;
	else {
	    Address u = (Address) obj;
	    boolean result = (index == u.index) && (address.equals(u.address));
	    return result;
	}
    }
    
    @Override
    public int hashCode() {
	int result = index + address.hashCode();
	
	return result;
    }
    
    @Override
    public final void write(DataOutput aData) throws IOException
    {
	aData.writeInt(index);
	
	// Null strings are replaced with empty ones before writing, because writeUTF rejects null;
	// this changes the object itself.
	if (address == null) {
	    address = "";
	}
	
	aData.writeUTF(address);
	
	if (name == null){
	    name = "";
	}
	
	aData.writeUTF(name);
    }
    
    @Override
    public String toString() {
	// Example: index 3, name a and address b print {3_a@b}.
	return '{' + String.valueOf(index) + '_' + name + '@' + address + '}';
    }

}
