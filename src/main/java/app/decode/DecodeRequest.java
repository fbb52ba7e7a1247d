/*
 * Bundles the inputs of one bitmap decode: a path, a data source, a size, a decoder, and the width
 * and decode options taken from a config entry. The options are copied into a fresh
 * BitmapFactory.Options instead of being shared. That way, changing a request's options leaves the
 * config entry's own object untouched.
 */
package app.decode;

import android.graphics.BitmapFactory;

import app.config.ConfigEntry;
import app.decoder.Decoder;
import app.source.DataSource;

public final class DecodeRequest {
    public final String path;
    public final DataSource source;
    public final int width;
    public final int size;
    public final Decoder decoderHolder;
    public final BitmapFactory.Options options;

    public DecodeRequest(String key, String path, DataSource source, int size, Decoder decoder,
                         ConfigEntry configEntry) {
        this.path = path;
        this.source = source;
        this.width = configEntry.width;
        this.size = size;
        this.decoderHolder = decoder;
        // Only the fields copied below carry over, and every other Options field keeps its
        // default. inTempStorage and inBitmap copy references, so the array and the bitmap stay
        // shared with the config entry.
        this.options = new BitmapFactory.Options();
        BitmapFactory.Options sourceOptions = configEntry.options;
        this.options.inDensity = sourceOptions.inDensity;
        this.options.inDither = sourceOptions.inDither;
        this.options.inJustDecodeBounds = sourceOptions.inJustDecodeBounds;
        this.options.inPreferredConfig = sourceOptions.inPreferredConfig;
        this.options.inSampleSize = sourceOptions.inSampleSize;
        this.options.inScaled = sourceOptions.inScaled;
        this.options.inScreenDensity = sourceOptions.inScreenDensity;
        this.options.inTargetDensity = sourceOptions.inTargetDensity;
        this.options.inTempStorage = sourceOptions.inTempStorage;
        this.options.inPreferQualityOverSpeed = sourceOptions.inPreferQualityOverSpeed;
        this.options.inBitmap = sourceOptions.inBitmap;
        this.options.inMutable = sourceOptions.inMutable;
    }
}
