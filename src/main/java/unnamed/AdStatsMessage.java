/*
 * Holds a message with two strings, a boolean and two longs, where each setter also records that
 * its field was set. The static block builds one default instance and registers it at class load.
 * newBuilder and dynamicMethod start builders, the parser and new instances from that default.
 */
package unnamed;

public final class AdStatsMessage extends GeneratedMessageBase
{
	/**
	 * Presence bits are 1 for name, 2 for enabled, 4 for value, 8 for startTime and 16 for
	 * endTime. Setters only OR bits in, so a bit once set stays set.
	 */
	private int bitField0;
	private String name;
	private boolean enabled;
	private long startTime;
	private long endTime;
	private String value;
	private static final AdStatsMessage DEFAULT_INSTANCE;

	public AdStatsMessage()
	{
		this.name = "";
		this.value = "";
	}

	static
	{
		DEFAULT_INSTANCE = new AdStatsMessage();
		registerDefaultInstance( AdStatsMessage.class, DEFAULT_INSTANCE );
	}

	public static AdStatsBuilder newBuilder()
	{
		return (AdStatsBuilder)DEFAULT_INSTANCE.createBuilder();
	}

	@Override
	public final Object dynamicMethod( int method )
	{
		// The argument is shifted down by one before matching. So 3 returns the schema info, 4 a
		// new message, 5 a builder, 6 the default instance and 7 the parser; any other value
		// returns null.
		switch ( method - 1 )
		{
		case 2:
			Object[] objArr = new Object[ 6 ];
			objArr[ 0 ] = "";
			objArr[ 1 ] = "";
			objArr[ 2 ] = "";
			objArr[ 3 ] = "";
			objArr[ 4 ] = "";
			objArr[ 5 ] = "";
			return new RawMessageInfo2( DEFAULT_INSTANCE, "", objArr );
		case 3:
			return new AdStatsMessage();
		case 4:
			return new AdStatsBuilder( DEFAULT_INSTANCE );
		case 5:
			return DEFAULT_INSTANCE;
		case 6:
			return GeneratedMessageBase.parserFor( AdStatsMessage.class );
		default:
			return null;
		}
	}

	public final void setName( String name )
	{
		this.bitField0 |= 1;
		this.name = name;
	}

	/**
	 * The flag can only be turned on here, never back off.
	 */
	public final void setEnabled()
	{
		this.bitField0 |= 2;
		this.enabled = true;
	}

	public final void setValue( String value )
	{
		this.bitField0 |= 4;
		this.value = value;
	}

	public final void setStartTime( long startTime )
	{
		this.bitField0 |= 8;
		this.startTime = startTime;
	}

	public final void setEndTime( long endTime )
	{
		this.bitField0 |= 16;
		this.endTime = endTime;
	}
}
