package unnamed;

import android.os.IInterface;
import android.os.RemoteCallbackList;

import androidx.room.IMultiInstanceInvalidationCallback;
import androidx.room.MultiInstanceInvalidationService;

/**
 * Callback list for {@link MultiInstanceInvalidationService}. Each
 * callback is registered with an {@link Integer} cookie; when a client's
 * callback dies, its cookie is removed from the service's table.
 */
public final class InvalidationCallbackList extends RemoteCallbackList {

	/**
	 * Enclosing service whose table is cleaned up when a client dies.
	 */
	public final MultiInstanceInvalidationService service;

	/**
	 * @param service       enclosing service.
	 */
	public InvalidationCallbackList(MultiInstanceInvalidationService service) {
		this.service = service;
	}

	@Override
	public final void onCallbackDied(IInterface callback, Object cookie) {
		((IMultiInstanceInvalidationCallback) callback).getClass();
		cookie.getClass();
		service.getClientNames$room_runtime_release().remove((Integer) cookie);
	}
}
