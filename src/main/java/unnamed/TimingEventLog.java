/*
 * Collects named timing events, each tied to a start mark, and turns them into report strings.
 * createTimestamp makes a mark from elapsed realtime, and addEvent appends an event that refers to
 * a mark. buildParams drains the list into name.duration pairs, and under the timing-breakdown
 * flag it also groups names by shared mark. One lock guards the event list and the params map, so
 * recording and draining from different threads do not interleave.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public final class TimingEventLog
{
	public final LinkedList events;
	/**
	 * Starts with action and ad_format entries; mergeParam combines later values per key.
	 */
	public final LinkedHashMap params;
	public final Object lock;

	public TimingEventLog( String adFormat ) {
		super();
		this.events = new LinkedList();
		this.params = new LinkedHashMap();
		this.lock = new Object();
		LinkedHashMap map = this.params;
		map.put( "action", "make_wv" );
		map.put( "ad_format", adFormat );
	}

	/**
	 * A mark has no name and no parent, and only its timestamp is used, as the start that later
	 * events subtract from.
	 */
	public static final TimingEvent createTimestamp()
	{
		AppServices services = AppServices.instance;
		services.getClass();
		long elapsed = SystemClock.elapsedRealtime();
		return new TimingEvent( elapsed, null,
                       null );
	}

	/**
	 * Only param[0] is used, as the name, so at least one value must be passed.
	 */
	public final void addEvent( TimingEvent timestamp, long currentTimeMillis, String... param )
	{
		synchronized ( this.lock )
		{
			String name = param[ 0 ];
			LinkedList list = this.events;
			list.add( new TimingEvent( currentTimeMillis, name, timestamp ) );
		}
	}

	public final ProductBuilder buildParams()
	{
		FlagKey flag = FlagKeys.TIMING_BREAKDOWN;
		boolean detailed = (Boolean)ConfigHolder.instance.flags.get( flag );
		StringBuilder builder = new StringBuilder();

		HashMap byParent = new HashMap();

		TimingEvent currentElapsedTime;
		synchronized ( this.lock )
		{
			LinkedList list = this.events;
			Iterator itr = list.iterator();
			while ( itr.hasNext() )
			{
				Object event = itr.next();
				TimingEvent timingEvent = (TimingEvent)event;
				long currentTimeMillis = timingEvent.timestamp;
				String eventName = timingEvent.name;

				currentElapsedTime = timingEvent.parent;
				// Events with no parent or a non-positive time are skipped. A parent at 1000 and
				// an event at 1250 append name.250 to the first string.
				if ( currentElapsedTime != null && currentTimeMillis > 0 )
				{
					long totalTimeForEvent =
							currentTimeMillis - currentElapsedTime.timestamp;
					builder.append( eventName );
					builder.append( '.' );
					builder.append( totalTimeForEvent );
					builder.append( ',' );
					if ( detailed )
					{
						// Events sharing a start mark are joined under its timestamp, for example
						// load+render.
						if ( !byParent.containsKey(
								currentElapsedTime.timestamp ) )
						{
							byParent.put( currentElapsedTime.timestamp,
									new StringBuilder( eventName ) );
						}
						else
						{
							( (StringBuilder)byParent.get(
									currentElapsedTime.timestamp ) ).append( '+' )
									.append( eventName );
						}
					}
				}
			}

			// Clearing means each event is reported only once.
			list.clear();
			String mergedParam = null;
			if ( !TextUtils.isEmpty( mergedParam ) )
			{
				builder.append( mergedParam );
			}
			else if ( builder.length() > 0 )
			{
				// Drops the trailing comma.
				builder.setLength( builder.length() - 1 );
			}

			StringBuilder eventBuilder = new StringBuilder();
			if ( detailed )
			{
				// Group order follows HashMap iteration, not the order events were added.
				Iterator mapItr = byParent.entrySet().iterator();
				while ( mapItr.hasNext() )
				{
					Map.Entry entry = (Map.Entry)mapItr.next();
					eventBuilder.append( (CharSequence)entry.getValue() );
					eventBuilder.append( '.' );
					// A mark 300 ms before now comes out as the current wall time minus 300.
					long startElapsed = (Long)entry.getKey();
					AppServices.instance.getClass();
					long wallClock = System.currentTimeMillis();
					// Convert the elapsed-realtime key into wall-clock time
					eventBuilder.append( startElapsed - SystemClock.elapsedRealtime()
                                            + wallClock );
					eventBuilder.append( ',' );
				}

				if ( eventBuilder.length() > 0 )
				{
					eventBuilder.setLength( eventBuilder.length() - 1 );
				}

				mergedParam = eventBuilder.toString();
			}

			// The second value is null when the breakdown flag is off.
			return new ProductBuilder( builder.toString(), mergedParam );
		}
	}

	/**
	 * An empty value is ignored, and so is any call before ad components exist. Otherwise the
	 * key's registered merger, or the default one, combines the stored value with the new one and
	 * stores the result; for a new key the stored value is null.
	 */
	public final void mergeParam( String key, String value )
	{
		if ( !TextUtils.isEmpty( value ) )
		{
			AdComponents components = AppServices.instance.adComponents.get();
			if ( components == null )
			{
				return;
			}

			synchronized ( this.lock )
			{
				ParamMerger found = (ParamMerger)( (HashMap)components.mergers ).get( key );
				ParamMerger merger = found != null ? found : ParamMerger.DEFAULT;
				LinkedHashMap map = this.params;
				map.put(
						key,
						merger.merge( (String)map.get( key ), value )
				);
			}
		}
	}
}
