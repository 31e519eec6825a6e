package tofu.core.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Models on the wire: a presence byte (0 = null, 1 = a record follows), then the record;
 * a list is an int count, then that many models.
 */
public final class ModelCodec {

    private ModelCodec() {
    }

    /**
     * Encoding null gives the single byte 0, which decode() turns back into null.
     */
    public static byte[] encode(Model model) throws IOException {
	ByteArrayOutputStream bo = new ByteArrayOutputStream();
	DataOutputStream o = new DataOutputStream(bo);
	if (model == null) {
	    o.writeByte(0);
	} else {
	    o.writeByte(1);
	    model.write(o);
	}
	o.flush();
	return bo.toByteArray();
    }

    public static Model decode(DataInput in, Class<? extends Model> type) throws IOException {
	if (in.readByte() == 0) {
	    return null;
	}
	Model model;
	try {
	    // Every model type needs a no-argument constructor; a reflective failure surfaces as an
	    // IOException.
	    model = type.getDeclaredConstructor().newInstance();
	} catch (ReflectiveOperationException ex) {
	    throw new IOException(ex);
	}
	model.read(in);
	return model;
    }

    public static Model[] decodeAll(DataInput in, Class<? extends Model> type) throws IOException {
	// A negative count fails the array allocation; any element may come back null.
	final Model[] models = new Model[in.readInt()];
	for (int i = 0; i < models.length; i++) {
	    models[i] = decode(in, type);
	}
	return models;
    }
}
