/*
 * Native-ad adapter that reads a remote delegate through binder calls. The constructor eagerly
 * copies the images, the mute-this-ad reasons and the icon into fields. The accessors fetch
 * headline, body, media content and AdChoices content on each call. Every remote call catches
 * RemoteException, logs it and falls back to null or an empty result, so a binder failure never
 * propagates to the caller. destroy and recordEvent forward directly to the delegate.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeAdWrapper extends NativeAd {

    public final NativeAdDelegate delegate;

    public final PlayerSettings icon;

    /**
     * Filled only in the constructor. It stays empty if the delegate returns no list or the first
     * remote call fails.
     */
    public final ArrayList<PlayerSettings> images = new ArrayList<>();

    public final ArrayList<MuteThisAdReasonWrapper> muteThisAdReasons = new ArrayList<>();

    public NativeAdWrapper(final NativeAdDelegate nativeAdDelegate) {
        new AtomicLong();
        PlayerSettings playerSettings;
        this.delegate = nativeAdDelegate;
        try {
            // Each fetch has its own try block, so a failure while reading the images still lets
            // the reasons and the icon load.
            List imageList = nativeAdDelegate.getImages();
            if (imageList != null) {
                for (Object item : imageList) {
                    // Items that are not IBinder, or whose interface conversion yields null, are
                    // skipped silently.
                    NativeAdImage image = item instanceof IBinder ? NativeAdImageStub.asInterface((IBinder) item) : null;
                    if (image != null) {
                        this.images.add(new PlayerSettings(image));
                    }
                }
            }
        } catch (RemoteException unused) {
            Logger2.e();
        }
        try {
            // The delegate's media-asset list is converted into mute-this-ad reason wrappers,
            // using the same rule of skipping non-binder items.
            List mediaAssets = this.delegate.getMediaAssets();
            if (mediaAssets != null) {
                for (Object item : mediaAssets) {
                    MuteThisAdReason reason = item instanceof IBinder ? MuteThisAdReasonStub.asInterface((IBinder) item) : null;
                    if (reason != null) {
                        this.muteThisAdReasons.add(new MuteThisAdReasonWrapper(reason));
                    }
                }
            }
        } catch (RemoteException unused) {
            Logger2.e();
        }
        try {
            NativeAdImage iconImage = this.delegate.getIcon();
            if (iconImage != null) {
                playerSettings = new PlayerSettings(iconImage);
            } else {
                playerSettings = null;
            }
        } catch (RemoteException unused) {
            Logger2.e();
            playerSettings = null;
        }
        // Assigned once after the try, so the final field is null when the icon is absent or the
        // call failed.
        this.icon = playerSettings;
        try {
            if (this.delegate.getRemoteSession() != null) {
                RemoteSessionService remoteSession = this.delegate.getRemoteSession();
                ArrayList arrayList = new ArrayList();
                try {
                    remoteSession.getSessionId();
                } catch (RemoteException unused) {
                    Logger2.e();
                }
                try {
                    for (Object entry : remoteSession.getEntries()) {
                        NativeAdImage entryImage = entry instanceof IBinder ? NativeAdImageStub.asInterface((IBinder) entry) : null;
                        if (entryImage != null) {
                            arrayList.add(new PlayerSettings(entryImage));
                        }
                    }
                } catch (RemoteException unused) {
                    Logger2.e();
                }
            }
        } catch (RemoteException unused) {
            Logger2.e();
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd
    public final String a() {
        try {
            return this.delegate.getHeadline();
        } catch (RemoteException unused) {
            Logger2.e();
            return null;
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd
    public final String b() {
        try {
            return this.delegate.getBody();
        } catch (RemoteException unused) {
            Logger2.e();
            return null;
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd
    public final MediaContentWrapper c() {
        ResultProvider mediaContent;
        try {
            mediaContent = this.delegate.getMediaContent();
        } catch (RemoteException unused) {
            Logger2.e();
            mediaContent = null;
        }
        return mediaContent != null ? new MediaContentWrapper(mediaContent) : null;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd
    public final ObjectWrapper d() {
        try {
            return this.delegate.getAdChoicesContent();
        } catch (RemoteException unused) {
            Logger2.e();
            return null;
        }
    }

    public final void destroy() {
        try {
            this.delegate.destroy();
        } catch (RemoteException unused) {
            Logger2.e();
        }
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd
    public final void recordEvent(Bundle bundle) {
        try {
            this.delegate.recordEvent(bundle);
        } catch (RemoteException unused) {
            Logger2.e();
        }
    }
}
