package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** An upload batch: its entries in order, written as a count and then each entry. */
public final class BatchMessage {
    public final ArrayList<EntryMessage> entries;

    public BatchMessage(ArrayList<EntryMessage> entries) {
        this.entries = entries;
    }

    public static MessageBuilderImpl newBuilder() {
        return new MessageBuilderImpl(new BatchMessage(new ArrayList<>()));
    }

    public int size() {
        return entries.size();
    }

    public EntryMessage get(int index) {
        return entries.get(index);
    }

    public void set(int index, EntryMessage entry) {
        entries.set(index, entry);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(entries.size());
            for (EntryMessage entry : entries) {
                entry.writeTo(out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Reads the entries written by toByteArray and adds them to this batch. */
    void mergeFrom(DataInputStream in) throws IOException {
        int count = in.readInt();
        if (count < 0) {
            throw new MessageParseException("negative entry count");
        }
        for (int i = 0; i < count; i++) {
            long timestamp = in.readLong();
            int length = in.readInt();
            if (length < 0 || length > in.available()) {
                throw new MessageParseException("truncated entry");
            }
            byte[] body = new byte[length];
            in.readFully(body);
            entries.add(new EntryMessage(timestamp, body));
        }
    }
}
