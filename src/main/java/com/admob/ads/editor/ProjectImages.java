/*
 * Loads the image assets of a JSON project document into an EditorEngine. register walks canvas,
 * layers, subLayers and assets, picks the assets of ASSET_TYPE_IMAGE, decodes each srcPath with
 * decode and passes the bitmap to putBitmap under the asset's id. decode opens the source through
 * openStream three times: once to measure, once to decode a power-of-two sub-sampled bitmap, and
 * once in orientation to read EXIF. It then applies orientation and any downscale in one
 * transformed copy. Read and decode failures become EditorException code -20, a malformed document
 * code -3.
 */
package com.admob.ads.editor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BandUtils;
import unnamed.ExifEntry;
import unnamed.ExifReader;
import unnamed.Log2;

/**
 * Reading a project's image assets off disk and handing them to the engine.
 *
 * <p>Image assets carry a {@code srcPath}; {@link #register} walks the
 * document, decodes each one and passes it to "EditorEngine.putBitmap".</p>
 *
 * <p>Decoding here also takes care of:
 * <ul>
 *   <li>size: images are decoded no larger than the canvas's longer side, capped at {@code MAX_SIDE};</li>
 *   <li>orientation: the EXIF orientation tag is applied to the bitmap.</li>
 * </ul>
 */
public final class ProjectImages {

    private ProjectImages() {}

    /** The largest side a decoded image may have. */
    private static final int MAX_SIDE = 4096;

    /** The asset type of images. */
    static final int ASSET_TYPE_IMAGE = 2;

    /**
     * Decode one path (plain file or {@code content://}), sub-sampled against {@code maxSide} and oriented.
     *
     * <p>Reads the bytes twice: once to measure, once to decode.</p>
     *
     * @throws EditorException when the image cannot be read or decoded
     */
    public static Bitmap decode(ContentResolver resolver, String path, int maxSide)
            throws EditorException {
        // The first pass only fills outWidth and outHeight; with inJustDecodeBounds set,
        // decodeStream returns no bitmap.
        BitmapFactory.Options probe = new BitmapFactory.Options();
        probe.inJustDecodeBounds = true;
        try (InputStream in = openStream(resolver, path)) {
            BitmapFactory.decodeStream(in, null, probe);
        } catch (IOException | SecurityException e) {
            throw new EditorException(-20,
                    BandUtils.concat("cannot read image ", path), e);
        }
        // A stream the decoder does not recognize leaves the sizes at or below zero, which is
        // refused here before a second read.
        if (probe.outWidth <= 0 || probe.outHeight <= 0) {
            throw new EditorException(-20,
                    BandUtils.concat("not a decodable image: ", path));
        }
        // Power-of-two sub-sampling, so the decode itself is cheap, then one exact scale below.
        int sampleSize = 1;
        int longSide = Math.max(probe.outWidth, probe.outHeight);
        // Doubles the sample size while the halved image would still reach maxSide, so the decoded
        // long side stays at least maxSide when the source is that large. Example: a 6000-pixel
        // side with maxSide 1920 stops at 2 (6000/4 = 1500 < 1920), decoding about 3000 pixels.
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options real = new BitmapFactory.Options();
        real.inSampleSize = sampleSize;
        // ARGB_8888 keeps full colour and alpha in the decoded pixels.
        real.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        // OutOfMemoryError is also caught on this read, so a bitmap too large for the heap becomes
        // an EditorException.
        try (InputStream in = openStream(resolver, path)) {
            bitmap = BitmapFactory.decodeStream(in, null, real);
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            throw new EditorException(-20,
                    BandUtils.concat("cannot decode image ", path), e);
        }
        if (bitmap == null) {
            throw new EditorException(-20,
                    BandUtils.concat("cannot decode image ", path));
        }
        Matrix orientation = orientation(resolver, path);
        // The downscale is measured against maxSide. Example: a 9000-pixel side with
        // maxSide 4096 decodes at sample size 2 to 4500, and fit 4096/4500 ≈ 0.91 shrinks it to
        // 4096.
        float fit = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (fit < 1f) {
            orientation.postScale(fit, fit);
        }
        // With no rotation, mirror or scale, the decoded bitmap is returned as is and no copy is
        // made.
        if (orientation.isIdentity()) {
            return bitmap;
        }
        // With filtering on, createBitmap applies rotation, mirror and scale in one copy.
        Bitmap oriented = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), orientation, true);
        // createBitmap can hand back the same bitmap, which must then not be recycled.
        if (oriented != bitmap) {
            bitmap.recycle();
        }
        return oriented;
    }

    private static InputStream openStream(ContentResolver resolver, String path)
            throws IOException {
        if (path.startsWith("content://")) {
            InputStream in = resolver.openInputStream(Uri.parse(path));
            if (in == null) {
                Log2.failState("no stream for " + path);
                return null;
            }
            return in;
        }
        return new FileInputStream(path);
    }

    /** EXIF orientation as a transform; an unreadable or absent tag counts as upright. */
    private static Matrix orientation(ContentResolver resolver, String path) {
        Matrix matrix = new Matrix();
        // 1 is the EXIF upright value, kept whenever the tag is missing, non-numeric or
        // unreadable.
        int rule = 1;
        try (InputStream in = openStream(resolver, path)) {
            ExifReader exif = new ExifReader(in);
            ExifEntry tag = exif.getAttribute("Orientation");
            if (tag != null) {
                try {
                    rule = tag.getIntValue(exif.byteOrder);
                } catch (NumberFormatException notANumber) {
                    // A non-numeric tag is treated as upright.
                }
            }
        } catch (IOException | SecurityException ignored) {
            // Unreadable: treated as upright.
        }
        // EXIF orientation values 2 to 8 describe mirrors and quarter turns, and the matrix
        // applies the matching transform; any other value leaves the identity.
        switch (rule) {
            case 2: matrix.setScale(-1, 1); break;
            case 3: matrix.setRotate(180); break;
            case 4: matrix.setScale(1, -1); break;
            case 5: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case 6: matrix.setRotate(90); break;
            case 7: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case 8: matrix.setRotate(-90); break;
            default: break;
        }
        return matrix;
    }

    /**
     * Decode every image asset in the document's layers and hand it to the engine, returning how many were.
     *
     * <p>A document without a canvas object registers nothing and returns 0. A document that cannot be parsed,
     * or whose canvas or layers are malformed, is refused with an {@link EditorException}.</p>
     */
    public static int register(EditorEngine engine, String docJson, ContentResolver resolver)
            throws EditorException {
        JSONObject doc;
        // Counts only assets handed to putBitmap; a decode or engine failure ends the walk with
        // that exception, and earlier putBitmap calls are not undone.
        int registered = 0;
        try {
            doc = new JSONObject(docJson);
            JSONObject canvas = doc.optJSONObject("canvas");
            if (canvas == null) return 0;
            // getInt throws JSONException for a missing or non-numeric width or height, which
            // becomes code -3; unlike canvas, layers is also required.
            int canvasEdge = Math.max(canvas.getInt("width"),
                    canvas.getInt("height"));
            JSONArray layers = doc.getJSONArray("layers");
            for (int l = 0; l < layers.length(); l++) {
                // A layer may carry no subLayers; it is then skipped.
                JSONArray subLayers = layers.optJSONObject(l) != null
                        ? layers.optJSONObject(l).optJSONArray("subLayers") : null;
                for (int s = 0; subLayers != null && s < subLayers.length(); s++) {
                    JSONArray assets = subLayers.optJSONObject(s) != null
                            ? subLayers.optJSONObject(s).optJSONArray("assets") : null;
                    for (int a = 0; assets != null && a < assets.length(); a++) {
                        JSONObject asset = assets.optJSONObject(a);
                        // Non-object entries and other asset types are skipped without counting.
                        if (asset == null || asset.optInt("type") != ASSET_TYPE_IMAGE) continue;
                        String id = asset.optString("id", "");
                        // Decoded no larger than the canvas's long side, capped at MAX_SIDE.
                        Bitmap pixels = decode(resolver, asset.optString("srcPath", ""),
                                Math.min(MAX_SIDE, canvasEdge));
                        // The bitmap is recycled whether putBitmap returns or throws, so it may
                        // not be used after this point.
                        try {
                            engine.putBitmap(id, pixels);
                        } finally {
                            pixels.recycle();
                        }
                        registered++;
                    }
                }
            }
        } catch (JSONException malformed) {
            throw new EditorException(-3,
                    "invalid project document", malformed);
        }
        return registered;
    }

}
