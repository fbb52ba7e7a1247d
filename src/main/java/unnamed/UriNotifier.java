/*
 * Result callback that sends a list of Uris to a remote SignalsCallback over a Binder transaction
 * and then may ping each Uri through the owner's UrlPinger. Mode 0 uses the owner's primary
 * domains and paths, counts whether any Uri matched and is gated by primaryEnabled. Other modes
 * use the secondary lists and secondaryEnabled. A true second flag forces pinging in both modes.
 * onFailure reports errors as a text message on a separate transaction code.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class UriNotifier implements ResultCallback {
    public final byte mode;
    public final SignalsCallback callback;
    public final boolean second;
    public final SignalGenerator owner;

    public UriNotifier(final SignalGenerator owner, final SignalsCallback callback, final boolean second, final byte mode) {
        this.mode = mode;
        this.callback = callback;
        this.second = second;
        this.owner = owner;
    }

    @Override
    public final void onSuccess(final Object result) {
        final byte mode = this.mode;
        final boolean second = this.second;
        final SignalGenerator owner = this.owner;
        final SignalsCallback callback = this.callback;
        switch (mode) {
            case 0: {
                final List uris = (List) result;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final ArrayList paths = owner.primaryPaths;
                    final ArrayList domains = owner.primaryDomains;
                    final UrlPinger pinger = owner.urlPinger;
                    // Because of the break, matchCount grows by at most one per call; for example,
                    // three matching Uris still add one.
                    for (final Uri uri : (List<Uri>) uris) {
                        if (SignalGenerator.isMatch(uri, domains, paths)) {
                            owner.matchCount.getAndIncrement();
                            break;
                        }
                    }
                    // Transaction code 1 carries the typed Uri list; the callback must be a
                    // SignalsCallbackProxy or the cast throws.
                    final BaseProxy proxy = (SignalsCallbackProxy) callback;
                    final Parcel parcel = proxy.obtainParcel();
                    parcel.writeTypedList(uris);
                    proxy.sendTransaction(parcel, 1);
                    // The list is always sent to the callback; pinging follows only when
                    // primaryEnabled or second is true.
                    if (!owner.primaryEnabled && !second) {
                        return;
                    }
                    for (final Uri uri : (List<Uri>) uris) {
                        if (SignalGenerator.isMatch(uri, domains, paths)) {
                            // A matching Uri gets a query parameter built from owner.signal and
                            // "1" before it is pinged; a Uri that does not match is pinged
                            // unchanged only when the PING_UNMATCHED_URLS flag is true.
                            pinger.ping(SignalGenerator.withQueryParam(uri, owner.signal, "1").toString(), null, null, null);
                            continue;
                        }
                        final FlagKey key = FlagKeys.PING_UNMATCHED_URLS;
                        // Unboxing throws NullPointerException if the flag store returns null for
                        // the key.
                        if ((Boolean) ConfigHolder.instance.flagStore.get(key)) {
                            pinger.ping(uri.toString(), null, null, null);
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    final int level = AdLog.level;
                    AdLog.logFailure();
                }
                return;
            }
            default: {
                // This mode needs an ArrayList; any other List type throws ClassCastException.
                final ArrayList uris = (ArrayList) result;
                boolean enabled;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final BaseProxy proxy = (SignalsCallbackProxy) callback;
                    final Parcel parcel = proxy.obtainParcel();
                    parcel.writeTypedList(uris);
                    proxy.sendTransaction(parcel, 1);
                    // secondaryEnabled is read after the send inside the try, so a failed send
                    // returns below and nothing is pinged.
                    enabled = owner.secondaryEnabled;
                } catch (RemoteException e) {
                    final int level = AdLog.level;
                    AdLog.logFailure();
                    return;
                }
                final UrlPinger pinger = owner.urlPinger;
                if (!enabled && !second) {
                    return;
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Indexed loop over the list; unlike mode 0, no match counter is updated.
                    final int size = uris.size();
                    int i = 0;
                    while (i < size) {
                        final Object item = uris.get(i);
                        i++;
                        final Uri uri = (Uri) item;
                        if (SignalGenerator.isMatch(uri, owner.secondaryDomains, owner.secondaryPaths)) {
                            pinger.ping(SignalGenerator.withQueryParam(uri, owner.signal, "1").toString(), null, null, null);
                            continue;
                        }
                        final FlagKey key = FlagKeys.PING_UNMATCHED_URLS;
                        if ((Boolean) ConfigHolder.instance.flagStore.get(key)) {
                            pinger.ping(uri.toString(), null, null, null);
                        }
                    }
                    return;
                } catch (RemoteException e) {
                    final int level = AdLog.level;
                    AdLog.logFailure();
                }
                return;
            }
        }
    }

    @Override
    public final void onFailure(final Throwable t) {
        final byte mode = this.mode;
        final SignalsCallback callback = this.callback;
        switch (mode) {
            case 0: {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final String message = t.getMessage();
                    // String.valueOf turns a null message into "null", so the text is never null.
                    // 16 is the length of the "Internal error: " prefix, which sizes the builder
                    // exactly; for example, "timeout" gives a capacity of 23.
                    final int length = String.valueOf(message).length() + 16;
                    final String text = new StringBuilder(length).append("Internal error: ").append(message).toString();
                    final BaseProxy proxy = (SignalsCallbackProxy) callback;
                    final Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(text);
                    // Transaction code 2 carries the error text, kept apart from code 1, which
                    // carries Uri lists.
                    proxy.sendTransaction(parcel, 2);
                } catch (RemoteException e) {
                    final int level = AdLog.level;
                    AdLog.logFailure();
                }
                return;
            }
            // Same as mode 0, so failures are reported the same way in both modes.
            default: {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final String message = t.getMessage();
                    final int length = String.valueOf(message).length() + 16;
                    final String text = new StringBuilder(length).append("Internal error: ").append(message).toString();
                    final BaseProxy proxy = (SignalsCallbackProxy) callback;
                    final Parcel parcel = proxy.obtainParcel();
                    parcel.writeString(text);
                    proxy.sendTransaction(parcel, 2);
                } catch (RemoteException e) {
                    final int level = AdLog.level;
                    AdLog.logFailure();
                }
                return;
            }
        }
    }
}
