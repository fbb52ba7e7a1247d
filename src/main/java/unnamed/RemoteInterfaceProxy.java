/*
 * Passes its binder, interface descriptor and proxy type byte unchanged to BaseProxy and adds
 * nothing.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteInterfaceProxy extends BaseProxy
{
	public RemoteInterfaceProxy( IBinder binder, String interfaceDescriptor, byte proxyType )
	{
		super( binder, interfaceDescriptor, proxyType );
	}
}
