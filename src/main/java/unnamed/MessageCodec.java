package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/** Reads and writes the measurement messages. */
public final class MessageCodec {
    /** Merges the batch in data into the builder's message; bad bytes throw MessageParseException. */
    public static ForwardingBase parseBuilder(ForwardingBase builder, byte[] data) throws MessageParseException {
        builder.clearFields();
        try {
            ((BatchMessage) builder.delegate).mergeFrom(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (EOFException e) {
            throw new MessageParseException("truncated message");
        } catch (MessageParseException e) {
            throw e;
        } catch (IOException e) {
            throw new MessageParseException(e.getMessage());
        }
        return builder;
    }

    /** A readable description of the batch for the log. */
    public String toLabel(BatchMessage batch) {
        StringBuilder label = new StringBuilder("batch {\n");
        for (EntryMessage entry : batch.entries) {
            label.append("  entry { timestamp: ").append(entry.timestamp)
                    .append(", size: ").append(entry.body.length).append(" }\n");
        }
        return label.append('}').toString();
    }

    /** The event's parameters as a stored entry. */
    public EntryMessage serializeParams(EventParams params) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(params.bundle != null ? params.bundle : new Bundle());
            return new EntryMessage(0L, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }
}
