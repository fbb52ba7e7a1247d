/*
 * An immutable set of three boolean flags copied from a builder, with equality and hashing over
 * the flags. DEFAULT is whatever an untouched builder produces.
 */
package unnamed;

public final class ConfigFlags
{
	public static final ConfigFlags DEFAULT = new ConfigFlagsBuilder().build();
	public final boolean firstFlag;
	public final boolean secondFlag;
	public final boolean thirdFlag;

	/**
	 * The values are copied, so later changes to the builder do not reach this object.
	 */
	public ConfigFlags( ConfigFlagsBuilder builder )
	{
		this.firstFlag = builder.firstFlag;
		this.secondFlag = builder.secondFlag;
		this.thirdFlag = builder.thirdFlag;
	}

	@Override
	public final boolean equals( Object three )
	{
		boolean result;
		if ( this == three )
		{
			result = true;
		}
		else if ( three != null && this.getClass() == three.getClass() )
		{
			// Equality needs exactly the same runtime class, not a subclass, and all three flags
			// matching.
			ConfigFlags other = (ConfigFlags)three;
			if ( this.firstFlag == other.firstFlag && this.secondFlag == other.secondFlag
				&& this.thirdFlag == other.thirdFlag )
			{
				result = true;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		
		return result;
	}

	@Override
	public final int hashCode()
	{
		// firstFlag adds 4, secondFlag 2 and thirdFlag 1. So all true gives 7, and only secondFlag
		// gives 2.
		int num = ( this.firstFlag ? 1 : 0 ) << 2;
		num += ( this.secondFlag ? 2 : 0 );
		num += ( this.thirdFlag ? 1 : 0 );
		return num;
	}
}
