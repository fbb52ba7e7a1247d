/*
 * Provides immutable snapshots of an export's progress and results. Each phase has its own
 * factory, which sets the fields that phase uses and leaves the rest null. A chain of constructors
 * passes null for the trailing fields that a shorter one omits. Batch results are kept as three
 * position-paired lists, and the single-output fields mirror their first entries, so code that
 * ignores batches still sees one result.
 */
package com.admob.ads.editor;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * What an export is doing right now, and what it produced.
 */
public final class ExportState
{
    /**
     * The shared starting state: no kind, progress 0, and every result field null.
     */
    static final ExportState IDLE = new ExportState(Phase.IDLE, null, 0f, null, null, null, null);

    /** The audio result; for a batch, the first one. */
    public final AudioExportResult audio;

    /** Whether the export is video or audio; null when idle. */
    public final ExportNotifications.Kind kind;

    /** The saved outputs of a batch, in order; null unless {@link #isBatch}. */
    public final List<Uri> outputs;

    /** The files of a batch, paired by position with {@link #outputs}; null unless {@link #isBatch}. */
    public final List<File> outputFiles;

    /** The error that stopped the export; set when the {@link #phase} is {@link Phase#FAILED}. */
    public final EditorException error;

    /** The results of a batch, paired by position with {@link #outputs}; null unless {@link #isBatch}. */
    public final List<AudioExportResult> results;

    /** The written file of an audio export; for a batch, the first one. */
    public final File outputFile;

    /**
     * Never null, since every factory and IDLE pass a phase.
     */
    public final Phase phase;

    /** The saved output; for a batch, the first one. */
    public final Uri output;

    /** The statistics of a completed video export. */
    public final ExportStats stats;

    /** The audio pass that is running, if any. */
    public final AudioExportPass pass;
    /**
     * In the range 0 to 1. It is 1 for saving and completed, and 0 for idle, preparing, failed and
     * cancelled.
     */
    public final float progress;

    private ExportState (Phase phase, ExportNotifications.Kind kind, float progress, Uri output, ExportStats stats,
                         AudioExportResult audio, EditorException error)
    {
        // Each shorter constructor forwards with null for the fields it leaves out, so all fields
        // are set in one place.
        this(phase, kind, progress, output, stats, audio, error, null);
    }

    private ExportState (Phase phase, ExportNotifications.Kind kind, float progress, Uri output, ExportStats stats,
                         AudioExportResult audio, EditorException error, File outputFile)
    {
        this(phase, kind, progress, output, stats, audio, error, outputFile, null);
    }

    private ExportState (Phase phase, ExportNotifications.Kind kind, float progress, Uri output, ExportStats stats,
                         AudioExportResult audio, EditorException error, File outputFile,
                         AudioExportPass pass)
    {
        this(phase, kind, progress, output, stats, audio, error, outputFile, pass, null, null, null);
    }

    private ExportState (Phase phase, ExportNotifications.Kind kind, float progress, Uri output, ExportStats stats,
                         AudioExportResult audio, EditorException error, File outputFile, AudioExportPass pass,
                         List<Uri> outputs, List<File> outputFiles, List<AudioExportResult> results)
    {
        this.outputs = outputs;
        this.outputFiles = outputFiles;
        this.results = results;
        this.pass = pass;
        this.phase = phase;
        this.kind = kind;
        this.progress = progress;
        this.output = output;
        this.stats = stats;
        this.audio = audio;
        this.error = error;
        this.outputFile = outputFile;
    }

    public static ExportState cancelled (ExportNotifications.Kind kind)
    {
        return new ExportState(Phase.CANCELLED, kind, 0f, null, null, null, null);
    }

    public static ExportState completed (Uri output, ExportStats stats)
    {
        return new ExportState(Phase.COMPLETED, ExportNotifications.Kind.VIDEO, 1f, output, stats, null, null);
    }

    public static ExportState completedAudio (Uri output, File outputFile, AudioExportResult result)
    {
        return new ExportState(Phase.COMPLETED, ExportNotifications.Kind.AUDIO, 1f, output, null, result, null, outputFile);
    }

    /** A completed batch; the lists are paired by position, and the single-output fields
     *  carry their first entries. */
    public static ExportState completedAudioBatch (List<Uri> outputs, List<File> outputFiles, List<AudioExportResult> results)
    {
        // The lists must be non-empty, since get(0) on an empty list throws.
        // Collections.unmodifiableList wraps without copying, so later changes to the caller's
        // lists show through.
        return new ExportState(Phase.COMPLETED, ExportNotifications.Kind.AUDIO, 1f, outputs.get(0), null, results.get(0),
                               null, outputFiles.get(0),
                               null, Collections.unmodifiableList(outputs),
                               Collections.unmodifiableList(outputFiles),
                               Collections.unmodifiableList(results));
    }

    public static ExportState exporting (ExportNotifications.Kind kind, float progress)
    {
        return new ExportState(Phase.EXPORTING, kind, progress, null, null, null, null);
    }

    public static ExportState exportingAudio (float passProgress, AudioExportPass pass)
    {
        // The progress here belongs to the current pass, not to the whole export.
        return new ExportState(Phase.EXPORTING, ExportNotifications.Kind.AUDIO, passProgress, null, null, null, null, null, pass);
    }

    public static ExportState failed (ExportNotifications.Kind kind, EditorException error)
    {
        return new ExportState(Phase.FAILED, kind, 0f, null, null, null, error);
    }

    public static ExportState preparing (ExportNotifications.Kind kind)
    {
        return new ExportState(Phase.PREPARING, kind, 0f, null, null, null, null);
    }

    public static ExportState saving (ExportNotifications.Kind kind)
    {
        return new ExportState(Phase.SAVING, kind, 1f, null, null, null, null);
    }

    public boolean isAudio ()
    {
        return kind == ExportNotifications.Kind.AUDIO;
    }

    public boolean isBatch ()
    {
        // Only completedAudioBatch sets outputs, so only that state counts as a batch.
        return outputs != null;
    }

    public boolean isRunning ()
    {
        // IDLE, COMPLETED, CANCELLED and FAILED are all not running.
        return phase == Phase.PREPARING || phase == Phase.EXPORTING || phase == Phase.SAVING;
    }

    public boolean isVideo ()
    {
        return kind == ExportNotifications.Kind.VIDEO;
    }

    @Override public String toString ()
    {
        // For example, EXPORTING VIDEO at 0.426 prints "ExportState{EXPORTING VIDEO 43%}", and
        // IDLE prints "ExportState{IDLE}".
        return "ExportState{" + phase
               + (kind != null ? " " + kind : "")
               + (phase == Phase.EXPORTING ? " " + Math.round(progress * 100f) + "%" : "")
               + (error != null ? " " + error.getMessage() : "")
               + "}";
    }

    public enum Phase
    {
        IDLE,
        PREPARING,
        EXPORTING,
        SAVING,
        COMPLETED,
        CANCELLED,
        FAILED
    }
}
