/*
 * Wraps a FieldSet and can freeze it. makeImmutable freezes every nested generated message through
 * its schema, then wraps the set's maps in unmodifiable views and marks both the set and the
 * wrapper frozen. writeField serializes one value in protobuf wire format: it writes the tag, then
 * encodes the value according to the field type's ordinal, with groups framed by start and end
 * tags. equals and hashCode depend only on the field set.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class MessageWrapper {
    public static final int DEFAULT_TAG;
    /**
     * Set last in makeImmutable, so once it is true later calls return at once.
     */
    public boolean frozen;
    public final FieldSet fields;

    static {
        DEFAULT_TAG = 0;
        new MessageWrapper(0);
    }

    public MessageWrapper(int unused) {
        this.fields = new FieldSet();
        // When the first call runs to the end it sets frozen, so the second returns immediately.
        this.makeImmutable();
        this.makeImmutable();
    }

    public static void writeField(ProtoOutputStream protoOutputStream, FieldType fieldType, int fieldNumber, Object object) throws IOException {
        if (fieldType == FieldType.GROUP) {
            MessageLite message = (MessageLite)object;
            // Groups carry no length prefix: the body sits between a start-group tag (wire type 3)
            // and an end-group tag (wire type 4) with the same field number.
            protoOutputStream.writeTag(fieldNumber, 3);
            message.writeTo(protoOutputStream);
            protoOutputStream.writeTag(fieldNumber, 4);
        } else {
            // Non-group values get one tag whose wire type comes from the field type; an ordinal
            // with no case below writes only that tag.
            protoOutputStream.writeTag(fieldNumber, fieldType.wireType);
            JavaType javaType = JavaType.INT;
            switch (fieldType.ordinal()) {
                default: {
                    return;
                }
                case 17: {
                    // Zigzag encoding: + binds tighter than ^, so this is (2n) ^ (n >> 63). For
                    // example, -1 becomes -2 ^ -1 = 1 and 1 becomes 2 ^ 0 = 2, which keeps small
                    // negatives short as varints.
                    long longValue = (Long)object;
                    protoOutputStream.writeVarint64(longValue + longValue ^ (longValue >> 63));
                    break;
                }
                case 16: {
                    int intValue = (Integer)object;
                    // The same zigzag step for 32-bit values, with a shift of 31.
                    protoOutputStream.writeVarint32(intValue + intValue ^ (intValue >> 31));
                    break;
                }
                case 15: {
                    protoOutputStream.writeFixed64((Long)object);
                    break;
                }
                case 14: {
                    protoOutputStream.writeFixed32((Integer)object);
                    break;
                }
                case 13: {
                    protoOutputStream.writeInt32((Integer)object);
                    break;
                }
                case 12: {
                    protoOutputStream.writeVarint32((Integer)object);
                    break;
                }
                case 11: {
                    // Accepts either a ByteString or a raw byte array; the array is written as a
                    // varint length followed by its bytes.
                    if (object instanceof ByteString) {
                        protoOutputStream.writeBytes((ByteString)object);
                        break;
                    }
                    byte[] bytes = (byte[])object;
                    int length = bytes.length;
                    protoOutputStream.writeVarint32(length);
                    protoOutputStream.writeRawBytes(length, bytes);
                    break;
                }
                case 10: {
                    MessageLite message = (MessageLite)object;
                    // Length-delimited message: its serialized size goes first so a reader can
                    // skip the body.
                    protoOutputStream.writeVarint32(message.getSerializedSize());
                    message.writeTo(protoOutputStream);
                    break;
                }
                // Writes the message body with no length prefix.
                case 9: {
                    ((MessageLite)object).writeTo(protoOutputStream);
                    break;
                }
                case 8: {
                    if (object instanceof ByteString) {
                        protoOutputStream.writeBytes((ByteString)object);
                        break;
                    }
                    protoOutputStream.writeStringNoTag((String)object);
                    break;
                }
                case 7: {
                    // A boolean takes one byte, 1 or 0, written straight into the buffer; a full
                    // buffer is flushed first so position stays below limit.
                    int booleanValue = (Boolean)object ? 1 : 0;
                    if (protoOutputStream.position == protoOutputStream.limit) {
                        protoOutputStream.flushBuffer();
                    }
                    byte[] buffer = protoOutputStream.buffer;
                    int position = protoOutputStream.position;
                    buffer[position] = (byte)booleanValue;
                    protoOutputStream.position = position + 1;
                    break;
                }
                case 6: {
                    protoOutputStream.writeFixed32((Integer)object);
                    break;
                }
                case 5: {
                    protoOutputStream.writeFixed64((Long)object);
                    break;
                }
                case 4: {
                    protoOutputStream.writeInt32((Integer)object);
                    break;
                }
                case 3: {
                    protoOutputStream.writeVarint64((Long)object);
                    break;
                }
                case 2: {
                    protoOutputStream.writeVarint64((Long)object);
                    break;
                }
                case 1: {
                    // Float and double values go out as their raw bit patterns in fixed-width
                    // 32-bit and 64-bit form.
                    protoOutputStream.writeFixed32(Float.floatToRawIntBits((Float)object));
                    break;
                }
                case 0: {
                    protoOutputStream.writeFixed64(Double.doubleToRawLongBits((Double)object));
                    break;
                }
            }
        }
    }

    public final void makeImmutable() {
        if (this.frozen) {
            return;
        }
        FieldSet fieldSet = this.fields;
        int size = fieldSet.size;
        // Nested messages are frozen first in the set's indexed entries, then in those reached
        // through entrySet.
        for (int i = 0; i < size; ++i) {
            Object value = fieldSet.entryAt(i).value;
            if (!(value instanceof GeneratedMessage2)) continue;
            GeneratedMessage2 message = (GeneratedMessage2)value;
            // Each nested message is frozen through its schema and then marked immutable itself.
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
        }
        Iterator iterator = fieldSet.entrySet().iterator();
        while (iterator.hasNext()) {
            Object value = ((Map.Entry)iterator.next()).getValue();
            if (!(value instanceof GeneratedMessage2)) continue;
            GeneratedMessage2 message = (GeneratedMessage2)value;
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.markImmutable();
        }
        // If the set is still mutable and holds any entry, the first key is dereferenced,
        // ContextChecker.fail() runs, and the method returns before frozen is set.
        if (!fieldSet.immutable) {
            if (fieldSet.size > 0) {
                fieldSet.entryAt(0).key.getClass();
                ContextChecker.fail();
                return;
            }
            Iterator entries = fieldSet.entrySet().iterator();
            if (entries.hasNext()) {
                ((Map.Entry)entries.next()).getKey().getClass();
                ContextChecker.fail();
                return;
            }
        }
        if (!fieldSet.immutable) {
            // Empty maps are replaced by the shared empty map and the rest are wrapped in
            // unmodifiable views; the immutable flag keeps this step from running twice.
            fieldSet.map = fieldSet.map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet.map);
            fieldSet.reverseMap = fieldSet.reverseMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(fieldSet.reverseMap);
            fieldSet.immutable = true;
        }
        this.frozen = true;
    }

    @Override
    public final Object clone() {
        // Only a wrapper whose field set has no entries is copied, giving a fresh empty wrapper.
        // Any entry leads to ContextChecker.fail(), or to a NullPointerException from throw null
        // when the first key is null.
        MessageWrapper copy = new MessageWrapper();
        FieldSet fieldSet = this.fields;
        if (fieldSet.size <= 0) {
            Iterator iterator = fieldSet.entrySet().iterator();
            if (!iterator.hasNext()) {
                return copy;
            }
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            ContextChecker.fail();
            return null;
        }
        fieldSet.entryAt(0).key.getClass();
        ContextChecker.fail();
        return null;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MessageWrapper)) {
            return false;
        }
        // Equality compares only the field sets, not frozen.
        return this.fields.equals(((MessageWrapper)object).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

    public MessageWrapper() {
        this.fields = new FieldSet();
    }
}
