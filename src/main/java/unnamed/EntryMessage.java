package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One queued entry of an upload batch: its send time and its payload. */
public final class EntryMessage {
    public long timestamp;
    public byte[] body;

    public EntryMessage(long timestamp, byte[] body) {
        this.timestamp = timestamp;
        this.body = body != null ? body : new byte[0];
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public EntryBuilder toBuilder() {
        return new EntryBuilder(new EntryMessage(timestamp, body));
    }

    void writeTo(DataOutputStream out) throws IOException {
        out.writeLong(timestamp);
        out.writeInt(body.length);
        out.write(body);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
