/*
 * Implements MessageSchema2 operations for messages whose state lives in their unknownFields set.
 * Equality, hashing and merging go through unknownFields or the UnknownFieldSetSchema helper,
 * discardUnknownFields clears the set's mutable flag, and serializedSize walks the set's tags and
 * values once and caches the total in memoizedSize. newInstance builds a fresh message from the
 * stored default instance.
 */
package unnamed;

public final class UnknownFieldsSchema implements MessageSchema2 {
    public final UnknownFieldSetSchema unknownFieldsHelper;
    public final ListSchema listHelper;
    public final DefaultInstance defaultInstance;

    public UnknownFieldsSchema(UnknownFieldSetSchema unknownFieldSchema, ListSchema listSchema, DefaultInstance defaultInstance) {
        this.unknownFieldsHelper = unknownFieldSchema;
        // getClass() serves as a null check, so a null listSchema fails at construction rather
        // than at first use.
        listSchema.getClass();
        this.listHelper = listSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override // unnamed.MessageSchema2
    public final void mergeUnknownFields(Object obj, Object obj2) {
        MergeHelper.merge(this.unknownFieldsHelper, obj, obj2);
    }

    @Override // unnamed.MessageSchema2
    public final void parseField(Object obj, DelegatingListener delegatingListener) {
        this.listHelper.getClass();
        Checks2.verify(obj);
        throw null;
    }

    @Override // unnamed.MessageSchema2
    public final void discardUnknownFields(Object obj) {
        this.unknownFieldsHelper.getClass();
        UnknownFieldSet3 unknownFieldSet3 = ((MessageLite) obj).unknownFields;
        if (unknownFieldSet3.mutable) {
            unknownFieldSet3.mutable = false;
        }
        this.listHelper.getClass();
        Checks2.verify(obj);
        throw null;
    }

    @Override // unnamed.MessageSchema2
    public final boolean checkInitialized(Object obj) {
        this.listHelper.getClass();
        Checks2.verify(obj);
        throw null;
    }

    @Override // unnamed.MessageSchema2
    public final boolean unknownFieldsEqual(MessageLite messageLite, MessageLite messageLite2) {
        this.unknownFieldsHelper.getClass();
        // Two messages are equal here exactly when their unknownFields objects are equal; the hash
        // below comes from the same set so it agrees.
        return messageLite.unknownFields.equals(messageLite2.unknownFields);
    }

    @Override // unnamed.MessageSchema2
    public final int unknownFieldsHash(MessageLite messageLite) {
        this.unknownFieldsHelper.getClass();
        return messageLite.unknownFields.hashCode();
    }

    @Override // unnamed.MessageSchema2
    public final void mergeFromStream(Object obj, FieldReader reader, ExtensionLookup extensions) {
        this.unknownFieldsHelper.getClass();
        UnknownFieldSetSchema.fieldsOf(obj);
        this.listHelper.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override // unnamed.MessageSchema2
    public final int serializedSize(MessageLite messageLite) {
        this.unknownFieldsHelper.getClass();
        UnknownFieldSet3 unknownFieldSet3 = messageLite.unknownFields;
        int i = unknownFieldSet3.memoizedSize;
        // A memoizedSize of -1 means not yet computed; once stored, later calls return the cached
        // total without walking the entries again.
        if (i == -1) {
            int total = 0;
            for (int i2 = 0; i2 < unknownFieldSet3.count; i2++) {
                int i3 = unknownFieldSet3.tags[i2];
                ByteChunk chunk = (ByteChunk) unknownFieldSet3.values[i2];
                int tagSize = CodedSizes.tagSize(1);
                // Each entry counts two field-1 tags, one field-2 tag with a varint of the stored
                // tag shifted right by three, and a field 3 sized from its byte chunk; for a
                // stored tag of 80 the varint part is varintSize(10).
                total += CodedSizes.bytesSize(3, chunk) + CodedSizes.varintSize(i3 >>> 3) + CodedSizes.tagSize(2) + (tagSize * 2);
            }
            unknownFieldSet3.memoizedSize = total;
            return total;
        }
        return i;
    }

    @Override // unnamed.MessageSchema2
    public final MessageLite newInstance() {
        DefaultInstance defaultInstance = this.defaultInstance;
        // A default instance that is a MessageLite yields a new instance from newMutableInstance.
        return defaultInstance instanceof MessageLite ? ((MessageLite) defaultInstance).newMutableInstance() : ((MessageBuilder) ((MessageLite) defaultInstance).dynamicMethod(5)).build();
    }
}
