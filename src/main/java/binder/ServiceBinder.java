/*
 * Empty Binder subclass that adds nothing to what Binder provides.
 */
package binder;

import android.os.Binder;

public final class ServiceBinder extends Binder {
}
