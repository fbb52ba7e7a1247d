/*
 * A binder proxy for a remote video lifecycle callback. Each notify method sends a one-way
 * transaction with its own code: 1 for start, 3 for play, 4 for end.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class VideoLifecycleProxy extends BaseProxy implements IInterface
{
	public VideoLifecycleProxy( IBinder binder )
	{
		super( binder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", ( byte )4 );
	}

	public final void notifyStart()
	{
		transactOneway( obtainData(), 1 );
	}

	public final void notifyPlay()
	{
		transactOneway( obtainData(), 3 );
	}

	public final void notifyEnd()
	{
		transactOneway( obtainData(), 4 );
	}
}
