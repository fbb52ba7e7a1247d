/*
 * Message class with a header, a payload and a bit field; its static initializer registers a
 * single default instance, which dynamicMethod hands out or copies from.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage2 {

	private static final SettingsMessage DEFAULT_INSTANCE;

	private HeaderMessage header_;

	private ProtoMessage2 payload_;

	private int bitField0_;
	static {
		SettingsMessage defaultInstance = new SettingsMessage();
		DEFAULT_INSTANCE = defaultInstance;
		GeneratedMessage2.registerDefaultInstance(SettingsMessage.class, defaultInstance);
	}

	@Override
	public final Object dynamicMethod(int i) {
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				SettingsMessage defaultInstance = DEFAULT_INSTANCE;
				return new RawMessageInfo2(defaultInstance, "", new Object[]{"", "", ""});
			case 3:
				return new SettingsMessage();
			case 4:
				return new ProtoLazyValue(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}
}
