/*
 * A message with a name, a list of item messages and three millisecond settings that start at
 * 1000. The static block registers a default instance. getDefaultInstance returns that instance,
 * and u uses it for schema info and builders.
 */
package unnamed;

import java.util.Objects;

public final class ConfigMessage5 extends fy5
{
	private MessageList items;
	/**
	 * Bit 1 marks that name was set explicitly.
	 */
	private int bitField0;
	private String name;
	private int timeoutMillis;
	private int retryMillis;
	private int pollMillis;
	public static final int NAME_FIELD_NUMBER = 1;
	public static final int ITEMS_FIELD_NUMBER = 2;
	public static final int TIMEOUT_MILLIS_FIELD_NUMBER = 3;
	public static final int RETRY_MILLIS_FIELD_NUMBER = 4;
	public static final int POLL_MILLIS_FIELD_NUMBER = 5;
	private static final ConfigMessage5 DEFAULT_INSTANCE;

	public ConfigMessage5()
	{
		this.name = "";
		this.items = dz5.x;
		this.timeoutMillis = 1000;
		this.retryMillis = 1000;
		this.pollMillis = 1000;
	}

	/**
	 * A null is rejected before the bit is set, so a failed call leaves the message unchanged.
	 */
	public final void setName( String value )
	{
		Objects.requireNonNull( value );
		this.bitField0 |= 1;
		this.name = value;
	}

	static
	{
		DEFAULT_INSTANCE = new ConfigMessage5();
		fy5.s( ConfigMessage5.class, DEFAULT_INSTANCE );
	}

	public static ConfigMessage5 getDefaultInstance()
	{
		return DEFAULT_INSTANCE;
	}


	@Override
	public final Object u( int method, fy5 builderInstance )
	{
		// The case comes from BandUtils.ordinalOf(method). Case 2 returns schema info, 3 a fresh
		// message, 4 a builder on the default instance, and anything else null.
		switch ( BandUtils.ordinalOf( method ) )
		{
		case 2:
			Object[] objArr = new Object[10];
			objArr[0] = "";
			objArr[1] = "";
			objArr[2] = "";
			// ConfigItem.class gives the element type of the item list. The same
			// FieldDescriptors.INSTANCE follows each of the last three entries.
			objArr[3] = ConfigItem.class;
			objArr[4] = "";
			FieldDescriptors verifier = FieldDescriptors.INSTANCE;
			objArr[5] = verifier;
			objArr[6] = "";
			objArr[7] = verifier;
			objArr[8] = "";
			objArr[9] = verifier;
			return new ez5( DEFAULT_INSTANCE, "", objArr );
		case 3:
			return new ConfigMessage5();
		case 4:
			return new ConfigBuilder( DEFAULT_INSTANCE );
		default:
			return null;
		}
	}
}
