/*
 * Reads audio metadata and per-frame gains through native code and derives an average bitrate from
 * them. ReadFile or ReadFd records the input size, then extractWaveform opens a native handle. It
 * copies frame count, sample rate, channels, samples per frame and gains into fields, then
 * releases the handle at once, so the getters only read cached values. extractBars is a separate
 * one-shot native call that needs no handle. If the native libraries fail to load, the error is
 * swallowed and native calls fail only when first used.
 */
package com.admob.ads.cutter;

import android.os.ParcelFileDescriptor;

import com.admob.ads.cmd.FdInput;

import java.io.File;

import unnamed.BandUtils;
import unnamed.ImageUtils;
import unnamed.Logger4;

public
class FFmpegAudioAnalizer {
    private static final String TAG = "FFmpegAudioAnalizer";

    /**
     * Zero means no native object is held; it is nonzero only between nativeExtractWaveform and
     * the release in extractWaveform's finally block.
     */
    private long mNativeHandle;
    private ProgressListener mProgressListener;
    private File mInputFile;

    private int mNumFrames;
    private int mSampleRate;
    private int mChannels;
    private int mSamplesPerFrame;
    private int[] mFrameGains;
    private long mFileSize;

    public

    interface ProgressListener {

        boolean reportProgress(double progress);
    }

    public
    FFmpegAudioAnalizer() {
        mNativeHandle = 0;
        mProgressListener = null;
        mInputFile = null;
    }

    /**
     * Synchronized and idempotent: the handle is zeroed after release, so finalize or a second
     * call cannot free it twice.
     */
    public synchronized void release() {
        if (mNativeHandle != 0) { nativeRelease(mNativeHandle);
            mNativeHandle = 0; } }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize(); }

    public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * getStatSize is negative when the size is unknown; clamping to 0 makes getAvgBitrateKbps
     * return 0 instead of a negative rate. mInputFile is left untouched on this path.
     */
    public void ReadFd(ParcelFileDescriptor pfd) { mFileSize = Math.max(0, (long) pfd.getStatSize());
        extractWaveform(FdInput.url(pfd)); }

    public void ReadFile(File inputFile) { mInputFile = inputFile;

        // A missing file throws before any native work, leaving previously read values in place.
        if (!mInputFile.exists()) {
            throw new RuntimeException("File does not exist: " + inputFile.getAbsolutePath()); }

        mFileSize = mInputFile.length();
        extractWaveform(mInputFile.getAbsolutePath());
    }

    private void extractWaveform(String inputPath) {
        mNativeHandle = nativeExtractWaveform(inputPath, mProgressListener);

        // A zero handle means extraction failed; the fields then keep whatever an earlier read
        // stored.
        if (mNativeHandle != 0) {

            // The finally releases the handle even if one of the getters throws, so no native
            // object outlives this call.
            try {
                mNumFrames = nativeGetNumFrames(mNativeHandle);
                mSampleRate = nativeGetSampleRate(mNativeHandle);
                mChannels = nativeGetChannels(mNativeHandle);
                mSamplesPerFrame = nativeGetSamplesPerFrame(mNativeHandle);
                mFrameGains = nativeGetFrameGains(mNativeHandle);
            } finally { release(); }

            String.format("Waveform extracted: frames=%d, rate=%d, channels=%d", mNumFrames, mSampleRate, mChannels); } else { Logger4.error(BandUtils.concat("Failed to extract waveform from: ", inputPath)); }
    }

    /**
     * Touches neither the handle nor the cached fields; the listener is passed straight to native
     * code.
     */
    public byte[] extractBars(String inputPath, int barCount, ProgressListener listener) {
        return nativeExtractWaveformBars(inputPath, barCount, listener);
    }

    public
    int[] getFrameGains() {
        return mFrameGains;
    }

    public
    int getSampleRate() {
        return mSampleRate;
    }

    public
    int getChannels() {
        return mChannels;
    }

    public
    int getNumFrames() {
        return mNumFrames;
    }

    public
    int getSamplesPerFrame() {
        return mSamplesPerFrame;
    }

    public
    long getFileSizeBytes() {
        return mFileSize;
    }

    public
    int getAvgBitrateKbps() {

        // Missing metadata returns 0 rather than dividing by zero.
        if (mNumFrames <= 0 || mSampleRate <= 0 || mSamplesPerFrame <= 0) { return 0; }

        // Duration is frames times samples per frame over sample rate: 1000 frames of 1152 samples
        // at 44100 Hz gives about 26.12 s.
        double trackDurationSeconds =
                (double) ((double) mNumFrames * (double) mSamplesPerFrame) /
                        (double) ((double) mSampleRate);

        if (trackDurationSeconds <= 0) { return 0; }

        try {
            // Bits over milliseconds gives kbit/s: 4,000,000 bytes over 26.12 s is 32,000,000 /
            // 26122, about 1225 kbps.
            return (int) ((mFileSize * 8L) / (trackDurationSeconds * 1000)); } catch (Exception e) { return 0; } }

    private
    native int[] nativeGetFrameGains(long handle);

    private native byte[] nativeExtractWaveformBars(String inputPath, int barCount, ProgressListener listener);

    private native long nativeExtractWaveform(String inputPath, ProgressListener listener);

    private native int nativeGetNumFrames(long handle);

    private native int nativeGetSampleRate(long handle);

    private native int nativeGetChannels(long handle);

    private native int nativeGetSamplesPerFrame(long handle);

    // Returns file size in bytes
    private native int nativeGetFileSize(long handle);

    private native void nativeRelease(long handle);

    // Loads the native libraries when the class is first initialised
    static {
        try {
            ImageUtils.loadNativeLibraries();
            System.loadLibrary("mpwv");
        } catch (UnsatisfiedLinkError e) { }
    }
}
