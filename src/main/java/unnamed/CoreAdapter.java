/*
 * Groups several small strategies behind one class: an identity time mapping, protocol buffer
 * unknown-field parsing, two-pass bitmap decoding with sample-size and matrix scaling,
 * executor-backed factory creation, message-info lookup for GeneratedMessage2 types and handler
 * creation. Shared instances are the TYPE_ constants plus a lazily created kind-3 singleton; only
 * create branches on kind.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.annotations.concurrent.Blocking;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.Executor;

import kotlinx.coroutines.ExecutorsKt;

public final class CoreAdapter implements TimeMapper, MessageInfoFactory, MenuActionListener, Region2 {
    /**
     * Volatile so the singleton is visible to all threads once built; it is written only under
     * lock in getInstance.
     */
    public static volatile CoreAdapter instance;
    /**
     * Preset instances for kinds 1 to 25; kinds 3 and 6 have no constant, and kind 3 comes only
     * from the int constructor.
     */
    public static final CoreAdapter TYPE_1 = new CoreAdapter((byte) 1);
    public static final CoreAdapter TYPE_2 = new CoreAdapter((byte) 2);
    public static final Object lock = new Object();
    public static final CoreAdapter TYPE_4 = new CoreAdapter((byte) 4);
    public static final CoreAdapter TYPE_5 = new CoreAdapter((byte) 5);
    public static final CoreAdapter TYPE_7 = new CoreAdapter((byte) 7);
    public static final CoreAdapter TYPE_8 = new CoreAdapter((byte) 8);
    public static final CoreAdapter TYPE_9 = new CoreAdapter((byte) 9);
    public static final CoreAdapter TYPE_10 = new CoreAdapter((byte) 10);
    public static final CoreAdapter TYPE_11 = new CoreAdapter((byte) 11);
    public static final CoreAdapter TYPE_12 = new CoreAdapter((byte) 12);
    public static final CoreAdapter TYPE_13 = new CoreAdapter((byte) 13);
    public static final CoreAdapter TYPE_14 = new CoreAdapter((byte) 14);
    public static final CoreAdapter TYPE_15 = new CoreAdapter((byte) 15);
    public static final CoreAdapter TYPE_16 = new CoreAdapter((byte) 16);
    public static final CoreAdapter TYPE_17 = new CoreAdapter((byte) 17);
    public static final CoreAdapter TYPE_18 = new CoreAdapter((byte) 18);
    public static final CoreAdapter TYPE_19 = new CoreAdapter((byte) 19);
    public static final CoreAdapter TYPE_20 = new CoreAdapter((byte) 20);
    public static final CoreAdapter TYPE_21 = new CoreAdapter((byte) 21);
    public static final CoreAdapter TYPE_22 = new CoreAdapter((byte) 22);
    public static final CoreAdapter TYPE_23 = new CoreAdapter((byte) 23);
    public static final CoreAdapter TYPE_24 = new CoreAdapter((byte) 24);
    public static final CoreAdapter TYPE_25 = new CoreAdapter((byte) 25);

    public final byte kind;

    public CoreAdapter(byte lnPresent) {
        this.kind = lnPresent;
    }

    /**
     * The argument is ignored; this constructor always yields kind 3.
     */
    public CoreAdapter(int lineNumber) {
        this.kind = (byte) 3;
    }

    public static CoreAdapter getInstance() {
        // Every call takes the lock, even after the instance exists, so at most one kind-3
        // instance is created.
        synchronized (lock) {
            if (instance == null) {
                instance = new CoreAdapter(3);
            }
            return instance;
        }
    }

    /**
     * The result is "WM-" plus at most 20 characters of type, so at most 23 characters; a
     * 25-character name keeps its first 20.
     */
    public static String createTag(String type) {
        int superSize = type.length();
        if (superSize < 20) {
            StringBuilder s = new StringBuilder(23);
            s.append("WM-");
            s.append(type);
            return s.toString();
        } else {
            StringBuilder s = new StringBuilder(23);
            s.append("WM-");
            s.append(type.substring(0, 20));
            return s.toString();
        }
    }

    /** Reads one field into the unknown-field set; groups recurse up to a depth of 100. */
    public static boolean mergeOneField(int linterHitCount, FieldReader ispStatus, Object cookieString) throws IOException {
        CodedInput realKind = (CodedInput) ispStatus.input;
        int authScope = ispStatus.tag;
        // The tag splits into field number and wire type, e.g. tag 26 is field 3 with wire type 2;
        // each store call rebuilds that tag as its key.
        int fieldNumber = (authScope >>> 3);
        int bytesRead = (authScope & 7);
        switch (bytesRead) {
            // Wire types follow the protocol buffer encoding: 0 varint, 1 fixed 64-bit, 2
            // length-delimited, 3 group start, 4 group end, 5 fixed 32-bit; 6 and 7 fall to the
            // default.
            case 0:
                ispStatus.requireWireType(0);
                long tag = realKind.readInt64();
                ((UnknownFieldSet2) cookieString).store(fieldNumber << 3, tag);
                break;
            case 1:
                ispStatus.requireWireType(1);
                long valueAt = realKind.readFixed64();
                ((UnknownFieldSet2) cookieString).store((fieldNumber << 3) | 1, valueAt);
                break;
            case 2:
                ByteSequence startSearchTms = ispStatus.readBytes();
                ((UnknownFieldSet2) cookieString).store((fieldNumber << 3) | 2, startSearchTms);
                break;
            case 3:
                UnknownFieldSet2 hoistCount = UnknownFieldSet2.create();
                int lnCount = fieldNumber << 3;
                // linterHitCount is the current group depth, 0 at the top; a group is read only
                // while the new depth stays below 100.
                int savedLineNumber = linterHitCount + 1;
                if (savedLineNumber < 100) {
                    int listEndId;
                    // Fields go into the nested set until input ends (nextField returns
                    // Integer.MAX_VALUE) or a nested call returns false, as an end-group tag does.
                    do {
                        listEndId = ispStatus.nextField();
                        if (listEndId == Integer.MAX_VALUE) {
                            break;
                        }
                    } while (mergeOneField(savedLineNumber, ispStatus, hoistCount));
                    // The last tag read must be this field number with wire type 4: a group opened
                    // by tag 27 (field 3) must close with 28. The nested set is made immutable
                    // before the parent stores it.
                    if ((lnCount | 4) == ispStatus.tag) {
                        if (hoistCount.isMutable) {
                            hoistCount.isMutable = false;
                        }
                        ((UnknownFieldSet2) cookieString).store((lnCount | 3), hoistCount);
                        break;
                    } else {
                        Log2.protocolError("Protocol message end-group tag did not match expected tag.");
                        return false;
                    }
                } else {
                    Log2.protocolError("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                    return false;
                }
            case 4:
                // At depth 0 there is no open group, so the tag is logged as an error; when
                // nested, returning false ends the caller's loop, which then checks the tag.
                if (linterHitCount != 0) {
                    return false;
                } else {
                    Log2.protocolError("Protocol message end-group tag did not match expected tag.");
                    return false;
                }
            case 5:
                ispStatus.requireWireType(5);
                int totalDeviceCount = realKind.readFixed32();
                ((UnknownFieldSet2) cookieString).store((fieldNumber << 3) | 5, totalDeviceCount);
                break;
            default:
                Log2.invalidWireType();
                return false;
        }
        return true;
    }

    public static final UnknownFieldSet2 getUnknownFieldSet2(Object obj) {
        GeneratedMessageBase generatedMessageLite = (GeneratedMessageBase) obj;
        UnknownFieldSet2 unknownFields = generatedMessageLite.unknownFields;
        // EMPTY is a shared placeholder, so a fresh set is stored on the message before anything
        // can be written into it.
        if (unknownFields == UnknownFieldSet2.EMPTY) {
            unknownFields = UnknownFieldSet2.create();
            generatedMessageLite.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    @Override
    public long transformForward(long cacheKey) {
        return cacheKey;
    }

    @Override
    public void reset() {
    }

    @Override
    public long transformBackward(long cacheKey) {
        return cacheKey;
    }

    public Bitmap decode(DecodeJob decodeJob) {
        StreamSource dataFetcher = (StreamSource) decodeJob.fetcher;
        String url = decodeJob.key;
        InputStream inputStream = dataFetcher.open(url);
        // A fetcher that can't open the key yields null without decoding.
        if (inputStream == null)
            return null;
        Bitmap decodedBitmap;
        try {
            BitmapFactory.Options queryOptions = new BitmapFactory.Options();
            // The first pass reads only the dimensions, which computeOptions turns into a sample
            // size.
            queryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, queryOptions);
            ImageSize sourceSize = new ImageSize(queryOptions.outWidth, queryOptions.outHeight, 0);
            try {
                // The stream is rewound for the second pass; if reset fails, it is closed and
                // opened again from the fetcher.
                inputStream.reset();
            } catch (IOException e) {
                OptionRegistry.closeQuietly(inputStream);
                inputStream = dataFetcher.open(url);
            }
            decodedBitmap = BitmapFactory.decodeStream(inputStream, null, computeOptions(sourceSize, decodeJob));
        } finally {
            OptionRegistry.closeQuietly(inputStream);
        }
        if (decodedBitmap != null) {
            Matrix matrix = new Matrix();
            int scaleMode = decodeJob.scaleMode;
            // Only scale modes 5 and 6 resize after decoding; other modes keep the sampled size.
            if (scaleMode == 5 || scaleMode == 6) {
                int width = decodedBitmap.getWidth();
                int height = decodedBitmap.getHeight();
                if (0 % 180 != 0) {
                    int swap = height;
                    height = width;
                    width = swap;
                }
                ImageSize bitmapTargetSize = (ImageSize) decodeJob.targetSize;
                int fitMode = decodeJob.fitMode;
                boolean exact = scaleMode == 6;
                ImageSize maxSize = ImageLimits.MAX_SIZE;
                int scaleFactor = bitmapTargetSize.width;
                int desiredHeight = bitmapTargetSize.height;
                float widthRatio = width / (float) scaleFactor;
                float heightRatio = height / (float) desiredHeight;
                // Picks which side drives the fit. Example: 1000x500 bitmap, target 200x200,
                // fitMode 1: ratios 5 and 2.5, so height becomes 500 / 5 = 100 while width stays
                // 200.
                if (fitMode == 1 && widthRatio >= heightRatio || fitMode == 2 && widthRatio < heightRatio) {
                    desiredHeight = (int) (height / widthRatio);
                } else {
                    scaleFactor = (int) (width / heightRatio);
                }
                // Mode 5 only shrinks, needing both target sides smaller; mode 6 scales whenever
                // both differ, so it may enlarge. In the example 200 / 1000 gives 0.2.
                float scale = (!exact && scaleFactor < width && desiredHeight < height)
                        || (exact && scaleFactor != width && desiredHeight != height)
                                ? scaleFactor / (float) width : 1.0f;
                if (Float.compare(scale, 1.0f) != 0)
                    matrix.setScale(scale, scale);
            }
            // With an identity matrix createBitmap may return the same bitmap, so the source is
            // recycled only when a new one was made.
            Bitmap resultBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
            if (resultBitmap != decodedBitmap) {
                decodedBitmap.recycle();
            }
            decodedBitmap = resultBitmap;
        }
        return decodedBitmap;
    }

    public byte[] copyRange(byte[] propName, int realKind, int authScope) {
        // Copies authScope bytes starting at realKind: copyRange(b, 2, 3) returns b[2..4]; past
        // the array's end Arrays.copyOfRange pads with zeros.
        return Arrays.copyOfRange(propName, realKind, realKind + authScope);
    }

    /** Picks the sample size for the target size and mode, capped by the maximum decode size. */
    public BitmapFactory.Options computeOptions(ImageSize sourceSize, DecodeJob decodeJob) {
        int imageH = sourceSize.height;
        int imageW = sourceSize.width;
        int scaleMode = decodeJob.scaleMode;
        int sampleSize = 1;
        // Mode 1 decodes at full size and mode 2 only enforces the maximum size; other modes fit
        // the target first, with mode 3 keeping powers of two.
        if (scaleMode != 1) {
            if (scaleMode != 2) {
                ImageSize targetSize = (ImageSize) decodeJob.targetSize;
                boolean powerOfTwo = scaleMode == 3;
                int fitMode = decodeJob.fitMode;
                int tileWidth = targetSize.width;
                int tileHeight = targetSize.height;
                int mode = NumberUtil.toIndex(fitMode);
                int factor;
                // Index 0 fits the image inside the target (larger ratio), index 1 covers it
                // (smaller ratio). Example: 4000x3000 into 500x500 gives 8 and 6; power-of-two
                // gives 4 either way, since 2000 / 4 is no longer above 500.
                if (mode != 0) {
                    if (mode != 1) {
                        factor = 1;
                    } else if (powerOfTwo) {
                        int halfWidth = imageW / 2;
                        int halfHeight = imageH / 2;
                        for (factor = 1; halfWidth / factor > tileWidth && halfHeight / factor > tileHeight; factor *= 2) {
                        }
                    } else {
                        factor = Math.min(imageW / tileWidth, imageH / tileHeight);
                    }
                } else if (powerOfTwo) {
                    int halfWidth = imageW / 2;
                    int halfHeight = imageH / 2;
                    for (factor = 1; halfWidth / factor > tileWidth || halfHeight / factor > tileHeight; factor *= 2) {
                    }
                } else {
                    factor = Math.max(imageW / tileWidth, imageH / tileHeight);
                }
                // An image smaller than the target gives factor 0, so the sample size stays 1.
                if (factor >= 1) {
                    sampleSize = factor;
                }
                ImageSize limit = ImageLimits.MAX_SIZE;
                int maxWidth = limit.width;
                int maxHeight = limit.height;
                // Raises the sample size until the decoded size fits ImageLimits.MAX_SIZE,
                // doubling in power-of-two mode and stepping by one otherwise.
                while (imageW / sampleSize > maxWidth || imageH / sampleSize > maxHeight) {
                    if (powerOfTwo) {
                        sampleSize *= 2;
                        continue;
                    }
                    sampleSize++;
                }
            } else {
                ImageSize limit = ImageLimits.MAX_SIZE;
                int maxWidth = limit.width;
                int maxHeight = limit.height;
                // Example with a 2048x2048 limit: a 5000x1000 image gives max(3, 1) = 3.
                sampleSize = Math.max((int) Math.ceil((float) imageW / maxWidth), (int) Math.ceil((float) imageH / maxHeight));
            }
        }
        // The job's own options object is changed and returned, so the sample size stays on it.
        BitmapFactory.Options options = (BitmapFactory.Options) decodeJob.options;
        options.inSampleSize = sampleSize;
        return options;
    }

    public Object create(ServiceHelper dependencies) {
        // Kind 1 builds from the primary-qualified executor, every other kind from the secondary
        // one; getClass makes a missing dependency fail here with NullPointerException.
        switch (this.kind) {
            case 1:
                Object dependency = dependencies.getDependency(new ServiceKey(Background.class, Executor.class));
                dependency.getClass();
                return ExecutorsKt.from((Executor) dependency);
            default:
                Object result = dependencies.getDependency(new ServiceKey(Blocking.class, Executor.class));
                result.getClass();
                return ExecutorsKt.from((Executor) result);
        }
    }

    public RawMessageInfo2 messageInfoFor(Class message) {
        if (GeneratedMessage2.class.isAssignableFrom(message)) {
            try {
                // runMethod(3) on the default instance supplies the info; any failure goes to
                // ContextChecker.fail and null is returned.
                return (RawMessageInfo2) GeneratedMessage2.defaultInstanceOf(message.asSubclass(GeneratedMessage2.class)).runMethod(3);
            } catch (Exception exception) {
                ContextChecker.fail("Unable to get message info for ".concat(message.getName()), exception);
                return null;
            }
        } else {
            // isSupported tests the same condition, so callers can check first.
            Log2.illegalArgument("Unsupported message type: ".concat(message.getName()));
            return null;
        }
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isSupported(Class variable) {
        return GeneratedMessage2.class.isAssignableFrom(variable);
    }

    public EventHandler2 createHandler(Looper scheduler, Handler.Callback callback) {
        return new EventHandler2(new Handler(scheduler, callback));
    }
}
