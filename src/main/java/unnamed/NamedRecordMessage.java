package unnamed;

import java.util.Objects;

public final class NamedRecordMessage extends GeneratedMessageBase {
	/** Default singleton instance. */
	private static final NamedRecordMessage DEFAULT_INSTANCE;

	static {
		NamedRecordMessage instance = new NamedRecordMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageBase.registerDefaultInstance(NamedRecordMessage.class, instance);
	}

	private String name;
	private ProtoRecord2 record;
	private String path;
	private int bitField0; // has-bits: bit0=name, bit1=record, bit2=path

	public NamedRecordMessage() {
		name = "";
		path = "";
	}

	public static ForwardingAdapter newBuilder() {
		return (ForwardingAdapter) DEFAULT_INSTANCE.createBuilder();
	}

	/**
	 * Protobuf runtime dispatch: depending on the operation code returns the
	 * schema info, a new instance, a builder, the default instance or the
	 * parser; {@code null} for any other code.
	 */
	@Override
	public final Object dynamicMethod(int which) {
		switch (which - 1) {
			case 2:
				return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
			case 3:
				return new NamedRecordMessage();
			case 4:
				return new ForwardingAdapter(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			case 6:
				return GeneratedMessageBase.parserFor(NamedRecordMessage.class);
		}
		return null;
	}

	public final String getName() {
		return this.name;
	}

	/** Setter for name. Validates non-null + sets has-bit. */
	public final void setName(String value) {
		Objects.requireNonNull(value);
		this.bitField0 |= 1;
		this.name = value;
	}

	/** Setter for record. Stores the reference + sets bit1. */
	public final void setRecord(ProtoRecord2 value) {
		this.record = value;
		this.bitField0 |= 2;
	}

	/** Setter for path. Validates non-null + sets has-bit. */
	public final void setPath(String value) {
		Objects.requireNonNull(value);
		this.bitField0 |= 4;
		this.path = value;
	}
}
