package unnamed;

public final class IntPairMessage extends GeneratedMessage {

	/** Default singleton instance. */
	private static final IntPairMessage DEFAULT_INSTANCE;

	static {
		IntPairMessage instance = new IntPairMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessage.registerDefaultInstance(IntPairMessage.class, instance);
	}

	private int bitField0;
	private int value;
	private int number;

	public IntPairMessage() {
	}

	public static IntPairMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Protobuf runtime dispatch: depending on the operation code returns the
	 * schema info, a new instance or an accessor for the default instance;
	 * {@code null} for any other code.
	 */
	@Override
	public final Object dynamicMethod(int which, GeneratedMessage base) {
		switch (BandUtils.ordinalOf(which)) {
			case 2:
				return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
			case 3:
				return new IntPairMessage();
			case 4:
				return new ProtoAccessor(DEFAULT_INSTANCE);
		}
		return null;
	}

	public final int getValue() {
		return value;
	}

	public final int getNumber() {
		return number;
	}
}
