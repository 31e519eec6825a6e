package tofu.core.codec;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A record that reads and writes itself in the packet format. */
public interface Model {

    /**
     * Must read back exactly what write() puts out, in the same order.
     */
    void read(DataInput aData) throws IOException;

    void write(DataOutput aData) throws IOException;
}
