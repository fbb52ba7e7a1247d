/*
 * Receiving side of a Binder interface for video control. asInterface turns an IBinder into an
 * IVideoController, and dispatchTransaction unpacks incoming calls by code and forwards them to
 * abstract methods a subclass implements. Codes 1 to 13 each map to one method. Each known code
 * writes the no-exception header before any result value.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class VideoControllerStub extends StubBase implements IVideoController {
    public VideoControllerStub() {
        // asInterface queries this same descriptor to find an implementation in the local process.
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }

    /**
     * A null binder gives null, and a binder whose local interface is an IVideoController is
     * returned directly; any other binder is wrapped in a new VideoControllerProxy.
     */
    public static IVideoController asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        if (localInterface instanceof IVideoController) {
            return (IVideoController) localInterface;
        }
        return new VideoControllerProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        // Unknown codes return false so the caller can treat the transaction as unhandled; every
        // known code returns true.
        switch (code) {
            case 1:
                play();
                reply.writeNoException();
                break;
            case 2:
                pause();
                reply.writeNoException();
                break;
            case 3: {
                boolean muted = ParcelHelper.readBoolean(data);
                ParcelHelper.checkNoDataAvail(data);
                setMuted(muted);
                reply.writeNoException();
                break;
            }
            case 4: {
                // Booleans travel as an int, 1 for true and 0 for false; codes 10 and 12 do the
                // same.
                int playing = isPlaying() ? 1 : 0;
                reply.writeNoException();
                ClassLoader loader = ParcelHelper.loader;
                reply.writeInt(playing);
                break;
            }
            case 5: {
                int playbackState = getPlaybackState();
                reply.writeNoException();
                reply.writeInt(playbackState);
                break;
            }
            case 6: {
                float aspectRatio = getAspectRatio();
                reply.writeNoException();
                reply.writeFloat(aspectRatio);
                break;
            }
            case 7: {
                float currentTime = getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(currentTime);
                break;
            }
            case 8: {
                // A null binder becomes a null callback, and a local VideoLifecycleProxy is used
                // directly; otherwise a new one is created around the binder. This lookup uses the
                // lifecycle callbacks descriptor, not this interface's.
                IBinder strongBinder = data.readStrongBinder();
                VideoLifecycleProxy videoLifecycleProxy;
                if (strongBinder == null) {
                    videoLifecycleProxy = null;
                } else {
                    IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    videoLifecycleProxy = localInterface instanceof VideoLifecycleProxy ? (VideoLifecycleProxy) localInterface : new VideoLifecycleProxy(strongBinder);
                }
                ParcelHelper.checkNoDataAvail(data);
                addCallback(videoLifecycleProxy);
                reply.writeNoException();
                break;
            }
            case 9: {
                float volume = getVolume();
                reply.writeNoException();
                reply.writeFloat(volume);
                break;
            }
            case 10: {
                int muted = isMuted() ? 1 : 0;
                reply.writeNoException();
                ClassLoader loader = ParcelHelper.loader;
                reply.writeInt(muted);
                break;
            }
            case 11: {
                VideoLifecycleProxy controller = getController();
                reply.writeNoException();
                ParcelHelper.writeTypedBinder(reply, controller);
                break;
            }
            case 12: {
                int ready = isReady() ? 1 : 0;
                reply.writeNoException();
                ClassLoader loader = ParcelHelper.loader;
                reply.writeInt(ready);
                break;
            }
            case 13:
                stop();
                reply.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }
}
