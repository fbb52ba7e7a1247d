/*
 * Generated message with a header, a count and a byte payload, plus a bit field that records
 * whether the header was set. Setters change the instance in place. getHeader substitutes the
 * header type's default when no header is set. The static block creates and registers the default
 * instance that newBuilder and parseFrom start from.
 */
package unnamed;

import java.util.Objects;

public final class ProtoPayload2 extends GeneratedMessage {
	public static final int DEFAULT_NUMBER;
	private static final ProtoPayload2 DEFAULT_INSTANCE;
	private int flags;
	private int count;
	private ProtoHeader header;
	private ByteSequence payload = ByteSequence.EMPTY;

	public final ByteSequence getPayload() {
		return this.payload;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setHeader(ProtoHeader protoHeader) {
		this.header = protoHeader;
		// Bit 0 of flags marks the header as present; for example, flags 0 becomes 1.
		this.flags |= 1;
	}

	public final void setPayload(ByteSequence protoByteString) {
		// A null payload throws NullPointerException here instead of being stored.
		Objects.requireNonNull(protoByteString);
		this.payload = protoByteString;
	}

	@Override
	public final Object dynamicMethod(int i, GeneratedMessage protoGeneratedMessage) {
		switch (BandUtils.toMethodOrdinal(i)) {
		case 2:
			Object[] objArr = new Object[4];
			objArr[0] = "";
			objArr[1] = "";
			objArr[2] = "";
			objArr[3] = "";
			return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
		case 3:
			return new ProtoPayload2();
		case 4:
			return new ProtoPayloadBuilder2(DEFAULT_INSTANCE);
		default:
			return null;
		}
	}

	public final ProtoHeader getHeader() {
		return this.header == null ? ProtoHeader.getDefaultInstance() : this.header;
	}

	public static ProtoPayloadBuilder2 newBuilder() {
		return (ProtoPayloadBuilder2) DEFAULT_INSTANCE.createBuilder();
	}

	public static ProtoPayload2 parseFrom(ByteSequence s, ExtensionRegistryLite extensionRegistryLite) {
		return (ProtoPayload2) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, s, extensionRegistryLite);
	}

	static {
		DEFAULT_NUMBER = 0;
		DEFAULT_INSTANCE = new ProtoPayload2();
		GeneratedMessage.registerDefaultInstance(ProtoPayload2.class, DEFAULT_INSTANCE);
	}
}
