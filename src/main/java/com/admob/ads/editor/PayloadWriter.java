/*
 * Writes one cache payload to a disk-cache stream. Kind 0 encodes a Bitmap as JPEG through
 * ThumbnailLoader, and any other kind writes raw bytes through WaveformLoader.writeBytes, which
 * WaveformLoader uses with kind 1.
 */
package com.admob.ads.editor;

import android.graphics.Bitmap;

import java.io.OutputStream;

public final class PayloadWriter
        implements DiskCache.Writer {
    public final Object payload;
    public final byte kind;

    public PayloadWriter(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void write(OutputStream outputStream) {
        switch (kind) {
            case 0:
                ThumbnailLoader
                        .encodeJpeg((Bitmap) payload, outputStream);
                break;
            default:
                WaveformLoader
                        .writeBytes((byte[]) payload, outputStream);
        }
    }
}
