/*
 * Runs one export through native code. start prepares a native handle, optionally sets a
 * soundtrack, and then either starts a stream copy with no encoder or opens a VideoEncoder whose
 * output EncoderSink forwards to native under the same handle. Native calls back into
 * onNativeProgress, onNativeSignalEndOfInput and onNativeFinished. onNativeFinished posts finish
 * to the handler, and finish releases the encoder, frees the handle and reports to the listener.
 * The finished flag is set by finish and read by progress delivery and cancel.
 */
package com.admob.ads.editor;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A running export: the native handle and, unless the source is copied as it is, the
 * encoder whose output this object forwards to native.
 *
 * <p>The native handle is freed in {@link #finish}, or in {@link #start} when starting fails.</p>
 */
public final class ExportJob
{
    /**
     * Set only by finish. After that, progress still queued on the handler is dropped and cancel
     * does nothing.
     */
    private boolean finished;
    /**
     * Null for a stream copy; isStreamCopy, outputSize and the stats built in onNativeFinished all
     * test this.
     */
    private final VideoEncoder encoder;
    private final File output;

    /** Receives progress and the outcome. */
    private final ExportListener listener;

    private final Handler handler;

    /** The requested size, reported when there is no encoder to ask. */
    private final Size copySize;

    /**
     * Every native call and every EncoderSink callback passes this value, so it must stay live
     * until finish frees it.
     */
    private final long handle;

    private ExportJob (long handle, VideoEncoder encoder, ExportRequest request, ExportListener listener, Handler handler)
    {
        this.handle = handle;
        this.encoder = encoder;
        this.output = request.outputFile;
        this.copySize = new Size(request.width, request.height);
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Prepares the native export, sets its soundtrack, and starts either the stream copy or
     * the encode. If any step throws, what was opened so far is released before rethrowing.
     */
    public static ExportJob start (long nativeContext, ExportRequest request, ExportListener listener,
                                   Handler handler) throws EditorException
    {
        // If this throws, there is no handle yet and nothing needs freeing.
        long handle = nativePrepare(nativeContext, request.projectJson.getBytes(StandardCharsets.UTF_8));

        /* The native handle is live from here on: every failure below frees it. */
        try
        {
            if (request.audio != null)
                nativeSetSoundtrack(handle, request.audio.toJson().getBytes(StandardCharsets.UTF_8));
        }
        catch (EditorException | RuntimeException e)
        {
            nativeFree(handle);
            throw e;
        }

        // Passed to native as UTF-8 bytes, the same way as the project and soundtrack JSON.
        final byte[] outputPath =
                request.outputFile.getAbsolutePath().getBytes(StandardCharsets.UTF_8);

        if (request.streamCopy)
        {
            // The job is built before the copy starts because native receives it as an argument,
            // which is how it reaches the job's callbacks.
            ExportJob job = new ExportJob(handle, null, request, listener, handler);
            try
            {
                nativeStartCopy(handle, outputPath, request.width, request.height, job);
            }
            catch (EditorException | RuntimeException e)
            {
                nativeFree(handle);
                throw e;
            }
            return job;
        }

        VideoEncoder encoder;
        try
        {
            // nativeStart below is given encoder.width() and height(), not the requested size, so
            // the encoder's values are the ones the export uses.
            encoder = VideoEncoder.open(request.width, request.height, request.frameRate, request.videoBitRate);
        }
        catch (EditorException | RuntimeException e)
        {
            /* No job owns the handle yet, so it is freed here. */
            nativeFree(handle);
            throw e;
        }

        ExportJob job = new ExportJob(handle, encoder, request, listener, handler);
        /* The drain starts before nativeStart, so packets produced as soon as it runs are forwarded. */
        encoder.startDraining(job.new EncoderSink());
        try
        {
            nativeStart(handle, outputPath,
                        encoder.width(), encoder.height(), request.videoBitRate,
                        request.hardwareDecoding, encoder.inputSurface(), job);
        }
        catch (EditorException | RuntimeException e)
        {
            // The encoder goes first because its drain is already running and forwards to this
            // handle.
            encoder.release();
            nativeFree(handle);
            throw e;
        }
        return job;
    }

    private static native long nativePrepare (long nativeContext, byte[] projectJson) throws EditorException;

    /** Starts the encode path; {@code outputPath} is UTF-8 and {@code surface} is the encoder's input. */
    private static native void nativeStart (long handle, byte[] outputPath,
                                            int width, int height, long videoBitRate, boolean hardwareDecoding,
                                            Surface surface, ExportJob job)
            throws EditorException;

    /** Starts the stream copy path, which writes the source's packets without encoding them. */
    private static native void nativeStartCopy (long handle, byte[] outputPath, int width, int height,
                                                ExportJob job)
            throws EditorException;

    private static native int nativeOnVideoPacket (long handle, ByteBuffer buffer, int offset, int size,
                                                   long presentationTimeUs, boolean keyFrame);

    private static native void nativeOnVideoEnd (long handle);

    private static native int nativeOnVideoConfig (long handle, ByteBuffer buffer, int offset, int size);

    private static native void nativeOnEncoderError (long handle, byte[] utf8);

    private static native void nativeSetSoundtrack (long handle, byte[] optionsJson) throws EditorException;

    private static native void nativeCancel (long handle);

    private static native void nativeFree (long handle);

    /**
     * Called from native with the work done and the total; a total of 0 reports 1.
     * Delivered on {@link #handler}, and dropped once the export has finished.
     */
    private void onNativeProgress (long done, long total)
    {
        // For example, done 30 of total 120 gives 0.25.
        final float progress = total > 0 ? (float) done / total : 1f;
        // The value is computed on the calling thread but read on the handler. finish runs on the
        // same handler, so progress posted before it is still delivered and progress posted after
        // it is dropped.
        handler.post(() ->
                     {
                         if (!finished)
                             listener.onProgress(progress);
                     });
    }

    /** Called from native at the end of input: 0 on success, -4 without an encoder,
     *  -60 when the encoder is not in a state to take it. */
    private int onNativeSignalEndOfInput ()
    {
        // A stream copy has no encoder, so there is nothing to signal.
        if (encoder == null)
            return -4;
        try
        {
            encoder.signalEndOfInputStream();
            return 0;
        }
        catch (IllegalStateException e)
        {
            return -60;
        }
    }

    /** Forwards the encoder's output to the native side. */
    public final class EncoderSink implements VideoEncoder.Sink
    {
        /**
         * Only start creates this, through job.new EncoderSink(), so every sink is bound to one
         * job and its handle.
         */
        private EncoderSink ()
        {
        }

        @Override
        public void onConfig (ByteBuffer csd, int offset, int size)
        {
            nativeOnVideoConfig(handle, csd, offset, size);
        }

        @Override
        public void onEndOfStream ()
        {
            nativeOnVideoEnd(handle);
        }

        @Override
        public void onError (String description)
        {
            nativeOnEncoderError(handle, description.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void onPacket (ByteBuffer packet, int offset, int size, long presentationTimeUs, boolean keyFrame)
        {
            nativeOnVideoPacket(handle, packet, offset, size, presentationTimeUs, keyFrame);
        }
    }

    /**
     * Asks native to stop and releases the encoder, but leaves the handle and finished alone.
     * Those wait for onNativeFinished and finish, which report the outcome.
     */
    public void cancel ()
    {
        if (!finished)
        {
            nativeCancel(handle);
            if (encoder != null)
                encoder.release();
        }
    }

    /** Runs job's finish (ExportTask2 does so from a posted task or a thread of its own). */
    public static void finish (ExportJob job, int resultCode, String errorUtf8, ExportStats stats)
    {
        job.finish(resultCode, errorUtf8, stats);
    }

    /** Releases the encoder and the native handle, then reports the outcome; -5 means cancelled. */
    private void finish (int resultCode, String errorUtf8, ExportStats stats)
    {
        // Set before anything else, so progress lambdas queued behind this one see it and are
        // dropped.
        finished = true;
        if (encoder != null)
            encoder.release();
        // Freed only after the encoder is released, because the encoder's sink forwards to this
        // handle.
        nativeFree(handle);

        if (resultCode == 0)
        {
            listener.onCompleted(output, stats);
        }
        else if (resultCode == -5)
        {
            listener.onCancelled();
        }
        else
        {
            // Any other code becomes an EditorException holding that code and the native text,
            // which is empty when native gave none.
            listener.onFailed(new EditorException(resultCode, errorUtf8));
        }
    }

    /** Called from native when the export ends. */
    private void onNativeFinished (int resultCode, byte[] errorUtf8, int hwClips, int swClips, int fbClips)
    {
        // A null message from native becomes "", so finish never receives null.
        final String errorText = errorUtf8 != null ? new String(errorUtf8, StandardCharsets.UTF_8) : "";
        // streamCopied is derived from there being no encoder.
        final ExportStats stats = new ExportStats(hwClips, swClips, fbClips, encoder == null);

        // Handler.post returns false when the handler's looper is quitting. In that case finish
        // and the listener calls run on the new thread instead of the handler's.
        if (!handler.post(() -> finish(resultCode, errorText, stats)))
        {
            /* The handler no longer takes messages; finish on a thread of its own so the
             * native handle is still freed. */
            new Thread(() -> finish(resultCode, errorText, stats), "ffpe-finish").start();
        }
    }

    /** Whether this export copies the source instead of encoding it. */
    public boolean isStreamCopy ()
    {
        return encoder == null;
    }

    /** The encoder's size, or the requested size for a stream copy. */
    public Size outputSize ()
    {
        // A new Size is built on every call for the encode path; the stream copy returns the size
        // stored at construction.
        return encoder != null ? new Size(encoder.width(), encoder.height()) : copySize;
    }
}
