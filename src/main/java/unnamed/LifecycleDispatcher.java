/*
 * Forwards pause, resume and destroy calls to one of two target types chosen by kind. Kind 0
 * treats the target as a ServiceHolder: any Throwable from its delegate is wrapped in
 * RemoteCallException, caught and logged at level 5, so it does not escape. Any other kind treats
 * the target as a PlayerHolder and does nothing when the target is null.
 */
package unnamed;

import android.content.Context;

public final class LifecycleDispatcher implements LifecycleListener {

	/**
	 * Cast on each call to the type that kind selects, so a mismatched target throws
	 * ClassCastException.
	 */
	public final Object target;

	public final byte kind;

	public LifecycleDispatcher(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onPause(Context context) {
		switch (kind) {
			case 0:
				try {
					ServiceHolder holder = (ServiceHolder) target;
					try {
						holder.delegate.pause();
					} catch (Throwable e) {
						throw new RemoteCallException(e);
					}
				} catch (RemoteCallException ex) {
					int level = Logger2.level;
					Logger2.logAtLevel(5);
				}
				break;
			default:
				PlayerHolder player = (PlayerHolder) target;
				if (player != null) {
					player.onPause();
				}
				break;
		}
	}

	/**
	 * If resume throws, control jumps to the outer catch and attachContext is skipped. A null
	 * context also skips attachContext.
	 */
	@Override
	public final void onResume(Context context) {
		switch (kind) {
			case 0:
				try {
					ServiceHolder holder = (ServiceHolder) target;
					RemoteLifecycle delegate;
					try {
						delegate = holder.delegate;
						delegate.resume();
					} catch (Throwable e) {
						throw new RemoteCallException(e);
					}
					if (context != null) {
						try {
							delegate.attachContext(new MediaViewHolder(context));
						} catch (Throwable e) {
							throw new RemoteCallException(e);
						}
					}
				} catch (RemoteCallException ex) {
					int level = Logger2.level;
					Logger2.logAtLevel(5);
				}
				break;
			default:
				PlayerHolder player = (PlayerHolder) target;
				if (player != null) {
					player.onResume();
				}
				break;
		}
	}

	@Override
	public final void onDestroy(Context context) {
		switch (kind) {
			case 0:
				try {
					ServiceHolder holder = (ServiceHolder) target;
					try {
						holder.delegate.destroy();
					} catch (Throwable e) {
						throw new RemoteCallException(e);
					}
				} catch (RemoteCallException ex) {
					int level = Logger2.level;
					Logger2.logAtLevel(5);
				}
				break;
			default:
				PlayerHolder player = (PlayerHolder) target;
				if (player != null) {
					player.destroy();
				}
				break;
		}
	}
}
